/*
 * Builds a form row with a label taking 30% of the width and a multi-line text box taking 70%. The
 * value is the raw text of the box, and the required flag is stored here and marked with a red
 * asterisk on the label.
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

public class TextAreaField extends FormField {

    protected CustomEditText editText;
    protected CustomTextView label;
    private boolean required;
    /**
     * Kept for disable, which needs it to resolve the disabled background color.
     */
    private Context context;

    public TextAreaField(Context context, String title, String key) {
        super(context, title, key);

        this.context = context;

        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f);
        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.7f);

        label = new CustomTextView(context);
        label.setText(getTitle());
        label.setLayoutParams(labelParams);

        editText = new CustomEditText(context);

        editText.setLayoutParams(valueParams);
        // The keyboard's action key is set to move focus to the next field rather than finish
        // input.
        editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // The box is at least three lines tall, so it reads as a text area and not a single-line
        // field.
        editText.setMinLines(3);
        editText.setPadding(editText.getPaddingLeft() + 5, editText.getPaddingTop(), editText.getPaddingRight()
                + 5, editText.getPaddingBottom());

        root.addView(label);
        root.addView(editText);
    }

    @Override
    public void setError(String error) {
        editText.setError(error);
    }

    @Override
    public void setRequired(boolean isRequired) {
        // Each call with true appends another asterisk to the label.
        if (isRequired)
            label.append(Html.fromHtml("<font color='#EE0000'>*</font>"));
        this.required = isRequired;
    }

    @Override
    public void setValue(String value) {
        editText.setText(value);
    }

    @Override
    public boolean isRequired() {
        return this.required;
    }

    @Override
    public void disable() {
        // The background color changes as well as the enabled state, so a disabled box looks
        // different.
        editText.setBackgroundColor(ContextCompat.getColor(context,R.color.disable_back));
        editText.setEnabled(false);
    }

    @Override
    public void setHint(String hint) {
        editText.setHint(hint);
    }

    @Override
    public Object getValue() {
        return this.getText();
    }

    public String getText() {
        // Returns an empty string when the box is empty.
        return this.editText.getText().toString();
    }

}
