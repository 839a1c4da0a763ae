package ir.branobex.dynamoapp.formgenerator;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import ir.branobex.dynamoapp.components.CustomTextView;
import ir.branobex.dynamoapp.utils.ProjectSettings;

//this field shows a rating bar to choose a whole-star rating
public class RatingField extends FormField {

    protected RatingBar ratingBar;
    protected CustomTextView label;
    protected LinearLayout container;
    private boolean required;

    public RatingField(Context context, String title, String key) {
        super(context, title, key);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, .3f);
        LinearLayout.LayoutParams ratingParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, .7f);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);

        this.label = new CustomTextView(context);
        this.label.setText(getTitle());
        this.label.setGravity(Gravity.CENTER_VERTICAL);

        // The indicator style draws the small read-only bar; setIsIndicator(false) below turns
        // input back on so the user can still rate.
        ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleIndicator);
        if (ProjectSettings.isRightToLeft()) {
            // Mirrors the bar horizontally so the stars fill from the right, matching the mirrored
            // root row in right-to-left layouts.
            ratingBar.setScaleX(-1f);
        }
        // Whole steps only, so a touch between stars snaps to the nearest full star.
        ratingBar.setStepSize(1);
        ratingBar.setClickable(true);
        ratingBar.setFocusable(true);
        ratingBar.setIsIndicator(false);
        container.addView(ratingBar, ratingParams);

        root.addView(this.label, labelParams);
        root.addView(container, valueParams);
    }

    @Override
    public void setRequired(boolean isRequired) {
        if (isRequired) {
            this.label.append(Html.fromHtml("<font color='#EE0000'>*</font>"));
        }
        this.required = isRequired;
    }

    @Override
    public boolean isRequired() {
        return required;
    }

    /**
     * @param value rating as a number, empty for zero
     */
    @Override
    public void setValue(String value) {
        // An empty value means no rating; any other non-numeric text makes parseFloat throw
        // NumberFormatException, and a null value throws before this check.
        if (value.equalsIgnoreCase(""))
            value = "0";
        ratingBar.setRating(Float.parseFloat(value));
    }

    @Override
    public void setError(String error) {
        this.label.setError(error);
    }

    @Override
    public void disable() {
        ratingBar.setEnabled(false);
    }
    @Override
    public Object getValue() {
        return this.getRatingText();
    }
    /**
     * get current rating value as a String
     *
     * @return current rating as a string
     */
    public String getRatingText() {
        // RatingBar returns a float, so three stars is returned as "3.0", not "3"; no rating is
        // empty, as setValue takes it, so a required field counts it as unfilled.
        return ratingBar.getRating() == 0 ? "" : String.valueOf(ratingBar.getRating());
    }


}
