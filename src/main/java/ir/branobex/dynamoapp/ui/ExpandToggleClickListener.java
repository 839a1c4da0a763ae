/*
 * Toggles the fragment's shared static download layout between GONE and VISIBLE, and sets the
 * label arrow to match: ▼ while the layout is shown, ▲ while it is hidden.
 */
package ir.branobex.dynamoapp.ui;

import android.view.View;
import android.widget.TextView;

class ExpandToggleClickListener implements View.OnClickListener {
    final TextView label;
    final SampleContentFragment fragment;

    ExpandToggleClickListener(SampleContentFragment fragment, TextView textView) {
        this.fragment = fragment;
        label = textView;
    }

    @Override
    public void onClick(View view) {
        // Any state other than GONE, including INVISIBLE, counts as shown, so the next click hides
        // the layout.
        int visibility = SampleContentFragment.downloadLayout.getVisibility();
        if (visibility == View.GONE) {
            SampleContentFragment.downloadLayout.setVisibility(View.VISIBLE);
            label.setText("▼");
            return;
        }
        SampleContentFragment.downloadLayout.setVisibility(View.GONE);
        label.setText("▲");
    }
}
