/*
 * Binds one banner row of a list. It reuses or inflates the row view, sizes the image to the full
 * screen width with a height taken from the JSON ratio, and starts a Glide bitmap load of the JSON
 * source. It also attaches a click listener for the item. The context and parent of each call are
 * kept in static fields, which BannerClickListener reads on click, so a click uses whichever list
 * was bound last.
 */
package ir.branobex.dynamoapp.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import ir.branobex.mahdietehran.R;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerViewFactory {
    /**
     * Overwritten on every bind and read by BannerClickListener when a banner is clicked.
     */
    static Context context;
    static ViewGroup listView;

    public static View bindBannerView(View view, JSONObject jObject, Context c, ViewGroup parent) {
        context = c;
        listView = parent;
        BannerViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_item_customlist_banner, null, false);
            holder = new BannerViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.imgMultiBanner);
            holder.progress = (ProgressBar) view.findViewById(R.id.progressBar1);
            view.setTag(holder);
        } else {
            // A recycled view already carries its holder in the tag, so the view lookups are
            // skipped.
            holder = (BannerViewHolder) view.getTag();
        }
        if (holder.image != null) {
            double ratio = 0;
            try {
                ratio = jObject.getDouble("ratio");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // The height is the screen width divided by the ratio, truncated to int: a width
                // of 1080 px with a ratio of 2.5 gives 432 px.
                holder.image.setLayoutParams(new RelativeLayout.LayoutParams(AppUtils.getScreenWidth(context), (int) ((AppUtils.getScreenWidth(context)) / ratio)));
                // An empty source skips the load, so the progress bar stays visible.
                if (!jObject.getString("source").equalsIgnoreCase("")) {
                    Glide.with(context).load(jObject.getString("source")).asBitmap().placeholder(R.drawable.placeholder_image)
                            .into(new BannerImageTarget(holder.image, holder));
                }
                holder.image.setOnClickListener(new BannerClickListener(jObject));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return view;
    }
}
