package android.support.v4.app;

import android.app.Notification;
import android.content.Context;

/**
 * Stand-in for the support library's NotificationCompat.Builder (shrunk name): a framework
 * Notification.Builder with the shrunk setStyle and build.
 */
public class by extends Notification.Builder {

	public by(Context context) {
		super(context);
	}

	/** setStyle */
	public by a(bw style) {
		setStyle(style);
		return this;
	}

	/** build */
	public Notification a() {
		return build();
	}
}
