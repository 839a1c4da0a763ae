/*
 * Collects an activation code for an account whose login left the session inactive. Submit and
 * resend taps reach submitActivation and resendActivation through small listener classes. Each of
 * those shows a blocking progress dialog, which the matching response handler dismisses when the
 * JSON reply arrives. ActivationOkListener reads the stored username and password for the second
 * login; they are restored from the arguments when the system recreates the fragment.
 */
package ir.branobex.dynamoapp.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ir.branobex.dynamoapp.components.CustomTextView;
import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.service.RequestClient;
import ir.branobex.dynamoapp.service.SessionManager;
import ir.branobex.mahdietehran.R;

/**
 * This dialog receives activation code.
 * 
 * Send activation code to server.
 * 
 * Log in again after the server accepts the code.
 * 
 */
public class ActivationDialog extends DialogFragment {
	private EditText activationCodeInput;
	/**
	 * Null until set by the two-argument constructor or read back from the arguments in
	 * onCreateView.
	 */
	String username;
	String password;

	public ActivationDialog() {
	}

	/**
	 * Values passed here are put into the fragment arguments too, for the dialog the system makes
	 * again with no argument.
	 */
	@SuppressLint("ValidFragment")
	public ActivationDialog(String username, String password) {
		this.username = username;
		this.password = password;
		Bundle arguments = new Bundle();
		arguments.putString("username", username);
		arguments.putString("password", password);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_activation, null);
		// Only a recreated fragment has null fields here; if its arguments are also missing, both
		// stay null and the later login receives nulls.
		if (username == null && getArguments() != null) {
			username = getArguments().getString("username");
			password = getArguments().getString("password");
		}
		// Window features must be requested before the window gets content, which the fragment
		// adds after this view is returned.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		Button sendActivateButton = (Button) view.findViewById(R.id.sendButtonActivate);
		sendActivateButton.setText(UiStrings.getBtnActivation());
		Button resendButton = (Button) view.findViewById(R.id.btnSendTry);
		resendButton.setText(UiStrings.getRetryActivation());

		activationCodeInput = (EditText) view.findViewById(R.id.edtActivationCode);
		activationCodeInput.setHint(UiStrings.getHintActivation());
		TextView txtTitle = (TextView) view.findViewById(R.id.txtActivationTitle);
		txtTitle.setText(UiStrings.getTitleActivation());

		sendActivateButton.setOnClickListener(new ActivationSubmitListener(this));
		resendButton.setOnClickListener(new ActivationResendListener(this));

		return view;
	}
	/**
	 * An empty field does nothing and shows no message. Otherwise the code is sent as the key
	 * parameter, and ActivationResponseHandler receives the progress dialog, which back and
	 * outside taps cannot close.
	 */
	final void submitActivation() {
		String key = activationCodeInput.getText().toString();
		if (!key.isEmpty()) {
			SessionManager manager = SessionManager.getInstance(getSupportActivity());
			final Dialog progressDialog = new Dialog(getSupportActivity());
			View progressView = LayoutInflater.from(getSupportActivity()).inflate(R.layout.progress_dialog, null);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setContentView(progressView);
			((CustomTextView) progressView.findViewById(R.id.txtProgress)).setText(UiStrings.getProgressWaiting());
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
			// For the code 12345 the query is route=feed/application/active_user&key=12345.
			RequestClient.request("route=feed/application/active_user&key=" + key, getSupportActivity())
					.setListener(new ActivationResponseHandler(this, progressDialog, manager));

		}
	}

	/**
	 * Sends no user data, so the request is the same each time; ResendResponseHandler dismisses
	 * the progress dialog.
	 */
	final void resendActivation() {
		final ProgressDialog progressDialog = new ProgressDialog(getSupportActivity());
		progressDialog.setMessage(UiStrings.getProgressRecieve());
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
		RequestClient.request("route=feed/application/resend_activation", getSupportActivity())
				.setListener(new ResendResponseHandler(this, progressDialog));
	}
}
