/*
 * Handles the main page request for SampleContentFragment. An error text creates and shows a retry
 * dialog. A JSON response runs app initialization when the action is the initialize route,
 * dismisses any showing progress dialog, stores the response as pageData and renders the page.
 */
package ir.branobex.dynamoapp.ui;

import android.support.v7.app.AppCompatActivity;
import ir.branobex.dynamoapp.activity.ActivityMain;
import ir.branobex.dynamoapp.service.Request;
import ir.branobex.dynamoapp.service.ResponseListener;

import org.json.JSONObject;

class RequestCallback implements ResponseListener {
    final SampleContentFragment owner;

    RequestCallback(SampleContentFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onResponseText(Request request, String error) {
        // Kept on the fragment as retryDialog. Showing can throw, for example after the fragment
        // state is saved, so the failure is only logged.
        owner.retryDialog = new RequestDialog(this, request, owner.getSupportActivity(), error, this);
        try {
            owner.retryDialog.show(owner.getChildSupportFragmentManager(), "dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseJson(JSONObject response) {
        if (owner.action.equalsIgnoreCase("route=feed/application/initialize"))
            ActivityMain.initialize((AppCompatActivity) owner.getSupportActivity());
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            try {
                owner.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // pageData is assigned before renderPage is called.
        owner.pageData = response;
        owner.renderPage();
    }
}
