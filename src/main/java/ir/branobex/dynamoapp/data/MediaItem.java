package ir.branobex.dynamoapp.data;

import android.os.Parcelable;

/**
 * Mutable holder pairing a path with its owning Position, an optional Parcelable payload and a
 * selection flag; every setter replaces the field in place, so holders of this object see the
 * change.
 */
public class MediaItem {
	public MediaItem(String path, Position owner, Parcelable extra, boolean selected) {
		this.path = path;
		this.owner = owner;
		this.extra = extra;
		this.selected = selected;
	}

	/**
	 * Returns this so a selection change can be chained onto another call on the same item.
	 */
	public MediaItem setSelected(boolean selected) {
		this.selected = selected;
		return this;
	}

	public void setExtra(Parcelable extra) {
		this.extra = extra;
	}

	public void setOwner(Position owner) {
		this.owner = owner;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isSelected() {
		return selected;
	}

	public String getPath() {
		return path;
	}

	public Position getOwner() {
		return owner;
	}

	public Parcelable getExtra() {
		return extra;
	}

	private String path;
	private Position owner;
	private Parcelable extra;
	private boolean selected;
}
