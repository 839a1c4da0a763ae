package ir.branobex.dynamoapp.data;

/**
 * A row of the downloads screen: a section header (type 1, the title is the section name) or a
 * stored download (type 0).
 */
public class DownloadItem {

	public DownloadItem(int type, String id, String title, String icon, String action, String status,
			String filePath, String fileType) {
		this.type = type;
		this.id = id;
		this.title = title;
		this.status = status;
		this.filePath = filePath;
	}

	private int type;

	private String id;

	private String title;

	/**
	 * A stored "downloaded" makes the row show as done when the manager has no entry for it.
	 */
	private String status;

	private String filePath;

	public int getType() {
		return type;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getStatus() {
		return status;
	}

	public String getFilePath() {
		return filePath;
	}
}
