/*
 * Covers startup from launch to the main screen: whether the language chooser appears, what the
 * initialize request sends, and the drawer. Two things decide how far device.start() gets: the
 * language code stored in the "langSetting" preferences, and the READ_PHONE_STATE grant. Each test
 * sets or leaves out both before starting. Requests are read back from the server's log, which is
 * fresh for each test.
 */
package ir.branobex.dynamoapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;

import device.Device;
import ir.branobex.dynamoapp.BackendTest;
import ir.branobex.dynamoapp.data.ColorPalette;
import ir.branobex.dynamoapp.utils.ProjectSettings;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/** Language choice, initialize and the main screen, drawer navigation. */
public class StartTest extends BackendTest {

	private final Device device = new Device();

	/**
	 * Must run before device.start(); with no stored code the app opens the language chooser
	 * first.
	 */
	private void storeLanguage(String code) {
		RuntimeEnvironment.getApplication().getSharedPreferences("langSetting", Context.MODE_PRIVATE).edit().putString("langCode", code).commit();
	}

	@Test
	public void firstStartAsksForTheLanguageAndStoresIt() throws Exception {
		device.start();
		assertEquals(FragmentActivityLanguage.class, device.activity().getClass());
		assertTrue(device.screen().contains("English"));
		// Spinner index 1 is stored as "fa". The app then moves to the splash, and it stays there
		// because this test grants no phone-state permission.
		device.command("set spinnerLangs 1");
		device.command("tap Choose");
		assertEquals("fa", RuntimeEnvironment.getApplication().getSharedPreferences("langSetting", Context.MODE_PRIVATE).getString("langCode", ""));
		assertEquals(FragmentActivitySplash.class, device.activity().getClass());
	}

	@Test
	public void languageReplyWithoutItsListOrTextsGoesOnWithoutAsking() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// A languages reply with only the button text, and no language list, lets start go
		// straight to the main screen.
		server.route("feed/application/get_languages", r -> BackendServer.Reply.json(new JSONObject().put("btnSet", "Choose")));
		device.start();
		assertEquals(ActivityMain.class, device.activity().getClass());
		// Second case: the server's languages.json without titleSelectLanguages also skips the
		// chooser. A new Device starts the app again under the replaced route.
		server.route("feed/application/get_languages", r -> {
			JSONObject json = server.content("languages.json");
			json.remove("titleSelectLanguages");
			return BackendServer.Reply.json(json);
		});
		Device again = new Device();
		again.start();
		assertEquals(ActivityMain.class, again.activity().getClass());
	}

	@Test
	public void startWithLanguageInitializesAndOpensTheMainScreen() throws Exception {
		storeLanguage("en");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		device.start();
		assertEquals(ActivityMain.class, device.activity().getClass());
		// Keeps the last initialize request, in case startup sent more than one.
		BackendServer.Request init = null;
		for (BackendServer.Request r : server.requests)
			if ("feed/application/initialize".equals(r.param("route")))
				init = r;
		assertEquals(ProjectSettings.apiSignature, init.param("application_id"));
		assertEquals("en", init.param("lang"));
		// The key, size and id are checked only for form: a prefix "a-" and non-empty values.
		assertTrue(init.param("key").startsWith("a-"));
		assertFalse(init.param("size").isEmpty() || init.param("id").isEmpty());
		assertEquals(Color.parseColor("#1565c0"), ColorPalette.getColorPrimary());
		assertTrue(device.screen().contains("\"Home\""));
		// Finds the framework's action bar container by its name; a scaleX of exactly 1 (delta 0)
		// means the bar is shown at full size.
		assertEquals(1f, device.activity().findViewById(android.content.res.Resources.getSystem().getIdentifier("action_bar_container", "id", "android")).getScaleX(), 0f);
		assertEquals("Guest - tap to log in", ((ActivityMain) device.activity()).txtDrawerTitle.getText().toString());
	}

	@Test
	public void deniedPhoneStateKeepsTheSplash() throws Exception {
		storeLanguage("en");
		device.start();
		assertEquals(FragmentActivitySplash.class, device.activity().getClass());
	}

	@Test
	public void drawerEntryOpensItsPageAndClosesTheDrawer() throws Exception {
		storeLanguage("en");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		device.start();
		device.command("drawer");
		ActivityMain main = (ActivityMain) device.activity();
		assertTrue(main.menuDrawer.isOpen());
		String screen = device.screen();
		assertTrue(screen, screen.contains("\"You\"") && screen.contains("Favourites") && screen.contains("Guest - tap to log in"));
		device.command("tap Favourites");
		// drawerList is static on ActivityMain; the tap checks Favourites at position 2 and closes
		// the drawer.
		assertEquals(2, ActivityMain.drawerList.getCheckedItemPosition());
		assertFalse(main.menuDrawer.isOpen());
		assertTrue(device.screen().contains("Favourites"));
	}
}
