/*
 * Walks through the tab types of content pages served by the test backend: paged grids and comment
 * lists, pinned and custom lists, galleries, html, descriptions, and pages that lack data. Pages
 * are opened from the home page's tabs or by routing a page action and settling. Checks read the
 * screen dump, where each view's text appears in quotes, and the request log, where the page
 * parameter shows which pages of a paged list were loaded. Paging is driven by setting a list to
 * its last row.
 */
package ir.branobex.dynamoapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;

import device.Device;
import ir.branobex.dynamoapp.BackendTest;
import ir.branobex.dynamoapp.activity.FragmentActivityGalleryPager;
import ir.branobex.dynamoapp.activity.FragmentActivityVideo;
import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.utils.ContentRouter;
import ir.branobex.dynamoapp.utils.ProjectSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import server.BackendServer;

/** The grid, list, pinned, custom list, gallery, html, description and comments tabs. */
public class TabPagesTest extends BackendTest {

	private final Device device = new Device();

	private void home() throws Exception {
		// Stored before device.start so the app starts in English, as the quoted texts in these
		// tests need.
		RuntimeEnvironment.getApplication().getSharedPreferences("langSetting", Context.MODE_PRIVATE).edit().putString("langCode", "en").commit();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		device.start();
	}

	/** The "page" of each request of the route, in order. */
	private List<String> pages(String route) {
		List<String> pages = new ArrayList<>();
		// The loop reads a copy of the request list, so requests arriving meanwhile do not disturb
		// it.
		for (BackendServer.Request r : new ArrayList<>(server.requests))
			if (route.equals(r.param("route")))
				pages.add(r.param("page"));
		return pages;
	}

	private boolean requested(String route, String name, String value) {
		for (BackendServer.Request r : new ArrayList<>(server.requests))
			if (route.equals(r.param("route")) && value.equals(r.param(name)))
				return true;
		return false;
	}

	/** Whether the screen shows all these texts. */
	private boolean shows(String... texts) {
		String screen = device.screen();
		for (String text : texts)
			if (!screen.contains("\"" + text + "\""))
				return false;
		return true;
	}

	/** Opens the backend's page pages/ID.json. */
	private void open(String id) throws Exception {
		ContentRouter.route(new MediaItem("content:req:route=feed/application/page&id=" + id, null, null, false), device.activity(), true);
		device.settle();
	}

	/** Scrolls the list to its last row. */
	private void scroll(String list) throws Exception {
		// Positions start at 0, so a list of 20 rows is set to 19.
		device.command("set " + list + " " + (((AbsListView) device.find(list)).getCount() - 1));
	}

	@Test
	public void gridPagesInAtItsEndUntilAnEmptyPageRetriesAFailedOneAndATapRoutesTheItem() throws Exception {
		home();
		device.command("tap All colours");
		// The first page holds Amber but not Turquoise. With the network off, reaching the end
		// shows a retry button. After the retry, four more scrolls load pages 2, 3 and 4, and no
		// later page is asked for.
		assertTrue(shows("Amber") && !shows("Turquoise"));
		device.command("network off");
		scroll("GridItems");
		assertNotNull(device.find("btnRetry"));
		device.command("network on");
		device.command("tap btnRetry");
		for (int i = 0; i < 4; i++)
			scroll("GridItems");
		assertEquals(Arrays.asList("2", "3", "4"), pages("feed/application/items"));
		assertTrue(shows("Turquoise"));
		device.command("tap Turquoise");
		// Tapping an item routes its action, which here opens the description page.
		assertTrue(requested("feed/application/page", "id", "description"));
		assertTrue(shows("Details"));
	}

	@Test
	public void rowsMissingAKeyAreLeftOutOrKeptWithNoActionAndTheRestKeepTheirActions() throws Exception {
		home();
		open("partial");
		// Tab 0 leaves Clay out, and Dune keeps its action. Tab 1 leaves out Ash as well. The
		// comments tab, after two scrolls to its end, shows Guest 10 and still no Clay.
		assertTrue(shows("Ash", "Bronze", "Dune") && !shows("Clay"));
		device.command("tap Dune");
		assertTrue(shows("Details"));
		device.command("back");
		device.command("swipe 1");
		assertTrue(shows("Bronze", "Dune") && !shows("Ash") && !shows("Clay"));
		device.command("swipe 2");
		scroll("listComments");
		scroll("listComments");
		assertTrue(shows("Guest 10", "Dry and warm") && !shows("Clay"));
	}

