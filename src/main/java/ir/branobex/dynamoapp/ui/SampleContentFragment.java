/*
 * Shows one content page fetched for `action`. onCreateView binds the views, shows a cancellable
 * progress dialog and starts the request, handing the result to a RequestCallback built on this
 * fragment. renderPage needs pageData set and onCreateView already run, since it uses the views
 * bound there. It turns pageData into the action bar title, an optional message and notification,
 * an optional image slider and a tab pager. Child tabs report scrolling back through the
 * ScrollCallbacks methods, which slide the shared header up to minTranslation. Several views and
 * the activity are held in static fields, so the static currentTabState and setDownloadItems can
 * reach the most recently created view without an instance.
 */
package ir.branobex.dynamoapp.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ir.branobex.downloader.core.DownloadEntry;
import ir.branobex.dynamoapp.activity.ActivityMain;
import ir.branobex.dynamoapp.components.CircleIndicator;
import ir.branobex.dynamoapp.components.CustomTabHost;
import ir.branobex.dynamoapp.components.CustomTextFont;
import ir.branobex.dynamoapp.components.DownloadItemView;
import ir.branobex.dynamoapp.data.ColorPalette;
import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.data.Position;
import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.dialog.RetryDialog;
import ir.branobex.dynamoapp.dialog.WarningDialog;
import ir.branobex.dynamoapp.service.RequestClient;
import ir.branobex.dynamoapp.utils.ActionBarMirror;
import ir.branobex.dynamoapp.utils.AppDatabase;
import ir.branobex.dynamoapp.utils.AppUtils;
import ir.branobex.dynamoapp.utils.ContentRouter;
import ir.branobex.dynamoapp.utils.CustomTabsPagerAdapter;
import ir.branobex.dynamoapp.utils.PageStack;
import ir.branobex.dynamoapp.utils.ProjectSettings;
import ir.branobex.dynamoapp.utils.ScrollCallbacks;
import ir.branobex.dynamoapp.utils.SliderAdapter;
import ir.branobex.mahdietehran.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SampleContentFragment extends Fragment
implements ScrollCallbacks {

private static boolean initialized = false;
private ActionBar actionBar;
/**
 * Maps each added menu item to its entry's "id" string; onOptionsItemSelected reads it back to
 * choose between search, favourite and plain routing.
 */
private HashMap<MenuItem, String> menuEntryIds = new HashMap<MenuItem, String>();
private int tabBarHeight;
/**
 * Both heights are set to header plus tab bar height, so the header block has one fixed height.
 */
private int expandedHeight;
private int collapsedHeight;
/**
 * Most negative vertical translation of the header. With a header of 300 and a tab bar of 48,
 * expandedHeight is 348 and this is -300, so the tab bar stays on screen; renderPage lowers it to
 * -348 when there is only one tab.
 */
private int minTranslation;
ViewPager contentPager;
ViewPager sliderPager;
private CircleIndicator sliderIndicator;
private RelativeLayout headerLayout;
/**
 * The header moves with scrolling only when a slider is shown.
 */
private boolean hasSlider = false;

/**
 * Static so that currentTabState can read the tab strip scroll without a fragment instance.
 */
static HorizontalScrollView tabScrollView;
JSONObject pageData;
JSONArray menuItems;
String action;

/**
 * Kept statically so that a view created later can rebuild the download rows from it in
 * onCreateView.
 */
private static DownloadEntry[] downloadItems;

static CustomTabHost tabHost;

/**
 * Filled from the page stack when returning to a stacked page; -1 means no tab index was restored.
 */
int savedScrollX = 0, savedTabIndex = -1;

Runnable sliderRunnable = new SliderAutoScroller(this);
/**
 * Created only when the slider has more than one image, and cancelled in onDestroyView.
 */
public Timer sliderTimer = null;
Handler handler = new Handler();
Dialog progressDialog;
RetryDialog retryDialog;

private static LinearLayout draggerLayout;
LinearLayout sampleHeader;
static LinearLayout downloadLayout;
static FragmentActivity activity;

public SampleContentFragment(){
}

@SuppressLint("ValidFragment")
public SampleContentFragment(String action){
    this.action = action;
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
             Bundle savedInstanceState) {
    View view =  inflater.inflate(R.layout.fragment_sample_content,
                                  container, false);
    activity = getSupportActivity();

    // Restores action and data only when action was already set and no page data is present; a
    // parse failure leaves pageData null.
    if(pageData == null && action != null && savedInstanceState != null){

    	action = savedInstanceState.getString("action");
    	
        try {
        	pageData = new JSONObject(savedInstanceState.getString("data"));
        } catch (JSONException e){}
    }

    tabBarHeight = getResources().getDimensionPixelSize(R.dimen.tab_height);
    expandedHeight = ProjectSettings.headerHeight + tabBarHeight;
    collapsedHeight = ProjectSettings.headerHeight + tabBarHeight;
    // With a header of 300 and a tab bar of 48, expandedHeight and collapsedHeight are both 348
    // and minTranslation is -300.
    minTranslation = -expandedHeight + tabBarHeight;

    actionBar = ((AppCompatActivity) getSupportActivity())
        .getSupportActionBar();
    actionBar.setTitle("");

    sliderPager = (ViewPager) view.findViewById(R.id.pagerSlider);
    sliderIndicator = (CircleIndicator) view.findViewById(R.id.indicator_custom);
    downloadLayout = (LinearLayout) view.findViewById(R.id.layoutDownlod);

    draggerLayout = (LinearLayout) view.findViewById(R.id.layoutDragger);
    TextView txtDragger = (TextView) view.findViewById(R.id.txtDragger);
    // The dragger row toggles the download panel through ExpandToggleClickListener, which also
    // gets its label view.
    draggerLayout.setOnClickListener(new ExpandToggleClickListener(this, txtDragger));

    headerLayout = (RelativeLayout) view.findViewById(R.id.imgHeader);
   	headerLayout.getLayoutParams().height = ProjectSettings.headerHeight;
   	
    sampleHeader = (LinearLayout) view.findViewById(R.id.layoutHeaderSample);
    // The header block covers both the header image and the tab bar.
    sampleHeader.getLayoutParams().height = collapsedHeight;

    tabHost = (CustomTabHost) view.findViewById(R.id.contentTab);
    contentPager = (ViewPager) view.findViewById(R.id.pager);
    tabScrollView = (HorizontalScrollView) view
                    .findViewById(R.id.scrolViewTab);

    // Rebuilds the download rows from the static list in this new view; a null list hides both the
    // rows and the dragger.
    setDownloadItems(downloadItems);

    contentPager.setOnPageChangeListener(new ViewPagerPageChangeListener(this));

    // Progress Dialog
    progressDialog = new Dialog(getSupportActivity());
    View dialogView = LayoutInflater.from(getSupportActivity())
                      .inflate(R.layout.progress_dialog, null);

    progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    progressDialog.setContentView(dialogView);

    TextView txtProgress = (TextView) dialogView
                           .findViewById(R.id.txtProgress);
    txtProgress.setText(UiStrings
                        .getProgressRecieve());
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.setCancelable(true);
    // DialogCancelListener receives this fragment, so it can act on it when the user backs out of
    // the dialog.
    progressDialog.setOnCancelListener(new DialogCancelListener(this));
    progressDialog.show();

   	// When the setting asks for it, earlier requests are cancelled before this one starts.
   	if(ProjectSettings.cancelPreviousRequests) RequestClient.cancelRequest(true);
    RequestClient.request(action, getSupportActivity())
    .setListener(new RequestCallback(this));
    return view;
}

@Override
public void onCreate(Bundle savedInstanceState) {
    // With both keys saved, the fields are restored and the hosting activity is finished, all
    // before super.onCreate.
    if (savedInstanceState != null && savedInstanceState.containsKey("action")
            && savedInstanceState.containsKey("data")) {
        action = savedInstanceState.getString("action");
        try {
            activity = getSupportActivity();
            pageData = new JSONObject(savedInstanceState.getString("data"));
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    super.onCreate(savedInstanceState);
}

public static boolean isFavorite;

/**
 * Builds the page from pageData. Any JSONException stops rendering at that point and is ignored,
 * so a page missing "menu" or "tabs" stays partly built.
 */
final void renderPage() {
    TabChangeListener tabChangeListener = new TabChangeListener(this);

    try {
      	// A redirect is followed only once, through a global flag: the target is routed, a
      	// "redirect" current request is recorded, and nothing else on this page is rendered.
      	if(pageData.has("redirect") && !ProjectSettings.redirectHandled){
      		ProjectSettings.redirectHandled = true;
      		MediaItem destinationItem = new MediaItem(pageData.getString("redirect"), new Position(0, 0), null, false);
      		ContentRouter.route(destinationItem, getContext(), false);
			ContentRouter.setCurrentRequest(new MediaItem("redirect",null, null, false), activity);
      		return;
      	}
      	
        menuItems = pageData.getJSONArray("menu");
        // Set after menuItems is assigned, because onCreateOptionsMenu reads it.
        setHasOptionsMenu(true);
        String title = pageData.has("title") ? pageData.getString("title") : ActivityMain.getAppLabel();
        actionBar.setDisplayShowTitleEnabled(false);
        
        View customView =
            LayoutInflater.from(activity).inflate(R.layout.action_bar_layout, null);
        TextView txtActionbarTitle = (TextView) customView
        .findViewById(R.id.txtActionbarTitle);
        actionBar.setCustomView(customView);
        txtActionbarTitle.setText(title);
        txtActionbarTitle.setTextColor(ColorPalette.getColorBlackAlt());
        // The title view is flipped horizontally in right-to-left mode, like the slider, indicator
        // and pager below.
        if(ProjectSettings.isRightToLeft()) txtActionbarTitle.setScaleX(-1);
        actionBar.setDisplayShowCustomEnabled(true);

        // Top padding handed to each tab's content. Example: header 300 plus tab bar 48 gives 348;
        // it drops by 48 with a single tab and by 300 without a slider, reaching 0 when both
        // apply.
        int paddingTop = ProjectSettings.headerHeight + tabBarHeight;

        String message = pageData.has("message") ? pageData.getString("message") : null;

        if(message != null){
            AlertDialog.Builder builder = new AlertDialog.Builder(getSupportActivity());

            builder
            .setMessage(message)
            .setPositiveButton(UiStrings.getTxtOk(), null)
            .setIcon(android.R.drawable.ic_dialog_info)
            .show();
        }

    	if(pageData.has("notification")){
    		WarningDialog notification = new WarningDialog(pageData.getJSONObject("notification"));
    		notification.setCancelable(false);
    		// Adding the notification dialog is posted to the handler, so it runs after renderPage
    		// returns.
    		new Handler().post(new FragmentAdder(this, notification));
    	}

        // A single tab hides the tab bar, and the header may then slide fully out of view.
        if (pageData.getJSONArray("tabs").length() == 1) {
        	tabHost.setVisibility(View.GONE);
            minTranslation = -expandedHeight;
            paddingTop -= tabBarHeight;
        }

        if (pageData.has("thumbnails") && pageData.getJSONArray("thumbnails").length() > 0) {
            JSONArray imgArr = pageData.getJSONArray("thumbnails");
            String[] imgUrls = new String[imgArr.length()];
            String[] imgActions = new String[imgArr.length()];
        	
            for (int i = 0; i < imgArr.length(); i++) {
                imgUrls[i] = pageData.getJSONArray("thumbnails").getJSONObject(i).getString("img");
              	// A thumbnail without "action" gets an empty action.
              	imgActions[i] = pageData.getJSONArray("thumbnails").getJSONObject(i).has("action") ? pageData.getJSONArray("thumbnails").getJSONObject(i).getString("action") : "";
            }

            sliderPager.setAdapter(new SliderAdapter(getSupportActivity(), imgUrls, imgActions));
            if(ProjectSettings.isRightToLeft()) sliderPager.setScaleX(-1);
            if(ProjectSettings.isRightToLeft()) sliderIndicator.setScaleX(-1);
            sliderPager.setOnPageChangeListener(new SliderPageChangeListener(this));
            sliderIndicator.setViewPager(sliderPager);

            // Timer.schedule with only a delay runs the task once, 5000 ms later.
            if(imgUrls.length > 1){
            	sliderTimer = new Timer();
            	sliderTimer.schedule(new SliderTimerTask(this), 5000);
            }

            hasSlider = true;
        } else {
            headerLayout.setVisibility(View.GONE);
            hasSlider = false;
            paddingTop -= ProjectSettings.headerHeight;
        }

        // The adapter gets this fragment and paddingTop, so each tab can start its content below
        // the visible header.
        tabsAdapter = new CustomTabsPagerAdapter(
            getChildSupportFragmentManager(), actionBar,
            tabHost, pageData.getJSONArray("tabs"),
            tabChangeListener, getSupportActivity(), this, paddingTop);

        contentPager.setAdapter(tabsAdapter);
        if(ProjectSettings.isRightToLeft()) contentPager.setScaleX(-1);
       
        tabHost.setViewPager(contentPager);
        // Returning to a stacked page restores its tab and tab strip
        // scroll.
        if(PageStack.peek() != null && PageStack.peek().isReturning()){
        	savedScrollX = PageStack.peek().getTabState().getScrollX();
        	contentPager.setCurrentItem(PageStack.peek().getTabState().getTabIndex());
        	savedTabIndex = PageStack.peek().getTabState().getTabIndex();
        }
        
    } catch (JSONException e) {}
}

CustomTabsPagerAdapter tabsAdapter;

@Override
public void onSaveInstanceState(Bundle savedInstanceState) {
    // Nothing is saved, and super is not called, unless both action and pageData are set.
    if(action != null && pageData != null){
        savedInstanceState.putString("action", action);
        savedInstanceState.putString("data", pageData.toString());
        super.onSaveInstanceState(savedInstanceState);
    }
}

@Override
public void onResume(){
	// Each time the page resumes, its own action is recorded as the current request.
	ContentRouter.setCurrentRequest(new MediaItem(action,null, null, false), getSupportActivity());
	super.onResume();
}

@Override
public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
  	new ActionBarMirror(getSupportActivity());
    menu.clear();
    AppDatabase db = AppDatabase.getInstance();

    // Menu item ids equal their index in menuItems; onOptionsItemSelected relies on this to read
    // the entry back.
    for (int i = 0; i < menuItems.length(); i++) {
        try {
            String title = menuItems.getJSONObject(i).getString("title");
            String id = menuItems.getJSONObject(i).getString("id");
            String imgUrl = "";

            String encodedAction = null;

            try {
            	// The action value is the part after the first colon; without a colon this fails
            	// and encodedAction stays null, so extractAction returns "".
            	encodedAction = menuItems.getJSONObject(i).getString("action").split(":")[1];
            } catch (Exception e){}

            // Looks up stored favourites whose action equals the decoded inner action, with single
            // quotes doubled for the SQL literal.
            ArrayList items = db.getFavorites("WHERE action='" + extractAction(encodedAction).replace("'", "''") + "'");

            // "icon1" marks the favourite state and is used only when the action is already
            // stored; isFavorite keeps the state of the favourite item.
            if (menuItems.getJSONObject(i).has("icon1") && items.size() > 0) {
                imgUrl = menuItems.getJSONObject(i).getString("icon1");
                isFavorite = true;
            } else {
                imgUrl = menuItems.getJSONObject(i).getString("icon");
                if (id.equalsIgnoreCase("favorite"))
                    isFavorite = false;
            }

			JSONObject menuEntry = menuItems.getJSONObject(i);

            // The item's id and order are both its index i.
            MenuItem item = menu
                            .add(Menu.NONE, i, i, title);

            menuEntryIds.put(item, id);

            final ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);


			// An entry whose "show_title" is the string "true" (any case) shows in the bar when
			// there is room. In right-to-left mode its action view is a flipped text label that
			// forwards clicks through MenuItemClickListener.
			if(Boolean.valueOf(menuEntry.getString("show_title"))){
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
				if(ProjectSettings.isRightToLeft()){
					CustomTextFont actionTitle = new CustomTextFont(getContext());
					actionTitle.setText(title);
					actionTitle.setPadding(5, 5, 5, 5);
					actionTitle.setTextColor(ColorPalette.getColorBlackAlt());
					actionTitle.setOnClickListener(new MenuItemClickListener(this, item));
					item.setActionView(actionTitle);
					item.getActionView().setScaleX(-1);
				}
			}

            // An entry with an icon gets it loaded at 48 dp square into MenuIconTarget, which is
            // also given the item and its entry.
            if (!imgUrl.equalsIgnoreCase("")) {
                Glide
                .with(activity).load(imgUrl).placeholder(R.drawable.placeholder_image)
                .c()
                .into(new MenuIconTarget(this, (int) AppUtils.dpToPx(48, activity),
                                      (int) AppUtils.dpToPx(48, activity), imageView, item, menuEntry));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

public static Position currentTabState(){
	// Returns the tab strip's horizontal scroll and the current tab, or (0, 0) before any view has
	// set tabHost.
	return (tabHost != null) ? new Position(tabScrollView.getScrollX(), tabHost.getCurrentTab()) : new Position(0, 0);
}

@Override
public void onStop(){
	super.onStop();
}

@Override
public void onDestroyView(){
     try {
         // Removal goes through this fragment's own child manager; any exception is only logged.
         FragmentTransaction ft =
                getChildSupportFragmentManager().beginTransaction();
        ft.remove(this);
        ft.commit();
    } catch (Exception e) {
        Log.i("AppLog", e.toString());
    }
    // The slider's timer goes with the view it slides.
    if (sliderTimer != null)
        sliderTimer.cancel();
    super.onDestroyView();
}

public void refreshTabs(){
	// Reloads the current page and its direct neighbours when they are HtmlFragment instances.
	// Example: on page 0, i runs from -1 to 1 and -1 is skipped. The class test is an exact match,
	// so subclasses are not reloaded.
	for(int i = contentPager.getCurrentItem() - 1; i <= contentPager.getCurrentItem() + 1; i++){
		if (i >= 0 && i < contentPager.getAdapter().getCount())
			if (((CustomTabsPagerAdapter) contentPager.getAdapter())
					.getFragmentAt(i).getClass() == HtmlFragment.class)
				((HtmlFragment) ((CustomTabsPagerAdapter) contentPager
				.getAdapter()).getFragmentAt(i)).reload();
	}
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
    // Items missing from menuEntryIds are ignored, and the method returns false in every case.
    if (menuEntryIds.get(item) != null) {
        if (menuEntryIds.get(item).equalsIgnoreCase("search")) {
            SearchManager searchManager = (SearchManager) activity
            .getSystemService(Context.SEARCH_SERVICE);

            // The search item's action view is replaced with a SearchView. It uses the app
            // typeface, the searchable info of the host activity, and a forced soft keyboard.
            item.setActionView(R.layout.action_search);
            SearchView searchView = (SearchView) item.getActionView();

            TextView textView = (TextView) searchView.findViewById(R.id.search_src_text);
            textView.setTypeface(ProjectSettings.appTypeface);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_tilte));

            searchView.setSearchableInfo(searchManager
                                         .getSearchableInfo(activity.getComponentName()));
            if (null != searchView) {
                searchView
                .setLayoutParams(new ActionBar.LayoutParams(
                                     android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                                     android.view.ViewGroup.LayoutParams.MATCH_PARENT));

                searchView
                .setQueryHint(UiStrings.getHintSearch());
                if(ProjectSettings.isRightToLeft()) searchView.setScaleX(-1);
                searchView.setMaxWidth(1000);
                searchView.requestFocus();
                searchView.setFocusable(true);

                searchView.setOnQueryTextListener(new SearchQueryListener(this, item));

                InputMethodManager imm = (InputMethodManager) getSupportActivity()
                                         .getSystemService(Context.INPUT_METHOD_SERVICE);

                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }

        } else {

            try {
                // Favourite flips isFavorite and reloads the matching icon; like every other
                // non-search item it then routes to the entry's action.
                if (menuEntryIds.get(item).equalsIgnoreCase("favorite")) {
                    String imgUrl;

                    if (!isFavorite) {
                        isFavorite = true;
                        imgUrl = menuItems.getJSONObject(item.getItemId())
                                 .getString("icon1");
                    } else {
                        isFavorite = false;
                        imgUrl = menuItems.getJSONObject(item.getItemId())
                                 .getString("icon");
                    }

                    Glide
                    .with(activity).load(imgUrl).asBitmap().b()
                    .placeholder(R.drawable.placeholder_image).into(new BitmapTarget(this));
                }

                // The item id is its index in menuItems, as set in onCreateOptionsMenu.
                MediaItem mediaItem = new MediaItem(menuItems.getJSONObject(item
                                                                            .getItemId()).getString("action"), new Position(0,0), null, false);
				
                ContentRouter.route(mediaItem, activity, true);
            } catch (JSONException e) {}
        }
    }

    return false;
}
/**
 * URL-decodes the value as UTF-8, parses it as JSON and returns its "action" field; null input or
 * any failure yields "".
 */
private String extractAction(String value) {
	String result = "";
	
	if(value != null){
		try {
			result = new JSONObject(URLDecoder.decode(value, "UTF-8")).getString("action");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	return result;
}

/**
 * Estimates how far a list has scrolled, assuming rows of equal height. Example: first visible row
 * 0 with top -120 gives 120; row 3 with height 100, top -20 and collapsedHeight 348 gives 348 +
 * 300 + 20 = 668.
 */
private int computeListOffset(AbsListView view) {
    View firstChild = view.getChildAt(0);
    int result = 0;

    if (firstChild != null) {
        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = firstChild.getTop();

        int headerHeight;

        if (firstVisiblePosition >= 1) {
            headerHeight = collapsedHeight;
        } else {
            headerHeight = 0;
        }

        result = headerHeight + firstVisiblePosition
                 * firstChild.getHeight() - top;
    }

    return result;
}

private void translateHeader(int offset) {
    // The translation is clamped at minTranslation. Example: offset 120 moves the header -120 and
    // pads the slider by 60; offset 668 with minTranslation -300 stops at -300. Because the slider
    // top padding is half the translation, the slider moves at half speed.
    float newOffset = Math.max(-offset, minTranslation);

    sampleHeader.setTranslationY(newOffset);
    sliderPager.setPadding(0, -(int)(newOffset / 2), 0, 0);
}

@Override
public void onListScrolled(AbsListView view, int firstVisibleItem,
              int visibleItemCount, int totalItemCount, int index) {
    // Only the visible tab moves the header, and only when a slider is shown.
    if (contentPager.getCurrentItem() == index && hasSlider) {
        translateHeader(computeListOffset(view));
    }
}

@Override
public void onViewScrolled(ScrollView scrollView, int x, int y, int oldX,
              int oldY, int index) {
    if (contentPager.getCurrentItem() == index && hasSlider) {
        translateHeader(scrollView.getScrollY());
    }
}

@Override
public void onScrollStateChanged(int scrollY) {
    // Unlike the other callbacks, this one moves the header without checking the tab or the
    // slider.
    translateHeader(scrollY);
}

@Override
public void onScrollPositionChanged(int headerBottom, int headerHeight) {}

/**
 * Stores the list and, once a view exists, shows or hides the panel and dragger and rebuilds one
 * row per entry, skipping nulls; draggerLayout is set together with downloadLayout in
 * onCreateView.
 */
public static void setDownloadItems(DownloadEntry[] items){
    downloadItems = items;

    if(downloadLayout != null){
        if(items == null){
        	downloadLayout.setVisibility(View.GONE);
            draggerLayout.setVisibility(View.GONE);
        } else {
        	downloadLayout.setVisibility(View.VISIBLE);
            draggerLayout.setVisibility(View.VISIBLE);
        	downloadLayout.removeAllViews();

            for(DownloadEntry item : downloadItems){
                if(item != null){
                    DownloadItemView itemContainer = new DownloadItemView(activity, item);
                    downloadLayout.addView(itemContainer);
                }
            }
        }
    }
}
}
