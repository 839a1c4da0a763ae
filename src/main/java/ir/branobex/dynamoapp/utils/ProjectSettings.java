package ir.branobex.dynamoapp.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Typeface;

import ir.branobex.dynamoapp.data.ColorPalette;
import ir.branobex.dynamoapp.data.UiStrings;

import java.lang.reflect.Method;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Process-wide configuration: the server's addresses and the app's meta-data, set once at start
 * by {@link ir.branobex.dynamoapp.DynamoApplication}, and the flags and settings that the
 * server's replies change later.
 */
public final class ProjectSettings {

	public static JSONObject settingsJson;
	public static ApplicationInfo appInfo;
	public static Context appContext;
	public static Typeface appTypeface;
	public static String apiBase;
	public static String apiSignature;
	public static String panelUrl;
	public static String directionsUrl;
	/** Height in px of the page header and slider image. */
	public static int headerHeight;

	public static boolean backOnLoginDismiss;
	public static boolean cancelPreviousRequests;
	public static boolean dataLoaded;
	public static boolean forceCache;
	public static boolean ignoreOffline;
	public static boolean navigationPending;
	public static boolean offlineMode;
	public static boolean redirectHandled;
	public static boolean startAgainAfterLogin;

	/** Set from the server's "is_rtl": the layouts are mirrored for right-to-left text. */
	private static boolean rightToLeft;

	private ProjectSettings() {
	}

	/** Feeds each entry of the reply's "strings" object to the UiStrings setter of that name. */
	public static void applyStrings(JSONObject json) {
		apply(json.optJSONObject("strings"), UiStrings.class, String.class);
	}

	/** Feeds each entry of the reply's "colors" object (#rrggbb) to the ColorPalette setter of that name. */
	public static void applyColors(JSONObject json) {
		apply(json.optJSONObject("colors"), ColorPalette.class, int.class);
	}

	private static void apply(JSONObject values, Class<?> target, Class<?> type) {
		// A reply without the object changes nothing.
		if (values == null)
			return;
		Iterator<String> keys = values.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			String value = values.optString(key);
			try {
				// The setter name comes from the key, for example "primaryColor" becomes
				// setPrimaryColor(type). It must be static, because it is invoked on null. An
				// empty key throws here and is caught.
				Method setter = target.getMethod("set" + Character.toUpperCase(key.charAt(0)) + key.substring(1), type);
				// Colours go through Color.parseColor, so a value that is not a colour string
				// throws and that key is skipped.
				setter.invoke(null, type == int.class ? (Object) Color.parseColor(value) : value);
			} catch (Exception e) {
				// A failing key is only logged, and the remaining keys are still applied.
				e.printStackTrace();
			}
		}
	}

	public static void setRightToLeft(boolean rtl) {
		rightToLeft = rtl;
	}

	public static boolean isRightToLeft() {
		return rightToLeft;
	}

	/** The main screen's grid span count, as the settings give it. */
	public static int getColumnCount() {
		// The default is 2 columns, both before any settings arrive and when "columns" is absent.
		return settingsJson == null ? 2 : settingsJson.optInt("columns", 2);
	}
}
