/* Stand-in for the permission library Dexter, under its real name. */
package com.karumi.dexter;

import android.content.Context;
import android.content.pm.PackageManager;

import com.karumi.dexter.a.a_2;
import com.karumi.dexter.a.b_2;

/**
 * Checks a permission and calls the listener's granted or denied hook at once. It needs the
 * application context, given by {@link #initialize(Context)} at start.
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

	public static void a(com.karumi.dexter.a.b.b listener, String permission) {
		running = true;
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
