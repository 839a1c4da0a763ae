package ir.branobex.dynamoapp.utils;

/**
 * Entry with a title, a value and a section, ordered by section.
 */
public class ListEntry implements Comparable {
    private String title;
    private String section;
    private String value;
    private boolean header;

    public ListEntry(String title, String value, String section) {
        this.title = title;
        this.section = section;
        this.value = value;
        this.header = false;
    }

    /**
     * Plain string order of the sections; title, value and header flag play no part.
     */
    public int compareBySection(ListEntry other) {
        return section.compareTo(other.section);
    }

    public String getTitle() {
        return title;
    }

    public String getSection() {
        return section;
    }

    public String getValue() {
        return value;
    }

    /**
     * Throws ClassCastException when the argument is not a ListEntry.
     */
    @Override
    public int compareTo(Object entry) {
        return this.compareBySection((ListEntry) entry);
    }

    public void markHeader() {
        this.header = true;
    }

    public boolean isHeader() {
        return this.header;
    }
}
