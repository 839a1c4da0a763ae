/*
 * Exercises the account flows end to end. Each test starts the main screen in English through a
 * Device, drives it with text commands, then checks three places: the views of ActivityMain, the
 * "DynamoApp" shared preferences, and the requests the backend server recorded. The count and last
 * helpers scan server.requests by the "route" parameter. BackendTest starts a fresh server before
 * each test, so that log holds only the current test's requests. The expected texts depend on how
 * the server answers for the users demo and newbie.
 */
package ir.branobex.dynamoapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;

import com.google.android.gms.gcm.GcmPubSub;

import device.Device;
import ir.branobex.dynamoapp.BackendTest;
import ir.branobex.dynamoapp.service.RequestClient;
import ir.branobex.dynamoapp.service.SessionManager;
import ir.branobex.dynamoapp.utils.ProjectSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Log in, register, forgotten password, activation, log out, profile, user refresh. */
public class AccountTest extends BackendTest {

	/**
	 * JUnit builds a new test instance for each test, so every test gets its own Device.
	 */
	private final Device device = new Device();

	/**
	 * The language is stored and READ_PHONE_STATE granted before device.start(). Without a stored
	 * language the app opens the language chooser, and without the permission it stays on the
	 * splash (see StartTest), so the order matters.
	 */
	private void startMain() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("langSetting", Context.MODE_PRIVATE).edit().putString("langCode", "en").commit();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		device.start();
	}

	/**
	 * Opens the login dialog from the drawer header, fills both fields and submits. Callers assert
	 * the outcome themselves, since the same steps are used for good and wrong credentials.
	 */
	private void login(String user, String password) throws Exception {
		device.command("drawer");
		device.command("tap Guest - tap to log in");
		device.command("type edtUserName = " + user);
		device.command("type edtPassword = " + password);
		device.command("tap btnLogin");
	}

	/**
	 * The cast holds only while ActivityMain is the current activity; after anything that leaves
	 * it, this throws ClassCastException.
	 */
	private ActivityMain main() {
		return (ActivityMain) device.activity();
	}

	/**
	 * These are the app's own preferences, where a login stores the user name under "saun" and the
	 * subscribed topics under "topic".
	 */
	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("DynamoApp", Context.MODE_PRIVATE);
	}

	/**
	 * Counts every recorded request whose route parameter equals the argument. Requests with no
	 * route give null and never match, because equals is called on the argument.
	 */
	private int count(String route) {
		int n = 0;
		for (BackendServer.Request r : server.requests)
			if (route.equals(r.param("route")))
				n++;
		return n;
	}

	/**
	 * Later matches overwrite found, so this returns the newest request for the route. It returns
	 * null when there is none, and the callers' .param or .query then throw instead of asserting.
	 */
	private BackendServer.Request last(String route) {
		BackendServer.Request found = null;
		for (BackendServer.Request r : server.requests)
			if (route.equals(r.param("route")))
				found = r;
		return found;
	}

	/**
	 * Takes the message of the newest AlertDialog shown so far; String.valueOf turns its
	 * CharSequence into a String for assertEquals.
	 */
	private String lastAlert() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void loginFromTheDrawerHeader() throws Exception {
		startMain();
		login("demo", "demo123");
		assertEquals("Welcome", ShadowToast.getTextOfLatestToast());
		assertNull(device.dialog());
		assertEquals("demo", main().txtDrawerTitle.getText().toString());
		assertEquals("Member", main().txtDrawerSubtitle.getText().toString());
		assertEquals(View.VISIBLE, main().drawerLogoutView.getVisibility());
		assertEquals(View.VISIBLE, main().drawerProfileView.getVisibility());
		// Mode 1: the credentials go as multipart parts, not in the URL.
		BackendServer.Request request = last("feed/application/login_user");
		assertEquals("route=feed/application/login_user", request.query);
		assertEquals("demo123", request.param("password"));
		// The topic list is stored with a trailing separator, so a single topic "news" is saved as
		// "news|".
		assertEquals("demo", prefs().getString("saun", null));
		assertEquals("news|", prefs().getString("topic", null));
		assertTrue(GcmPubSub.isSubscribed("/topics/news"));
	}

	@Test
	public void loginClosesItsDialogWithoutGoingBack() throws Exception {
		startMain();
		ActivityMain main = main();
		// ProjectSettings fields are static and BackendTest does not reset this flag, so it is
		// switched off right after the login. The checks show the dialog closes while the activity
		// keeps running.
		ProjectSettings.backOnLoginDismiss = true;
		login("demo", "demo123");
		ProjectSettings.backOnLoginDismiss = false;
		assertFalse(main.isFinishing());
		assertNull(device.dialog());
	}

	@Test
	public void loginIsPostedInPartsThoughAPlainRequestStartsBeforeItsWork() throws Exception {
		startMain();
		List<Runnable> held = new ArrayList<>();
		// overrideExecutor diverts AsyncTask work into held, so the login and the plain
		// get_user_data request are both queued before either runs. They are then released in that
		// order onto THREAD_POOL_EXECUTOR, and settle waits for them.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		login("demo", "demo123");
		RequestClient.request("route=feed/application/get_user_data", device.activity());
		// The default executor is restored before the release, so the released tasks are not
		// captured again.
		ShadowPausedAsyncTask.overrideExecutor(null);
		for (Runnable task : held)
			AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
		device.settle();
		assertEquals("route=feed/application/login_user", last("feed/application/login_user").query);
		assertEquals("demo", main().txtDrawerTitle.getText().toString());
	}

	@Test
	public void emptyFieldOrWrongPasswordKeepsTheUserOut() throws Exception {
		startMain();
		// Turning has_registeration off hides the Register button in the login dialog, which the
		// find below checks.
		ProjectSettings.settingsJson.put("has_registeration", false);
		device.command("drawer");
		device.command("tap Guest - tap to log in");
		device.command("type edtUserName = demo");
		device.command("tap btnLogin");
		// An empty password stops the login at the alert, before any request is sent.
		assertEquals("Please fill in this field", lastAlert());
		assertEquals(0, count("feed/application/login_user"));
		device.command("tap OK");
		assertNull(device.find("btnRegister"));
		assertTrue(device.screen().contains("#btnPopupForget"));
		device.command("type edtPassword = wrong");
		device.command("tap btnLogin");
		assertEquals("Wrong username or password.", lastAlert());
		// A wrong password leaves the session logged out and stores no user name.
		assertFalse(SessionManager.getInstance(device.activity()).isLoggedIn());
		assertNull(prefs().getString("saun", null));
	}

	@Test
	public void registeredUserCanLogIn() throws Exception {
		startMain();
		device.command("drawer");
		device.command("tap Guest - tap to log in");
		device.command("tap btnRegister");
		device.command("type Username = carol");
		device.command("type Password = carol123");
		device.command("type Email = carol@example.com");
		device.command("tap btnSendData");
		assertEquals("You are registered. The activation code was sent to carol@example.com.", lastAlert());
		// The reply's "login:" action opens the login dialog; the new user is not yet active.
		device.command("type edtUserName = carol");
		device.command("type edtPassword = carol123");
		device.command("tap btnLogin");
		// The screen dump is passed as the assertion message, so a failure shows what was on
		// screen.
		assertTrue(device.screen(), device.screen().contains("Activate your account"));
	}

	@Test
	public void forgottenPasswordPageAnswersWithTheServersMessage() throws Exception {
		startMain();
		device.command("drawer");
		device.command("tap Guest - tap to log in");
		device.command("tap btnPopupForget");
		assertTrue(device.screen().contains("\"Forgot password\""));
		device.command("type Email = demo@example.com");
		device.command("tap Send");
		assertEquals("Your password was sent to demo@example.com.", lastAlert());
	}

	@Test
	public void inactiveUserActivatesAndIsLoggedIn() throws Exception {
		startMain();
		// The newbie account is not active, so a correct password leads to the activation page.
		// The steps are: a wrong code, a resend that reports code 2468, then that code. After that
		// the active_user request carries the user name and the session is logged in; each "tap
		// Yes" dismisses the alert before the next step.
		login("newbie", "newbie123");
		assertTrue(device.screen().contains("Activate your account"));
		device.command("type edtActivationCode = 0000");
		device.command("tap sendButtonActivate");
		assertEquals("Wrong activation code.", lastAlert());
		device.command("tap Yes");
		device.command("tap btnSendTry");
		assertEquals("The activation code 2468 was sent to newbie@example.com.", lastAlert());
		device.command("tap Yes");
		device.command("type edtActivationCode = 2468");
		device.command("tap sendButtonActivate");
		assertEquals("newbie", last("feed/application/active_user").param("saun"));
		device.command("tap Yes");
		assertEquals("Welcome", ShadowToast.getTextOfLatestToast());
		assertEquals("newbie", main().txtDrawerTitle.getText().toString());
		assertTrue(SessionManager.getInstance(device.activity()).isLoggedIn());
	}

	@Test
	public void logoutClearsTheSessionAndRestartsAtTheSplash() throws Exception {
		startMain();
		login("demo", "demo123");
		// Counted after login, so the check below sees exactly one new initialize request, the
		// restart at the splash that logout causes.
		int splashes = count("feed/application/initialize");
		device.command("drawer");
		device.command("tap drawerLogout");
		assertEquals("demo", last("feed/application/logout_user").param("saun"));
		assertNull(prefs().getString("saun", null));
		assertNull(prefs().getString("topic", null));
		// Logout undoes both stores made at login and also drops the GCM topic subscription.
		assertFalse(GcmPubSub.isSubscribed("/topics/news"));
		assertEquals(splashes + 1, count("feed/application/initialize"));
		assertEquals("Guest - tap to log in", main().txtDrawerTitle.getText().toString());
		assertEquals(View.GONE, main().drawerLogoutView.getVisibility());
	}

	@Test
	public void profileOpensForAUserAndAsksAStrangerToLogIn() throws Exception {
		startMain();
		// The profile view is clicked directly; with no user logged in it opens the login dialog,
		// and back closes that dialog before the real login.
		main().drawerProfileView.performClick();
		device.settle();
		assertTrue(device.screen().contains("#txtLoginTitle \"Log in\""));
		device.command("back");
		login("demo", "demo123");
		device.command("drawer");
		device.command("tap drawerProfile");
		String screen = device.screen();
		assertTrue(screen, screen.contains("\"Profile\"") && screen.contains("demo@example.com"));
	}

	@Test
	public void userRefreshShowsWhatTheServerHolds() throws Exception {
		// A user who logged in before: the stored "saun" names them, but the session starts out.
		prefs().edit().putString("saun", "demo").commit();
		startMain();
		// A stored "saun" alone does not log in: the header keeps the guest title until the
		// refresh fetches the user's data.
		assertEquals("Guest - tap to log in", main().txtDrawerTitle.getText().toString());
		device.command("drawer");
		device.command("tap Update my data");
		assertEquals("demo", last("feed/application/get_user_data").param("saun"));
		assertEquals("demo", main().txtDrawerTitle.getText().toString());
		assertEquals("Member", main().txtDrawerSubtitle.getText().toString());
	}

	@Test
	public void anyReplysUserNameAndDataSetTheSession() throws Exception {
		startMain();
		SessionManager session = SessionManager.getInstance(device.activity());
		// Each row is {name sent, expected app username, expected logged-in}. Trace: newbie sets
		// the username to newbie but stays logged out; demo logs in. Sending newbie again leaves
		// the username as demo and the session logged in, so that reply does not undo demo's
		// session.
		String[][] replies = {{"newbie", "newbie", "false"}, {"demo", "demo", "true"}, {"newbie", "demo", "true"}};
		for (String[] reply : replies) {
			// Mode 0 with no listener: only the transport reads the reply's "saun" and "user".
			RequestClient.request("route=feed/application/login_user&username=" + reply[0] + "&password=" + reply[0] + "123", device.activity());
			device.settle();
			assertEquals(reply[1], session.getAppUsername());
			assertEquals(Boolean.parseBoolean(reply[2]), session.isLoggedIn());
		}
		// The status left after all three replies is demo's "Member".
		assertEquals("Member", session.getStatus());
	}
}
