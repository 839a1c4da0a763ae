/*
 * The "Yes" button of the location-services dialog. It opens the system location-source settings
 * screen, starting it from the map activity reached through the handler's listener and callback.
 */
package ir.branobex.dynamoapp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class PositiveSettingsClickListener implements DialogInterface.OnClickListener {
    private final LocationDisabledHandler parent;

    PositiveSettingsClickListener(LocationDisabledHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        parent.listener.callback.activity
                .startActivity(new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
