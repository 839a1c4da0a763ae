/*
 * Builds a row whose preview icon opens ActivityChooser to pick a file, keeping the pick only if
 * its extension is in the allowed list. A click registers callback as the chooser's static
 * listener and passes the extension and MIME lists as JSON text, plus the current value as
 * "deleteItem" when it is a path. onPicked stores an accepted path, or null for a cancelled or
 * rejected pick, and swaps the preview icon between grey, green and red. setValue marks a stored
 * file with Boolean true rather than a path, so getValue can return a path String, Boolean true or
 * null.
 */
package ir.branobex.dynamoapp.formgenerator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ir.branobex.dynamoapp.components.CustomTextView;
import ir.branobex.dynamoapp.service.TrackListener;
import ir.branobex.dynamoapp.utils.AppUtils;
import ir.branobex.mahdietehran.R;

import org.json.JSONArray;
import org.json.JSONException;

public class FilePickerField extends FormField{

    protected RelativeLayout container;
    protected ImageView preview;
    protected CustomTextView label;
    CustomTextView errorText;
    Object value;
    Context context;
    JSONArray mimeTypes,extensions;
    private boolean required;
    private double maxSize;
    final TrackListener callback;

    public FilePickerField(final Context context, String title, String key, JSONArray mime, JSONArray extensions, double maxSize) {
        super(context, title, key);

        this.context = context;
        this.mimeTypes = mime;
        this.extensions = extensions;
        this.maxSize = maxSize;

        // The callback is created once and re-registered on every click, because it unregisters
        // itself after each result.
        callback = new TrackListener() {
            @Override
            public void onPicked(String pickedPath,int x,int y,int w,int h,int r) {
                if(pickedPath == null){
                    value = null;
                    preview.setImageResource(R.drawable.ic_insert_drive_file_grey_500_48dp);
                }else{
                    context.getContentResolver().getType(Uri.parse(pickedPath));
                    int dotIndex = pickedPath.lastIndexOf('.');
                    // A path with no dot, or with its only dot at position 0, leaves value and the
                    // icon as they were.
                    if(dotIndex > 0){
                        String ext = pickedPath.substring(dotIndex+1);
                        int i = 0;
                        // i stops at the first match, so i equals the list's length only when
                        // nothing matched. With ["pdf","doc"], "a.PDF" matches at i = 0 because
                        // case is ignored, while "a.txt" ends at i = 2 and is rejected. An entry
                        // that can't be read as a string is printed and counts as no match.
                        for(; i < extensions.length(); i++) {
                            try {
                                if(ext.equalsIgnoreCase(extensions.getString(i)))
                                    break;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if(i == extensions.length()) {
                            // setError shows the text over the preview and turns the icon red, and
                            // value becomes null so the field reads as empty.
                            setError("valid file type");
                            value = null;
                        }else{
                            preview.setImageResource(R.drawable.ic_insert_drive_file_green_600_48dp);
                            value = pickedPath;
                        }

                    }

                }
                // Cleared after every result, so the chooser only reports to a field that
                // registered on its latest click.
                ActivityChooser.setListener(null);
            }
        };

        float scale = context.getResources().getDisplayMetrics().density;
        final LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,0.3f);
        // The preview and the error text are both 100 dp squares pinned to the container's top, so
        // the error text lies over the preview.
        final RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams((int) (scale * 100), (int) (scale * 100));
        imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        final RelativeLayout.LayoutParams errorLayoutParams = new RelativeLayout.LayoutParams((int) (scale * 100), (int) (scale * 100));
        errorLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        final LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,0.7f);

        // container
        container = new RelativeLayout(context);
        container.setLayoutParams(containerLayoutParams);
        // label
        label = new CustomTextView(context);
        label.setText(getTitle());
        label.setLayoutParams(labelLayoutParams);
        // error text
        errorText = new CustomTextView(context);
        errorText.setTextColor(ContextCompat.getColor(context, R.color.white_text));
        errorText.setBackgroundResource(R.drawable.text_border);
        errorText.setLayoutParams(errorLayoutParams);
        errorText.setGravity(Gravity.RIGHT);
        errorText.setVisibility(View.GONE);
        // preview
        preview = new ImageView(context);
        // View.generateViewId() needs API 17
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            preview.setId(AppUtils.nextId());
        else
            preview.setId(View.generateViewId());
        preview.setLayoutParams(imageLayoutParams);
        preview.setImageResource(R.drawable.ic_insert_drive_file_grey_500_48dp);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);

        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorText.setVisibility(View.GONE);
                ActivityChooser.setListener(callback);
                Intent i = new Intent(context, ActivityChooser.class);
                i.putExtra("extentions", FilePickerField.this.extensions.toString());
                i.putExtra("mime", FilePickerField.this.mimeTypes.toString());
                // A Boolean true from setValue or a null value sends no "deleteItem"; only a
                // picked path is sent.
                if(!(value instanceof Boolean) && value != null)
                    i.putExtra("deleteItem", value.toString());
                ((Activity)context).startActivityForResult(i, 0);
            }
        });
        // text view showing the extensions this field accepts
        RelativeLayout.LayoutParams extensionsLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // This rule needs preview's id, which is why preview is given one above.
        extensionsLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, preview.getId());
        // For a parent rule the second argument only needs to be non-zero to switch it on.
        extensionsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, preview.getId());
        extensionsLayoutParams.setMargins((int) (scale * 22),0,(int) (scale * 19),(int) (scale * 13));
        CustomTextView extensionsText = new CustomTextView(context);
        extensionsText.setTextColor(ContextCompat.getColor(context, R.color.white_text));
        extensionsText.setLayoutParams(extensionsLayoutParams);
        extensionsText.setGravity(Gravity.BOTTOM);
        extensionsText.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.font_size_small));
        // Lists the extensions two per line, separated by "/": every odd index gets a "/" first,
        // every even index after 0 starts a new line. For example, ["pdf","doc","zip"] gives
        // "pdf/doc" on the first line and "zip" on the second.
        for(int i = 0 ; i < this.extensions.length() ; i++){
            try {
                if(((i+1)%2) != 0 && i != 0)
                    extensionsText.append("\n");
                if(((i+1)%2) == 0 && i != 0)
                    extensionsText.append("/");
                extensionsText.append(this.extensions.get(i).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        extensionsText.setPadding(0,0,0,(int) (scale * 11));
        container.addView(preview);
        container.addView(errorText);
        container.addView(extensionsText);

        root.addView(label);
        root.addView(container);
    }

    @Override
    public void setError(String message) {
        // The message stays visible until the next click on the preview hides it.
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
        preview.setImageResource(R.drawable.ic_insert_drive_file_red_600_48dp);
    }

    @Override
    public void setRequired(boolean required) {
        if (required) {
            label.append(Html.fromHtml("<font color='#EE0000'>*</font>"));
        }
        this.required = required;
    }

    @Override
    public void setValue(String value) {
        // The base class handles the value first; this class only updates its own icon and value.
        super.setValue(value);
        // A non-empty value marks the field as already holding a file, with Boolean true standing
        // in for the path. A null or empty value leaves the icon and value unchanged.
        if(value != null && !value.equalsIgnoreCase("")) {
            preview.setImageResource(R.drawable.ic_insert_drive_file_green_600_48dp);
            this.value = true;
        }
    }

    @Override
    public boolean isRequired() {
        return required;
    }



    @Override
    public void disable() {
        // Only the preview is disabled, so clicks no longer open the chooser.
        preview.setEnabled(false);
    }

    @Override
    public Object getValue() {
        return value;
    }

    /**
     * The limit is only stored and returned; nothing in this class compares a file against it.
     */
    public double getMaxSize() {
        return maxSize;
    }
}
