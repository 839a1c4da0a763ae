/*
 * Runnable that adds the warning dialog, with no tag, to the activity's fragment manager in a new
 * transaction.
 */
package ir.branobex.dynamoapp.ui;

import android.support.v4.app.FragmentTransaction;
import ir.branobex.dynamoapp.dialog.WarningDialog;

class FragmentAdder implements Runnable {
    final SampleContentFragment fragment;
    final WarningDialog dialog;

    FragmentAdder(SampleContentFragment fragment, WarningDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        final FragmentTransaction ft = fragment.getSupportActivity().getSupportFragmentManager().beginTransaction();
        // The commit below uses commitAllowingStateLoss, so the add still goes through after the
        // activity has saved its state, but the dialog is then left out of that saved state.
        ft.add(dialog, null);

        //Commit changes
        ft.commitAllowingStateLoss();
    }
}
