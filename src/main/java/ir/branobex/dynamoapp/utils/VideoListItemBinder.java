/*
 * Binds a video row from a JSON object: a section label, a detail thumbnail and a video thumbnail,
 * each clickable, plus title, subtitle and a rating. Only the first element of "items" is shown.
 * Thumbnails load asynchronously through Glide into DetailThumbTarget and VideoThumbTarget, which
 * fill the cached holder views. Each bind overwrites the static parent and context that
 * VideoActionClickListener reads.
 */
package ir.branobex.dynamoapp.utils;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ir.branobex.dynamoapp.data.ColorPalette;
import ir.branobex.mahdietehran.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListItemBinder {



    /**
     * Read by VideoActionClickListener, so it holds the parent of the most recent bind.
     */
    static ViewGroup parent;

    static Context context;

    static View.OnClickListener createActionListener(String action) {
        return new VideoActionClickListener(action);
    }

    /**
     * A null convertView is inflated and tagged with a new holder; a recycled view reuses its tag.
     */
    public static View bindVideoItem(View convertView, JSONObject jsonObject, Context c, ViewGroup parent) {

        context = c;
        VideoListItemBinder.parent = parent;
        VideoItemViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.list_item_customlist_videos, null, false);

            holder = new VideoItemViewHolder();
            holder.labelText = (TextView) convertView.findViewById(R.id.txtLable);
            holder.titleImage = (ImageView) convertView.findViewById(R.id.imgTitle);
            holder.videoImage = (ImageView) convertView.findViewById(R.id.imgVideo);
            holder.placeholderImage = (ImageView) convertView.findViewById(R.id.imageHolder);
            holder.titleText = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.txtSubTitle);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.desc);
            holder.holderLayout = (LinearLayout) convertView.findViewById(R.id.holder);


            convertView.setTag(holder);

        } else {
            holder = (VideoItemViewHolder) convertView.getTag();
        }


        try {


            JSONArray items = jsonObject.getJSONArray("items");
           double ratio=jsonObject.getDouble("ratio");
            // The height is 66% of the screen width divided by "ratio"; for a 1080-pixel width and
            // a ratio of 1.5, 1080 × 0.66 / 1.5 = 475.2, truncated to 475.
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (AppUtils.getScreenWidth(context)*0.66/ratio));
            holder.holderLayout.setLayoutParams(layoutParams);
            // An empty thumb URL skips the load, so the image view keeps whatever it showed
            // before.
            if(!items.getJSONObject(0).getJSONObject("detail").getString("thumb").equalsIgnoreCase(""))
                Glide.with(context).load(items.getJSONObject(0).getJSONObject("detail").getString("thumb")).a().c().into(new DetailThumbTarget(holder));
            if(!items.getJSONObject(0).getJSONObject("video").getString("thumb").equalsIgnoreCase(""))
                Glide.with(context).load(items.getJSONObject(0).getJSONObject("video").getString("thumb")).a().c().into(new VideoThumbTarget(holder));
            holder.titleText.setText(items.getJSONObject(0).getJSONObject("detail").getString("title"));
            holder.subtitleText.setText(items.getJSONObject(0).getJSONObject("detail").getString("subtitle"));
            holder.subtitleText.setTextColor(ColorPalette.getColorBlack());
            try{
                // The "description" string is parsed as the rating value; any parse failure only
                // logs and leaves the bar's current rating.
                holder.ratingBar.setRating(Float.parseFloat(items.getJSONObject(0).getJSONObject("detail").getString("description")));
            }catch (Exception e){
                Log.i("try_catch","null description");
            }

            holder.labelText.setText(jsonObject.getString("title"));
            // The title image and the video image route different actions, taken from "detail" and
            // "video".
            holder.titleImage.setOnClickListener(createActionListener(items.getJSONObject(0).getJSONObject("detail").getString("action")));
            holder.videoImage.setOnClickListener(createActionListener(items.getJSONObject(0).getJSONObject("video").getString("action")));






        } catch (JSONException ignored) {
        }

        return convertView;

    }


}
