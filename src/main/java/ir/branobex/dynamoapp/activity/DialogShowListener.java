package ir.branobex.dynamoapp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import ir.branobex.dynamoapp.utils.ProjectSettings;

class DialogShowListener implements DialogInterface.OnShowListener {
    private final LocationDisabledHandler parent;
    private final AlertDialog dialog;

    DialogShowListener(LocationDisabledHandler parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // region Set typeface for dialog
        // getButton returns null before show, so this only works from the show callback.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(ProjectSettings.appTypeface);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(ProjectSettings.appTypeface);
        // endregion
    }
}
