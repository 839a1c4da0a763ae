package android.support.v4.app;

import android.app.Notification;
import android.content.Context;

/**
 * Stand-in for the support library's NotificationManagerCompat under its shrunk name.
 */
public class da extends NotificationManagerCompat {

	da(Context context) {
		super(context);
	}

	/** from */
	public static da a(Context context) {
		return new da(context);
	}

	/** notify */
	public void a(int id, Notification notification) {
		notify(id, notification);
	}

	/** cancelAll */
	public void a() {
		manager.cancelAll();
	}
}
