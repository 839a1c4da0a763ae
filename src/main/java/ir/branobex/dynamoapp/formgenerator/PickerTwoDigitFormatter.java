/*
 * Formats picker values with at least two digits: 5 shows as "05" and 12 as "12".
 */
package ir.branobex.dynamoapp.formgenerator;

import net.simonvt.numberpicker.NumberPicker;

class PickerTwoDigitFormatter implements NumberPicker.Formatter {

	final ActivityDatePicker picker;
	PickerTwoDigitFormatter(ActivityDatePicker picker) {
		this.picker = picker;
	}

	@Override
	public String format(int value) {
		return String.format("%02d", value);
	}
}
