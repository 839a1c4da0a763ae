package ir.branobex.dynamoapp.utils;

/**
 * Entry with a title, an icon and a path, ordered by path.
 */
public class ListEntry implements Comparable {
    private String title;
    private String path;
    private String icon;
    private boolean selected;

    public ListEntry(String title, String icon, String path) {
        this.title = title;
        this.path = path;
        this.icon = icon;
        this.selected = false;
    }

    /**
     * Plain string order of the paths; title, icon and selection play no part.
     */
    public int compareByPath(ListEntry d) {
        return path.compareTo(d.path);
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Throws ClassCastException when the argument is not a ListEntry.
     */
    @Override
    public int compareTo(Object entry) {
        return this.compareByPath((ListEntry) entry);
    }

    public void markSelected() {
        this.selected = true;
    }

    public boolean isSelected() {
        return this.selected;
    }
}
