package android.support.v7.app;

import android.content.Context;

/**
 * Stand-in for appcompat's AlertDialog; only its Builder is used, handed on to the
 * framework's AlertDialog.Builder.
 */
public class AlertDialog {

	public static class Builder extends android.app.AlertDialog.Builder {

		public Builder(Context context) {
			super(context);
		}
	}
}
