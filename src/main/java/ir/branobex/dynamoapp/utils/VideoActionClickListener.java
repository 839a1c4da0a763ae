/*
 * Click handler that routes a video row's detail or video action. It builds a MediaItem at
 * position (0, 0) with the saved list state and context last stored by VideoListItemBinder.
 */
package ir.branobex.dynamoapp.utils;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.data.Position;

final class VideoActionClickListener implements View.OnClickListener {
        final String action;

        VideoActionClickListener(String action) {
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            // The stored context must be a FragmentActivity and the stored parent a ListView for
            // these casts to succeed.
            ContentRouter.route(new MediaItem(action,
                    new Position(0, 0), ((ListView) VideoListItemBinder.parent).onSaveInstanceState(), false), (FragmentActivity) VideoListItemBinder.context, true);


        }
    }
