/*
 * Adapts a list of Category rows for a pinned-section list. Type 1 rows are section headers with a
 * title and an optional More button. Type 0 rows hold a horizontal HListView of the category's
 * SectionEntry items, bound through a LoadMoreListAdapter. Every getView stores its parent in
 * parentGroup; SectionMoreClickListener and SectionEntryClickListener cast it to
 * PinnedSectionListView to save the list's state before routing with activity.
 */
package ir.branobex.dynamoapp.utils;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ir.branobex.dynamoapp.components.PinnedSectionAdapter;
import ir.branobex.dynamoapp.data.Category;
import ir.branobex.dynamoapp.data.SectionEntry;
import ir.branobex.mahdietehran.R;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.HashMap;

public class HorizontalSectionAdapter
        extends ArrayAdapter implements PinnedSectionAdapter {
    /**
     * Overwritten on each getView and read only at click time, after the list has bound rows; the
     * listeners need it to be a PinnedSectionListView.
     */
    ViewGroup parentGroup;

    FragmentActivity activity;

    public HorizontalSectionAdapter(ArrayList data, FragmentActivity activity) {
        super( activity, R.layout.list_item_grid_pin, data );
        this.activity = activity;

    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only view type 1 counts as pinned.
        return viewType == 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type is used directly as the view type, so types must be 0 or 1 to match
        // getViewTypeCount.
        return ( (Category) getItem( position ) ).getType();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup pinnedSectionListView) {
        this.parentGroup = pinnedSectionListView;
        Category item = (Category) getItem( i );
        LayoutInflater inflater = LayoutInflater.from( getContext() );
        View itemView;
        // A fresh row gets the header layout for type 1, right-to-left or _en, and the horizontal
        // list layout for any other type. A recycled row already has the right layout because its
        // view type matches.
        if (convertView == null) {
            if (item.getType() == 1) {
                if( ProjectSettings.isRightToLeft() ) {
                    itemView = inflater.inflate( R.layout.list_item_section, null );
                }else{
                    itemView = inflater.inflate( R.layout.list_item_section_en, null );
                }
            } else {
                itemView = inflater.inflate( R.layout.list_item_horizontal_scroll, null );
            }
        } else {

            itemView = convertView;
        }

        if( item.getType() == 1 ) {

            TextView txtSection = (TextView) itemView.findViewById( R.id.txtSection );
            TextView btnMore = (TextView) itemView.findViewById( R.id.btnMore );

            txtSection.setText( item.getName() );

            // An empty action hides the More button; otherwise the button shows, with the subtitle,
            // and opens the action.
            if( item.getAction().equalsIgnoreCase( "" ) )
                btnMore.setVisibility( View.GONE );
            else{
                btnMore.setVisibility( View.VISIBLE );
                btnMore.setText( item.getSubtitle() );
                btnMore.setOnClickListener(new SectionMoreClickListener(this, item));
            }

        }else if( item.getType() == 0 ) {

            // dataList holds one map per entry for the inner adapter. tagList holds the entry
            // actions at the same indices, and LoadMoreListAdapter sets them as each cell's tag.
            ArrayList dataList = new ArrayList();
            ArrayList tagList = new ArrayList();

            for( int j = 0; j < item.getItems().size(); j++ ) {

                HashMap<String, Object> row = new HashMap<>();

                row.put( "title", ( (SectionEntry) item.getItems().get( j ) ).getTitle() );
                row.put( "subtitle", ( (SectionEntry) item.getItems().get( j ) ).getSubtitle() );
                row.put( "icon", ( (SectionEntry) item.getItems().get( j ) ).getIcon() );
                tagList.add( j, ( (SectionEntry) item.getItems().get( j ) ).getAction() );

                dataList.add( row );

                // Each pass builds a new adapter over the rows collected so far and sets it on the
                // list, so after the last pass it shows every entry; with 3 entries the last
                // adapter has rows 0 to 2. loadingMore is false, so no footer row is added.
                LoadMoreListAdapter adapter = new LoadMoreListAdapter(
                        activity,
                        getContext(),
                        R.layout.list_item_grid_pin,
                        new int[]{
                                R.id.txtGridTitle, R.id.txtGridSubTitle
                        },
                        new String[]{
                                "title", "subtitle"
                        },
                        new int[]{
                                R.id.imgGridIcon
                        },
                        new String[]{
                                "icon"
                        }, dataList, tagList, false
                );

                HListView hListView = (HListView) itemView.findViewById( R.id.hListView );

                if( ProjectSettings.isRightToLeft() ) {
                    // The horizontal list is mirrored on the right-to-left layout, and the grid row layout
                    // flips its text and image back.
                    hListView.setScaleX( -1 );
                }

                hListView.setDrawSelectorOnTop( true );
                hListView.setSelector( R.color.transparent );
                hListView.setAdapter( adapter );
                // The listener keeps this Category, so a tapped position indexes its items in the
                // same order the rows were added above.
                hListView.setOnItemClickListener( new SectionEntryClickListener( this, item ) );

            }

        }
        return itemView;
    }




}
