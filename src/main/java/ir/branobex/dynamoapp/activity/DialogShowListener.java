package ir.branobex.dynamoapp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import ir.branobex.dynamoapp.utils.ProjectSettings;

class DialogShowListener implements DialogInterface.OnShowListener {
    private final LocationDisabledHandler parent;
    private final AlertDialog dialog;

    DialogShowListener(LocationDisabledHandler parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface arg0) {
        // region Set typeface for dialog
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // getButton returns null before show, so this only works from the show callback.
        positiveButton.setTypeface(ProjectSettings.appTypeface);
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTypeface(ProjectSettings.appTypeface);
        // endregion
    }
}
