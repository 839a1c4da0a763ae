/*
 * Puts the page title into the host activity's action bar whenever the web view reports a title,
 * but only while the fragment still has an activity and its fetchTitle flag is set. A custom title
 * layout is inflated and given the web view's title in the highlight color, and it is mirrored for
 * right-to-left layouts. The focus callback only forwards to the default handling.
 */
package ir.branobex.dynamoapp.ui;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import ir.branobex.dynamoapp.data.ColorPalette;
import ir.branobex.dynamoapp.utils.ProjectSettings;
import ir.branobex.mahdietehran.R;

class HtmlChromeClient extends WebChromeClient {
    final HtmlFragment host;

    HtmlChromeClient(HtmlFragment host) {
        this.host = host;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // getSupportActivity() is null once the fragment is detached, and this callback can still arrive after
        // that.
        if (host.getSupportActivity() != null && host.fetchTitle) {
            ActionBar actionBar = ((AppCompatActivity) host.getSupportActivity()).getSupportActionBar();
            // A new custom view is inflated on each title callback, and setCustomView replaces the
            // previous one, so repeated titles don't stack up.
            View customAB = LayoutInflater.from(host.getContext()).inflate(
                    R.layout.action_bar_layout, null);

            TextView actionBarTitle = (TextView) customAB
                    .findViewById(R.id.txtActionbarTitle);

            actionBar.setCustomView(customAB);

            // The text is read from host.webView, which is the same WebView this client was set on
            // in HtmlFragment, rather than from the title argument.
            actionBarTitle.setText(host.webView.getTitle());
            actionBarTitle
                    .setTextColor(ColorPalette.getColorHighlight());

            // A horizontal mirror is applied only when ProjectSettings.isRightToLeft() is true.
            if (ProjectSettings.isRightToLeft())
                actionBarTitle.setScaleX(-1);

            // Without this flag the action bar keeps its default title and doesn't show the custom
            // view.
            actionBar.setDisplayShowCustomEnabled(true);
        }
    }

    @Override
    public void onRequestFocus(WebView view) {
        super.onRequestFocus(view);
    }
}
