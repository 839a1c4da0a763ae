/*
 * Builds a text result from the date picker's wheels according to its mode and passes it to the
 * static result listener with the separate numeric fields, then closes the picker. Mode 0 sends
 * date and time, mode 1 only the date with zero hour and minute, and mode 2 only the time with a
 * zero date.
 */
package ir.branobex.dynamoapp.formgenerator;

import android.view.View;

class DatePickerClickListener implements View.OnClickListener {
	final ActivityDatePicker picker;

	DatePickerClickListener(ActivityDatePicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View view) {
		switch (picker.pickerMode) {
			case 0:
				// Only hour and minute are zero-padded: year 1402, month 7, day 5 at 9:05 gives
				// "1402-7-5-09-05".
				ActivityDatePicker.resultListener.onPicked(picker.yearPicker.getValue() + "-" + picker.monthPicker.getValue() + "-" + picker.dayPicker.getValue() + "-" + String.format("%02d", picker.hourPicker.getValue()) +
						"-" + String.format("%02d", picker.minutePicker.getValue()), picker.yearPicker.getValue(), picker.monthPicker.getValue(), picker.dayPicker.getValue(), picker.hourPicker.getValue(), picker.minutePicker.getValue());
				break;
			case 1:
				ActivityDatePicker.resultListener.onPicked(picker.yearPicker.getValue() + "-" + picker.monthPicker.getValue() + "-" + picker.dayPicker.getValue(), picker.yearPicker.getValue(), picker.monthPicker.getValue(), picker.dayPicker.getValue(), 0, 0);
				break;
			case 2:
				ActivityDatePicker.resultListener.onPicked(String.format("%02d", picker.hourPicker.getValue()) + "-" + String.format("%02d", picker.minutePicker.getValue()), 0, 0, 0, picker.hourPicker.getValue(), picker.minutePicker.getValue());
				break;
		}
		// Runs for every mode, so a mode other than 0, 1 or 2 closes the picker without reporting
		// anything.
		picker.finish();
	}
}
