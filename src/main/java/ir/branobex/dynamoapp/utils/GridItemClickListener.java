/*
 * Click handler for a grid tile. It routes the tile's action string through ContentRouter, passing
 * the saved state of the list last bound by GridViewFactory and that factory's static activity.
 */
package ir.branobex.dynamoapp.utils;

import android.view.View;
import android.widget.ListView;

import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.data.Position;

final class GridItemClickListener implements View.OnClickListener {
    final String action;

    GridItemClickListener(String action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // The last bound parent must be a ListView, or this cast throws.
        ContentRouter.route(new MediaItem(action, new Position(0, 0), ((ListView) GridViewFactory.listView).onSaveInstanceState(), false), GridViewFactory.activity, true);
    }
}
