/*
 * Handles the server reply to a dependent-select request: a JSON reply replaces the options of the
 * select field named by split[0] and closes the progress dialog, while a text reply is shown in a
 * CancelForwardingDialog.
 */
package ir.branobex.dynamoapp.ui;

import android.app.Dialog;

import ir.branobex.dynamoapp.formgenerator.ChoiceField;
import ir.branobex.dynamoapp.formgenerator.FormField;
import ir.branobex.dynamoapp.formgenerator.Option;
import ir.branobex.dynamoapp.formgenerator.OptionAdapter;
import ir.branobex.dynamoapp.service.Request;
import ir.branobex.dynamoapp.service.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class FieldSelectCallback implements ResponseListener {
    final FieldSelectListener listener;
    /**
     * Holds the target field name at index 0 and the request path at index 1.
     */
    final String[] split;
    final Dialog dialog;

    FieldSelectCallback(FieldSelectListener listener,String[] split,Dialog dialog){
        this.listener=listener;
        this.split=split;
        this.dialog=dialog;
    }

    @Override
    public void onResponseText(Request request,String text) {

        new CancelForwardingDialog(this,request,listener.host.getSupportActivity(),text,this)
                .show(listener.host.getChildSupportFragmentManager(), "dialog");

    }
    @Override
    public void onResponseJson(JSONObject json) {
        // Names are compared case-insensitively, and every matching field gets its own new
        // adapter.
        for (int i = 0; i < listener.host.fields.size(); i++) {
            if (((FormField) listener.host.fields.get(i)).getKey()
                    .equalsIgnoreCase(split[0])) {
                try {
                    JSONObject data = json.getJSONObject("fields");
                    OptionAdapter adapter = new OptionAdapter(
                            listener.host.getSupportActivity(),
                            android.R.layout.simple_spinner_item);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    for (int j = 0; j < data.length(); j++) {
                        // Option order follows names(), e.g. {"fields":{"3":"A","4":"B"}} adds
                        // Option("3","A") then Option("4","B").
                        String key = data.names().getString(j);
                        String val = data.getString(key);
                        adapter.add(new Option(key, val));
                    }
                    ((ChoiceField) listener.host.fields.get(i)).setAdapter(adapter);
                } catch (JSONException e) {}
            }
        }
        // Also reached after a parse failure or when no field matched, so the non-cancelable
        // dialog still closes.
        dialog.dismiss();
    }


}
