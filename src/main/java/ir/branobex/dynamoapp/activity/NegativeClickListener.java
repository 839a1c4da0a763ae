/*
 * The "No" button of the location-services dialog. It only cancels the dialog and leaves the
 * settings untouched.
 */
package ir.branobex.dynamoapp.activity;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
    private final LocationDisabledHandler parent;

    NegativeClickListener(LocationDisabledHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
