/*
 * Builds a form row with a title label and one checkbox, and reports the box's state as the string
 * "1" or "0". The constructor places the label and a weighted container holding the checkbox into
 * root, which comes from FormField. setValue checks the box only for the exact string "1", and
 * getValue returns the same flag through getCheckedFlag. setError shows the message on the
 * checkbox and makes it focusable in touch mode. Checking the box clears that error, and
 * unchecking turns touch-mode focus off again.
 */
package ir.branobex.dynamoapp.formgenerator;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import ir.branobex.dynamoapp.components.CustomTextView;
import ir.branobex.dynamoapp.data.ColorPalette;
import ir.branobex.dynamoapp.utils.ProjectSettings;

public class CheckBoxField extends FormField {

    private final Context context;
    protected LinearLayout container;
    protected CustomTextView label;
    protected CheckBox checkBox;
    private boolean required;
    public CheckBoxField(final Context context, final String title, final String key, final String text) {
        super(context, title, key);
        // The label gets 0.3 and the container 0.7 of the row's width: both use zero width with a
        // weight, so the weights alone split the space.
        final LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f);
        final LinearLayout.LayoutParams checkBoxLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.7f);
        // density is the dp-to-pixel factor used for root's padding below.
        final float scale = context.getResources().getDisplayMetrics().density;


        this.context = context;

        container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setLayoutParams(containerLayoutParams);
        // label
        label = new CustomTextView(context);
        label.setText(getTitle());
        label.setLayoutParams(labelLayoutParams);
        // checkBox
        checkBox = new CheckBox(context);
        checkBox.setMaxLines(2);
        checkBox.setGravity(Gravity.CENTER_VERTICAL);
        checkBox.setText(text);

        checkBox.setLayoutParams(checkBoxLayoutParams);
        // Each click makes the box focusable in touch mode again, the same state setError leaves
        // it in.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setFocusableInTouchMode(true);
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A check clears any message set by setError; an uncheck keeps the message but
                // drops touch-mode focusability.
                if(isChecked)
                    checkBox.setError(null);
                else
                    checkBox.setFocusableInTouchMode(false);
            }
        });
        container.addView(checkBox);

        checkBox.setTextColor(ColorPalette.getColorBlack());
        checkBox.setTypeface(ProjectSettings.appTypeface);

        // The cast applies to scale before the multiply, so a density of 2.75 pads 2*15 = 30 px on
        // the sides and 2*10 = 20 px on top and bottom.
        root.setPadding((int) scale * 15, (int) scale * 10, (int) scale * 15, (int) scale * 10);
        root.addView(label);
        root.addView(container);
    }

    @Override
    public void setError(String message) {
        checkBox.setError(message);
        checkBox.setFocusableInTouchMode(true);
    }

    @Override
    public void setRequired(boolean required) {
        // Each call with true appends another asterisk to the label, and a later call with false
        // leaves an earlier one in place.
        if (required) {
            label.append(Html.fromHtml("<font color='#EE0000'>*</font>"));
        }
        this.required = required;
    }

    @Override
    public void setValue(String value) {
        // Only the exact string "1" checks the box; "true", "0" and "" all leave it unchecked, and
        // a null value throws NullPointerException.
        checkBox.setChecked(value.equals("1"));
    }

    @Override
    public boolean isRequired() {
        return required;
    }



    @Override
    public void disable() {
        // Only the checkbox is disabled; the label keeps its look.
        checkBox.setEnabled(false);
    }

    @Override
    public Object getValue() {
        return getCheckedFlag();
    }

    /**
     * The same "1"/"0" encoding that setValue reads, so a value read here can be written back
     * unchanged.
     */
    public String getCheckedFlag() {
        return checkBox.isChecked() ? "1" : "0";
    }

}
