package ir.branobex.dynamoapp.data;

/**
 * A drawer menu entry: a "seprator" row with a title, or an entry with an icon and the action it
 * routes.
 */
public class DrawerMenuItem {
	public DrawerMenuItem(String type, String title, String icon, String action) {
		// The type string marks separator rows, so it must match the tested value exactly.
		this.type = type;
		this.title = title;
		this.icon = icon;
		this.action = action;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getIcon() {
		return icon;
	}

	public String getAction() {
		return action;
	}

	private String type;
	private String title;
	private String icon;
	private String action;
}
