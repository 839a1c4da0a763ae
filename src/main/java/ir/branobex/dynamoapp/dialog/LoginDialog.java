/*
 * Collects a username and password and starts a login through SessionManager, with a progress
 * dialog and a LoginCallback that handles the outcome. The register and forgot-password buttons
 * close the dialog and route to server content, and settings can hide either one. The requestSent
 * flag ties those paths to onDismiss: when the app asked to go back and nothing was sent,
 * onDismiss presses back on the activity instead. The dialog must be shown with a startAgain
 * argument, which login passes to the session unchanged.
 */
package ir.branobex.dynamoapp.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ir.branobex.dynamoapp.components.CustomTextView;
import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.data.Position;
import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.service.SessionManager;
import ir.branobex.dynamoapp.utils.ContentRouter;
import ir.branobex.dynamoapp.utils.ProjectSettings;
import ir.branobex.mahdietehran.R;

/**
 * This dialog receives username and password as input.
 * 
 * Send username and password to server.
 * 
 * Alert after receive response from server.
 * 
 */
public class LoginDialog extends DialogFragment {
	EditText usernameField;
	EditText passwordField;
	boolean startAgain;
	/**
	 * Set before this dialog closes for register, forgot-password or a successful login, so
	 * onDismiss does not go back.
	 */
	boolean requestSent = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_login, null);

		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		// getArguments() must return arguments here, or this line throws.
		startAgain = getArguments().getBoolean("startAgain");

		Button loginButton = (Button) view.findViewById(R.id.btnLogin);
		loginButton.setText(UiStrings.getBtnLogin());
		Button forgetButton = (Button) view.findViewById(R.id.btnPopupForget);
		forgetButton.setText(UiStrings.getBtnForgotPassword());
		Button registerButton = (Button) view.findViewById(R.id.btnRegister);
		registerButton.setText(UiStrings.getBtnRegister());
		TextView txtTitle = (TextView) view.findViewById(R.id.txtLoginTitle);
		txtTitle.setText(UiStrings.getTitleLogin());

		usernameField = (EditText) view.findViewById(R.id.edtUserName);
		usernameField.setHint(UiStrings.getHintUsername());
		passwordField = (EditText) view.findViewById(R.id.edtPassword);
		if (ProjectSettings.isRightToLeft())
			passwordField.setGravity(Gravity.RIGHT);
		passwordField.setHint(UiStrings.getHintPassword());

		// A missing key, or an unset settingsJson, jumps to the empty catch and leaves the
		// remaining buttons visible. For example, without has_forget_password the register check
		// is skipped too, so both buttons stay visible.
		try {
			if (!ProjectSettings.settingsJson.getBoolean("has_forget_password"))
				forgetButton.setVisibility(View.GONE);
			if (!ProjectSettings.settingsJson.getBoolean("has_registeration"))
				registerButton.setVisibility(View.GONE);
		} catch (Exception ignored) {
		}

		loginButton.setOnClickListener(new LoginButtonListener(this));
		registerButton.setOnClickListener(new RegisterButtonListener(this));
		forgetButton.setOnClickListener(new ForgetPasswordButtonListener(this));
		return view;
	}

	final void fetchRegistrationFields() {
		// Must be set before dismiss(), which dismisses the dialog and calls onDismiss.
		requestSent = true;
		dismiss();
		ContentRouter.route(new MediaItem("content:req:route=feed/application/get_registration_fields", new Position(0, 0), null, false), getSupportActivity(), true);
	}

	/**
	 * Follows the same order as fetchRegistrationFields: the flag is set before dismiss so
	 * onDismiss does not go back, then the forgot-password route opens.
	 */
	final void forgetPassword() {
		requestSent = true;
		dismiss();
		ContentRouter.route(new MediaItem("content:req:route=feed/application/forget_password", new Position(0, 0), null, false), getSupportActivity(), true);
	}

	/**
	 * Both fields must be non-empty; otherwise only an alert asks the user to fill them in.
	 * Whitespace-only input counts as filled.
	 */
	void login(boolean startAgain) {
		if (!usernameField.getText().toString().equals("") && !passwordField.getText().toString().equals("")) {
			SessionManager manager = SessionManager.getInstance(getSupportActivity());

			final Dialog progressDialog = new Dialog(getSupportActivity());
			View progressView = LayoutInflater.from(getSupportActivity()).inflate(R.layout.progress_dialog, null);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setContentView(progressView);
			((CustomTextView) progressView.findViewById(R.id.txtProgress)).setText(UiStrings.getProgressWaiting());
			// Unlike the activation progress dialog, this one keeps the default cancel behaviour;
			// LoginCallback dismisses it when the outcome arrives.
			progressDialog.show();

			// The callback is registered under loginDialog before login starts; LoginCallback
			// passes the same key to onUpdate.
			manager.registerListener(new LoginCallback(this, manager, progressDialog), "loginDialog");
			manager.login(usernameField.getText().toString(), passwordField.getText().toString(), startAgain);
		} else {
			new AlertDialog.Builder(getSupportActivity()).setMessage(UiStrings.getErrorFill()).setNeutralButton(UiStrings.getTxtOk(), null).show();
		}

	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// if the flag is set and no request has been sent, go back in the activity
		if (ProjectSettings.backOnLoginDismiss && !requestSent) {
			dismiss();
			if (getSupportActivity() != null) {
				getSupportActivity().onBackPressed();
				// The flag is cleared only when an activity is attached, so with no activity a
				// later dismissal checks it again.
				ProjectSettings.backOnLoginDismiss = false;
			}
		} else
			super.onDismiss(dialog);
	}

}
