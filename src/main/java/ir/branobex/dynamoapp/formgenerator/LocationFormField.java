package ir.branobex.dynamoapp.formgenerator;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ir.branobex.dynamoapp.activity.FragmentActivityLocation;
import ir.branobex.dynamoapp.service.TrackListener;

/**
 * Location row: a tap opens FragmentActivityLocation on the current point, and the point picked
 * there comes back as "lat,lng", which is the value.
 */
public class LocationFormField extends EditTextField {

	private String value = "";
	/**
	 * Registered on each tap and cleared after a pick, so only the field that opened the map gets
	 * the point.
	 */
	final TrackListener callback;

	public LocationFormField(final Context context, String title, String key) {
		super(context, title, key);
		callback = new TrackListener() {
			@Override
			public void onPicked(String pos, int x, int y, int w, int h, int r) {
				setValue(pos);
				// A new point clears any error from a failed submit.
				editText.setError(null);
				FragmentActivityLocation.setListener(null);
			}
		};
		// Input only comes from the map, so the box takes no keyboard focus.
		editText.setFocusable(false);
		editText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentActivityLocation.setListener(callback);
				Intent i = new Intent(context, FragmentActivityLocation.class);
				// With no value the map gets no "location" extra and opens on its own start point.
				if (!value.isEmpty())
					i.putExtra("location", value);
				context.startActivity(i);
			}
		});
	}

	@Override
	public void setValue(String value) {
		// getValue returns this copy, not the box's text.
		this.value = value;
		editText.setText(value);
	}

	@Override
	public Object getValue() {
		return value;
	}
}
