/*
 * Supplies navigation drawer rows from a list of DrawerMenuItem objects in two view types. Items
 * whose type equals "seprator", ignoring case, get view type 0 with a heading layout, and all
 * others get type 1 with an icon and title. getView inflates a layout only when the list passes no
 * recycled view, then fills it from the item at that index. setSelectedPosition only stores an
 * index; the highlight it picks is drawn on the next getView, on API levels up to HONEYCOMB.
 */
package ir.branobex.dynamoapp.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ir.branobex.dynamoapp.data.ColorPalette;
import ir.branobex.dynamoapp.data.DrawerMenuItem;
import ir.branobex.mahdietehran.R;

import java.util.ArrayList;

public class DrawerMenuAdapter extends BaseAdapter {
    private Context context;

    private ArrayList items;
    /**
     * Defaults to 0, so the first row counts as selected until setSelectedPosition is called.
     */
    private int selectedPosition;

    public DrawerMenuAdapter(Context context,ArrayList items) {
        this.context=context;
        this.items=items;
    }


    public void setSelectedPosition( int selectedPosition ) {
        this.selectedPosition=selectedPosition;
    }



    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Each item's getType must be non-null here, since equalsIgnoreCase is called on it.
        return ( (DrawerMenuItem )items.get(i)).getType().equalsIgnoreCase("seprator") ? 0:1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);

        // A recycled view already matches this row's type, since the list recycles per view type
        // as reported by getItemViewType and getViewTypeCount.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (type == 0)
                view = inflater.inflate(R.layout.list_item_seprator_drawer, null);
            else{
                // On the right-to-left layout the list_item_drawer layout is used; otherwise the _en
                // variant is.
                if( ProjectSettings.isRightToLeft() ) {
                    view = inflater.inflate( R.layout.list_item_drawer, null );
                }else{
                    view = inflater.inflate( R.layout.list_item_drawer_en, null );
                }
            }

        }

        // These lookups run for both row types; only the views the matching branch below uses need
        // to exist in that layout.
        ImageView drawerIcon = (ImageView) view.findViewById(R.id.ImgLogoMenu);
        TextView drawerTitle = (TextView) view.findViewById(R.id.txtTitleDrawer);
        View selector= view.findViewById( R.id.itemSeprator );
        View line= view.findViewById( R.id.lineSeprator );
        View shadow= view.findViewById( R.id.shadowSepretor );
        LinearLayout rootLayoutItem= ( LinearLayout )view.findViewById( R.id.rootLayoutItem );

        if(type==0){
            TextView title = (TextView) view.findViewById(R.id.txtSeprator);
            title.setText(((DrawerMenuItem) items.get(i)).getTitle());
            line.setBackgroundColor( ColorPalette.getColorWhiteAlt() );

        }else {

        Glide.with(context).load(Uri.parse(((DrawerMenuItem) items.get(i)).getIcon())).placeholder(R.drawable.placeholder_image).into(drawerIcon);
        selector.setBackgroundColor( ColorPalette.getColorDeepBlue() );

        if( ColorPalette.getColorDeepBlue() == ColorPalette.getColorAccent() ){
            shadow.setVisibility( View.GONE );
        }

        drawerTitle.setText(((DrawerMenuItem) items.get(i)).getTitle());

            // Only on HONEYCOMB or older does the adapter set the row background itself: grey for
            // the selected index, accent otherwise. Newer versions leave the background unchanged
            // here.
            if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.HONEYCOMB) {
                if ( i == selectedPosition ) {
                    rootLayoutItem.setBackgroundColor( ColorPalette.getColorGrey() );
                } else {
                    rootLayoutItem.setBackgroundColor( ColorPalette.getColorAccent() );
                }
            }

        }


        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }


}
