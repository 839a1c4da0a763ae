/*
 * Receives the language request's reply. A JSON reply closes the progress dialog, stores the
 * "languages" array and the "titleSelectLanguages" and "btnSet" texts on the host, and fills the
 * spinner. A missing key stops the rest at that step, after the dialog is already closed. A
 * plain-text reply opens a LanguageRequestDialog tagged "dialog", with this callback as its
 * listener.
 */
package ir.branobex.dynamoapp.ui;

import android.app.Dialog;

import ir.branobex.dynamoapp.service.Request;
import ir.branobex.dynamoapp.service.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class LanguageLoadCallback implements ResponseListener {
    final LanguageFragment host;
    final Dialog dialog;

    LanguageLoadCallback(LanguageFragment host, Dialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onResponseText(Request request, String response) {
        LanguageRequestDialog rd = new LanguageRequestDialog(this, request,
                host.getSupportActivity(), response, this);
        rd.show(host.getChildSupportFragmentManager(), "dialog");
    }

    @Override
    public void onResponseJson(JSONObject json) {
        try {
            dialog.dismiss();
            host.languages = json.getJSONArray("languages");

            host.selectTitle = json.getString("titleSelectLanguages");
            host.buttonText = json.getString("btnSet");

            host.populateLanguages();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
