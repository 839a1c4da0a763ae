/*
 * Sets the app-wide typeface from ProjectSettings on the Yes and No buttons of the location dialog
 * built in MapRouteFragment.showLocationDialog.
 */
package ir.branobex.dynamoapp.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import ir.branobex.dynamoapp.utils.ProjectSettings;

class DialogTypefaceListener implements DialogInterface.OnShowListener {

    final MapRouteFragment fragment;
    final AlertDialog alertDialog;

    DialogTypefaceListener(MapRouteFragment fragment, AlertDialog alertDialog) {
        this.fragment = fragment;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // This runs in onShow because an AlertDialog's buttons are only available once the dialog
        // is shown; before that, getButton returns null.
        Button positiveBtn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveBtn.setTypeface(ProjectSettings.appTypeface);
        Button negativeBtn = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeBtn.setTypeface(ProjectSettings.appTypeface);
    }

}
