/*
 * Reads the link, title, image and thumb strings of a JSON array's elements into arrays parallel
 * to it; each getter builds a fresh array per call, stores it in its public field and returns it.
 */
package ir.branobex.dynamoapp.data;

import org.json.JSONArray;
import org.json.JSONException;

public final class FeedParser {

	private JSONArray feed;
	public String[] titles , links , images , thumbs;
	
	public FeedParser(JSONArray feed) {
		this.feed = feed;
	}

	public String[] getLinks() {
		links = new String[feed.length()];
		for (int i = 0; i< feed.length(); i++) {
			try {
				// A caught JSONException, when element i is no object or lacks the key, leaves
				// slot i null: three entries, the second without link, give {a, null, c}.
				links[i] = feed.getJSONObject(i).getString("link");
			} catch (JSONException e) {
				
			}
		}
		return links;
	}

	public String[] getTitles() {
		titles = new String[feed.length()];
		for (int i = 0; i< feed.length(); i++) {
			try {
				titles[i] = feed.getJSONObject(i).getString("title");
			} catch (JSONException e) {
				
			}
		}
		return titles;
	}

	public String[] getImages() {
		images = new String[feed.length()];
		for (int i = 0; i< feed.length(); i++) {
			try {
				images[i] = feed.getJSONObject(i).getString("image");
			} catch (JSONException e) {
				
			}
		}
		return images;
	}

	public String[] getThumbs() {
		thumbs = new String[feed.length()];
		for (int i = 0; i< feed.length(); i++) {
			try {
				thumbs[i] = feed.getJSONObject(i).getString("thumb");
			} catch (JSONException e) {
				
			}
		}
		return thumbs;
	}
	
	

}
