/*
 * Adapts ListItem rows for a pinned-section list. Type 1 rows are section headers with a title and
 * optional More button, type 0 rows show a title, subtitle and icon, and each comes in a
 * right-to-left or _en layout. getView records its parent in parentView, which
 * VerticalItemClickListener and VerticalMoreClickListener read to save the list state before
 * routing.
 */
package ir.branobex.dynamoapp.utils;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ir.branobex.dynamoapp.components.PinnedSectionAdapter;
import ir.branobex.dynamoapp.data.ListItem;
import ir.branobex.mahdietehran.R;

import java.util.ArrayList;

public class VerticalPinAdapter extends ArrayAdapter implements PinnedSectionAdapter {
    FragmentActivity activity;

    View parentView;

    public VerticalPinAdapter(ArrayList dataList, FragmentActivity activity) {
        super( activity, R.layout.list_item_vertical_pin, dataList );
        this.activity = activity;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only view type 1 counts as pinned.
        return viewType == 1;
    }

    /**
     * The item type is the view type, so it must be 0 or 1 to fit getViewTypeCount; type 1 is the
     * pinned header.
     */
    public int getItemViewType(int position) {
        return ( (ListItem) getItem( position ) ).getType();
    }

    public int getViewTypeCount() {
        return 2;
    }

    public View getView(int i, View convertView, ViewGroup pinnedSectionListView) {
        this.parentView = pinnedSectionListView;
        ListItem item = (ListItem) getItem(i);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View itemView;
        if (convertView == null) {
            if (item.getType() == 1) {
                if( ProjectSettings.isRightToLeft() ) {
                    itemView = inflater.inflate( R.layout.list_item_section, null );
                }else{
                    itemView = inflater.inflate( R.layout.list_item_section_en, null );
                }
            } else {
                if( ProjectSettings.isRightToLeft() ) {
                    itemView = inflater.inflate(R.layout.list_item_vertical_pin, null);
                }else{
                    itemView = inflater.inflate(R.layout.list_item_vertical_pin_en, null);
                }
            }
        } else {
            itemView = convertView;
        }

        // Set on every bind, since the view may be recycled; the tag is the position as a string,
        // for example "3".
        itemView.setTag( "" + i );

        if( item.getType() == 1 ) {

            TextView txtSection = (TextView) itemView.findViewById( R.id.txtSection );
            TextView btnMore = (TextView) itemView.findViewById( R.id.btnMore );

            txtSection.setText( item.getTitle() );

            // An empty path hides the More button; otherwise it shows, with getSubtitle as its label.
            if( item.getPath().equalsIgnoreCase( "" ) )
                btnMore.setVisibility( View.GONE );
            else{
                btnMore.setVisibility( View.VISIBLE );
                btnMore.setText( item.getSubtitle() );
                btnMore.setOnClickListener(new VerticalMoreClickListener(this, item));
            }

        }else if( item.getType() == 0 ) {

            TextView txtTitle = (TextView) itemView.findViewById( R.id.txtTitle );
            TextView txtSubTitle = (TextView) itemView.findViewById( R.id.txtSubTitle );
            ImageView imgIcon = (ImageView) itemView.findViewById( R.id.ImgIcon);

            txtTitle.setText(item.getTitle());
            txtSubTitle.setText(item.getSubtitle());

            // An empty URL skips the load and leaves imgIcon as it is.
            if(!item.getImageUrl().equalsIgnoreCase(""))
            Glide.with(getContext()).load(item.getImageUrl()).placeholder(R.drawable.placeholder_image).c().into(imgIcon);

            // The whole row is the tap target for an entry, while headers take taps only on
            // btnMore.
            itemView.setOnClickListener(new VerticalItemClickListener(this, item));

        }
        return itemView;
    }

}
