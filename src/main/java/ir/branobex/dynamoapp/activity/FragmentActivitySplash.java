/*
 * Start-up screen that chooses what runs first. With no stored language it asks the server for the
 * language list and hands the reply to LanguagesCallback. Otherwise it goes straight to the phone
 * state permission check, whose callback sends the initialize request. The started flag is true
 * between onStart and onStop, and the init retry dialog is shown only while it is set. A new
 * intent that has extras opens the main screen with its action string.
 */
package ir.branobex.dynamoapp.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.single.PermissionListener;
import ir.branobex.dynamoapp.data.ColorPalette;
import ir.branobex.dynamoapp.service.RequestClient;
import ir.branobex.dynamoapp.service.SessionManager;
import ir.branobex.mahdietehran.R;

public class FragmentActivitySplash extends AppCompatActivity{

	/**
	 * True only between onStart and onStop; ShowInitDialogRunnable reads it before showing a
	 * dialog.
	 */
	boolean started;

	/**
	 * Asks Dexter only when no permission request is already running, so a call made while one is
	 * pending does nothing.
	 */
	final void requestPhoneStatePermission(){
		PermissionListener permissionListener = new PermissionCallback(this);
		if(! Dexter.isRequestOngoing()){
			Dexter.checkPermission(permissionListener, Manifest.permission.READ_PHONE_STATE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.activity_splash);
		final SessionManager settings = SessionManager.getInstance(this);
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			Window window = this.getWindow();
			
			// clear FLAG_TRANSLUCENT_STATUS flag:
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			
			// finally change the color
			window.setStatusBarColor(ColorPalette.getColorDeepNavy());
		}

		if(settings.getLanguage().isEmpty()){
			RequestClient.request("route=feed/application/get_languages", this).setListener(new LanguagesCallback(this, settings));
		}else{
			requestPhoneStatePermission();
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		Log.i("dev", "new intent");
		// A new intent without extras is only logged.
		if(intent.getExtras() != null){
			final Intent activityIntent = new Intent(this, ActivityMain.class);
			activityIntent.putExtra("push_data", intent.getExtras().getString("action"));
			startActivity(activityIntent);
		}
	}
	@Override
	public void onStart() {
		started = true;
		super.onStart();
	}
	@Override
	public void onStop() {
		started = false;
		super.onStop();
	}
}
