/*
 * Fetches a JSON response for a URL, backed by a per-action cache in AppDatabase. The cache key is
 * the MD5 of the query string without its "saun" part. A still-valid entry, or any entry when a
 * cached read is forced, is returned without going to the network. Otherwise the network is used,
 * and a response carrying "timeout" is stored with an expiry of now plus that many seconds. When
 * the fetch fails, the cached copy is returned marked "offline". Each JSON it returns from the
 * network or the cache is first run through applySettings, which pushes strings, colors and text
 * direction into ProjectSettings.
 */
package ir.branobex.dynamoapp.service;

import android.content.Context;

import ir.branobex.dynamoapp.utils.AppDatabase;
import ir.branobex.dynamoapp.utils.AppUtils;
import ir.branobex.dynamoapp.utils.GzipUtils;
import ir.branobex.dynamoapp.utils.MultipartUploader;
import ir.branobex.dynamoapp.utils.ProjectSettings;

import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseLoader {

	private void applySettings(JSONObject json) {
		ProjectSettings.applyStrings(json);
		ProjectSettings.applyColors(json);
		try {
			ProjectSettings.setRightToLeft(json.getBoolean("is_rtl"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public JSONObject fetchJson(String url, final Context context, int mode) {
		JSONObject result = null;
		AppDatabase db =AppDatabase.getInstance();
		Date now = new Date();
		// For "a?route=x&saun=u" the key is the MD5 of "route=x", so the same action is shared
		// across usernames.
		String actionName = AppUtils.md5(url.split("\\?")[1].split("&saun=")[0]);
		HashMap<String,String> cached = db.getActionCache(actionName);

		// The cached entry is used while it is still valid or when a cached read is forced
		if ((cached==null) || (!ProjectSettings.forceCache && (Integer.parseInt(cached.get("date")) <= now.getTime()/1000))) {
			if (AppUtils.isNetworkAvailable(context)) {
				MultipartUploader uploader=null;
				// In mode 1 the query is sent as multipart text parts. For "h?route=a&u=x%20y" the
				// upload URL is "h?route=a" and the part u carries "x y".
				if (mode ==1) {
					try {
						String[] parts = url.split("&");
						uploader = new MultipartUploader(parts[0]);
						uploader.open(0L);
						for (int i = 1; i < parts.length; i++) {
							String[] pair = parts[i].split("=", 2);
							uploader.addTextPart(pair[0], URLDecoder.decode(pair[1], "UTF-8"));
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						uploader = new MultipartUploader(url);
						uploader.open(0L);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				try {
					String json = GzipUtils.gunzip(uploader.readResponse());
					result = new JSONObject(json);
					if (result.has("timeout")) {
						long timeout = Long.valueOf(result.getString("timeout"));
						applySettings(result);
						// updateAction returns the number of rows it changed; when no row exists
						// yet, a new one is inserted.
						if (db.updateAction(actionName, now.getTime() / 1000 + timeout, json) <= 0)
							db.insertAction(timeout + now.getTime() / 1000, actionName, json);
					}
				}catch (JSONException e) {
					try {
						if (cached==null){
							// An unparseable body with no cached copy clears dataLoaded and
							// returns null.
							ProjectSettings.dataLoaded=false;
							result = null;
						}
						else {
							result = new JSONObject(cached.get("content"));
							result.put("offline", "true");
							applySettings(result);
						}
					} catch (JSONException cacheError) {cacheError.printStackTrace();}
					e.printStackTrace();
				} catch (Exception e) {
				    // Other failures, such as I/O errors or an upload that never opened, also fall
				    // back to the cached copy.
				    if (cached!=null) {
                    	try {
							result = new JSONObject(cached.get("content"));
							result.put("offline", "true");
							applySettings(result);
						} catch (JSONException cacheError) {
							cacheError.printStackTrace();
						}
                    } else {
                    	result = null;
                    }
				    e.printStackTrace();
				}
			} else
				if (cached != null) {
					try {
						result = new JSONObject(cached.get("content"));
						result.put("offline", "true");
						applySettings(result);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
		} else {
			try {
				result = new JSONObject(cached.get("content"));
				result.put("offline", "false");
				applySettings(result);
				// A cache hit consumes any forced cached read, so the next call follows expiry
				// again.
				ProjectSettings.forceCache=false;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	}
