package ir.branobex.dynamoapp.formgenerator;

import android.content.Context;
import android.text.InputType;

/**
 * Numeric text row; its minimum and maximum are checked by the form on submit (0 and 0 mean no
 * range).
 */
public class RangeField extends EditTextField {

	private long min;
	private long max;

	public RangeField(Context context, String title, String key, long min, long max) {
		super(context, title, key);
		this.min = min;
		this.max = max;
		// Signed, so negative numbers can be typed.
		editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
	}

	/**
	 * The length accessors carry the numeric bounds, not a text length.
	 */
	@Override
	public long getMinLength() {
		return min;
	}

	@Override
	public long getMaxLength() {
		return max;
	}

	@Override
	public void setMinLength(long min) {
		this.min = min;
	}

	@Override
	public void setMaxLength(long max) {
		this.max = max;
	}
}
