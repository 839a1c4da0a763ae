/*
 * Fetches the initialize reply through ResponseLoader from the test backend. It checks that the
 * reply's palette and strings are applied and that a cache row is stored under the MD5 of the
 * query string. It then stops the server and checks that the same URL is answered from that row,
 * flagged offline, while a route that was never fetched yields null.
 */
package ir.branobex.dynamoapp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Color;

import ir.branobex.dynamoapp.BackendTest;
import ir.branobex.dynamoapp.data.ColorPalette;
import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.utils.AppDatabase;
import ir.branobex.dynamoapp.utils.AppUtils;
import ir.branobex.dynamoapp.utils.ProjectSettings;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Replies with "timeout" are cached and applied; the cache answers offline. */
public class ResponseLoaderTest extends BackendTest {

	@Test
	public void cachesAppliesAndServesOffline() throws Exception {
		String query = "route=feed/application/initialize&application_id=x&lang=en";
		String url = ProjectSettings.apiBase + "?" + query + "&saun=";
		ResponseLoader loader = new ResponseLoader();

		JSONObject json = loader.fetchJson(url, RuntimeEnvironment.getApplication(), 0);
		assertEquals("60", json.getString("timeout"));
		assertEquals(Color.parseColor("#1565c0"), ColorPalette.getColorPrimary());
		assertEquals("No data", UiStrings.getErrorNoData());
		// The key is the MD5 of the query alone, without the API base or the trailing saun
		// parameter.
		String key = AppUtils.md5(query);
		HashMap<String, String> row = AppDatabase.getInstance().getActionCache(key);
		assertNotNull(row);

		server.stop();
		AppDatabase.getInstance().updateAction(key, 0, row.get("content"));
		json = loader.fetchJson(url, RuntimeEnvironment.getApplication(), 0);
		assertEquals("true", json.getString("offline"));
		assertEquals("Log in", json.getJSONObject("strings").getString("titleLogin"));

		// With the server stopped, this route has no cached row to fall back on, so the loader
		// returns null.
		assertNull(loader.fetchJson(ProjectSettings.apiBase + "?route=feed/application/get_languages&saun=", RuntimeEnvironment.getApplication(), 0));
	}
}
