package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;

/**
 * Stand-in for the support library's NotificationCompat.Action.Builder (shrunk name), handed on
 * to Notification.Action.Builder.
 */
public class bv {
	private final Notification.Action.Builder builder;

	public bv(int icon, CharSequence title, PendingIntent intent) {
		builder = new Notification.Action.Builder(icon, title, intent);
	}

	/** build */
	public bt a() {
		return new bt(builder.build());
	}
}
