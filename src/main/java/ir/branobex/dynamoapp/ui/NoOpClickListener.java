/*
 * A dialog button listener that does nothing, so pressing the button only closes the dialog.
 */
package ir.branobex.dynamoapp.ui;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
  final ProgressRequestTask task;

  NoOpClickListener(ProgressRequestTask task) {
    this.task = task;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
