package ir.branobex.dynamoapp.data;

/**
 * A row of the vertical pinned list: type 1 is a section header, type 0 an entry. The path is
 * the action the row routes.
 */
public class ListItem {
	private int type;
	private String title;
	private String subtitle;
	private String imageUrl;
	private String path;

	public ListItem(int type, String title, String subtitle, String imageUrl, String path) {
		// Only 0 (entry) and 1 (section header) are used as row kinds.
		this.type = type;
		this.title = title;
		this.subtitle = subtitle;
		this.imageUrl = imageUrl;
		this.path = path;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getPath() {
		return path;
	}
}
