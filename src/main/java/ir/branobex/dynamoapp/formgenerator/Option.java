package ir.branobex.dynamoapp.formgenerator;

/**
 * One option of a select field: the key that is sent and the title that is shown.
 */
public class Option {
	private final String key;
	private final String title;

	/**
	 * Neither argument is checked, so null is kept as given.
	 */
	public Option(String key, String title) {
		this.key = key;
		this.title = title;
	}

	public String getKey() {
		return key;
	}

	public String getTitle() {
		return title;
	}
}
