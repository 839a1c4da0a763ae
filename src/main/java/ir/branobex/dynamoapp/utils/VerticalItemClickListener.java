/*
 * Handles a tap on a VerticalPinAdapter entry row by routing the captured item's path through
 * ContentRouter. It also passes the saved state of the list the adapter last bound in getView,
 * cast to PinnedSectionListView.
 */
package ir.branobex.dynamoapp.utils;

import android.view.View;

import ir.branobex.dynamoapp.components.PinnedSectionListView;
import ir.branobex.dynamoapp.data.ListItem;
import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.data.Position;

class VerticalItemClickListener implements View.OnClickListener {
    final VerticalPinAdapter adapter;
    final ListItem item;

    VerticalItemClickListener(final VerticalPinAdapter adapter, final ListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ContentRouter.route(new MediaItem(item.getPath(), new Position(0, 0), ((PinnedSectionListView) adapter.parentView).onSaveInstanceState(), false), adapter.activity, true);
    }
}
