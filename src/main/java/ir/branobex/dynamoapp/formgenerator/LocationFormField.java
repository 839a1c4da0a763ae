package ir.branobex.dynamoapp.formgenerator;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import ir.branobex.dynamoapp.activity.FragmentActivityLocation;
import ir.branobex.dynamoapp.components.CustomEditText;
import ir.branobex.dynamoapp.components.CustomTextView;
import ir.branobex.dynamoapp.service.TrackListener;

/**
 * Location row: a tap opens FragmentActivityLocation on the current point, and the point picked
 * there comes back as "lat,lng", which is the value.
 */
public class LocationFormField extends FormField {

	protected CustomTextView label;
	protected CustomEditText editText;
	private boolean required;
	private String value = "";
	final TrackListener callback;

	public LocationFormField(final Context context, String title, String key) {
		super(context, title, key);
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f);
		LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.7f);

		callback = new TrackListener() {
			@Override
			public void onTrackUpdate(String pos, int x, int y, int w, int h, int r) {
				setValue(pos);
				editText.setError(null);
				FragmentActivityLocation.setListener(null);
			}
		};

		label = new CustomTextView(context);
		label.setText(getTitle());
		label.setLayoutParams(labelParams);

		editText = new CustomEditText(context);
		editText.setLayoutParams(valueParams);
		editText.setSingleLine();
		// Input only comes from the map, so the box takes no keyboard focus.
		editText.setFocusable(false);
		editText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentActivityLocation.setListener(callback);
				Intent i = new Intent(context, FragmentActivityLocation.class);
				if (!value.isEmpty())
					i.putExtra("location", value);
				context.startActivity(i);
			}
		});

		root.addView(label);
		root.addView(editText);
	}

	@Override
	public void setValue(String value) {
		this.value = value;
		editText.setText(value);
	}

	@Override
	public void setError2(String message) {
		editText.setError(message);
	}

	@Override
	public void setRequired(boolean required) {
		if (required) {
			label.append(Html.fromHtml("<font color='#EE0000'>*</font>"));
		}
		this.required = required;
	}

	@Override
	public boolean isRequired() {
		return required;
	}

	@Override
	public void disable() {
		editText.setEnabled(false);
	}

	@Override
	public void setHint(String hint) {
		editText.setHint(hint);
	}

	@Override
	public Object getValue() {
		return value;
	}
}
