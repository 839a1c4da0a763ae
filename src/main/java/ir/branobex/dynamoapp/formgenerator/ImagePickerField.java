/*
 * Builds a row whose preview image opens ActivityChooser in image mode and shows the picked or
 * stored picture. A click registers callback as the chooser's static listener and sends the
 * requested width and height, plus the current path as "deleteItem". onPicked records the path,
 * shows the file in the preview and then deletes the file; on null it restores the placeholder.
 * setValue instead loads a URL through Glide. getValue returns the bitmap on screen, so path and
 * the preview's drawable must stay in step.
 */
package ir.branobex.dynamoapp.formgenerator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import ir.branobex.dynamoapp.components.CustomTextView;
import ir.branobex.dynamoapp.service.TrackListener;
import ir.branobex.mahdietehran.R;

import java.io.File;

public class ImagePickerField extends FormField {

    String path;
    protected RelativeLayout container;
    protected ImageView preview;
    protected CustomTextView label;
    CustomTextView errorText;
    Context context;
    private boolean required;
    private double maxSize;
    /**
     * The requested size is passed both to the chooser and to the Glide target in setValue.
     */
    int width,height;
    final TrackListener callback;

    public ImagePickerField(Context context, String title, String key, int w, int h, double maxSize) {
        super(context, title, key);
        this.context = context;
        this.maxSize = maxSize;
        this.width = w;
        this.height = h;

        callback = new TrackListener() {
            @Override
            public void onPicked(String pickedPath, int x, int y, int w, int h, int r) {
                // path is set before the branch, so a null result also clears the value and
                // getValue then returns null.
                path = pickedPath;
                if(pickedPath == null) {
                    preview.setImageResource(R.drawable.image_placeholder);
                }
                else {
                    preview.setImageURI(Uri.parse(pickedPath));
                    // setImageURI decodes the file on the spot, so the preview keeps the picture
                    // after the file is deleted. path still names the deleted file and is sent as
                    // "deleteItem" on the next click.
                    new File(pickedPath).delete();
                }
                // Cleared after every result, so only a field that registered on its latest click
                // gets the next one.
                ActivityChooser.setListener(null);
            }
        };
        float scale = context.getResources().getDisplayMetrics().density;
        final LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,0.3f);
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
        preview.setLayoutParams(imageLayoutParams);
        preview.setImageResource(R.drawable.image_placeholder);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);

        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorText.setVisibility(View.GONE);
                ActivityChooser.setListener(callback);
                Intent i = new Intent(context, ActivityChooser.class);
                i.putExtra("isimage", true);
                // path may be null here when nothing has been picked or loaded yet.
                i.putExtra("deleteItem", path);
                i.putExtra("width", width);
                i.putExtra("height", height);
                ((Activity)context).startActivityForResult(i, 0);
            }
        });

        container.addView(preview);
        container.addView(errorText);

        root.addView(label);
        root.addView(container);

    }


    @Override
    public void setError(String message) {
        // Unlike the file field, the preview image is left as it is; the next click on the preview
        // hides the message.
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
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
        // An existing image is loaded by URL at the field's width and height, with the placeholder
        // shown until the bitmap arrives; only then is it the field's value.
        super.setValue(value);
        if(value != null && !value.equalsIgnoreCase("")) {
            Glide.with(context)
                    .load(value)
                    .asBitmap()
                    .placeholder(R.drawable.image_placeholder)
                    .into(new SimpleTarget<Bitmap>(width, height) {

                        @Override
                        public void onResourceReady(Bitmap result, GlideAnimation animation) {
                            preview.setImageBitmap(result);
                            // path is set only when the bitmap is ready, so a load that never
                            // finishes leaves the earlier path and preview in place.
                            path = value;
                        }
                    });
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
        // Returns the bitmap now shown in the preview, not the path; with no path (nothing picked
        // or loaded yet) there is no value.
        return path == null?null:((BitmapDrawable)preview.getDrawable()).getBitmap();
    }

    /**
     * The limit is only stored and returned; nothing in this class compares an image against it.
     */
    public double getMaxSize() {
        return maxSize;
    }
}
