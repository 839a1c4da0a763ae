package android.support.v7.a;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.bt;

import java.util.ArrayList;

/**
 * Stand-in for appcompat's NotificationCompat.Builder (shrunk name): a framework
 * Notification.Builder whose actions are kept in the list u until build.
 */
public class bm extends Notification.Builder {
	public ArrayList<bt> u = new ArrayList<bt>();

	public bm(Context context) {
		super(context);
	}

	/** setSmallIcon */
	public bm a(int icon) {
		setSmallIcon(icon);
		return this;
	}

	/** setLargeIcon */
	public bm a(Bitmap icon) {
		setLargeIcon(icon);
		return this;
	}

	/** setVisibility, judged (1 is public) */
	public bm d(int visibility) {
		setVisibility(visibility);
		return this;
	}

	/** setColor */
	public bm c(int argb) {
		setColor(argb);
		return this;
	}

	/** setShowWhen, judged: it comes with setWhen(0) */
	public bm a(boolean show) {
		setShowWhen(show);
		return this;
	}

	/** setWhen */
	public bm a(long when) {
		setWhen(when);
		return this;
	}

	/** setAutoCancel, judged */
	public bm c(boolean autoCancel) {
		setAutoCancel(autoCancel);
		return this;
	}

	/** setOngoing */
	public bm b(boolean ongoing) {
		setOngoing(ongoing);
		return this;
	}

	/** setContentIntent */
	public bm a(PendingIntent intent) {
		setContentIntent(intent);
		return this;
	}

	/** setStyle */
	public bm a(bq style) {
		setStyle(style);
		return this;
	}

	/** addAction */
	public bm a(bt action) {
		u.add(action);
		return this;
	}

	/** setContentTitle */
	public bm a(CharSequence title) {
		setContentTitle(title);
		return this;
	}

	/** setContentText */
	public bm b(CharSequence text) {
		setContentText(text);
		return this;
	}

	/** setProgress */
	public bm a(int max, int progress, boolean indeterminate) {
		setProgress(max, progress, indeterminate);
		return this;
	}

	/** build, with the actions now in u */
	public Notification a() {
		Notification.Action[] actions = new Notification.Action[u.size()];
		for (int i = 0; i < actions.length; i++)
			actions[i] = u.get(i).action();
		setActions(actions);
		return build();
	}
}
