package android.support.v7.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Stand-in for appcompat's NotificationCompat: the support library's, with a builder that keeps
 * its actions in the list mActions until build, and the media style.
 */
public class NotificationCompat extends android.support.v4.app.NotificationCompat {

	/** A framework Notification.Builder whose actions are kept in mActions until build. */
	public static class Builder extends android.support.v4.app.NotificationCompat.Builder {
		public ArrayList<Action> mActions = new ArrayList<Action>();

		public Builder(Context context) {
			super(context);
		}

		@Override
		public Builder setSmallIcon(int icon) {
			super.setSmallIcon(icon);
			return this;
		}

		@Override
		public Builder setLargeIcon(Bitmap icon) {
			super.setLargeIcon(icon);
			return this;
		}

		/** setVisibility, judged (1 is public) */
		@Override
		public Builder setVisibility(int visibility) {
			super.setVisibility(visibility);
			return this;
		}

		@Override
		public Builder setColor(int argb) {
			super.setColor(argb);
			return this;
		}

		/** setShowWhen, judged: it comes with setWhen(0) */
		@Override
		public Builder setShowWhen(boolean show) {
			super.setShowWhen(show);
			return this;
		}

		@Override
		public Builder setWhen(long when) {
			super.setWhen(when);
			return this;
		}

		/** setAutoCancel, judged */
		@Override
		public Builder setAutoCancel(boolean autoCancel) {
			super.setAutoCancel(autoCancel);
			return this;
		}

		@Override
		public Builder setOngoing(boolean ongoing) {
			super.setOngoing(ongoing);
			return this;
		}

		@Override
		public Builder setContentIntent(PendingIntent intent) {
			super.setContentIntent(intent);
			return this;
		}

		public Builder setStyle(MediaStyle style) {
			super.setStyle(style);
			return this;
		}

		public Builder addAction(Action action) {
			mActions.add(action);
			return this;
		}

		@Override
		public Builder setContentTitle(CharSequence title) {
			super.setContentTitle(title);
			return this;
		}

		@Override
		public Builder setContentText(CharSequence text) {
			super.setContentText(text);
			return this;
		}

		@Override
		public Builder setProgress(int max, int progress, boolean indeterminate) {
			super.setProgress(max, progress, indeterminate);
			return this;
		}

		/** Builds with the actions now in mActions. */
		@Override
		public Notification build() {
			Notification.Action[] actions = new Notification.Action[mActions.size()];
			for (int i = 0; i < actions.length; i++)
				actions[i] = mActions.get(i).action();
			setActions(actions);
			return super.build();
		}
	}

	public static class MediaStyle extends Notification.MediaStyle {

		@Override
		public MediaStyle setShowActionsInCompactView(int... actions) {
			super.setShowActionsInCompactView(actions);
			return this;
		}
	}
}
