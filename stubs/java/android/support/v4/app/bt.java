package android.support.v4.app;

import android.app.Notification;

/**
 * Stand-in for the support library's NotificationCompat.Action (shrunk name), holding a
 * framework Notification.Action.
 */
public class bt {
	final Notification.Action action;

	bt(Notification.Action action) {
		this.action = action;
	}

	public Notification.Action action() {
		return action;
	}
}
