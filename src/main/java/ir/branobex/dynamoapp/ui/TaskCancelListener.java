package ir.branobex.dynamoapp.ui;

import android.content.DialogInterface;

/**
 * Cancels the upload task, allowing interruption, whenever its progress dialog is cancelled.
 */
class TaskCancelListener implements DialogInterface.OnCancelListener {
  final ProgressRequestTask task;

  TaskCancelListener(ProgressRequestTask task) {
    this.task = task;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    this.task.cancel(true);
  }
}
