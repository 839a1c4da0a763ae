package android.support.v7.a;

import android.app.Notification;

/**
 * Stand-in for appcompat's NotificationCompat.MediaStyle (shrunk name).
 */
public class bq extends Notification.MediaStyle {

	/** setShowActionsInCompactView */
	public bq a(int... actions) {
		setShowActionsInCompactView(actions);
		return this;
	}
}
