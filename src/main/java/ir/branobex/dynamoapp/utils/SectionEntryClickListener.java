/*
 * Handles a tap inside a section's horizontal list by routing the tapped SectionEntry's action
 * through ContentRouter.
 */
package ir.branobex.dynamoapp.utils;

import android.view.View;

import ir.branobex.dynamoapp.components.PinnedSectionListView;
import ir.branobex.dynamoapp.data.Category;
import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.data.Position;
import ir.branobex.dynamoapp.data.SectionEntry;

import it.sephiroth.android.library.widget.AdapterView;

class SectionEntryClickListener implements AdapterView.OnItemClickListener {
    final HorizontalSectionAdapter adapter;
    final Category item;

    SectionEntryClickListener(final HorizontalSectionAdapter adapter, final Category item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // position indexes the Category's items directly, matching the inner adapter rows built in
        // the same order. The saved state comes from the outer list the adapter last bound.
        ContentRouter.route(new MediaItem(((SectionEntry) item.getItems().get(position)).getAction(), new Position(0, 0), ((PinnedSectionListView) adapter.parentGroup).onSaveInstanceState(), false), adapter.activity, true);
    }
}
