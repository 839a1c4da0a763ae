/*
 * Binds a list of HashMap rows to row views by pairing view ids with map keys. textViewIds[i]
 * shows the value under textKeys[i], and imageViewIds[i] is loaded by Glide from the value under
 * imageKeys[i]. While loadingMore is true, getCount adds one footer row past the data; it has view
 * type 0, is disabled, has id -1 and is drawn by getLoadMoreView. addItems appends rows and their
 * tags, and setLoadingMore toggles the footer and refreshes the list. A non-null tagList runs
 * parallel to the data and supplies each cell's tag.
 */
package ir.branobex.dynamoapp.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ir.branobex.mahdietehran.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoadMoreListAdapter  extends ArrayAdapter {

    protected Activity activity;
    private Context context;
    private ArrayList tagList;
    /**
     * The same list handed to ArrayAdapter, so add() in addItems grows it and getCount sees the
     * new rows.
     */
    private List dataList;
    private String[] imageKeys;
    private int[] imageViewIds;

    private String[] textKeys;
    private int[] textViewIds;

    private int layoutResId;
    /**
     * Nothing in this class changes it, so while it is -1 the end hint in getLoadMoreView stays
     * off; a subclass or caller must set a positive index to turn it on.
     */
    protected int lastRowIndex = -1;
    public Boolean loadingMore = false;

    public LoadMoreListAdapter(Activity activity, Context context, int layoutResId, int[] textViewIds,
                       String[] textKeys, int[] imageViewIds, String[] imageKeys,
                       ArrayList data, ArrayList tagList, Boolean loadingMore) {
        super(context, layoutResId, data);
        this.context = context;
        this.imageKeys = imageKeys;
        this.dataList = data;
        this.layoutResId = layoutResId;
        this.textViewIds = textViewIds;
        this.textKeys = textKeys;
        this.imageViewIds = imageViewIds;
        this.activity = activity;
        this.loadingMore = loadingMore;
        this.tagList = tagList;

    }


    public View getLoadMoreView(int position, View cell, ViewGroup parent) {

        // With lastRowIndex 20, position 20 or later gets a new centred hint TextView in place of
        // any recycled cell; otherwise the loading layout is used.
        if (position >= lastRowIndex && lastRowIndex > 0) {
            TextView endView = new TextView(activity);
            cell = endView;
            endView.setHint("Reached the last row.");
            endView.setGravity(Gravity.CENTER);
        } else {

            if (cell == null) {
                cell = activity.getLayoutInflater().inflate(R.layout.image_loading, parent, false);
            }
        }

        return cell;
    }


    /**
     * Runs over tagList's length, so dataList needs at least as many entries. Rows go through
     * ArrayAdapter.add, which notifies the list.
     */
    public void addItems(List dataList, ArrayList tagList) {
        for (int i = 0; i < tagList.size(); ++i) {
            add(dataList.get(i));

            if (this.tagList != null)
                this.tagList.add(tagList.get(i));
        }
    }

    public void setLoadingMore(boolean isLoading) {
        loadingMore = isLoading;
        notifyDataSetInvalidated();
        notifyDataSetChanged();
    }

    // one extra footer row while more items are loading
    public int getCount() {
        return loadingMore ? dataList.size() + 1 : dataList.size();
    }

    public long getItemId(int i) {
        return getItemViewType(i) == 1 ? i : -1;
    }

    public int getItemViewType(int i) {
        // For example, with 10 rows and loadingMore on, getCount is 11 and position 10 is the
        // footer, type 0.
        return i >= dataList.size() ? 0 : 1;
    }

    public int getViewTypeCount() {
        return 2;
    }

    public boolean isEnabled(int i) {
        return getItemViewType(i) == 1;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View cell, ViewGroup parent) {

        if (getItemViewType(position) == 0) {
            return this.getLoadMoreView( position , cell , parent );
        }

        if (cell == null) {

            LayoutInflater inflater = LayoutInflater.from(getContext());
            cell = inflater.inflate(layoutResId, null);
        }

        for (int i = 0; i < textViewIds.length; i++) {

            TextView textView = (TextView) cell.findViewById(textViewIds[i]);
            // Each value must be a CharSequence, or the cast fails.
            textView.setText((CharSequence) ((HashMap) dataList.get(position)).get(textKeys[i]));

            // Grid layouts are mirrored when the right-to-left layout is on, so each text view is flipped
            // back with a 180-degree Y rotation to read normally.
            if( ( layoutResId == R.layout.list_item_grid_pin || layoutResId == R.layout.list_item_grid ) && ProjectSettings.isRightToLeft() ) {
                // setRotationY sets an absolute angle, so binding a recycled cell again does not
                // add up the flip.
                textView.setRotationY(180);
            }

        }

        for (int i = 0; i < imageViewIds.length; i++) {
            // A "null" string or empty value loads the placeholder drawable itself with padding
            // cleared. Any other value is loaded as a URL, with the placeholder shown meanwhile.
            // The value must be a non-null String.
            if (((String) ((HashMap) dataList.get( position)).get( imageKeys[ i ] )).equals( "null" ) || ( (String) ( (HashMap) dataList.get( position ) ).get( imageKeys[ i ] ) ).equalsIgnoreCase( "" ))
            {
                ImageView imageView = (ImageView) cell.findViewById(imageViewIds[i]);

                imageView.setPadding( 0, 0, 0, 0 );

                if( ( layoutResId == R.layout.list_item_grid_pin || layoutResId == R.layout.list_item_grid ) && ProjectSettings.isRightToLeft() ) {
                    imageView.setRotationY(180);
                }

                Glide
                        .with( context )
                        .load( Integer.valueOf( R.drawable.placeholder_image ) )
                        .c()
                        .into( imageView );


            } else {
                ImageView imageView = (ImageView) cell.findViewById(imageViewIds[i]);

                if( ( layoutResId == R.layout.list_item_grid_pin || layoutResId == R.layout.list_item_grid ) && ProjectSettings.isRightToLeft() ) {
                    imageView.setRotationY(180);
                }

                Glide
                        .with( context )
                        .load( (String) ( (HashMap) dataList.get( position ) ).get( imageKeys[ i ] ) )
                        .placeholder( R.drawable.placeholder_image)
                        .c()
                        .into( imageView );
            }
        }

        // Needs tagList to have an entry at every data position.
        if (tagList != null)
            cell.setTag(tagList.get(position));

        return cell;
    }

}
