package ir.branobex.dynamoapp;

/**
 * Attribute sets read with obtainStyledAttributes, in ascending id order as that call needs.
 * RangeSeekBar: 0 minimum, 1 maximum, 2 single thumb, 3 labels shown (framework attributes, as
 * the app declares none of its own).
 */
public final class Styleables {
	/**
	 * The index of each id here is the index read from the TypedArray, so new entries must keep
	 * ascending order.
	 */
	public static final int[] RangeSeekBar = {android.R.attr.valueFrom, android.R.attr.valueTo,
			android.R.attr.singleUser, android.R.attr.showText};
}
