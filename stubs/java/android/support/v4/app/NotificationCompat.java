package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the support library's NotificationCompat, handed on to the framework's
 * Notification builders.
 */
public class NotificationCompat {

	/** A notification action, holding a framework Notification.Action. */
	public static class Action {
		final Notification.Action action;

		Action(Notification.Action action) {
			this.action = action;
		}

		public Notification.Action action() {
			return action;
		}

		public static class Builder {
			private final Notification.Action.Builder builder;

			public Builder(int icon, CharSequence title, PendingIntent intent) {
				builder = new Notification.Action.Builder(icon, title, intent);
			}

			public Action build() {
				return new Action(builder.build());
			}
		}
	}

	/**
	 * Extends the framework style, where the support library's extends NotificationCompat.Style.
	 */
	public static class BigPictureStyle extends Notification.BigPictureStyle {

		@Override
		public BigPictureStyle bigPicture(Bitmap picture) {
			super.bigPicture(picture);
			return this;
		}

		@Override
		public BigPictureStyle setBigContentTitle(CharSequence title) {
			super.setBigContentTitle(title);
			return this;
		}
	}

	/** A framework Notification.Builder. */
	public static class Builder extends Notification.Builder {

		public Builder(Context context) {
			super(context);
		}

		/**
		 * Takes only BigPictureStyle, where the support library's setStyle takes any
		 * NotificationCompat.Style.
		 */
		public Builder setStyle(BigPictureStyle style) {
			super.setStyle(style);
			return this;
		}
	}
}
