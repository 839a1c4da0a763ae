package ir.branobex.dynamoapp.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

/**
 * Mirrors the action bar.
 **/
public class ActionBarMirror {
private final Activity activity;

public ActionBarMirror(Activity activity) {
    this.activity = activity;
}

/**
 * Mirrors the Action Bars of an Activity.
 */
final void mirrorActionBar() {
    // Returns null when neither the app nor the platform id is found, and setScaleX would then
    // throw.
    ViewGroup actionBarView = findActionBarContainer();

    // A horizontal scale of -1 flips the container and everything in it around its vertical
    // centre.
    actionBarView.setScaleX(-1);


}

/**
 * The listener stays registered, so the mirroring is applied again on every later global layout
 * pass.
 */
public void mirrorActionBarOnLayout() {
    final ViewGroup actionBarView = findActionBarContainer();

        ViewTreeObserver viewTreeObserver = actionBarView.getViewTreeObserver();
        ViewTreeObserver.OnGlobalLayoutListener listener = new ActionBarLayoutListener(this, actionBarView);
        viewTreeObserver.addOnGlobalLayoutListener(listener);

}


/**
 * Finds the container existing in the current Activity layout where the ActionBar is placed.
 *
 * @return The Container containing the Action Bars elements.
 */
public ViewGroup findActionBarContainer() {
    Window window = activity.getWindow();
    View decorView = window.getDecorView();
    // Checks the app's own action_bar_container id first, then the platform's id of the same name.
    ViewGroup container = (ViewGroup) decorView
            .findViewById(activity.getResources().getIdentifier
                            ("action_bar_container", "id", this.activity.getPackageName())
            );
    if (container == null) {
        container = (ViewGroup) decorView
                .findViewById(activity.getResources().getIdentifier
                                ("action_bar_container", "id", "android")
                );
    }
    return container;
}



}
