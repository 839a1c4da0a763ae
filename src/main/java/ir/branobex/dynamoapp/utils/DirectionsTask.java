/*
 * Fetches a route over HTTP in the background: the toast shows on the UI thread, the request and
 * JSON parsing run off it, and the LatLng list or null goes to the fragment's drawRoute on the UI
 * thread.
 */
package ir.branobex.dynamoapp.utils;

import android.os.AsyncTask;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.ui.MapRouteFragment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the directions service (ProjectSettings.directionsUrl) for the route between the user and
 * the destination, and hands its points to the map page. The service answers
 * {"route":[[lat,lng],...]}; a failed request draws nothing.
 */
public class DirectionsTask extends AsyncTask<Map<String, String>, Void, ArrayList> {
	private final MapRouteFragment fragment;

	public DirectionsTask(MapRouteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		Toast.makeText(fragment.getContext(), UiStrings.getMapCalcdir(), Toast.LENGTH_SHORT).show();
	}

	@Override
	protected ArrayList doInBackground(Map<String, String>... params) {
		Map<String, String> points = params[0];
		try {
			// Builds the query from the map's five keys, as in
			// origin=35.7,51.4&destination=35.8,51.5&mode=driving; a missing key appears as "null"
			// in the URL.
			URL url = new URL(ProjectSettings.directionsUrl
					+ "?origin=" + points.get("user_current_lat") + "," + points.get("user_current_long")
					+ "&destination=" + points.get("destination_lat") + "," + points.get("destination_long")
					+ "&mode=" + points.get("directions_mode"));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// Reads the whole body in 4 KB chunks before parsing, since the JSON object must be
			// complete.
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			JSONArray route = new JSONObject(body.toString("UTF-8")).getJSONArray("route");
			ArrayList<LatLng> result = new ArrayList<LatLng>();
			for (int i = 0; i < route.length(); i++) {
				// Element 0 of each pair is the latitude and element 1 the longitude.
				result.add(new LatLng(route.getJSONArray(i).getDouble(0), route.getJSONArray(i).getDouble(1)));
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including an error status thrown by getInputStream or a missing "route"
			// key, ends in null.
			return null;
		}
	}

	@Override
	protected void onPostExecute(ArrayList route) {
		// Runs on the UI thread and passes the list through unchanged, null included.
		fragment.drawRoute(route);
	}
}
