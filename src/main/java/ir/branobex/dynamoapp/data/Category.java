package ir.branobex.dynamoapp.data;

import java.util.ArrayList;

/**
 * A category is built either as a remote entry with a url and thumb or as a local group with
 * items; fields from the other constructor stay null.
 */
public class Category {

	public Category(int id, String name, String url, String thumb) {
		this.id = id;
		this.name = name;
		this.url = url;
		this.thumb = thumb;
	}

	/**
	 * url and thumb are left null here, so callers must not expect them on categories built from
	 * an items list.
	 */
	public Category(int id, String name, ArrayList items) {
		this.id = id;
		this.name = name;
		this.items = items;
	}

	private int id;

	private String name;

	private ArrayList items; 
	
	private String url;

	private String thumb;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public ArrayList getItems() {
		return items;
	}
	
	public String getUrl() {
		return url;
	}
	
	public String getThumb() {
		return thumb;
	}
	


}
