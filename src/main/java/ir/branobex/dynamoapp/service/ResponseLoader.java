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

	private void applySettings(JSONObject localObject) {
		ProjectSettings.applyStrings(localObject);
		ProjectSettings.applyColors(localObject);
		try {
			ProjectSettings.setLargeLayout(localObject.getBoolean("is_rtl"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public JSONObject fetchJson(String url, final Context localContext, int n) {
		JSONObject localJSONObject = null;
		AppDatabase db =AppDatabase.getInstance();
		Date now = new Date();
		// The cache key is the MD5 of the query string with any "&saun=" suffix dropped, so the
		// same action is shared across users; a URL without "?" throws here.
		String actionName = AppUtils.md5(url.split("\\?")[1].split("&saun=")[0]);
		HashMap<String,String> localHashMap = db.getActionCache(actionName);

		// The cached entry is used while it is still valid or when a cached read is forced
		if ((localHashMap==null) || (!ProjectSettings.forceCache && (Integer.parseInt(localHashMap.get("date")) <= now.getTime()/1000))) {
			if (AppUtils.isNetworkAvailable(localContext)) {
				MultipartUploader localMultipartUploader=null;
				// Mode 1 splits the query into separate text parts posted to the base URL; each
				// value is URL-decoded first, and a pair without "=" throws and is only logged.
				if (n ==1) {
					try {
						String[] parts = url.split("&");
						localMultipartUploader = new MultipartUploader(parts[0]);
						localMultipartUploader.open(0L);
						for (int i = 1; i < parts.length; i++) {
							String[] pair = parts[i].split("=", 2);
							localMultipartUploader.addTextPart(pair[0], URLDecoder.decode(pair[1], "UTF-8"));
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						localMultipartUploader = new MultipartUploader(url);
						localMultipartUploader.open(0L);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				try {
					String json = GzipUtils.gunzip(localMultipartUploader.readResponse());
					localJSONObject = new JSONObject(json);
					// Only responses that carry "timeout" are cached and applied; the expiry is
					// now plus timeout seconds, e.g. 1000 + 60 = 1060.
					if (localJSONObject.has("timeout")) {
						long timeout = Long.valueOf(localJSONObject.getString("timeout"));
						applySettings(localJSONObject);
						// The update is tried first, and the insert runs only when no row was
						// changed.
						if (db.updateAction(actionName, now.getTime() / 1000 + timeout, json) <= 0)
							db.insertAction(timeout + now.getTime() / 1000, actionName, json);
					}
				}catch (JSONException e) {
					try {
						if (localHashMap==null){
							ProjectSettings.dataLoaded=false;
							localJSONObject = null;
						}
						else {
							localJSONObject = new JSONObject(localHashMap.get("content"));
							localJSONObject.put("offline", "true");
							applySettings(localJSONObject);
						}
					} catch (JSONException localJSONException1) {localJSONException1.printStackTrace();}
					e.printStackTrace();
				} catch (Exception e) {
				    if (localHashMap!=null) {
                    	try {
							localJSONObject = new JSONObject(localHashMap.get("content"));
							localJSONObject.put("offline", "true");
							applySettings(localJSONObject);
						} catch (JSONException localJSONException1) {
							localJSONException1.printStackTrace();
						}
                    } else {
                    	localJSONObject = null;
                    }
				    e.printStackTrace();
				}
			} else
				if (localHashMap != null) {
					try {
						localJSONObject = new JSONObject(localHashMap.get("content"));
						localJSONObject.put("offline", "true");
						applySettings(localJSONObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
		} else {
			// A fresh cache hit is marked online, and it also consumes a pending forceCache.
			try {
				localJSONObject = new JSONObject(localHashMap.get("content"));
				localJSONObject.put("offline", "false");
				applySettings(localJSONObject);
				ProjectSettings.forceCache=false;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return localJSONObject;
	}
	}
