/* Stand-in for the permission library Dexter. */
package com.karumi.dexter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.PermissionListener;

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
	public static boolean isRequestOngoing() {
		return running;
	}

	/** Hooks run on the main thread, as the library's do: at once there, else posted to it. */
	public static void checkPermission(final PermissionListener listener, final String permission) {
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

	private static void check(PermissionListener listener, String permission) {
		try {
			// Never asks the user or calls the rationale hook; Dexter requests the permission
			// first.
			if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
				listener.onPermissionGranted(new PermissionGrantedResponse());
			} else {
				listener.onPermissionDenied(new PermissionDeniedResponse());
			}
		} finally {
			running = false;
		}
	}
}
