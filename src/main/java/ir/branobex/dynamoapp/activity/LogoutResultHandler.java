package ir.branobex.dynamoapp.activity;

import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.service.Request;
import ir.branobex.dynamoapp.service.ResponseListener;

/**
 * Handles the dialog's request response. A non-empty response clears the user's drawer info;
 * the dialog is closed in any case.
 */
class LogoutResultHandler implements ResponseListener {
    /**
     * Reaches the main screen's session and drawer views through host.activity.
     */
    private final LogoutClickListener host;
    private final Dialog dialog;

    LogoutResultHandler(LogoutClickListener host, Dialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onResponseText(Request request, String responseText) {
        // A failed or unreadable reply leaves the user logged in and closes the dialog.
        dialog.dismiss();
    }

    @Override
    public void onResponseJson(JSONObject response) {
        try {
            // A missing "response" key throws JSONException and skips the cleanup; the dialog is
            // still closed.
            String result = response.getString("response");
            // Only a non-empty result resets the drawer to the signed-out state: title back to the
            // default, subtitle cleared and hidden, logout and profile entries hidden.
            if (!result.isEmpty()) {
                // The session is logged out before the drawer views are changed.
                host.activity.userSession.logout();
                host.activity.txtDrawerSubtitle.setText("");
                host.activity.txtDrawerTitle.setText(UiStrings.getDrawerUserTitle());
                host.activity.drawerLogoutView.setVisibility(View.GONE);
                host.activity.drawerProfileView.setVisibility(View.GONE);
                host.activity.txtDrawerSubtitle.setVisibility(View.GONE);
            }
            // Runs for empty and non-empty results alike, so the stored "loginDialog" entry is
            // dropped whenever a parsable response arrives.
            host.activity.userSession.remove("loginDialog");
            dialog.dismiss();
        } catch (Resources.NotFoundException | JSONException ignored) {
            // Either failure closes the dialog but leaves "loginDialog" stored and the user logged
            // in.
            dialog.dismiss();
        }
    }
}
