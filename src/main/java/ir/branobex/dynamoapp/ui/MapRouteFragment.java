/*
 * Shows a map of the locations in the JSON passed in and draws a route from the user to a tapped
 * marker. When the page becomes visible, setUserVisibleHint gets the LocationManager, and
 * startLocationTracking picks GPS or network and starts a one-second poll timer. Each tick calls
 * requestLocationUpdates, which goes ahead only after onMapReady has set map and mapReady; it then
 * stops the timer and asks for the fine-location permission. UserLocationListener writes fixes
 * into latitude and longitude, and a marker tap uses them to set routeBounds and call
 * fetchDirections. drawRoute draws a point list and fits the camera to routeBounds, and the JSON
 * survives recreation as a saved string.
 */
package ir.branobex.dynamoapp.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.single.CompositePermissionListener;

import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.utils.AppUtils;
import ir.branobex.dynamoapp.utils.DirectionsTask;
import ir.branobex.dynamoapp.utils.ProjectSettings;
import ir.branobex.dynamoapp.utils.ScrollAwareFragment;
import ir.branobex.mahdietehran.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapRouteFragment extends ScrollAwareFragment implements OnMapReadyCallback {

    private static final String SAVE_DATA_KEY = "data";

    private Polyline routeLine;
    /**
     * Markers made for the entries in data; addMarkers rebuilds the list and uses it to fit the
     * camera.
     */
    ArrayList markers;
    /**
     * Bounds of the user's position and the tapped marker, set by MarkerClickListener before
     * fetchDirections; drawRoute fits the camera to them.
     */
    LatLngBounds routeBounds;

    private JSONObject data;
    /**
     * headerHeight is compared with ProjectSettings.headerHeight when the page becomes visible;
     * routeDrawPadding is the pixel padding around routeBounds when a route is drawn.
     */
    private int headerHeight, routeDrawPadding = 200;

    String provider;
    LocationManager locationManager;
    LocationListener locationListener;
    /**
     * Boxed so that null means no fix yet, which MarkerClickListener checks before building a
     * route.
     */
    Double latitude, longitude;
    /**
     * True once a provider is enabled or a fix arrives; it gates the directions request and the
     * no-location toast.
     */
    boolean locationAvailable = false;
    /**
     * Set only by setUserVisibleHint(true) and cleared only by onPause; requestLocationUpdates
     * waits for it to be true.
     */
    private boolean visible;
    /**
     * Screen density in dpi; marker icons are scaled to a fifth of it in pixels, so 480 dpi gives
     * 96 by 96.
     */
    float densityDpi;
    GoogleMap map;

    /**
     * Replaced on each startLocationTracking and cancelled once the permission request starts, on
     * pause, or when the view is destroyed.
     */
    private Timer pollTimer;

    /**
     * Set by onMapReady and cleared as soon as the permission request is made, so later poll ticks
     * do nothing until a new map arrives.
     */
    private boolean mapReady;


    public MapRouteFragment() {
    }

    /**
     * Keeps the JSON and header height passed in; on recreation the no-argument constructor runs
     * and data comes back from the saved bundle.
     */
    @SuppressLint("ValidFragment")
    public MapRouteFragment(JSONObject data, int headerHeight) {
        this.data = data;
        this.headerHeight = headerHeight;
    }

    /**
     * Reads data.data.locations and adds one marker per entry, with the description as its title
     * and the direction string as its snippet, and starts an icon download for each. After every
     * marker it moves the camera again.
     */
    final void addMarkers() {
        markers = new ArrayList<>();
        JSONArray array = null;
        try {
            array = data.getJSONObject("data").getJSONArray("locations");
        } catch (JSONException ignored) {
        }
        map.setInfoWindowAdapter(new MarkerInfoAdapter(this));
        map.setOnMarkerClickListener(new MarkerClickListener(this));
        // Each entry is parsed inside its own try, so an entry with a missing or mistyped field is
        // skipped and the rest still load.
        for (int i = 0; i < array.length(); i++) {
            try {
                Double lat = array.getJSONObject(i).getDouble("lat"), lng = array.getJSONObject(i).getDouble("long");
                String description = array.getJSONObject(i).getString("description"),
                        markerIcon = array.getJSONObject(i).getString("prop"),
                        isDriving = array.getJSONObject(i).getString("direction");
                LatLng latLng = new LatLng(lat, lng);

                if (map != null) {
                    Marker marker = map.addMarker(
                            new MarkerOptions().position(latLng));
                    // MarkerClickListener requests a route only when this snippet parses as true.
                    marker.setSnippet(isDriving);
                    marker.setTitle(description);
                    markers.add(marker);
                    loadMarkerIcon(markerIcon, marker);
                }

                // Bounds are rebuilt from all markers after each one, so after the last entry the
                // camera is fitted to every marker with 200 px padding.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (Marker m : (ArrayList<Marker>) markers) {
                    builder.include(m.getPosition());
                }

                CameraUpdate boundsUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 200);
                // A single marker gives bounds of one point, so the camera is centred on it at
                // zoom 9 instead.
                if (markers.size() == 1) {
                    LatLng markerLatLng = new LatLng(lat, lng);
                    CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(9.0F);
                    map.moveCamera(CameraUpdateFactory.newLatLng(markerLatLng));
                    map.animateCamera(cameraUpdate);
                } else {
                    map.animateCamera(boundsUpdate);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Get device screen size in pixel
     */
    private void readScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getSupportActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels, height = dm.heightPixels;
    }


    /**
     * Returns the smallest bounds holding both points, or null if either point is null.
     */
    LatLngBounds buildBounds(LatLng current, LatLng target) {
        LatLngBounds bounds = null;
        if (current != null && target != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(current).include(target);
            bounds = builder.build();
        }
        return bounds;
    }

    /**
     * Shows a non-cancelable, right-aligned message asking whether to open location settings. Yes
     * opens the settings screen, No re-runs addMarkers, and the shared typeface is applied to both
     * buttons once the dialog shows.
     */
    final void showLocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getSupportActivity());
        TextView textView = new TextView(getSupportActivity());
        textView.setText(UiStrings.getMapGps());
        textView.setGravity(Gravity.RIGHT);
        textView.setPadding(20, 20, 20, 20);
        builder.setView(textView);
        builder.setCancelable(false)
                .setPositiveButton(UiStrings.getTxtYes(), new LocationSettingsOpenListener(this))
                .setNegativeButton(UiStrings.getTxtNo(), new LocationSettingsCancelListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogTypefaceListener(this, alertDialog));
        alertDialog.show();
    }

    /**
     * Once the map is ready and the fragment is visible, stops the poll timer
     * and asks for the location permission before registering for location updates
     **/
    final void requestLocationUpdates() {
        if (mapReady && map != null && visible) {
            // Cancelling the timer and clearing mapReady make this body run only once; ticks that
            // run after this fail the check.
            pollTimer.cancel();
            mapReady = false;
            LocationPermissionListener myLocationPermissionListener = new LocationPermissionListener(this);
            // Does not start a second check while another Dexter request is still pending.
            if (!Dexter.isRequestOngoing()) {
                Dexter.checkPermission(new CompositePermissionListener(myLocationPermissionListener),
                        Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Lifts all StrictMode thread checks for this thread, including network and disk access.
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);
        // density is a scale factor relative to 160 dpi, so a factor of 3.0 gives 480.
        densityDpi = getSupportActivity().getResources().getDisplayMetrics().density * DisplayMetrics.DENSITY_DEFAULT;

        View rootView = inflater.inflate(R.layout.fragment_map, container, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Covers the case where data is still null here but the bundle holds the saved JSON.
        if (data == null && savedInstanceState != null) {
            try {
                data = new JSONObject(savedInstanceState.getString(SAVE_DATA_KEY));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SupportMapFragment mapFragment = (SupportMapFragment) getChildSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later in onMapReady, which stores it and adds the markers.
        mapFragment.getMapAsync(this);

        // With the tab bar hidden, the map fills its parent; otherwise it is pushed down by the
        // tab height so the tabs don't cover it.
        if (SampleContentFragment.tabHost.getVisibility() == View.GONE) {
            params.setMargins(0, 0, 0, 0);
        } else {
            int tabHeight = getResources().getDimensionPixelSize(R.dimen.tab_height);
            params.setMargins(0, tabHeight, 0, 0);
        }

        rootView.setLayoutParams(params);
        // The child map view gets the same match-parent size and top margin as the root.
        mapFragment.getView().setLayoutParams(params);

        return rootView;
    }

    /**
     * Runs only when Google Play Services is available. It prefers GPS when the device has it and
     * it is enabled, otherwise it uses network, then restarts the poll timer that leads to
     * requestLocationUpdates.
     */
    public void startLocationTracking() {
        // locationManager is set in setUserVisibleHint before this call; here it must not be null.
        if (AppUtils.checkGooglePlayServices(getContext(), true)) {
            if (getSupportActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS) &&
                    locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            } else {
                provider = LocationManager.NETWORK_PROVIDER;
            }

            // One listener for the fragment's life, so the one registered is the one removed.
            if (locationListener == null)
                locationListener = new UserLocationListener(this);
            // A cancelled Timer can't be scheduled again, so any old one is cancelled and a new
            // one is made.
            if (pollTimer != null)
                pollTimer.cancel();
            pollTimer = new Timer();
            // The first tick runs at once, then one runs every 1000 ms on the timer's own thread.
            pollTimer.scheduleAtFixedRate(new LocationPollTask(this), 0, 1000);
        }
    }

    /**
     * Packs the two coordinates and the travel mode, such as "driving" from MarkerClickListener,
     * into a string map and runs a DirectionsTask with this fragment.
     */
    public void fetchDirections(double userLat, double userLng, double targetLat, double targetLng, String mode) {

        Map<String, String> params = new HashMap<>();
        params.put("user_current_lat", String.valueOf(userLat));
        params.put("user_current_long", String.valueOf(userLng));
        params.put("destination_lat", String.valueOf(targetLat));
        params.put("destination_long", String.valueOf(targetLng));
        params.put("directions_mode", mode);

        DirectionsTask directionsTask = new DirectionsTask(this);
        directionsTask.execute(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Reads back the JSON string written by onSaveInstanceState; if parsing fails, data keeps
        // its current value.
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVE_DATA_KEY)) {
            try {
                data = new JSONObject(savedInstanceState.getString(SAVE_DATA_KEY));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Storing the map and setting mapReady lets the next poll tick start the permission
        // request; the markers are added at once.
        map = googleMap;
        mapReady = true;
        addMarkers();
    }

    /**
     * Downloads the icon in a background task; the marker keeps its default icon unless the
     * download decodes.
     */
    public void loadMarkerIcon(String url, Marker marker) {
        MarkerIconLoader markerIconLoader = new MarkerIconLoader(this, marker);
        markerIconLoader.execute(new String[]{url});
    }

    /**
     * Draws the points as a 7 px line in the action bar title colour and removes any earlier route
     * so that only one shows. It then fits the camera to routeBounds with routeDrawPadding. Null
     * input does nothing.
     */
    public void drawRoute(ArrayList routeCoords) {
        if (routeCoords != null) {
            PolylineOptions lineOptions = new PolylineOptions().width(7.0F)
                    .color(ContextCompat.getColor(getContext(), R.color.actionbar_title_color));
            for (int i = 0; i < routeCoords.size(); i++)
                lineOptions.add((LatLng) routeCoords.get(i));
            if (routeLine != null) {
                routeLine.remove();
            }
            routeLine = map.addPolyline(lineOptions);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(routeBounds, routeDrawPadding);
            map.animateCamera(cameraUpdate);
        }
    }

    /**
     * Stores data as a JSON string so onCreate(Bundle) and onCreateView can parse it back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (data != null) {
            outState.putString(SAVE_DATA_KEY, data.toString());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // With visible false, requestLocationUpdates does nothing until setUserVisibleHint(true)
        // runs startLocationTracking again.
        visible = false;
        if (pollTimer != null) {
            pollTimer.cancel();
            Log.i("maptester", "timer is off");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Fragment fragment = getChildSupportFragmentManager().findFragmentByTag("gMaps");
        // Location updates, map state and the timer are torn down only when the child fragment
        // tagged gMaps exists.
        if (fragment != null) {
            locationAvailable = false;
            // Removes updates for the same listener object that was registered, which is why
            // startLocationTracking creates it only once.
            if(locationManager!=null && locationListener!=null)
            locationManager.removeUpdates(locationListener);
            // Allows the removal even after the state has been saved, accepting that it may be
            // lost on restore.
            getChildSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            // Clearing map and mapReady keeps requestLocationUpdates from acting until a new map
            // is ready.
            map = null;
            mapReady = false;
            if (pollTimer != null) {
                pollTimer.cancel();
                Log.i("maptester", "timer is off");
            }

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the visible case does anything; hiding the page leaves visible and the timer as
        // they are until onPause.
        if (isVisibleToUser) {
            visible = isVisibleToUser;
            locationManager = (LocationManager) getSupportActivity().getSystemService(Context.LOCATION_SERVICE);
            // Only sets locationAvailable to true here, never false, so an earlier true value
            // stays.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                locationAvailable = true;
            startLocationTracking();
            readScreenSize();
            // A header taller than the standard header height is reported to the shared scroll
            // listener.
            if (headerHeight > ProjectSettings.headerHeight)
                scrollListener.onScrollStateChanged(headerHeight);
        }
    }

}
