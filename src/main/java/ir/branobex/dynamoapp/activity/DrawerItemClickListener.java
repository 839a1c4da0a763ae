/*
 * Handles taps on drawer menu rows. A row whose type is the separator marker puts the check back
 * on the current selection, and any other row goes to the main activity's selectItem.
 */
package ir.branobex.dynamoapp.activity;

import android.view.View;
import android.widget.AdapterView;

import ir.branobex.dynamoapp.data.DrawerMenuItem;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    private final ActivityMain host;

    DrawerItemClickListener(ActivityMain host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The tap position is used as a direct index into host.menuItems. The type comparison
        // ignores case.
        if (((DrawerMenuItem) host.menuItems.get(position)).getType().equalsIgnoreCase("seprator")) {
            // Re-checking host.selectedPosition keeps the checked row on the current item instead
            // of the separator.
            ActivityMain.drawerList.setItemChecked(host.selectedPosition, true);
        } else {
            host.selectItem(position);
        }
    }
}
