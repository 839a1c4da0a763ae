package ir.branobex.dynamoapp.utils;

import android.view.View;

import ir.branobex.dynamoapp.components.PinnedSectionListView;
import ir.branobex.dynamoapp.data.Category;
import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.data.Position;

class SectionMoreClickListener implements View.OnClickListener {
    final HorizontalSectionAdapter adapter;
    final Category item;

    SectionMoreClickListener(final HorizontalSectionAdapter adapter, final Category item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Opens the section's action with the list's saved state, so the route gets back the
        // current scroll position.
        ContentRouter.route(new MediaItem(item.getAction(), new Position(0, 0), ((PinnedSectionListView) adapter.parentGroup).onSaveInstanceState(), false), adapter.activity, true);
    }
}
