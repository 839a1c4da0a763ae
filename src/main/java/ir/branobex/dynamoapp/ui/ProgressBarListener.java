/*
 * Posts each upload callback to the host activity's UI thread. A file index becomes counter text
 * through ProgressTextRunnable, and a percent moves the bar through ProgressUpdateRunnable. Chunk
 * and total sizes are ignored.
 */
package ir.branobex.dynamoapp.ui;

import android.widget.ProgressBar;
import android.widget.TextView;

import ir.branobex.dynamoapp.service.StatusListener;

class ProgressBarListener implements StatusListener {
  final ProgressBar progressBar;
  final TextView label;
  final ProgressRequestTask task;

  ProgressBarListener(ProgressRequestTask task, ProgressBar progress, TextView txtUploadStatus) {
    this.task = task;
    this.progressBar = progress;
    this.label = txtUploadStatus;
  }

  @Override
  public void onStatus(int fileIndex) {
    this.task.host.getSupportActivity().runOnUiThread(new ProgressTextRunnable(this, fileIndex));
  }

  @Override
  public void onProgress(int percent, int chunkSize, int totalSize) {
    this.task.host.getSupportActivity().runOnUiThread(new ProgressUpdateRunnable(this, percent));
  }
}
