/*
 * Opens the comment form named by the fragment's formName: it wraps the name in a MediaItem at
 * position 0,0, with null and false as the other arguments, and hands it to ContentRouter with the
 * fragment's activity.
 */
package ir.branobex.dynamoapp.ui;

import android.view.View;

import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.data.Position;
import ir.branobex.dynamoapp.utils.ContentRouter;

class SendCommentClickListener implements View.OnClickListener {

    final CommentsFragment fragment;

    SendCommentClickListener(CommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MediaItem mediaItem = new MediaItem(fragment.formName, new Position(0, 0),
                null, false);
        ContentRouter.route(mediaItem, fragment.getSupportActivity(), true);
    }

}
