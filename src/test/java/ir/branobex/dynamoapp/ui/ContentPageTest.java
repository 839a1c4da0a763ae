/*
 * Drives the app through the Device harness against the test backend and checks titles, tabs,
 * menus, favourites, the slider, server dialogs, links, going back and the language switch. Pages
 * are opened either from the drawer through open or by calling ContentRouter.route directly and
 * then settling the harness. Assertions read the screen text and also side state: the requests the
 * server recorded, rows in the database's actions and favourites tables, and the size and top of
 * PageStack.
 */
package ir.branobex.dynamoapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.database.DatabaseUtils;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import device.Device;
import ir.branobex.dynamoapp.BackendTest;
import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.utils.AppDatabase;
import ir.branobex.dynamoapp.utils.AppUtils;
import ir.branobex.dynamoapp.utils.ContentRouter;
import ir.branobex.dynamoapp.utils.PageStack;
import ir.branobex.dynamoapp.utils.ProjectSettings;
import ir.branobex.mahdietehran.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Content pages, their menu, favourites, slider, server dialogs, links and going back. */
public class ContentPageTest extends BackendTest {
	/**
	 * This full action string is both the path PageStack holds for the Colours page and the action
	 * stored for it as a favourite.
	 */
	private static final String COLOURS = "content:req:route=feed/application/page&id=colours";

	/**
	 * Holds the running app for one test; every helper reads the current activity from it.
	 */
	private final Device device = new Device();

	/** Starts the app in English and picks that drawer entry (a command on the open drawer). */
	private void open(String entry) throws Exception {
		// The language and permission are set before device.start so the app starts in English,
		// which the English titles in every assertion need; commit writes the preference at once
		// rather than in the background.
		RuntimeEnvironment.getApplication().getSharedPreferences("langSetting", Context.MODE_PRIVATE).edit().putString("langCode", "en").commit();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		device.start();
		device.command("drawer");
		device.command(entry);
	}

	/** The Colours page: the drawer's row 10 (the drawer is the second list over the home page). */
	private void openColours() throws Exception {
		// The index is positional, so reordering the drawer's entries changes which page every
		// test here opens.
		open("row 10 1");
	}

	private String title() {
		// Tests use the action bar title to tell which page is on top.
		return ((TextView) device.activity().findViewById(R.id.txtActionbarTitle)).getText().toString();
	}

	/** Requests for the page of that id, or for that path. */
	private int requests(String idOrPath) {
		// Matching either the id parameter or the path lets one helper count both page ids and
		// plain paths; a request with no id parameter can only match by path.
		int n = 0;
		for (BackendServer.Request r : server.requests)
			n += idOrPath.equals(r.param("id")) || idOrPath.equals(r.path) ? 1 : 0;
		return n;
	}

	/** The list that shows the row with this text. */
	private ListView listOf(String row) {
		// The row must lie inside a ListView, because the walk climbs parents until it finds one.
		View v = device.find(row);
		while (!(v instanceof ListView))
			v = (View) v.getParent();
		return (ListView) v;
	}

	private long cachedReplies() {
		// Counts every row of the actions table, the cache that holds server replies.
		return DatabaseUtils.queryNumEntries(AppDatabase.getInstance().getReadableDatabase(), "actions");
	}

	@Test
	public void pageShowsProgressTitleTabsMessageNotificationAndFollowsRedirect() throws Exception {
		openColours();
		assertEquals("Colours", title());
		assertEquals(View.VISIBLE, device.activity().findViewById(R.id.contentTab).getVisibility());
		// The progress dialog may already be gone, so every dialog shown so far is searched for
		// the progress text view.
		boolean progress = false;
		for (Dialog d : ShadowDialog.getShownDialogs())
			progress |= d.findViewById(R.id.txtProgress) != null;
		assertTrue(progress);
		assertEquals(COLOURS, PageStack.peek().getPath());
		device.command("tap Fresh grid");
		assertEquals("Grid", title());
		device.command("back");

		// Moved is requested once, yet the page shown is titled Notice, so the redirect was
		// followed. Its tabs are hidden, its message shows first, and the second text appears
		// after OK.
		device.command("tap Moved");
		assertEquals(1, requests("moved"));
		assertEquals("Notice", title());
		assertEquals(View.GONE, device.activity().findViewById(R.id.contentTab).getVisibility());
		assertTrue(device.screen().contains("The shop closes at night."));
		device.command("tap OK");
		assertTrue(device.screen().contains("Prices change on Monday."));
	}

