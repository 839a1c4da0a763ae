/*
 * Handles a tap on a section header's More button in VerticalPinAdapter, routing the header item's
 * path through ContentRouter together with the saved state of the list the adapter last bound.
 */
package ir.branobex.dynamoapp.utils;

import android.view.View;

import ir.branobex.dynamoapp.components.PinnedSectionListView;
import ir.branobex.dynamoapp.data.ListItem;
import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.data.Position;

class VerticalMoreClickListener implements View.OnClickListener {
    final VerticalPinAdapter adapter;
    final ListItem item;

    VerticalMoreClickListener(final VerticalPinAdapter adapter, final ListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ContentRouter.route(new MediaItem(item.getPath(), new Position(0, 0), ((PinnedSectionListView) adapter.parentView).onSaveInstanceState(), false), adapter.activity, true);
    }
}
