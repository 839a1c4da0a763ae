package android.support.v4.app;

import android.app.Notification;
import android.graphics.Bitmap;

/**
 * Stand-in for the support library's NotificationCompat.BigPictureStyle (shrunk name).
 */
public class bw extends Notification.BigPictureStyle {

	/** bigPicture */
	public bw a(Bitmap picture) {
		bigPicture(picture);
		return this;
	}

	/** setBigContentTitle */
	public bw a(CharSequence title) {
		setBigContentTitle(title);
		return this;
	}
}
