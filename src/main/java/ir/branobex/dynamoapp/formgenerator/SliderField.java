package ir.branobex.dynamoapp.formgenerator;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.widget.LinearLayout;

import ir.branobex.dynamoapp.components.CustomTextView;

/**
 * Slider row on a RangeSeekBar: one thumb for a single value or two for a range. The bar counts in
 * steps (min/step to max/step) and shows and reports values times step. The value is "" until
 * the user moves a thumb, then "v" or "from,to".
 */
public class SliderField extends FormField {

	protected CustomTextView label;
	protected RangeSeekBar seekBar;
	private final boolean single;
	private final int step;
	private boolean required;
	private String value = "";

	public SliderField(FragmentActivity context, String title, String key, int min, int max, boolean single, int step) {
		super(context, title, key);
		this.single = single;
		this.step = step;
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f);
		LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.7f);

		label = new CustomTextView(context);
		label.setText(getTitle());
		label.setLayoutParams(labelParams);

		seekBar = new RangeSeekBar(context, step);
		seekBar.setLayoutParams(barParams);
		// Integer division: min 5, max 100 and step 10 give 0 to 10, shown as 0 to 100. A step of
		// 0 throws.
		seekBar.setRangeValues(min / step, max / step);
		seekBar.setSingleThumb(single);
		seekBar.setCountColor(Color.DKGRAY);
		seekBar.setOnRangeSeekBarChangeListener(new OnRangeSeekBarChangeListener() {
			@Override
			public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
				value = format((Number) minValue, (Number) maxValue);
				// Moving a thumb clears an error shown by a failed submit.
				label.setError(null);
			}
		});

		root.addView(label);
		root.addView(seekBar);
	}

	private String format(Number from, Number to) {
		// The bar reports steps, e.g. thumb 7 with step 10 reports "70". A single thumb reports
		// only this upper value.
		String max = String.valueOf(to.intValue() * step);
		return single ? max : from.intValue() * step + "," + max;
	}

	@Override
	public void setError(String message) {
		label.setError(message);
	}

	@Override
	public void setRequired(boolean required) {
		if (required) {
			// Each call with true appends another star, and false removes none.
			label.append(Html.fromHtml("<font color='#EE0000'>*</font>"));
		}
		this.required = required;
	}

	@Override
	public boolean isRequired() {
		return required;
	}

	/**
	 * @param value "v" for one thumb, "from,to" for two
	 */
	@Override
	public void setValue(String value) {
		String[] parts = value.split(",");
		try {
			// The last part always sets the upper thumb, so "30" and "10,30" both put it at
			// 30/step.
			seekBar.setSelectedMaxValue(Integer.parseInt(parts[parts.length - 1].trim()) / step);
			if (!single)
				seekBar.setSelectedMinValue(Integer.parseInt(parts[0].trim()) / step);
		} catch (NumberFormatException e) {
			// Unparsable input leaves both the bar and the value unchanged.
			return;
		}
		// Rebuilt from the bar, so the value is a multiple of step: "35" with step 10 becomes
		// "30".
		this.value = format(seekBar.getSelectedMinValue(), seekBar.getSelectedMaxValue());
	}

	@Override
	public void disable() {
		seekBar.setEnabled(false);
	}

	@Override
	public Object getValue() {
		return value;
	}
}
