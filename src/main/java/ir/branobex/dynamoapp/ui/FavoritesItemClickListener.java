/*
 * Click handler for the favorites list. It reads the action string from the tapped row's view tag
 * and asks ContentRouter to open it as a new MediaItem at Position(0, 0), in the fragment's
 * activity.
 */
package ir.branobex.dynamoapp.ui;

import android.view.View;
import android.widget.AdapterView;

import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.data.Position;
import ir.branobex.dynamoapp.utils.ContentRouter;

class FavoritesItemClickListener implements AdapterView.OnItemClickListener {

    final FavoritesFragment fragment;

    FavoritesItemClickListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
        String action = (String) item.getTag();
        // The action string comes from the row view's tag rather than from the position index.
        ContentRouter.route(new MediaItem(action, new Position(0, 0), null, false), fragment.getSupportActivity(), true);
    }
}
