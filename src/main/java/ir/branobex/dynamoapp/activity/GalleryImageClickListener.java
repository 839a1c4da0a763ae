/*
 * Opens the link of one gallery page when its image is tapped. The link is wrapped in a MediaItem
 * at position (0, 0) and routed through ContentRouter with the gallery activity.
 */
package ir.branobex.dynamoapp.activity;

import android.view.View;

import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.data.Position;
import ir.branobex.dynamoapp.utils.ContentRouter;

class GalleryImageClickListener implements View.OnClickListener {
    private final GalleryPagerAdapter adapter;
    private final int position;

    GalleryImageClickListener(GalleryPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The page index is fixed when the listener is built, so each page's listener always reads
        // its own entry in links.
        ContentRouter.route(new MediaItem(adapter.activity.links[position], new Position(0, 0), null, false), adapter.activity, true);
    }
}
