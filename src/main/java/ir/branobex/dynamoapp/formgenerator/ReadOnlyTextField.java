/*
 * Builds a row that shows a title and a text value the user can't edit. setValue writes the text
 * and getValue reads it back as a String. setError and setHint both go to the value view.
 */
package ir.branobex.dynamoapp.formgenerator;

import android.content.Context;
import android.text.Html;
import android.widget.LinearLayout;

import ir.branobex.dynamoapp.components.CustomTextView;

public class ReadOnlyTextField extends FormField {

    private Context context;
    protected CustomTextView label;
    protected CustomTextView value;
    private boolean required;

    public ReadOnlyTextField(Context context, String title , String key) {
        super(context, title, key);
        this.context = context;
        final LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
                0.3f);
        final LinearLayout.LayoutParams valueLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
                0.7f);
        // label
        label = new CustomTextView(this.context);
        label.setText(getTitle());
        label.setLayoutParams(labelLayoutParams);

        value = new CustomTextView(context);
        value.setLayoutParams(valueLayoutParams);

        root.addView(label);
        root.addView(value);
    }

    @Override
    public void setError(String message) {
        value.setError(message);
    }

    @Override
    public void setRequired(boolean required) {
        if (required) {
            label.append(Html.fromHtml("<font color='#EE0000'>*</font>"));
        }
        // The flag is only reported through isRequired; the red asterisk is the row's only visible
        // change.
        this.required = required;
    }

    @Override
    public void setValue(String text) {
        value.setText(text);
    }

    @Override
    public boolean isRequired() {
        return required;
    }

    @Override
    public void disable() {
    }

    @Override
    public void setHint(String hint) {
        value.setHint(hint);
    }

    @Override
    public Object getValue() {
        return getText();
    }

    /**
     * Returns exactly what setValue last wrote.
     */
    public String getText() {
        return value.getText().toString();
    }

}
