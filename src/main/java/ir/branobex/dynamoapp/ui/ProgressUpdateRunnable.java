package ir.branobex.dynamoapp.ui;

/**
 * Sets the upload bar to the given percent once ProgressBarListener posts it to the UI thread.
 */
class ProgressUpdateRunnable implements Runnable {
  final ProgressBarListener listener;
  final int progress;

  ProgressUpdateRunnable(ProgressBarListener listener, int progress) {
    this.listener = listener;
    this.progress = progress;
  }

  @Override
  public void run() {
    this.listener.progressBar.setProgress(this.progress);
  }
}
