/*
 * When the loading dialog is cancelled, cancels the pending request through RequestClient and
 * sends the host activity back, which leaves the language screen.
 */
package ir.branobex.dynamoapp.ui;

import android.content.DialogInterface;

import ir.branobex.dynamoapp.service.RequestClient;

class LanguageCancelListener implements DialogInterface.OnCancelListener {
    final LanguageFragment host;

    LanguageCancelListener(LanguageFragment host) {
        this.host = host;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        RequestClient.cancelRequest(true);
        host.getSupportActivity().onBackPressed();
    }
}
