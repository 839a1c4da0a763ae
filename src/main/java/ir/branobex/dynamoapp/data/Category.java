package ir.branobex.dynamoapp.data;

import java.util.ArrayList;

/**
 * A row of a horizontal pinned list: either a section header, with its subtitle and action, or the
 * row of the section's entries; fields from the other constructor stay null.
 */
public class Category {

	public Category(int type, String name, String subtitle, String action) {
		this.type = type;
		this.name = name;
		this.subtitle = subtitle;
		this.action = action;
	}

	/**
	 * subtitle and action are left null here, so callers must not expect them on rows built from
	 * an items list.
	 */
	public Category(int type, String name, ArrayList items) {
		this.type = type;
		this.name = name;
		this.items = items;
	}

	private int type;

	private String name;

	private ArrayList items; 
	
	private String subtitle;

	private String action;

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public ArrayList getItems() {
		return items;
	}
	
	public String getSubtitle() {
		return subtitle;
	}
	
	public String getAction() {
		return action;
	}
	


}
