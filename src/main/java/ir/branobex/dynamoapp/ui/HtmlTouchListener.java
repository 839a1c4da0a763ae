/*
 * On the first finger-down on the web view, marks the host as touched so that later link loads
 * count as user taps. Finger-up is ignored, and returning false leaves every event to the web
 * view.
 */
package ir.branobex.dynamoapp.ui;

import android.view.MotionEvent;
import android.view.View;

import ir.branobex.mahdietehran.R;

class HtmlTouchListener implements View.OnTouchListener {
    final HtmlFragment host;

    HtmlTouchListener(HtmlFragment host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        if (v.getId() == R.id.webView
                && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            host.userTouched = true;
        } else if (v.getId() == R.id.webView
                && motionEvent.getAction() == MotionEvent.ACTION_UP) {

        }
        return false;
    }
}
