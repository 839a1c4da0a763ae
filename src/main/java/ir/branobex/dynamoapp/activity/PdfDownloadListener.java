/*
 * Drives the PDF viewer's progress dialog from download callbacks. Progress updates set the
 * dialog's percent. Completion dismisses the dialog, finishes the viewer and opens the downloaded
 * file as a PDF.
 */
package ir.branobex.dynamoapp.activity;

import android.util.Log;

import ir.branobex.downloader.core.DownloadListener;
import ir.branobex.dynamoapp.utils.FileOpener;

class PdfDownloadListener implements DownloadListener {
    private final FragmentActivityPdfViewer viewer;
    private int lastProgress;

    PdfDownloadListener(FragmentActivityPdfViewer viewer) {
        this.viewer = viewer;
        this.lastProgress = 0;
    }

    @Override
    public void onComplete(String id, int progress, String path) {
        viewer.progressDialog.dismiss();
        // The viewer is still passed as the context to FileOpener after finish() is called.
        viewer.finish();
        FileOpener.openFile(path, "pdf", viewer);
    }

    @Override
    public void onStart(int total, String id, String path) {
    }

    @Override
    public void onProgress(int percent, int size, int total, String id) {
        // Logs the percent, the size so far and the total on every callback, then shows the
        // percent on the dialog.
        Log.i("download", percent + " : " + size + " : " + total);
        viewer.progressDialog.setProgress(percent);
        lastProgress = percent;
    }
}
