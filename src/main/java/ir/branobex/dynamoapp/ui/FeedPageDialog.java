/*
 * Retry dialog for a failed CommentsFragment page request. After the base cancel handling it
 * clears the fragment's loading flag; without that, the scroll listener would never request
 * another page.
 */
package ir.branobex.dynamoapp.ui;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import ir.branobex.dynamoapp.dialog.RetryDialog;
import ir.branobex.dynamoapp.service.Request;
import ir.branobex.dynamoapp.service.ResponseListener;

class FeedPageDialog extends RetryDialog {
    final FeedPageCallback owner;

    FeedPageDialog(FeedPageCallback feedPageCallback, Request request, FragmentActivity activity, String cachedResponseText, ResponseListener listener) {
        super(request, activity, cachedResponseText, listener);
        this.owner = feedPageCallback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        owner.owner.loading = false;
    }
}
