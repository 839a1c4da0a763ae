package ir.branobex.dynamoapp.data;

/**
 * An entry of a horizontal pinned-list section, with the action it routes.
 */
public class SectionEntry {
	private String title;
	private String subtitle;
	private String icon;
	private String action;

	public SectionEntry(String title, String subtitle, String icon, String action) {
		this.title = title;
		// Fields are set only here; the action is routed as given when the entry is tapped.
		this.subtitle = subtitle;
		this.icon = icon;
		this.action = action;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getIcon() {
		return icon;
	}

	public String getAction() {
		return action;
	}
}
