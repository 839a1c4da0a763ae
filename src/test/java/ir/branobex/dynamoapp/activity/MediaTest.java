/*
 * Checks video playback and the sound player. Each test starts on the server's media page, reached
 * with the commands "swipe 1" and "row 4". Rows of that page open a stream or a playlist, while
 * route() feeds an action string straight to ContentRouter, which covers cases no row offers. The
 * sound tests read the static SoundPlayerReceiver.player, which outlives a single test, so the
 * setup clears it and its notification builder before the app starts.
 */
package ir.branobex.dynamoapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.VideoView;

import device.Device;
import ir.branobex.dynamoapp.BackendTest;
import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.utils.ContentRouter;
import ir.branobex.dynamoapp.utils.SoundPlayerReceiver;
import ir.branobex.mahdietehran.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Video and the sound player, from the server's media page. */
public class MediaTest extends BackendTest {

	private final Device device = new Device();

	@Before
	public void openTheMediaPage() throws Exception {
		// A new process: no player yet.
		SoundPlayerReceiver.player = null;
		SoundPlayerReceiver.notificationBuilder = null;
		RuntimeEnvironment.getApplication().getSharedPreferences("langSetting", Context.MODE_PRIVATE).edit().putString("langCode", "en").commit();
		// WRITE_EXTERNAL_STORAGE is granted as well, since some tests play files saved under
		// external storage.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		device.start();
		device.command("swipe 1");
		device.command("row 4");
	}

	/**
	 * Routes a MediaItem that holds only the action, from the current activity, and waits for the
	 * app to settle. The boolean result is dropped here; aSoundWhoseListIsNotAnArrayIsNotRouted
	 * calls ContentRouter itself to check it.
	 */
	private void route(String action) {
		ContentRouter.route(new MediaItem(action, null, null, false), device.activity(), false);
		device.settle();
	}

	/**
	 * This is the same folder DownloadTest saves into, for example <external
	 * storage>/DynamoApp/clip.3gp.
	 */
	private static String downloaded(String name) {
		return Environment.getExternalStorageDirectory() + "/DynamoApp/" + name;
	}

	@Test
	public void clipStreamsOnceItIsPrepared() throws Exception {
		// Row 3 streams the clip: the view gets the server URL as a URI and reaches START without
		// leaving a loading dialog.
		device.command("row 3");
		assertEquals(FragmentActivityVideo.class, device.activity().getClass());
		assertNull(device.dialog());
		VideoView video = (VideoView) device.activity().findViewById(R.id.videoView);
		assertEquals(server.base() + "/files/clip.3gp", shadowOf(video).getVideoURIString());
		assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
	}

	@Test
	public void downloadedVideoPlaysFromItsFileAndCancelClosesAVideoStillLoading() throws Exception {
		device.command("row 6");
		route("video:downloadable:" + downloaded("clip.3gp"));
		// The downloadable mode sets a file path on the VideoView, while the stream mode sets a
		// URI.
		assertEquals(downloaded("clip.3gp"), shadowOf((VideoView) device.activity().findViewById(R.id.videoView)).getVideoPath());
		assertNull(device.dialog());
		device.command("back");

		// A stream that does not get prepared leaves the Loading dialog up. Back then closes the
		// whole video activity, not just the dialog.
		route("video:stream:" + server.base() + "/files/missing.avi");
		assertTrue(device.screen().contains("-- dialog\n  CustomTextView #txtProgress \"Loading\""));
		device.command("back");
		assertFalse(device.activity() instanceof FragmentActivityVideo);
	}

	@Test
	public void videoStartedWithoutItsModeStreamsAndWithoutExtrasWaits() throws Exception {
		// An intent with only the action extra is played as a stream; a second intent with no
		// extras shows the Loading dialog and waits.
		device.activity().startActivity(new Intent(device.activity(), FragmentActivityVideo.class).putExtra("action", server.base() + "/files/clip.3gp"));
		device.settle();
		assertEquals(server.base() + "/files/clip.3gp", shadowOf((VideoView) device.activity().findViewById(R.id.videoView)).getVideoURIString());
		device.command("back");
		device.activity().startActivity(new Intent(device.activity(), FragmentActivityVideo.class));
		device.settle();
		assertTrue(device.screen().contains("-- dialog\n  CustomTextView #txtProgress \"Loading\""));
	}

