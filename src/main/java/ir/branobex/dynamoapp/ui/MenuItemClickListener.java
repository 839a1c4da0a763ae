/*
 * Click listener that passes a view click to the fragment's onOptionsItemSelected with the menu
 * item it was built with, as if that item had been chosen.
 */
package ir.branobex.dynamoapp.ui;

import android.view.MenuItem;
import android.view.View;

class MenuItemClickListener implements View.OnClickListener {
    final SampleContentFragment fragment;
    final MenuItem item;

    MenuItemClickListener(SampleContentFragment fragment, MenuItem menuItem) {
        this.fragment = fragment;
        item = menuItem;
    }

    @Override
    public void onClick(View view) {
        fragment.onOptionsItemSelected(item);
    }
}