	@Test
	public void listTabsWithoutDataOrItemsShowNoDataAndAPageWithoutItemsAddsNone() throws Exception {
		home();
		open("no_items");
		// Tabs 0 to 9 each show No data, and tab 11's comment list has one row. Tabs 12 and 13
		// still show Amber, with tab 12 asking for page 2.
		for (int tab = 0; tab < 10; tab++) {
			device.command("swipe " + tab);
			assertTrue("tab " + tab, shows("No data"));
		}
		device.command("swipe 11");
		assertEquals(1, ((AbsListView) device.find("listComments")).getCount());
		device.command("swipe 12");
		assertTrue(requested("feed/application/page", "page", "2") && shows("Amber"));
		device.command("swipe 13");
		assertTrue(shows("Amber"));
	}

	@Test
	public void aTabChosenUnderACollapsedHeaderLinesUpBelowIt() throws Exception {
		home();
		device.command("swipe 1");
		device.command("set listVertical 5");
		View header = device.find("layoutHeaderSample");
		// Scrolling listVertical translates the header upward, so its visible bottom is less than
		// its height; for example, a translation of -50 and a height of 200 give 150.
		int bottom = (int) (header.getTranslationY() + header.getHeight());
		assertTrue(bottom < header.getHeight());
		device.command("swipe 8");
		AbsListView comments = (AbsListView) device.find("listComments");
		int space = comments.getResources().getDimensionPixelSize(ir.branobex.mahdietehran.R.dimen.item_space);
		// Row 1 of the comments must start one item_space below that bottom. getChildAt takes an
		// index among the visible children, which is why the first visible position is subtracted.
		assertEquals(bottom + space, comments.getChildAt(1 - comments.getFirstVisiblePosition()).getTop());
	}

	@Test
	public void pinnedListsRouteTheirSectionMoreButtonsAndItems() throws Exception {
		home();
		device.command("swipe 2");
		// The third and fourth home tabs each have an All button that opens a pinned list; Coral
		// is an item in the first and Azure in the second.
		device.command("tap All");
		assertTrue(shows("Pinned list", "Warm colours", "Coral"));
		device.command("tap Coral");
		assertTrue(shows("Details"));
		device.command("back");
		device.command("back");
		device.command("swipe 3");
		device.command("tap All");
		assertTrue(shows("Pinned rows", "Warm colours", "Gold"));
		device.command("tap Azure");
		assertTrue(shows("Details"));
	}

	/** Scrolls the list row by row until that row is at its top or the list ends. */
	private void scrollTo(String list, int row) throws Exception {
		// Moves one row at a time toward the target, for example setting 1 and then 0 to go from 2
		// to 0, so the list reuses its row views along the way.
		for (int i = ((AbsListView) device.find(list)).getFirstVisiblePosition(); i != row; i += i < row ? 1 : -1)
			device.command("set " + list + " " + (i < row ? i + 1 : i - 1));
	}

	@Test
	public void recycledRowsShowTheirOwnMoreButtonsAndCells() throws Exception {
		home();
		device.command("swipe 2");
		device.command("tap All");
		// After going down to row 14 and back to 0, the top rows must show their own More button
		// and cells again rather than those of a reused row.
		scrollTo("listVerticalPin", 14);
		scrollTo("listVerticalPin", 0);
		assertTrue(shows("Warm colours", "All colours"));
		ContentRouter.route(new MediaItem("content:req:route=feed/application/page&id=rows", null, null, false), device.activity(), false);
		device.settle();
		scrollTo("listMultiView", 5);
		assertTrue(shows("Cool colours", "All colours", "Mint", "Rose"));
		device.command("swipe 1");
		scrollTo("listHorizontalPin", 7);
		assertTrue(shows("Dark colours", "All dark"));
	}

	@Test
	public void customListShowsItsFourRowKindsAndRoutesTheirTaps() throws Exception {
		home();
		device.command("swipe 4");
		device.command("tap imgMultiBanner");
		assertTrue(shows("Mixed list", "Amber", "Gold"));
		int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
		// The banner's height is the screen width divided by 2.5 and truncated; for example, 1080
		// pixels give 432.
		assertEquals((int) (width / 2.5), device.find("imgMultiBanner").getLayoutParams().height);
		scroll("listMultiView");
		assertTrue(shows("Cool colours", "Jade", "Videos", "Colour mixing"));
		device.command("tap All colours");
		assertTrue(shows("List"));
		device.command("back");
		scroll("listMultiView");
		device.command("tap Jade");
		assertTrue(shows("Details"));
		device.command("back");
		scroll("listMultiView");
		device.command("tap imgVideo");
		// The video row opens a separate activity class.
		assertEquals(FragmentActivityVideo.class, device.activity().getClass());
	}

