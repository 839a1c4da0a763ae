package ir.branobex.dynamoapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import device.Device;
import ir.branobex.dynamoapp.BackendTest;
import ir.branobex.dynamoapp.activity.ActivityMain;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A push message shows a notification, with its picture if any; tapping it routes its action. */
public class PushTest extends BackendTest {

	private final Device device = new Device();

	private Notification shown() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getNotification(0);
	}

	@Test
	public void pushShowsANotificationWhoseTapOpensItsAction() throws Exception {
		// Written before start() so the app launches with English, matching the English title
		// asserted at the end.
		RuntimeEnvironment.getApplication().getSharedPreferences("langSetting", Context.MODE_PRIVATE).edit().putString("langCode", "en").commit();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		device.start();
		device.push("{\"title\":\"News\",\"message\":\"A new form is out\",\"action\":\"content:req:route=feed/application/form&id=form\"}");
		// Waits for background work and runs the main looper, so the notification is posted before
		// it is read.
		device.settle();
		assertEquals("News", shown().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertNull(shown().extras.get(Notification.EXTRA_PICTURE));

		device.push("{\"title\":\"Photo\",\"message\":\"See the gallery\",\"image\":\"" + server.base()
				+ "/images/ef6c00.png\",\"action\":\"content:req:route=feed/application/page&id=gallery\"}");
		device.settle();
		assertEquals("See the gallery", shown().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertNotNull(shown().extras.get(Notification.EXTRA_PICTURE));
		// command() settles afterwards, so the activity the tap starts is already on top for the
		// next check.
		device.command("notification Photo");
		assertEquals(ActivityMain.class, device.activity().getClass());
		assertTrue(device.screen(), device.screen().contains("#txtActionbarTitle \"Gallery\""));
	}
}
