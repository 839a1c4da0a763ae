package ir.branobex.dynamoapp.ui;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import ir.branobex.dynamoapp.dialog.RetryDialog;
import ir.branobex.dynamoapp.service.Request;
import ir.branobex.dynamoapp.service.ResponseListener;

/**
 * When cancelled, this retry dialog passes its owner's dialog, not its own, to the superclass and
 * then cancels that owner dialog too.
 */
class CancelForwardingDialog extends RetryDialog {
  final FieldSelectCallback owner;

  CancelForwardingDialog(
      FieldSelectCallback owner,
      Request request,
      FragmentActivity activity,
      String cachedResponseText,
      ResponseListener listener) {
    super(request, activity, cachedResponseText, listener);
    this.owner = owner;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(this.owner.dialog);
    this.owner.dialog.cancel();
  }
}
