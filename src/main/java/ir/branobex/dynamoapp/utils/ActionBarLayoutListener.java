package ir.branobex.dynamoapp.utils;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Mirrors the action bar container again on every layout pass, so views the bar adds later stay
 * mirrored too.
 */
class ActionBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ActionBarMirror mirror;
    private final ViewGroup actionBarView;

    ActionBarLayoutListener(ActionBarMirror mirror, ViewGroup actionBarView) {
        this.mirror = mirror;
        this.actionBarView = actionBarView;
    }

    @Override
    public void onGlobalLayout() {
        // Setting -1 again changes nothing, so repeated layout passes only keep the bar mirrored.
        actionBarView.setScaleX(-1);
    }
}
