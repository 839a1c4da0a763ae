package ir.branobex.dynamoapp.dialog;

import android.view.View;

import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.data.Position;
import ir.branobex.dynamoapp.utils.ContentRouter;

/**
 * Carries out one button's action: close, back or closeprogram; any other action is routed as
 * content.
 */
class WarningButtonListener implements View.OnClickListener {
	final String action;
	final WarningDialog owner;

	WarningButtonListener(WarningDialog warningDialog, String action) {
		this.owner = warningDialog;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		if (action.equalsIgnoreCase("close")) {
			owner.dismiss();
		} else if (action.equalsIgnoreCase("back")) {
			// Finishes the activity only if the back-stack pop returned false.
			if (!owner.activity.getSupportFragmentManager().popBackStackImmediate())
				owner.activity.finish();

		} else if (action.equalsIgnoreCase("closeprogram")) {
			owner.activity.finish();

		} else {
			owner.dismiss();
			// Any other action is routed; a routed "back" would have no page count.
			ContentRouter.route(new MediaItem(action, new Position(0, 0), null, false), owner.activity, true);
		}

	}
}
