/*
 * A plain holder, filled once by the constructor and read only through getters. It has no setters
 * and checks nothing, and it keeps the bitmap reference exactly as passed in.
 */
package ir.branobex.dynamoapp.data;

import android.graphics.Bitmap;

/**
 * The track the sound player is playing: its cover, names and length ("mm:ss").
 */
public class FeedItem {

	public FeedItem(Bitmap image, String title, String artist, String album, String duration) {
		this.image = image;
		this.title = title;
		this.artist = artist;
		this.album = album;
		this.duration = duration;
	}

	private Bitmap image;

	private String title;

	private String artist;

	private String album;

	private String duration;

	public Bitmap getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public String getArtist() {
		return artist;
	}

	public String getAlbum() {
		return album;
	}

	public String getDuration() {
		return duration;
	}
}
