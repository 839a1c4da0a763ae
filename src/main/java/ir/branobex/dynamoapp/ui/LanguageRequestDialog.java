/*
 * A RetryDialog for the language request that, when cancelled, also cancels the progress dialog
 * held by LanguageLoadCallback. That dialog's cancel listener is LanguageCancelListener, so the
 * request is cancelled and the activity goes back.
 */
package ir.branobex.dynamoapp.ui;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import ir.branobex.dynamoapp.dialog.RetryDialog;
import ir.branobex.dynamoapp.service.Request;
import ir.branobex.dynamoapp.service.ResponseListener;

class LanguageRequestDialog extends RetryDialog {
    final LanguageLoadCallback callback;

    LanguageRequestDialog(LanguageLoadCallback callback, Request request, FragmentActivity activity, String cachedResponseText, ResponseListener listener) {
        super(request,  activity, cachedResponseText, listener);
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        callback.dialog.cancel();
    }
}
