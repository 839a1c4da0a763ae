/*
 * Forwards a click on the mirrored action view to the fragment's options-item handler, using the
 * menu item held by the MenuIconTarget that built it.
 */
package ir.branobex.dynamoapp.ui;

import android.view.View;

class ActionViewClickListener implements View.OnClickListener {
    final MenuIconTarget owner;

    ActionViewClickListener(MenuIconTarget menuIconTarget) {
        this.owner = menuIconTarget;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.onOptionsItemSelected(owner.menuItem);
    }
}