	@Test
	public void tonesPlayWithTheirTagsCoverAndNotification() throws Exception {
		// Row 2 opens the sound player on a two-item playlist. The regex fixes the order of the
		// dump: counter, title, artist, album, total time, and the pause icon while playing,
		// followed by a notification with three actions.
		device.command("row 2");
		assertEquals(FragmentActivitySoundPlayer.class, device.activity().getClass());
		assertTrue(SoundPlayerReceiver.player.isPlaying());
		String screen = device.screen();
		assertTrue(screen, screen.matches("(?s).*#txtCount \"1/2\".*#txtTitle \"Tone 440 Hz\".*#txtArtist \"DynamoApp\".*#txtAlbum \"Tones\""
				+ ".*#txtTotalTime \"00:02\".*#btnPlay <pause_icon>.*notification: Tone 440 Hz \\[backward, play, forward\\].*"));
		ImageView cover = (ImageView) device.activity().findViewById(R.id.imgArtist);
		ImageView backdrop = (ImageView) device.activity().findViewById(R.id.bottom_image);
		// Both the cover and the bottom backdrop must hold a real bitmap, not just any drawable.
		assertNotNull(((BitmapDrawable) cover.getDrawable()).getBitmap());
		assertNotNull(((BitmapDrawable) backdrop.getDrawable()).getBitmap());
	}

	@Test
	public void playerControlsWorkFromTheScreenTheNotificationAndACall() throws Exception {
		device.command("row 2");
		// Controls come from three sources here: next from the screen, backward and play from the
		// notification, and a ringing call. All of them act on the one static player.
		device.command("tap btnNext");
		assertTrue(device.screen().contains("#txtCount \"2/2\""));
		assertTrue(device.screen().contains("#txtTitle \"Tone 660 Hz\""));
		device.command("notification backward");
		assertTrue(device.screen().contains("#txtTitle \"Tone 440 Hz\""));
		device.command("tap btnPlay");
		assertFalse(SoundPlayerReceiver.player.isPlaying());
		assertTrue(device.screen().contains("#btnPlay <player_icon>"));
		device.command("notification play");
		assertTrue(SoundPlayerReceiver.player.isPlaying());
		device.command("call ringing");
		// A ringing call pauses playback; the following notification play resumes it so that stop
		// has something to end.
		assertFalse(SoundPlayerReceiver.player.isPlaying());
		device.command("notification play");
		// Nothing on screen sends stop (type 6); the receiver ends playback when it comes.
		device.activity().sendBroadcast(new Intent(device.activity(), SoundPlayerReceiver.class).putExtra("type", 6));
		device.settle();
		assertFalse(SoundPlayerReceiver.player.isPlaying());
		// After stop the player notification is gone from the dump as well.
		assertFalse(device.screen().contains("notification:"));
	}

	@Test
	public void aSoundWhoseListIsNotAnArrayIsNotRouted() throws Exception {
		// A bare URL after "sound:play:" is not a JSON array, so route returns false and no player
		// is ever created.
		assertFalse(ContentRouter.route(new MediaItem("sound:play:" + server.base() + "/files/tone-440.wav", null, null, false), device.activity(), false));
		device.settle();
		assertNull(SoundPlayerReceiver.player);
	}

	@Test
	public void aPlaylistOfFilesPlaysTheDownloadedFile() throws Exception {
		// In DownloadTest, row 5 of this page downloads tone-440.wav, so the one-item playlist
		// below points at a file that exists, giving the count 1/1.
		device.command("row 5");
		route("sound:play:[\"" + downloaded("tone-440.wav") + "\"]");
		assertTrue(SoundPlayerReceiver.player.isPlaying());
		assertTrue(device.screen().contains("#txtCount \"1/1\""));
		assertTrue(device.screen().contains("#txtTitle \"Tone 440 Hz\""));
	}
}
