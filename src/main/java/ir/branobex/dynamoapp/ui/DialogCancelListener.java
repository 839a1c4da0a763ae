/*
 * When the dialog is cancelled, cancels the pending network request and then sends the activity
 * back, as if the user pressed Back.
 */
package ir.branobex.dynamoapp.ui;

import android.content.DialogInterface;

import ir.branobex.dynamoapp.service.RequestClient;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final SampleContentFragment fragment;

    DialogCancelListener(SampleContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        RequestClient.cancelRequest(true);
        fragment.getSupportActivity().onBackPressed();
    }
}
