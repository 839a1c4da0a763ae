/*
 * Caches the three child views of a horizontal-list row so recycled rows skip findViewById.
 */
package ir.branobex.dynamoapp.utils;

import android.widget.TextView;

import it.sephiroth.android.library.widget.HListView;

public class HListViewHolder
{



    public HListView listView;
    public TextView titleView;
    public TextView moreView;
}
