package ir.branobex.dynamoapp.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.maps.GoogleMap;
import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.service.TrackListener;

/**
 * Map screen of a location form field. It opens on the "location" extra ("lat,lng"), a tap on the
 * map moves the marker there, and confirming reports the tapped point as "lat,lng" to the static
 * listener.
 */
public class FragmentActivityLocation extends FragmentActivity {

	/**
	 * Static, so it must be set before this screen starts; it stays set for the next one.
	 */
	static TrackListener resultListener;
	GoogleMap map;
	String initialLocation;
	String selectedLocation;
	LocationPermissionListener permissionListener;

	public static void setListener(TrackListener listener) {
		resultListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialLocation = getIntent().getStringExtra("location");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		GoogleMap mapView = new GoogleMap(this);
		// Height 0 with weight 1 gives the map all the space above the button.
		layout.addView(mapView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		Button confirm = new Button(this);
		confirm.setText(UiStrings.getTxtOk());
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming before any tap reports nothing and just closes the screen.
				if (selectedLocation != null && resultListener != null)
					resultListener.onPicked(selectedLocation, 0, 0, 0, 0, 0);
				finish();
			}
		});
		layout.addView(confirm, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
		// The map view is ready at once, so it is handed straight to the ready callback.
		new LocationMapCallback(this).onMapReady(mapView);
	}
}
