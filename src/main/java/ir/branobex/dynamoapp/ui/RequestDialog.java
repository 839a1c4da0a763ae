/*
 * Retry dialog for the fragment's main page request. On cancel, after the base handling, it also
 * cancels the fragment's progress dialog if one is showing, so the spinner does not stay up once
 * the user gives up retrying.
 */
package ir.branobex.dynamoapp.ui;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import ir.branobex.dynamoapp.dialog.RetryDialog;
import ir.branobex.dynamoapp.service.Request;
import ir.branobex.dynamoapp.service.ResponseListener;

class RequestDialog extends RetryDialog {
    final RequestCallback owner;

    RequestDialog(RequestCallback requestCallback, Request request, FragmentActivity activity, String cachedResponseText, ResponseListener listener) {
        super(request, activity, cachedResponseText, listener);
        this.owner = requestCallback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (this.owner.owner.progressDialog != null && this.owner.owner.progressDialog.isShowing()) {
            this.owner.owner.progressDialog.cancel();
        }
    }
}
