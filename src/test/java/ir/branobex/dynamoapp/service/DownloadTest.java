/*
 * Tests file downloads from the media page: progress while a download is held, the finished file
 * on external storage, the download manager screen, and the PDF viewer. status() reads download
 * rows from AppDatabase, and fetches() counts the server's requests for a file path. served() asks
 * the server for a file's length, so the saved file's size can be compared with it. The "stall"
 * command holds downloads midway, and the @After method turns it off after every test so none ends
 * with downloads held.
 */
package ir.branobex.dynamoapp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import device.Device;
import ir.branobex.dynamoapp.BackendTest;
import ir.branobex.dynamoapp.activity.FragmentActivityPdfViewer;
import ir.branobex.dynamoapp.utils.AppDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/** Download a file, the download manager, the PDF viewer; from the server's media page. */
public class DownloadTest extends BackendTest {

	private final Device device = new Device();

	@Before
	public void openTheMediaPage() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("langSetting", Context.MODE_PRIVATE).edit().putString("langCode", "en").commit();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		device.start();
		device.command("swipe 1");
		device.command("row 4");
	}

	@After
	public void goOn() {
		device.stall(false);
	}

	/**
	 * The same folder as MediaTest's downloaded().
	 */
	private static File file(String name) {
		return new File(Environment.getExternalStorageDirectory(), "DynamoApp/" + name);
	}

	/**
	 * Returns the status of the first download row with this title, or null when there is none,
	 * which is how a removed download shows.
	 */
	private static String status(String title) {
		for (Object row : AppDatabase.getInstance().getDownloads(""))
			if (title.equals(((HashMap<?, ?>) row).get("title")))
				return (String) ((HashMap<?, ?>) row).get("status");
		return null;
	}

	private int fetches(String path) {
		int n = 0;
		// Counts over a copy of the list, so requests added meanwhile by running downloads do not
		// disturb the loop.
		for (BackendServer.Request r : new ArrayList<>(server.requests))
			n += r.path.equals(path) ? 1 : 0;
		return n;
	}

	/** The size of a file as the server sends it. */
	private long served(String path) throws Exception {
		// Reads the Content-Length header; URLConnection gives -1 when it is absent, which would
		// fail the size comparison.
		return new java.net.URL(server.base() + path).openConnection().getContentLengthLong();
	}

	@Test
	public void downloadRunsWithProgressIntoTheAppFolderThenOpens() throws Exception {
		// With stall on, row 5 starts the Tone 440 Hz download and holds it at 50%, shown on the
		// page and in its notification.
		device.command("stall on");
		device.command("row 5");
		assertEquals("downloading", status("Tone 440 Hz"));
		String screen = device.screen();
		assertTrue(screen, screen.contains("\"Tone 440 Hz\"") && screen.contains("\"50%\"") && screen.contains("notification: Tone 440 Hz | 50%"));
		device.command("stall off");
		// "wait" lets the download finish; the notification then disappears.
		device.command("wait");
		assertEquals("downloaded", status("Tone 440 Hz"));
		assertFalse(device.screen().contains("notification:"));
		// A second tap opens the finished file with a VIEW intent of type audio/x-wav, without
		// fetching it again.
		device.command("row 5");
		assertTrue(device.screen().contains("act=android.intent.action.VIEW dat=file:///... typ=audio/x-wav"));
		assertEquals(1, fetches("/files/tone-440.wav"));
		assertEquals(served("/files/tone-440.wav"), file("tone-440.wav").length());
	}

	@Test
	public void deniedPermissionDownloadsNothingAndAGoneFileIsFetchedAgain() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// With storage permission denied, row 4 fetches nothing and records no download row.
		device.command("row 4");
		assertEquals(0, fetches("/files/sample.pdf"));
		assertTrue(AppDatabase.getInstance().getDownloads("").isEmpty());

		device.command("grant WRITE_EXTERNAL_STORAGE");
		device.command("row 4");
		// Deleting the saved file and tapping again fetches it a second time, instead of trying to
		// open a file that is gone.
		assertTrue(file("sample.pdf").delete());
		device.command("row 4");
		assertEquals(2, fetches("/files/sample.pdf"));
		assertTrue(file("sample.pdf").exists());
		assertFalse(device.screen().contains("act=android.intent.action.VIEW"));
	}

	@Test
	public void downloadManagerShowsBothSectionsAndPausesResumesAndDeletes() throws Exception {
		// Row 4 finishes sample.pdf first, and stall holds the tone download. The manager on row 7
		// then shows one entry in each section.
		device.command("row 4");
		device.command("stall on");
		device.command("row 5");
		device.command("row 7");
		String screen = device.screen();
		assertTrue(screen, screen.matches("(?s).*\"Downloading\".*\"Tone 440 Hz\".*\"Pause\".*\"Downloaded\".*\"Sample PDF\".*\"Open\".*"));
		device.command("tap Pause");
		// The status is looked up by the id IdGenerator derives from the file's full URL.
		assertEquals("paused", DownloadManager.getInstance(device.activity()).getDownloadStatus(ir.branobex.downloader.core.IdGenerator.generateId(server.base() + "/files/tone-440.wav")).get("status"));
		device.command("tap Resume");
		assertTrue(device.screen().contains("\"Pause\""));
		device.command("stall off");
		device.command("wait");
		assertTrue(device.screen().matches("(?s).*\"Downloaded\".*\"Tone 440 Hz\".*\"Sample PDF\".*"));
		assertEquals(served("/files/tone-440.wav"), file("tone-440.wav").length());

		// The Remove view is kept before the first tap, so it can be clicked again after its row
		// is gone.
		android.view.View remove = device.find("Remove");
		device.command("tap Remove");
		// A second tap on the row before the list redraws finds no row left.
		remove.performClick();
		device.settle();
		assertFalse(device.screen().contains("Tone 440 Hz"));
		assertFalse(file("tone-440.wav").exists());
		// The row is removed from the database too, so status() finds nothing.
		assertEquals(null, status("Tone 440 Hz"));
	}

	@Test
	public void pdfDownloadsThenOpensInAViewer() throws Exception {
		// Row 1 downloads sample.pdf and hands it to a VIEW intent of type application/pdf; the
		// saved bytes must begin with "%PDF".
		device.command("row 1");
		assertTrue(device.screen().contains("act=android.intent.action.VIEW dat=file:///... typ=application/pdf"));
		assertTrue(new String(java.nio.file.Files.readAllBytes(file("sample.pdf").toPath()), "US-ASCII").startsWith("%PDF"));
	}

	@Test
	public void cancellingThePdfProgressStopsItsDownload() throws Exception {
		device.command("stall on");
		// With stall on, row 1 opens the PDF viewer behind its Loading dialog. Back cancels it,
		// and after the stall is released the viewer is gone and no file is opened.
		device.command("row 1");
		assertEquals(FragmentActivityPdfViewer.class, device.activity().getClass());
		assertTrue(device.screen().contains("-- dialog\n  TextView #message \"Loading\""));
		device.command("back");
		device.command("stall off");
		device.command("wait");
		assertFalse(device.activity() instanceof FragmentActivityPdfViewer);
		assertFalse(device.screen().contains("act=android.intent.action.VIEW"));
	}
}
