package ir.branobex.dynamoapp.ui;

import android.content.DialogInterface;

class TaskCancelListener implements DialogInterface.OnCancelListener {
  final ProgressRequestTask task;

  TaskCancelListener(ProgressRequestTask t) {
    this.task = t;
  }

  @Override
  public void onCancel(DialogInterface arg0) {
    this.task.cancel(true);
  }
}
