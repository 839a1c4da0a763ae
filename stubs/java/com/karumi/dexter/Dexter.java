/* Stand-in for the permission library Dexter, under its real name. */
package com.karumi.dexter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.karumi.dexter.a.a_2;
import com.karumi.dexter.a.b_2;

/**
 * Checks a permission and calls the listener's granted or denied hook on the main thread. It needs
 * the application context, given by {@link #initialize(Context)} at start.
 */
public class Dexter {
	private static Context context;
	private static boolean running;

	public static void initialize(Context context) {
		Dexter.context = context.getApplicationContext();
	}

	/** Whether a check is in progress (only while its hook runs). */
	public static boolean a() {
		return running;
	}

	/** Hooks run on the main thread, as the library's do: at once there, else posted to it. */
	public static void a(final com.karumi.dexter.a.b.b listener, final String permission) {
		running = true;
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					check(listener, permission);
				}
			});
			return;
		}
		check(listener, permission);
	}

	private static void check(com.karumi.dexter.a.b.b listener, String permission) {
		try {
			if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
				listener.a(new b_2());
			} else {
				listener.a(new a_2());
			}
		} finally {
			running = false;
		}
	}
}
