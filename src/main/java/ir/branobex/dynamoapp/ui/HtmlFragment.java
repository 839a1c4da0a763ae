/*
 * Shows one page in a WebView that sits inside a NotifyingScrollView, and keeps that scroll view's
 * offset in step with the header position the parent pushes through onScrollPositionChanged. The
 * page object comes from the constructor or from the saved "data" string. loadContent fills the
 * download and install placeholders in the inline html, then loads either that html or the page's
 * url. The touch, scroll, web-view and chrome helper classes share the package-visible fields
 * webView, fetchTitle, userTouched, position and the last header values. The header offset is
 * applied again when a page finishes loading and when the web view gains focus.
 */
package ir.branobex.dynamoapp.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ir.branobex.dynamoapp.service.DownloadManager;
import ir.branobex.dynamoapp.utils.AppUtils;
import ir.branobex.dynamoapp.utils.NotifyingScrollView;
import ir.branobex.dynamoapp.utils.ProjectSettings;
import ir.branobex.dynamoapp.utils.ScrollAwareFragment;
import ir.branobex.mahdietehran.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one page from a JSON "data" object, either as inline HTML with placeholders filled in or
 * as a remote URL, inside a scroll view whose offset follows the header position pushed by the parent.
 */
public class HtmlFragment extends ScrollAwareFragment implements
		View.OnFocusChangeListener {

	WebView webView;
	private NotifyingScrollView scrollView;

	/**
	 * The last header values from the parent are kept so the offset can be applied again later.
	 * position is the value given to the constructor and is sent with every scroll event.
	 */
	int lastHeaderBottom, lastHeaderHeight, position;

	private String url;
	private String html;
	/**
	 * Set from the page's "fatch_title" value in loadContent. HtmlChromeClient writes the title
	 * into the action bar only while this is true.
	 */
	boolean fetchTitle = false;

	/**
	 * HtmlTouchListener sets this on the first touch-down on the web view, and nothing in these
	 * classes resets it. HtmlWebViewClient then sends http(s) links to the in-app browser route.
	 */
	boolean userTouched = false;

    private JSONObject pageData;

    /**
     * Height in pixels of the spacer at the top of the scroll content.
     */
    private int headerHeight;

	/**
	 * With this constructor pageData stays null, so it has to be restored from the saved "data"
	 * string in onCreate or onCreateView.
	 */
	public HtmlFragment() {

	}

    /**
     * Keeps only the inner "data" object; if "data" is missing, the page is empty.
     */
    @SuppressLint("ValidFragment")
    public HtmlFragment(JSONObject json, int headerHeight, int position) {
        this.headerHeight = headerHeight;
        this.position = position;
        try {
            pageData = json.getJSONObject("data");
        } catch (JSONException e) {
            pageData = new JSONObject();
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_html, container,
				false);

        // Fallback restore for when onCreate found nothing. If the saved string doesn't parse,
        // pageData stays null.
        if(pageData == null && savedInstanceState != null) {
            try {
                pageData = new JSONObject(savedInstanceState.getString("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        setHasOptionsMenu(true);


        webView = (WebView) rootView.findViewById(R.id.webView);
        webView.setOnTouchListener(new HtmlTouchListener(this));
        scrollView = (NotifyingScrollView) rootView.findViewById(R.id.htmlScrollView);
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        View hLayout = rootView.findViewById(R.id.headerLayout);

        // The spacer takes the height given to the constructor, and the scroll offsets in
        // onScrollPositionChanged are measured against the header.
        hLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));

        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);


        // On focus the stored header offset is applied again; see onFocusChange.
        webView.setOnFocusChangeListener(this);

        scrollView.setOnScrollChangedListener(new HtmlScrollListener(this));

        // The client hides the progress bar when a page finishes and shows it again when a link is
        // left for the web view to load.
        webView.setWebViewClient(new HtmlWebViewClient(this, progressBar));

		webView.setWebChromeClient(new HtmlChromeClient(this));

		// Runs last because loadContent needs webView with its clients already set.
		loadContent();

		return rootView;
	}

    /**
     * Also called by reload. The html is taken from the page's "data" key, each
     * {{IS_DOWNLOADED:key}} and {{IS_INSTALLED:package}} marker is replaced with its value, and
     * then the page is loaded.
     */
    public void loadContent() {

        try {
            html = pageData.optString("data");

            // Splitting on the opening marker leaves each key at the start of every piece after
            // the first, up to the next "}}". For example, "a{{IS_DOWNLOADED:x}}b" splits into "a"
            // and "x}}b", which gives key x. Piece 0 is the text before the first marker, so the
            // loop starts at 1.
            String[] downloadMarkers = html.split("\\{\\{IS_DOWNLOADED\\:");

            DownloadManager dm = DownloadManager.getInstance(ProjectSettings.appContext);

            for(int i = 1; i < downloadMarkers.length ; i++) {

                HashMap<String, String> downloadInfos = dm
                        .getCompletedDownload(downloadMarkers[i].split(
                                "\\}\\}")[0]);

                // A marker becomes "true" only when DownloadManager returns a record whose status
                // is "downloaded", ignoring case. Any other status, or no record, gives "false".
                // String.replace swaps every copy of the marker, so a repeated key is filled on
                // its first pass.
                if (downloadInfos != null
                        && downloadInfos.get("status")
                        .equalsIgnoreCase("downloaded"))
                    html = html.replace(
                            "{{IS_DOWNLOADED:"
                                    + downloadMarkers[i]
                                    .split("\\}\\}")[0]
                                    + "}}", "true");
                else
                    html = html.replace(
                            "{{IS_DOWNLOADED:"
                                    + downloadMarkers[i]
                                    .split("\\}\\}")[0]
                                    + "}}", "false");

            }

            // This split runs on html that already has its download markers filled in.
            String[] installMarkers = html.split("\\{\\{IS_INSTALLED\\:");

            JSONObject installInfo;

            for(int i = 1; i < installMarkers.length ; i++) {

                // An installed package is replaced with a JSON object holding "installed" true and
                // its version name; any other package becomes {"installed":false}.
                if (AppUtils.isAppInstalled(getContext(),installMarkers[i].split(
                        "\\}\\}")[0])) {

                    installInfo = new JSONObject();

                    installInfo.put("installed",true);
                    installInfo.put("version",AppUtils.getAppVersionName(getContext(),installMarkers[i].split(
                            "\\}\\}")[0]));

                    html = html.replace(
                            "{{IS_INSTALLED:"
                                    + installMarkers[i]
                                    .split("\\}\\}")[0]
                                    + "}}", installInfo.toString());
                } else {
                    installInfo = new JSONObject();
                    installInfo.put("installed",false);
                    html = html.replace(
                            "{{IS_INSTALLED:"
                                    + installMarkers[i]
                                    .split("\\}\\}")[0]
                                    + "}}", installInfo.toString());
                }

            }

            // A missing "data" or "url" reads as empty, so a page without "url" shows its inline
            // html and one without "data" loads its url.
            url = pageData.optString("url");

            // getBoolean throws if "fatch_title" is missing. The catch then leaves fetchTitle as
            // it was, but html and url have already been set.
            fetchTitle = pageData.getBoolean("fatch_title");

        } catch (JSONException e) {
            e.printStackTrace();
		}

        // Inline html is loaded with the panel URL as its base, so relative links and resources in
        // it resolve against that address.
        if (url.equals(""))
            webView.loadDataWithBaseURL(ProjectSettings.panelUrl, html,
                    "text/html", "UTF-8", null);
        else
            webView.loadUrl(url);

    }

    /**
     * Called to inform us that we receive new coordinates from our parent.
     */
	@Override
	public void onScrollPositionChanged(int headerBottom, int headerHeight) {
        // These values are stored even before the views exist, so onPageFinished and onFocusChange
        // can apply them later.
        this.lastHeaderBottom = headerBottom;
        this.lastHeaderHeight = headerHeight;

		// The scroll offset is the header height minus its bottom. For example, a bottom of 100
		// and a height of 340 scroll to 240.
		if (scrollView != null) {
			// The scroll offset is the header height less its bottom, e.g. bottom 100 and height
			// 340 scroll to 240.
			int currentScroll = headerHeight - headerBottom;

            scrollView.scrollTo(0, currentScroll);


            // All four coordinates are passed as zero, and only the page whose user-visible hint
            // is set notifies the listener.
            if (scrollListener != null && getUserVisibleHint()) {
				scrollListener.onViewScrolled(scrollView, 0, 0, 0,
						0, position);
			}
		}
	}

    @Override
    public void onCreate(Bundle savedState) {
        // pageData is restored before super.onCreate runs. A string that fails to parse is
        // ignored, and pageData keeps whatever the constructor set.
        if(savedState != null && savedState.containsKey("data"))
            try {
                pageData = new JSONObject(savedState.getString("data"));
            } catch (JSONException e) {
            }
        super.onCreate(savedState);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		RelativeLayout webViewParent = (RelativeLayout) webView.getParent();

		// Any menu selection makes the web view's parent block focus to its descendants; the two
		// flags combined equal FOCUS_BLOCK_DESCENDANTS.
		webViewParent.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS
				| ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Runs the whole placeholder pass again, so download and install states are read anew.
	 */
	public void reload() {
		loadContent();
	}

	@Override
	public void setMenuVisibility(boolean isVisibleToUser) {
		super.setMenuVisibility(isVisibleToUser);
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The page is saved as its JSON string under "data", which onCreate and onCreateView read
        // back.
        if(pageData != null) {
            super.onSaveInstanceState(outState);
            outState.putString("data", pageData.toString());
        }
    }

	/**
	 * Gaining focus can move the scroll view, so the header offset is applied again.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus)
			this.onScrollPositionChanged(lastHeaderBottom, lastHeaderHeight);
	}
}
