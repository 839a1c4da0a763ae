/*
 * Opens the places map from the home page and checks its markers, info window, my-location button
 * and driving route, counting the backend's /directions requests. The GoogleMap is found as a view
 * in the window's tree, so it can be measured and its drawn lines read through reflection. Whether
 * tracking starts depends on the fine location permission. With it, one location listener is
 * registered and then removed when the page closes. Without it, no listener is registered and a
 * marker tap asks for no route.
 */
package ir.branobex.dynamoapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import device.Device;
import ir.branobex.dynamoapp.BackendTest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/** The map tab's markers, info window, my location and driving route. */
public class MapTest extends BackendTest {

	private final Device device = new Device();

	/** Opens the places map from the home page's list and lets its one-second location poll run. */
	private void openPlaces() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("langSetting", Context.MODE_PRIVATE).edit().putString("langCode", "en").commit();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		device.start();
		// Places is reached by scrolling the home page's second tab to row 5 of listVertical.
		device.command("swipe 1");
		device.command("set listVertical 5");
		device.command("tap Places");
		// The 1200 ms sleep gives the poll 200 ms of margin before settle runs its posted work.
		Thread.sleep(1200);
		device.settle();
	}

	private List<BackendServer.Request> directions() {
		List<BackendServer.Request> found = new ArrayList<>();
		// The loop reads a copy, so requests the server records meanwhile do not disturb it.
		for (BackendServer.Request r : new ArrayList<>(server.requests))
			if (r.path.equals("/directions"))
				found.add(r);
		return found;
	}

	/**
	 * Searches the view tree depth first and returns the first GoogleMap found. A view that is not
	 * a ViewGroup ends its branch, because the loop condition fails at once.
	 */
	private static GoogleMap map(View view) {
		if (view instanceof GoogleMap)
			return (GoogleMap) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			GoogleMap map = map(((ViewGroup) view).getChildAt(i));
			if (map != null)
				return map;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	@Test
	public void aMarkerTapShowsItsInfoAndDrawsTheDrivingRouteFromTheUser() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		openPlaces();
		GoogleMap map = map(device.activity().getWindow().getDecorView());
		for (String place : new String[] {"Tower", "Museum", "Cathedral"}) {
			View marker = device.find(place);
			// A marker's anchor is taken as the bottom centre of its view; for example, left 100
			// and right 140 give x 120. That point must fall inside the map.
			int x = (marker.getLeft() + marker.getRight()) / 2, y = marker.getBottom();
			assertTrue(place + " at " + x + "," + y, x >= 0 && x <= map.getWidth() && y >= 0 && y <= map.getHeight());
		}
		assertTrue(device.find("My location").isShown());
		// After a fix at 48.85,2.35, tapping Tower shows its info window and asks /directions once
		// for driving, from that fix to Tower's coordinates.
		device.command("location 48.85,2.35");
		device.command("tap Tower");
		String screen = device.screen();
		assertTrue(screen, screen.contains("#title \"Tower\"") && screen.contains("toast: Finding the route"));
		assertEquals(1, directions().size());
		BackendServer.Request asked = directions().get(0);
		assertEquals("48.85,2.35", asked.param("origin"));
		assertEquals("48.8584,2.2945", asked.param("destination"));
		assertEquals("driving", asked.param("mode"));
		// The polylines are read from the map's private lines field. The single line must start at
		// the user's fix and end at Tower.
		Field field = GoogleMap.class.getDeclaredField("lines");
		field.setAccessible(true);
		List<Polyline> lines = (List<Polyline>) field.get(map);
		assertEquals(1, lines.size());
		LatLng first = lines.get(0).points.get(0), last = lines.get(0).points.get(lines.get(0).points.size() - 1);
		assertTrue(first.latitude == 48.85 && first.longitude == 2.35 && last.latitude == 48.8584 && last.longitude == 2.2945);
		// A second marker tap sends no further directions request.
		device.command("tap Cathedral");
		assertEquals(1, directions().size());
	}

	@Test
	public void aMapTabShownTwiceStopsTrackingWhenItsPageCloses() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
		RuntimeEnvironment.getApplication().getSharedPreferences("langSetting", Context.MODE_PRIVATE).edit().putString("langCode", "en").commit();
		device.start();
		// Tab 9 holds a map, and swiping to 8 and back shows it a second time. Opening the form
		// from the drawer closes the page, after which no location listener is left.
		device.command("swipe 9");
		device.command("wait 2");
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());
		device.command("swipe 8");
		device.command("swipe 9");
		device.command("drawer");
		device.command("row 8");
		assertTrue(device.screen().contains("#txtActionbarTitle \"Form\""));
		assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void withoutThePermissionNothingIsTracked() throws Exception {
		openPlaces();
		// Without fine location permission the button is absent, no listener is registered, and a
		// marker tap asks for no route.
		assertFalse(device.screen().contains("My location"));
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
		device.command("location 48.85,2.35");
		device.command("tap Tower");
		assertTrue(directions().isEmpty());
	}

	@Test
	public void withLocationOffMyLocationLeadsToTheLocationSettings() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// Location is switched off before the app starts, so My location offers the settings, and
		// Yes starts the location-settings intent.
		device.command("location off");
		openPlaces();
		device.command("tap My location");
		assertTrue(device.screen().contains("\"Location is off. Turn it on in the settings?\""));
		device.command("tap Yes");
		assertTrue(device.screen().contains("intent: Intent { act=android.settings.LOCATION_SOURCE_SETTINGS }"));
	}
}
