/*
 * Click handler that routes to a fixed action string. It builds a MediaItem at position (0, 0)
 * carrying the saved state of the list last bound by HListItemBinder, and routes it through that
 * binder's activity.
 */
package ir.branobex.dynamoapp.utils;

import android.view.View;
import android.widget.ListView;

import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.data.Position;

final class ActionClickListener implements View.OnClickListener {
    final String action;

    ActionClickListener(String action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // The parent and activity are static fields overwritten on every bindListItem call, so a
        // click uses whichever row was bound most recently. The parent must be a ListView for this
        // cast.
        ContentRouter.route(new MediaItem(action,
                new Position(0, 0), ((ListView) HListItemBinder.parent).onSaveInstanceState(), false), HListItemBinder.activity, true);


    }
}
