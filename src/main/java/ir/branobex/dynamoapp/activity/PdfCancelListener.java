/*
 * When the PDF download dialog is cancelled, pauses the running download, unregisters the progress
 * listener and closes the viewer activity.
 */
package ir.branobex.dynamoapp.activity;

import android.content.DialogInterface;

class PdfCancelListener implements DialogInterface.OnCancelListener {
    private final FragmentActivityPdfViewer activity;

    PdfCancelListener(FragmentActivityPdfViewer activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A null downloadId makes cancelling do nothing, and the viewer stays open.
        if (activity.downloadId != null) {
            activity.downloader.pause(activity.downloadId);
            activity.downloadEntry.unregister(activity.downloadListener);
            activity.finish();
        }
    }
}
