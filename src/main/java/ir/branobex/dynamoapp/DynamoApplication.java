/*
 * Copies the manifest meta-data into the shared ProjectSettings fields once per process, then sets
 * the app context, default typeface and header height, and initializes Dexter; other code reads
 * these static fields afterwards.
 */
package ir.branobex.dynamoapp;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;

import com.karumi.dexter.Dexter;
import ir.branobex.dynamoapp.utils.AppUtils;
import ir.branobex.dynamoapp.utils.ProjectSettings;

/**
 * Sets the process-wide settings once at start, from the manifest's meta-data.
 */
public class DynamoApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			ProjectSettings.appInfo = info;
			ProjectSettings.apiBase = meta.getString("apiBase");
			ProjectSettings.apiSignature = meta.getString("apiSignature");
			ProjectSettings.panelUrl = meta.getString("panelUrl");
			ProjectSettings.directionsUrl = meta.getString("directionsUrl");
		} catch (PackageManager.NameNotFoundException e) {
			// If the app's own package info cannot be read, start-up stops here instead of leaving
			// the settings unset.
			throw new IllegalStateException(e);
		}
		ProjectSettings.appContext = getApplicationContext();
		ProjectSettings.appTypeface = Typeface.SANS_SERIF;
		// Half the screen width as AppUtils reports it: a width of 1080 gives 540.
		ProjectSettings.headerHeight = AppUtils.getScreenWidth(this) / 2;
		Dexter.initialize(this);
	}
}
