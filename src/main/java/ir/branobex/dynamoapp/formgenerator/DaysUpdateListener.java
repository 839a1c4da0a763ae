/*
 * Keeps the day wheel's maximum in step with the chosen month by reading that month's day count
 * from a JSON array.
 */
package ir.branobex.dynamoapp.formgenerator;

import net.simonvt.numberpicker.NumberPicker;

import org.json.JSONArray;
import org.json.JSONException;

class DaysUpdateListener implements NumberPicker.OnValueChangeListener {

	final ActivityDatePicker picker;
	final JSONArray days;
	DaysUpdateListener(ActivityDatePicker picker, JSONArray days) {
		this.picker = picker;
		this.days = days;
	}
	@Override
	public void onValueChange(NumberPicker changedPicker, int oldVal, int newVal) {
		// Limit the day picker to the number of days of the selected month
		if(changedPicker == this.picker.monthPicker) {
			try {
				// The new month value is the array index, so entry n must hold month n; a "days"
				// string of "30" caps the day wheel at 30.
				this.picker.dayPicker.setMaxValue(Integer.parseInt(this.days.getJSONObject(newVal).getString("days")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
