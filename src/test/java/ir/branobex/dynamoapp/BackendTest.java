package ir.branobex.dynamoapp;

import ir.branobex.dynamoapp.utils.AppDatabase;
import ir.branobex.dynamoapp.utils.PageStack;

import java.lang.reflect.Field;
import ir.branobex.dynamoapp.utils.ProjectSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * Runs each test against a fresh backend stand-in on a free loopback port, with the settings
 * pointed at it and the app's static singletons and page stack dropped between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

	protected BackendServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port. base() gives the address that results.
		server = BackendServer.start(0);
		ProjectSettings.apiBase = server.base() + "/index.php";
		ProjectSettings.panelUrl = server.base() + "/panel.php";
		ProjectSettings.directionsUrl = server.base() + "/directions";
		// Static instances survive between tests in the same JVM. Nulling them makes each test
		// build fresh ones against this server.
		AppDatabase.instance = null;
		AppDatabase.database = null;
		for (String singleton : new String[] {"ir.branobex.dynamoapp.service.SessionManager", "ir.branobex.dynamoapp.service.DownloadManager", "ir.branobex.downloader.core.DownloadService"}) {
			// setAccessible lets the reset reach the field whatever its visibility.
			Field instance = Class.forName(singleton).getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// Pops with false until empty. ProjectSettings flags are not reset here.
		while (PageStack.size() > 0)
			PageStack.pop(false);
	}

	@After
	public void stopServer() {
		server.stop();
	}
}
