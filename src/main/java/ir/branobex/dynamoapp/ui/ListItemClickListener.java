/*
 * Opens the target of a tapped list row. The row view's tag holds the URL, which is wrapped in a
 * MediaItem together with the list's current scroll state and handed to ContentRouter. Rows
 * without a tag are ignored.
 */
package ir.branobex.dynamoapp.ui;

import android.view.View;
import android.widget.AdapterView;

import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.data.Position;
import ir.branobex.dynamoapp.utils.ContentRouter;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final ListFragment owner;

    ListItemClickListener(ListFragment listFragment) {
        this.owner = listFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        String url = (String) v.getTag();
        if (url != null) {
            MediaItem item = new MediaItem(url, new Position(0, 0),
                    owner.listView.onSaveInstanceState(), false);
            ContentRouter.route(item, owner.getSupportActivity(),
                    true);
        }
    }
}
