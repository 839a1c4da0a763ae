package ir.branobex.dynamoapp.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.formgenerator.ChoiceField;
import ir.branobex.dynamoapp.service.RequestClient;
import ir.branobex.mahdietehran.R;

class FieldSelectListener implements AdapterView.OnItemSelectedListener{
    final FormPageFragment host;
    final String action;
    final ChoiceField field;

    FieldSelectListener(FormPageFragment host,String action,ChoiceField field){
        this.host=host;
        this.action=action;
        this.field=field;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent,
                               View view, int selectedItemPosition, long id) {
        // The action has the form "fieldName:requestPath", with %d replaced by the selected
        // option's value before splitting at the first colon.
        String resolvedAction = action.replace("%d",
                field.getValueAt(selectedItemPosition));
        String [] split = resolvedAction.split(":", 2);
        // progress dialog to indicate progress
        final Dialog dialog=new Dialog(host.getSupportActivity());
        LayoutInflater inflater = LayoutInflater.from(host.getSupportActivity());
        View v = inflater.inflate(R.layout.progress_dialog, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        ((TextView)v.findViewById(R.id.txtProgress))
                .setText(UiStrings.getProgressRecieve());
        // The dialog can't be cancelled and is dismissed only by the JSON callback; an action
        // without a colon sends no request and shows no dialog.
        dialog.setCancelable(false);
        if (split.length == 2) {
            dialog.show();
            RequestClient.request( split[1], host.getSupportActivity())
                    .setListener(new FieldSelectCallback(this,split,dialog));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