	@Test
	public void tabStripShowsTheTitlesSideBySideAndATapOpensItsTab() throws Exception {
		openColours();
		// The first tab starts at 0 and each later tab starts at the previous tab's right edge, so
		// the three tabs sit side by side with no gap or overlap.
		android.widget.TabWidget tabs = ((android.widget.TabHost) device.activity().findViewById(R.id.contentTab)).getTabWidget();
		assertEquals(3, tabs.getTabCount());
		for (int i = 0; i < tabs.getTabCount(); i++) {
			assertTrue(tabs.getChildTabViewAt(i).getWidth() > 0);
			assertEquals(i == 0 ? 0 : tabs.getChildTabViewAt(i - 1).getRight(), tabs.getChildTabViewAt(i).getLeft());
		}
		device.command("tap Swatches");
		// Swatches is the third tab, so the pager moves to item 2.
		assertEquals(2, ((ViewPager) device.activity().findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void aTabOfAnUnknownTypeIsAnEmptyPage() throws Exception {
		openColours();
		// The poll page's tab of an unknown type still takes a slot, giving two pager items, and
		// tapping About reaches index 1.
		ContentRouter.route(new MediaItem("content:req:route=feed/application/page&id=poll", null, null, false), device.activity(), false);
		device.settle();
		assertEquals("Poll", title());
		assertEquals(2, ((ViewPager) device.activity().findViewById(R.id.pager)).getAdapter().getCount());
		device.command("tap About");
		assertEquals(1, ((ViewPager) device.activity().findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void menuShowsItsItemsWithIconsAndRoutesAnAction() throws Exception {
		openColours();
		String menu = device.menuText();
		// The menu text lists items in order with their icon colours, and Search must be the
		// first.
		assertTrue(menu, menu.startsWith("menu: Search (icon #") && menu.contains("Language (icon #") && menu.contains("Favourite (icon #"));
		device.command("menu Language");
		assertTrue(device.screen().contains("Choose your language"));
	}

	@Test
	public void favouriteItemAddsThenRemovesThePageAndSwapsItsIcon() throws Exception {
		openColours();
		// The first tap stores the page under its action and changes the icon's colour; the second
		// tap removes the row, so the one item toggles.
		device.command("menu Favourite");
		assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
		ArrayList<?> rows = AppDatabase.getInstance().getFavorites("");
		assertEquals(1, rows.size());
		assertEquals(COLOURS, ((HashMap<?, ?>) rows.get(0)).get("action"));
		String menu = device.menuText();
		assertTrue(menu, menu.contains("Favourite (icon #fbc02d)"));
		device.command("menu Favourite");
		assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
		assertEquals(0, AppDatabase.getInstance().getFavorites("").size());
	}

	@Test
	public void aStoredFavouriteBeforeOtherMenuItemsIsRemovedByItsTap() throws Exception {
		openColours();
		// This page's favourite item sits before its other menu items. It is stored, the page is
		// left and reopened, and its next tap must remove the stored entry.
		MediaItem first = new MediaItem("content:req:route=feed/application/page&id=favourite_first", null, null, false);
		ContentRouter.route(first, device.activity(), true);
		device.settle();
		device.command("menu Favourite");
		device.command("back");
		ContentRouter.route(first, device.activity(), true);
		device.settle();
		assertEquals("Favourite first", title());
		device.command("menu Favourite");
		assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
		assertEquals(0, AppDatabase.getInstance().getFavorites("").size());
	}

	@Test
	public void favouritesListShowsNoDataThenOpensAStoredPage() throws Exception {
		// The list is first seen empty, showing No data. A row keyed by the MD5 of the action is
		// then added straight to the database, and the list is reopened from the drawer so it
		// reads that row.
		open("tap Favourites");
		assertEquals(View.VISIBLE, device.find("No data").getVisibility());
		AppDatabase.getInstance().addFavorite(AppUtils.md5(COLOURS), COLOURS, "", "Colours", "Every colour");
		device.command("drawer");
		device.command("tap Favourites");
		// The row is found by the last text given to addFavorite, and tapping it routes to the
		// stored action.
		device.command("tap Every colour");
		assertEquals("Colours", title());
	}

	@Test
	public void searchOpensTheResultsPageForTheQuery() throws Exception {
		openColours();
		device.command("menu Search");
		// The results page's title echoes the query, and its rows come from the server.
		device.command("search green");
		assertEquals("Search: green", title());
		assertTrue(device.screen().contains("Emerald"));
	}

	@Test
	public void sliderShowsThumbnailsWithDotsAdvancesAndRoutesATap() throws Exception {
		openColours();
		ViewPager slider = (ViewPager) device.activity().findViewById(R.id.pagerSlider);
		assertEquals(3, slider.getAdapter().getCount());
		assertEquals(3, ((android.view.ViewGroup) device.activity().findViewById(R.id.indicator_custom)).getChildCount());
		// The slider advances on real time, so the test sleeps and then settles to run the posted
		// step, which leaves the slider on item 1.
		Thread.sleep(5500);
		device.settle();
		assertEquals(1, slider.getCurrentItem());
		device.command("tap imageView");
		assertEquals("Grid", title());
	}

	@Test
	public void linkOpensTheViewerOrToastsWhenNothingOpensIt() throws Exception {
		openColours();
		// Apps are registered for http and https links, so the web-site link has an activity to
		// start while the broken link gives the toast.
		device.apps("http", "https");
		device.command("swipe 1");
		device.command("tap Web site");
		String screen = device.screen();
		// The screen dump includes the started intent's action and data URI, so both are checked.
		assertTrue(screen, screen.contains("act=android.intent.action.VIEW") && screen.contains(" data https://example.com:8080/colours?a=1\n"));
		device.command("tap Broken link");
		assertEquals("invalid Link", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void warningButtonsCloseRouteGoBackAndQuit() throws Exception {
		// Later closes the dialog, See the grid routes, Go back finishes the activity, and Quit is
		// tried on a second harness after that.
		openColours();
		device.command("swipe 1");
		device.command("tap Update notice");
		device.command("tap Later");
		assertNull(device.dialog());
		device.command("swipe 0");
		device.command("tap Notice");
		device.command("tap See the grid");
		assertEquals("Grid", title());
		device.command("tap OK");
		device.command("back");
		// The activity is kept before the tap so the check looks at the activity the dialog
		// belonged to.
		android.app.Activity main = device.activity();
		device.command("tap Go back");
		assertTrue(main.isFinishing());

		// The second harness starts the app again once the first activity is finishing; it keeps
		// the language and permission already set by open instead of calling open again.
		Device again = new Device();
		again.start();
		again.command("drawer");
		again.command("row 10 1");
		again.command("swipe 1");
		again.command("tap Update notice");
		main = again.activity();
		again.command("tap Quit");
		assertTrue(main.isFinishing());
	}

	@Test
	public void warningKeepsItsButtonsWhenItsScreenIsMadeAgain() throws Exception {
		// Passing drawer as the entry sends that command twice, so no drawer row is picked before
		// routing.
		open("drawer");
		ContentRouter.route(new MediaItem("content:req:route=feed/application/page&id=gallery_notice", null, null, false), device.activity(), true);
		device.settle();
		// The pager's second image links to a server dialog.
		device.command("row 3");
		device.command("swipe 1");
		device.command("tap image");
		// Rebuilding the activity while the dialog is up must bring the dialog back with its
		// Update title and a Later button that still closes it.
		device.activity().recreate();
		device.settle();
		assertTrue(device.screen(), device.screen().matches("(?s).*-- dialog\n.*\"Update\".*CustomButton \"Later\".*"));
		device.command("tap Later");
		assertNull(device.dialog());
	}

	@Test
	public void backNGoesBackNPagesAndClearDatabaseEmptiesTheCache() throws Exception {
		// The two OK taps dismiss the Notice page's dialogs. From Home, Colours and Notice, a
		// stack of three pages, going back two pages leaves only Home, with a size of 1.
		openColours();
		device.command("tap Notice");
		device.command("tap OK");
		device.command("tap OK");
		assertTrue(cachedReplies() > 0);
		device.command("tap Clear the cache");
		assertEquals(0, cachedReplies());
		device.command("tap Back two pages");
		assertEquals("Home", title());
		assertEquals(1, PageStack.size());
	}

	@Test
	public void backReopensThePreviousPageAtItsTabAndListScroll() throws Exception {
		openColours();
		device.command("swipe 2");
		// Setting the third tab's list to row 6 makes its first visible position greater than 0,
		// so there is a scroll offset to restore.
		listOf("Red").setSelection(6);
		device.settle();
		int first = listOf("Violet").getFirstVisiblePosition();
		assertTrue(first > 0);
		device.command("tap Violet");
		// Violet opens a third page. Back must rebuild Colours on tab 2 with the same first
		// visible row.
		assertEquals(3, PageStack.size());
		device.command("back");
		assertEquals("Colours", title());
		assertEquals(2, PageStack.size());
		assertEquals(2, ((ViewPager) device.activity().findViewById(R.id.pager)).getCurrentItem());
		assertEquals(first, listOf("Violet").getFirstVisiblePosition());
	}

	@Test
	public void routerSplitsInThreePartsAndRefusesTheOpenPageAndUnknownActions() throws Exception {
		openColours();
		// Routing to the page already on top returns false and leaves two pages on the stack; an
		// action whose first part is unknown returns false too.
		assertFalse(ContentRouter.route(new MediaItem(COLOURS, null, null, false), device.activity(), true));
		assertEquals(2, PageStack.size());
		assertFalse(ContentRouter.route(new MediaItem("nothing:x:y", null, null, false), device.activity(), true));
		// The query a:b holds a colon, yet the title shows it whole, so the action is split into
		// no more than three parts.
		assertTrue(ContentRouter.route(new MediaItem("content:req:route=feed/application/search&q=a:b", null, null, false), device.activity(), true));
		device.settle();
		assertEquals("Search: a:b", title());
	}

	@Test
	public void languageChoiceIsStoredEmptiesTheCacheAndRestartsRightToLeft() throws Exception {
		openColours();
		// Picking the spinner's second language and then Choose stores fa and leaves exactly one
		// cached reply. It also turns the layout right to left, mirroring both the pager and the
		// action bar container with a scaleX of -1.
		device.command("menu Language");
		device.command("set spinnerLangs 1");
		device.command("tap Choose");
		assertEquals("fa", RuntimeEnvironment.getApplication().getSharedPreferences("langSetting", Context.MODE_PRIVATE).getString("langCode", ""));
		assertEquals(1, cachedReplies());
		assertTrue(ProjectSettings.isRightToLeft());
		assertEquals(-1f, device.activity().findViewById(R.id.pager).getScaleX(), 0f);
		assertEquals(-1f, device.activity().findViewById(android.content.res.Resources.getSystem().getIdentifier("action_bar_container", "id", "android")).getScaleX(), 0f);
		device.command("drawer");
		assertTrue(device.screen().contains("مهمان - برای ورود بزنید"));
	}
}
