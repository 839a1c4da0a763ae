/*
 * Handles page events for the host's WebView. When a page finishes, it hides the progress bar and
 * applies the header offset again. For each link it decides whether ContentRouter takes it or the
 * web view loads it; after a user touch, http and https links are first wrapped into a request for
 * the in-app browser route.
 */
package ir.branobex.dynamoapp.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.data.Position;
import ir.branobex.dynamoapp.utils.ContentRouter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class HtmlWebViewClient extends WebViewClient {
    final HtmlFragment host;
    final ProgressBar progressBar;

    HtmlWebViewClient(HtmlFragment host, ProgressBar progressBar) {
        this.host = host;
        this.progressBar = progressBar;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        progressBar.setVisibility(View.GONE);
        // The page height is known only once it has loaded, so the header scroll is applied again
        // at this point.
        host.onScrollPositionChanged(host.lastHeaderBottom, host.lastHeaderHeight);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // links the user tapped are opened through the in-app browser route
        if (host.userTouched && url.matches("^(http|https)://.*$")) {
            try {
                // The original URL is percent-encoded so that its own ? and & characters stay
                // inside the url parameter.
                url = "content:req:route=feed/application/browser&url="
                        + URLEncoder.encode(url, "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }

        // If ContentRouter doesn't take the item, returning false lets the web view load the url
        // itself, and the spinner shows until onPageFinished. Returning true stops the web view's
        // own load.
        if (!ContentRouter.route(
                new MediaItem(url, new Position(0, 0), null, false),
                host.getSupportActivity(), true)) {
            progressBar.setVisibility(View.VISIBLE);
            return false;
        } else {
            return true;
        }
    }
}
