/*
 * Handles the send button: when the form requires login and the session has none, a LoginDialog
 * opens instead; otherwise the host's submit runs.
 */
package ir.branobex.dynamoapp.ui;

import android.os.Bundle;
import android.view.View;

import ir.branobex.dynamoapp.dialog.LoginDialog;
import ir.branobex.dynamoapp.utils.ProjectSettings;

import org.json.JSONException;

class FormSubmitListener implements View.OnClickListener {

    final FormPageFragment host;

    FormSubmitListener(FormPageFragment host){
        this.host=host;
    }

    @Override
    public void onClick(View view) {
        try {
            // A missing or non-integer "login_required" is logged and the form is submitted.
            if (host.data.getInt("login_required") == 1 && !host.session.isLoggedIn()) {
                LoginDialog dialog = new LoginDialog();
                // Both the global flag and the "startAgain" argument are set to false.
                ProjectSettings.startAgainAfterLogin = false;
                Bundle args = new Bundle();
                args.putBoolean("startAgain", false);
                dialog.setArguments(args);
                dialog.show(host.getSupportFragmentManager(), "form");
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        host.submit();
    }
}
