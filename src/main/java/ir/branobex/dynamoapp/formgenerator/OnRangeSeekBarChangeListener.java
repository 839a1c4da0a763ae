package ir.branobex.dynamoapp.formgenerator;

/**
 * A callback that informs a listener about changes of the selected range of a RangeSeekBar.
 */
public interface OnRangeSeekBarChangeListener {

	/**
	 * RangeSeekBar passes Number values from getSelectedMinValue and getSelectedMaxValue.
	 */
	void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue);

}
