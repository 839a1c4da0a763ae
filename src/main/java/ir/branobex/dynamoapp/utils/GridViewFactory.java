/*
 * Binds one grid row of a list. It reuses or inflates the row view and fills its root layout with
 * horizontal rows of up to two square tiles built from the JSON items array. Each tile gets a
 * title, a Glide-loaded icon and a click listener carrying its action. The activity and parent of
 * the latest call are stored statically for GridItemClickListener. Under right-to-left settings
 * each row is mirrored by a negative X scale, and each tile's title and image are mirrored back,
 * so tiles run right to left while the text still reads normally.
 */
package ir.branobex.dynamoapp.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ir.branobex.mahdietehran.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GridViewFactory {
    /**
     * Overwritten on every bind and read by GridItemClickListener on click.
     */
    static FragmentActivity activity;
    static ViewGroup listView;

    public static View bindGridView(View view, JSONObject gridViewJsonObject, FragmentActivity c, ViewGroup parent) {
        activity = c;
        listView = parent;
        GridViewHolder holder;

        //Create the main view for the first time
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_item_customlist_grid, null, false);
            holder = new GridViewHolder();
            holder.rootLayout = (LinearLayout) view.findViewById(R.id.rootLayout);
            // Set once at creation; a right-to-left layout later mirrors rows by scale instead of changing
            // gravity.
            holder.rootLayout.setGravity(Gravity.RIGHT);
            holder.itemTemplate = inflater.inflate(R.layout.list_item_customlist_grid_item, null, false);
            view.setTag(holder);
        } else {
            holder = (GridViewHolder) view.getTag();
        }

        try {
            // Rows are built once per grid object; a recycled view bound to another one is
            // emptied and built again.
            if (holder.rootLayout.getTag(R.id.rootLayout) != gridViewJsonObject) {
                holder.rootLayout.removeAllViews();
                // The tag is set before parsing, so if a JSON error ends the build early, the rows
                // added so far stay, and rebinding the same object does not rebuild them.
                holder.rootLayout.setTag(R.id.rootLayout, gridViewJsonObject);
                JSONArray items = gridViewJsonObject.getJSONArray("items");
                // Five dp converted to pixels. It is used as every tile margin and to shrink the
                // tile size.
                int margins = (int) AppUtils.dpToPx(5.0F, activity);
                // The row count is n/2 rounded up: 5 items give 2 + 1 = 3 rows, and 4 items give 2
                // rows.
                for (int i = 0; i < items.length() / 2 + items.length() % 2; i++) {
                    holder.rowLayout = new LinearLayout(activity);
                    holder.rowLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    holder.rowLayout.setOrientation(LinearLayout.HORIZONTAL);

                    // Covers indices 2i and 2i+1, stopping early at the end of the array, so the
                    // last row of an odd count holds one tile.
                    for (int j = i * 2; j < i * 2 + 2 && items.length() > j; j++) {
                        View itemView = activity.getLayoutInflater().inflate(R.layout.list_item_customlist_grid_item, null, false);
                        // Tiles are square, with a side of half the screen width minus two
                        // margins: 1080 px wide with margins of 15 px gives 540 − 30 = 510 px.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.getScreenWidth(activity) / 2 - (margins * 2), AppUtils.getScreenWidth(activity) / 2 - (margins * 2));
                        // A lone last tile (odd item count) gets only top and bottom margins, and
                        // below it gets half a margin of right padding.
                        if (j + 1 == items.length() && (j + 1) % 2 != 0) {
                            layoutParams.setMargins(0, margins, 0, margins);
                        } else {
                            layoutParams.setMargins(margins, margins, margins, margins);
                        }
                        itemView.setLayoutParams(layoutParams);
                        if (j + 1 == items.length() && (j + 1) % 2 != 0) {
                            itemView.setPadding(0, 0, margins / 2, 0);
                        }
                        String action = items.optJSONObject(j).getString("action");
                        itemView.setOnClickListener(new GridItemClickListener(action));

                        TextView title = (TextView) itemView.findViewById(R.id.txtTitle);
                        ImageView image = (ImageView) itemView.findViewById(R.id.imgGridIcon);
                        // Each tile starts its own bitmap load into a GridIconTarget, with a
                        // placeholder shown until it arrives.
                        Glide.with(activity).load(items.optJSONObject(j).getString("icon")).asBitmap().placeholder(R.drawable.placeholder_image)
                                .into(new GridIconTarget(image));
                        // These are flipped here so that the row flip below flips them back to
                        // normal orientation.
                        if (ProjectSettings.isRightToLeft()) {
                            title.setScaleX(-1.0F);
                            image.setScaleX(-1.0F);
                        }
                        title.setText(items.optJSONObject(j).getString("title"));
                        holder.rowLayout.addView(itemView);
                    }
                    // Rows with two tiles are centered. A single tile keeps the row's default
                    // gravity.
                    if (holder.rowLayout.getChildCount() > 1) {
                        holder.rowLayout.setGravity(Gravity.CENTER);
                    }
                    if (ProjectSettings.isRightToLeft()) {
                        // Mirroring the whole row swaps the visual order of its two tiles.
                        holder.rowLayout.setScaleX(-1.0F);
                    }
                    holder.rootLayout.addView(holder.rowLayout);
                }
            }


        } catch (JSONException e) {
        }
        return view;
    }
}
