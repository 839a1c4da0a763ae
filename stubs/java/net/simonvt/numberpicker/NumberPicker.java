/* Stand-in for the number picker library's NumberPicker (net.simonvt). */
package net.simonvt.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The framework NumberPicker, with its formatter and value-change listener in this package's
 * form; both are accepted by the framework setters.
 */
public class NumberPicker extends android.widget.NumberPicker {

	/**
	 * Extends the framework widget; the library's extends LinearLayout.
	 */
	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface Formatter extends android.widget.NumberPicker.Formatter {
	}

	public interface OnValueChangeListener extends android.widget.NumberPicker.OnValueChangeListener {
		void onValueChange(NumberPicker picker, int oldVal, int newVal);

		@Override
		default void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
			onValueChange((NumberPicker) picker, oldVal, newVal);
		}
	}
}
