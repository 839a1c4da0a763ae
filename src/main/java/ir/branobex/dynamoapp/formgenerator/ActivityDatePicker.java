package ir.branobex.dynamoapp.formgenerator;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.service.TrackListener;
import ir.branobex.mahdietehran.R;

import net.simonvt.numberpicker.NumberPicker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Date and time picker of a DateTimeField. The "date" extra is the field's config:
 * {"mode": 0 date and time, 1 date, 2 time; "years": [first, last]; "days": [{"days": n}, ...]}
 * where days[m] is the length of month m (entry 0 is unused: months count from 1). It opens on
 * "pos", else on "now", both "year,month,day,hour,minute"; confirming reports the picked moment to
 * the static listener.
 */
public class ActivityDatePicker extends Activity {

	/**
	 * Static, so it is shared by every picker, and it must be set before this activity starts.
	 */
	static TrackListener resultListener;
	int pickerMode;
	NumberPicker yearPicker, monthPicker, dayPicker, hourPicker, minutePicker;

	public static void setListener(TrackListener listener) {
		resultListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_date_picker);
		yearPicker = (NumberPicker) findViewById(R.id.yearPicker);
		monthPicker = (NumberPicker) findViewById(R.id.monthPicker);
		dayPicker = (NumberPicker) findViewById(R.id.dayPicker);
		hourPicker = (NumberPicker) findViewById(R.id.hourPicker);
		minutePicker = (NumberPicker) findViewById(R.id.minutePicker);
		monthPicker.setFormatter(new PickerTwoDigitFormatter(this));
		dayPicker.setFormatter(new PickerTwoDigitFormatter(this));
		hourPicker.setFormatter(new PickerTwoDigitFormatter(this));
		minutePicker.setFormatter(new PickerTwoDigitFormatter(this));
		// Each maximum is set before its minimum, which may not pass it.
		hourPicker.setMaxValue(23);
		minutePicker.setMaxValue(59);
		dayPicker.setMaxValue(31);
		dayPicker.setMinValue(1);
		try {
			JSONObject date = new JSONObject(getIntent().getStringExtra("date"));
			pickerMode = date.optInt("mode");
			JSONArray years = date.getJSONArray("years");
			yearPicker.setMaxValue(years.getInt(1));
			yearPicker.setMinValue(years.getInt(0));
			JSONArray days = date.getJSONArray("days");
			// Entry 0 of "days" is unused, so 13 entries give months 1 to 12.
			monthPicker.setMaxValue(days.length() - 1);
			monthPicker.setMinValue(1);
			// "pos" wins whenever its extra exists; "now" is used only when it is absent.
			String pos = getIntent().hasExtra("pos") ? getIntent().getStringExtra("pos") : getIntent().getStringExtra("now");
			if (pos != null) {
				// Needs five comma-separated integers. Spaces around each are trimmed, and any
				// parts past the fifth are ignored.
				String[] parts = pos.split(",");
				yearPicker.setValue(Integer.parseInt(parts[0].trim()));
				monthPicker.setValue(Integer.parseInt(parts[1].trim()));
				dayPicker.setValue(Integer.parseInt(parts[2].trim()));
				hourPicker.setValue(Integer.parseInt(parts[3].trim()));
				minutePicker.setValue(Integer.parseInt(parts[4].trim()));
			}
			// The day limit follows the month, from the start and on every change.
			DaysUpdateListener daysUpdater = new DaysUpdateListener(this, days);
			// The old value 0 stands for no earlier month, so the opening month's limit applies at
			// once.
			daysUpdater.onValueChange(monthPicker, 0, monthPicker.getValue());
			monthPicker.setOnValueChangedListener(daysUpdater);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Mode 0 or any other value shows both layouts. A config that fails to parse leaves the
		// mode at 0.
		if (pickerMode == 1)
			findViewById(R.id.timeLayout).setVisibility(View.GONE);
		if (pickerMode == 2)
			findViewById(R.id.dateLayout).setVisibility(View.GONE);
		Button confirm = (Button) findViewById(R.id.btnConfirmDate);
		confirm.setText(UiStrings.getTxtOk());
		confirm.setOnClickListener(new DatePickerClickListener(this));
	}
}
