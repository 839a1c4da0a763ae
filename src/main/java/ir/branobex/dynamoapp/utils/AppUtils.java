/*
 * Static helpers for display measurements, installed-package lookups, device identity,
 * connectivity, MD5 hex digests, view ids and two bitmap transforms; no method keeps state between
 * calls.
 */
package ir.branobex.dynamoapp.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;

import java.security.MessageDigest;

/**
 * Device, screen, hashing, network and bitmap helpers.
 */
public final class AppUtils {

	private AppUtils() {
	}

	/** Crops the picture into a round frame. */
	public static Bitmap applyFrameMask(Context context, Bitmap bitmap) {
		// The shortest edge sets the output size, and the shader draws the source from its
		// top-left corner, so a 200x100 picture yields a 100x100 circle cut from its leftmost 100
		// columns.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return out;
	}

	/** Blurs by scaling the picture down by the radius and back up with filtering. */
	public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		// The radius must be positive, since 0 throws ArithmeticException; 400x300 with radius 8
		// shrinks to 50x37 and scales back, and max(1, …) keeps at least one pixel when the radius
		// exceeds a side.
		Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, w / radius), Math.max(1, h / radius), true);
		return Bitmap.createScaledBitmap(small, w, h, true);
	}

	/** Play services are stood in for by the maps and push stand-ins, which are always there. */
	public static boolean checkGooglePlayServices(Context context, boolean showDialog) {
		return true;
	}

	public static float dpToPx(float dp, Context context) {
		// Scales by the screen density, so 16 dp on a density of 2.0 gives 32 px.
		return dp * context.getResources().getDisplayMetrics().density;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static String getScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Width comes first, as in "1080x1920".
		return metrics.widthPixels + "x" + metrics.heightPixels;
	}

	public static String getAppVersionName(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Null marks a package that is not installed, which isAppInstalled relies on.
			return null;
		}
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		return getAppVersionName(context, packageName) != null;
	}

	/** The phone's device id, or the Android id where the phone gives none. */
	public static String getDeviceId(Context context) {
		String id = null;
		try {
			// Without the phone-state permission this throws SecurityException, which is logged so
			// that the Android id below is used.
			id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return id != null ? id : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			// %02x prints each byte as unsigned two-digit hex, so the 16-byte digest always
			// becomes 32 lowercase characters.
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")))
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (Exception e) {
			// Checked exceptions from the digest or the encoding are rethrown unchecked, so
			// callers need no try block.
			throw new IllegalStateException(e);
		}
	}

	public static int nextId() {
		return View.generateViewId();
	}
}
