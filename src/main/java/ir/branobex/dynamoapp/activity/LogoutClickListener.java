/*
 * On a click, shows an untitled dialog with the waiting text and sends the logout request for the
 * main screen. The dialog and this listener go to LogoutResultHandler, which receives the reply.
 * The dialog is shown before the request is sent.
 */
package ir.branobex.dynamoapp.activity;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.service.RequestClient;
import ir.branobex.mahdietehran.R;

class LogoutClickListener implements View.OnClickListener{

	final ActivityMain activity;

	LogoutClickListener(final ActivityMain activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final Dialog progressDialog = new Dialog(activity);
		final View view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.progress_dialog, null);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(view);
		((TextView)view.findViewById(R.id.txtProgress)).setText(UiStrings.getProgressWaiting());
		progressDialog.show();

		RequestClient.request("route=feed/application/logout_user", activity).setListener(new LogoutResultHandler(this, progressDialog));
	}
}
