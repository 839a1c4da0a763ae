/*
 * Tests what happens when requests fail: the Connection Error retry dialog, what cancelling it
 * does in each place, the cached copy of a page, and the offline-mode button. device.network and
 * the "network" command switch connectivity so requests fail. count() reads the server's request
 * log to show whether a page came from the server or from the AppDatabase cache. Requests made
 * while the network is off never reach that log.
 */
package ir.branobex.dynamoapp.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.widget.ListView;

import device.Device;
import ir.branobex.dynamoapp.BackendTest;
import ir.branobex.dynamoapp.activity.ActivityMain;
import ir.branobex.dynamoapp.utils.AppDatabase;
import ir.branobex.dynamoapp.utils.AppUtils;
import ir.branobex.dynamoapp.utils.ProjectSettings;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/** On the device (the offline choice, a fresh cached page), and retry and cancel. */
public class RetryTest extends BackendTest {

	private final Device device = new Device();

	/**
	 * Stores English and grants READ_PHONE_STATE, the two things start needs to reach the main
	 * screen.
	 */
	private void storeLanguage() {
		RuntimeEnvironment.getApplication().getSharedPreferences("langSetting", Context.MODE_PRIVATE).edit().putString("langCode", "en").commit();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	private int count(String route) {
		int n = 0;
		for (BackendServer.Request r : server.requests)
			if (route.equals(r.param("route")))
				n++;
		return n;
	}

	/** Leaves the home page and opens it again from the drawer. */
	private void reopenHome() throws Exception {
		device.command("drawer");
		// Going through Favourites makes Home load again, so each reopen asks the cache or the
		// server afresh.
		device.command("tap Favourites");
		device.command("drawer");
		device.command("tap Home");
	}

	@Test
	public void failedStartRetriesWhenTheNetworkIsBack() throws Exception {
		storeLanguage();
		// The network is off before start, so the first initialize fails on the splash. With
		// nothing cached yet, no offline button is offered.
		device.network(false);
		device.start();
		String screen = device.screen();
		assertTrue(screen, screen.startsWith("== FragmentActivitySplash") && screen.contains("Connection Error"));
		assertFalse(screen.contains("#btnOfflineMode"));
		device.command("network on");
		device.command("tap btnRetry");
		assertEquals(ActivityMain.class, device.activity().getClass());
		assertTrue(device.screen().contains("All colours"));
	}

	@Test
	public void cancellingARetryDialogDoesWhatItsOnCancelSays() throws Exception {
		// The language list at first start: its dialog closes the app.
		device.network(false);
		device.start();
		assertTrue(device.screen().contains("Connection Error"));
		device.command("back");
		// Back on the first-start language dialog leaves no activity at all.
		assertEquals("(no activity)", device.screen());

		// A page: its dialog cancels the page's progress dialog and the screen stays.
		storeLanguage();
		device.command("network on");
		device.start();
		// The network goes off only after a successful start, so the failure hits the page opened
		// by drawer row 8, not startup.
		device.command("network off");
		device.command("drawer");
		device.command("tap Favourites");
		device.command("drawer");
		device.command("row 8");
		assertTrue(device.screen().contains("Connection Error"));
		device.command("back");
		assertNull(device.dialog());
		assertTrue(device.screen().contains("#txtActionbarTitle \"Favourites\""));
	}

	@Test
	public void cachedPageIsShownFreshWithoutTheServerAndOfflineOnChoice() throws Exception {
		storeLanguage();
		device.start();
		// The initialize count before going offline; finding the same count after the reopen shows
		// Home came from the cache.
		int fetched = count("feed/application/initialize");
		device.command("network off");
		reopenHome();
		assertNull(device.dialog());
		assertTrue(device.screen().contains("All colours"));
		assertEquals(fetched, count("feed/application/initialize"));

		// Once the cached copy is stale, the retry dialog offers it.
		String key = AppUtils.md5("route=feed/application/initialize");
		HashMap<String, String> row = AppDatabase.getInstance().getActionCache(key);
		// Rewrites the row with the same content and 0 as its second argument, which the following
		// steps treat as a stale copy.
		AppDatabase.getInstance().updateAction(key, 0, row.get("content"));
		reopenHome();
		assertTrue(device.screen().contains("#btnOfflineMode"));
		device.command("tap btnOfflineMode");
		assertNull(device.dialog());
		assertTrue(device.screen().contains("All colours"));
		assertTrue(ProjectSettings.offlineMode);
	}

	@Test
	public void listPagingRetriesAndResumesAfterACancel() throws Exception {
		storeLanguage();
		device.start();
		device.command("swipe 1");
		device.command("tap All colours");
		// Taken after the first page, so each later items request adds exactly one to pages.
		int pages = count("feed/application/items");
		int rows = ((ListView) device.find("listVertical")).getCount();
		device.command("network off");
		// Moving the list to item 9 with the network off makes the next page request fail into the
		// retry dialog.
		device.command("set listVertical 9");
		assertTrue(device.screen().contains("Connection Error"));
		device.command("network on");
		device.command("tap btnRetry");
		// One retry sends exactly one more items request, and the list grows past its first page.
		assertEquals(pages + 1, count("feed/application/items"));
		assertTrue(((ListView) device.find("listVertical")).getCount() > rows);
		device.command("network off");
		// The next page fails at item 19, and back cancels its retry dialog.
		device.command("set listVertical 19");
		device.command("back");
		assertNull(device.dialog());
		// The cancel cleared the loading flag, so the next scroll asks again.
		device.command("network on");
		device.command("set listVertical 18");
		// Two more than at the start: the retried page and this one. The attempts made with the
		// network off never reached the server.
		assertEquals(pages + 2, count("feed/application/items"));
	}
}
