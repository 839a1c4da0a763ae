package ir.branobex.dynamoapp.ui;

/**
 * Shows a 1-based file counter out of files plus bitmaps. Example: index 0 with 2 files and 1
 * bitmap shows 1/3.
 */
class ProgressTextRunnable implements Runnable {
  final int index;
  final ProgressBarListener listener;

  ProgressTextRunnable(ProgressBarListener listener, int index) {
    this.listener = listener;
    this.index = index;
  }

  @Override
  public void run() {
    this.listener.label.setText(
        (this.index + 1)
            + "/"
            + (this.listener.task.files.size() + this.listener.task.bitmaps.size()));
  }
}
