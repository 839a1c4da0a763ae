package ir.branobex.dynamoapp.ui;

import android.view.View;
import android.widget.TextView;

/**
 * Toggles the download panel and flips the arrow label to match.
 */
class ExpandToggleClickListener implements View.OnClickListener {
    final TextView label;
    final HomeFragment fragment;

    ExpandToggleClickListener(HomeFragment homeFragment, TextView textView) {
        fragment = homeFragment;
        label = textView;
    }

    @Override
    public void onClick(View view) {
        int visibility = HomeFragment.downloadLayout.getVisibility();
        // The panel is shown only from GONE; INVISIBLE counts as shown, and a click on it hides
        // the panel.
        if (visibility == View.GONE) {
            HomeFragment.downloadLayout.setVisibility(View.VISIBLE);
            label.setText("▼");
            return;
        }
        HomeFragment.downloadLayout.setVisibility(View.GONE);
        label.setText("▲");
    }
}
