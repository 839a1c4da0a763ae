package ir.branobex.dynamoapp.data;

/**
 * An entry of a horizontal pinned-list section; the url is the action it routes.
 */
public class SectionEntry {
	private String title;
	private String subtitle;
	private String icon;
	private String url;

	public SectionEntry(String title, String subtitle, String icon, String url) {
		this.title = title;
		this.subtitle = subtitle;
		this.icon = icon;
		this.url = url;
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

	public String getUrl() {
		return url;
	}
}
