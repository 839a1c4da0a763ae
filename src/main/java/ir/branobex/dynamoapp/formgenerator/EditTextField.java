/*
 * Builds a single-line text entry row, with the title label at 0.3 and an edit box at 0.7 of
 * root's width. Values go in through setValue and come out of getValue as the box's current text.
 * setError and setHint act on the box directly.
 */
package ir.branobex.dynamoapp.formgenerator;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import ir.branobex.dynamoapp.components.CustomEditText;
import ir.branobex.dynamoapp.components.CustomTextView;
import ir.branobex.mahdietehran.R;

public class EditTextField extends FormField {

	private Context context;
	protected CustomTextView label;
	protected CustomEditText editText;
	private boolean required;

	public EditTextField(Context context, String title , String key) {
		super(context, title, key);
		this.context = context;
		final LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
				0.3f);
		final LinearLayout.LayoutParams editTextLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
				0.7f);

		// label
		label = new CustomTextView(this.context);
		label.setText(getTitle());
		label.setLayoutParams(labelLayoutParams);
		// edittext
		editText = new CustomEditText(context);
		editText.setLayoutParams(editTextLayoutParams);
		editText.setSingleLine();
		// Adds 5 px on the left and right on top of the box's own padding; top and bottom stay as
		// they are.
		editText.setPadding(editText.getPaddingLeft() + 5, editText.getPaddingTop(), editText.getPaddingRight() + 5, editText.getPaddingBottom());
		// The keyboard's action key moves to the next field instead of closing the keyboard.
		editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);

		root.addView(label);
		root.addView(editText);
	}

	@Override
	public void setError(String message) {
		editText.setError(message);
	}

	@Override
	public void setRequired(boolean required) {
		if (required) {
			// Each call with true appends another asterisk, and a call with false does not remove
			// one.
			label.append(Html.fromHtml("<font color='#EE0000'>*</font>"));
		}
		this.required = required;
	}

	@Override
	public void setValue(String value) {
		editText.setText(value);
	}

	@Override
	public boolean isRequired() {
		return required;
	}


	@Override
	public void disable() {
		// Greys the background and disables the box; getValue still returns whatever text it
		// holds.
		editText.setBackgroundColor(ContextCompat.getColor(context, R.color.disable_back));
		editText.setEnabled(false);
	}

	@Override
	public void setHint(String hint) {
		editText.setHint(hint);
	}

	@Override
	public Object getValue() {
		return getText();
	}

	/**
	 * An empty box gives "", so callers checking a required field compare against the empty
	 * string.
	 */
	public String getText() {
		return editText.getText().toString();
	}

}