	@Test
	public void galleryOpensThePagerAtTheTappedImageAndLinkedImagesRoute() throws Exception {
		home();
		device.command("swipe 4");
		device.command("tap imgMultiBanner");
		device.command("tap imgMultiBanner");
		// Row 4 opens the full-screen pager at Azure. That image is fetched once plainly as a
		// thumbnail and once with a full parameter.
		device.command("row 4");
		assertEquals(FragmentActivityGalleryPager.class, device.activity().getClass());
		assertTrue(shows("Azure"));
		String base = server.base() + "/images/";
		boolean full = false, thumb = false;
		for (BackendServer.Request r : new ArrayList<>(server.requests)) {
			full |= r.path.equals("/images/007fff.png") && r.params.containsKey("full");
			thumb |= r.path.equals("/images/007fff.png") && r.params.isEmpty();
		}
		assertTrue(base, full && thumb);
		device.command("swipe 2");
		assertTrue(shows("Coral"));
		// Image 6 carries a link and routes to a list page. Each back then returns one step,
		// through the gallery to the mixed list.
		device.command("swipe 6");
		device.command("tap image");
		assertTrue(shows("List", "Amber"));
		device.command("back");
		device.command("row 9");
		assertTrue(shows("List", "Amber"));
		device.command("back");
		assertTrue(shows("Gallery"));
		device.command("back");
		assertTrue(shows("Mixed list"));
	}

	@Test
	public void htmlFillsItsPlaceholdersAndRoutesItsLinks() throws Exception {
		home();
		device.command("swipe 6");
		device.command("tap More about colours");
		ShadowWebView web = shadowOf((WebView) device.find("webView"));
		// The html is loaded with panelUrl as its base URL, and no {{ placeholder may remain once
		// the downloaded and app values are filled in.
		assertEquals(ProjectSettings.panelUrl, web.getLastLoadDataWithBaseURL().baseUrl);
		String html = web.getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("downloaded: false") && html.contains("This app: {\"installed\":true") && !html.contains("{{"));
		assertTrue(shows("About"));
		device.command("tap Browse the colours");
		assertTrue(shows("Grid") && shows("Amber"));
		device.command("back");
		// A web-page link goes through the browser route with the URL as a parameter. It then
		// loads that URL in the web view and shows it as the title.
		device.command("tap Open a web page");
		String url = server.base() + "/images/008080.png";
		assertTrue(requested("feed/application/browser", "url", url));
		assertEquals(url, shadowOf((WebView) device.find("webView")).getLastLoadedUrl());
		assertTrue(device.screen().contains("#txtActionbarTitle \"" + url + "\""));
	}

	@Test
	public void tabsWithoutTheirDataShowEmptyPages() throws Exception {
		home();
		ContentRouter.route(new MediaItem("content:req:route=feed/application/page&id=bare", null, null, false), device.activity(), true);
		device.settle();
		ShadowWebView web = shadowOf((WebView) device.find("webView"));
		// With no html data, the web view gets an empty string while the header still gets a
		// height. Later tabs fall back to inline html or No data.
		assertEquals("", web.getLastLoadDataWithBaseURL().data);
		assertTrue(device.find("headerLayout").getLayoutParams().height > 0);
		device.command("swipe 1");
		assertTrue(device.screen().contains("WebView #webView \"Only inline html\""));
		device.command("swipe 2");
		assertTrue(shows("No data"));
		device.command("swipe 3");
		assertTrue(shows("No data"));
	}

	@Test
	public void descriptionShowsItsRowsUnderTheirHeaders() throws Exception {
		home();
		device.command("swipe 7");
		String screen = device.screen();
		// Description rows are listed under their section header, each with its name and category
		// views.
		assertTrue(screen, screen.contains("#section_header \"This app\"\n  TextView #name \"Pages\"\n  TextView #category \"Open the menu\""));
	}

	@Test
	public void commentsPageInAndASentCommentShowsWhenThePageOpensAgain() throws Exception {
		home();
		device.command("swipe 1");
		scroll("listVertical");
		device.command("tap Comments");
		assertTrue(shows("Sara"));
		// Three scrolls to the end load comment pages 2 and 3 and no more.
		for (int i = 0; i < 3; i++)
			scroll("listComments");
		assertEquals(Arrays.asList("2", "3"), pages("feed/application/comments"));
		assertTrue(shows("Paul"));
		// Sending a comment shows a confirmation, and after OK the list shows the new name and
		// text.
		device.command("tap +");
		device.command("type Your name = Ana");
		device.command("type Your comment = Nice greens");
		device.command("tap Send");
		assertTrue(shows("Your comment was sent"));
		device.command("tap OK");
		assertTrue(shows("Ana") && shows("Nice greens"));
	}

	@Test
	public void commentsWithoutAFormHaveNoSendButton() throws Exception {
		home();
		device.command("swipe 2");
		device.command("tap Amber");
		device.command("swipe 1");
		assertTrue(shows("Mina"));
		// A comments tab without a form has neither the send button nor its + label.
		assertNull(device.find("btnSendComment"));
		assertFalse(device.screen().contains("\"+\""));
	}
}
