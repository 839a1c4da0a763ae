/*
 * Hands the cached reply to the retry dialog's offline callback when one exists, then sets the
 * global offline mode and closes the dialog.
 */
package ir.branobex.dynamoapp.dialog;

import android.view.View;

import ir.branobex.dynamoapp.utils.ProjectSettings;

class OfflineModeListener implements View.OnClickListener {
	final RetryDialog owner;

	OfflineModeListener(RetryDialog retryDialog) {
		this.owner = retryDialog;
	}

	@Override
	public void onClick(View view) {
		if (owner.offlineCallback != null) {
			owner.offlineCallback.onResponseJson(owner.cachedResponse);
		}
		ProjectSettings.offlineMode = true;
		owner.dismiss();
	}
}
