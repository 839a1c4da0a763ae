/*
 * On retry, executes the same Request object again and then closes the retry dialog.
 */
package ir.branobex.dynamoapp.dialog;

import android.view.View;

class RetryButtonListener implements View.OnClickListener {
	final RetryDialog owner;

	RetryButtonListener(RetryDialog retryDialog) {
		this.owner = retryDialog;
	}

	@Override
	public void onClick(View view) {
		owner.retryRequest.execute();
		owner.dismiss();
	}
}
