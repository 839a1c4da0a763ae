/*
 * Opens the content behind a clicked grid cell through ContentRouter, passing the grid's saved
 * scroll state so it can be put back on return.
 */
package ir.branobex.dynamoapp.ui;

import android.view.View;
import android.widget.AdapterView;

import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.data.Position;
import ir.branobex.dynamoapp.utils.ContentRouter;

class GridItemClickListener implements AdapterView.OnItemClickListener {
        final GridFragment fragment;

        GridItemClickListener(GridFragment grid) {
            fragment = grid;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

            // The route comes from the clicked view's tag, not from the action list by position.
            String params = (String) view.getTag();
            ContentRouter.route(new MediaItem(params, new Position(0, 0), fragment.gridView.onSaveInstanceState(), false), fragment.getSupportActivity(), true);
        }
    }
