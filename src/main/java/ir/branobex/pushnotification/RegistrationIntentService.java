/*
 * Handles each request on the IntentService worker thread: it fetches the token, subscribes or
 * unsubscribes every listed topic, and stores the outcome before broadcasting.
 */
package ir.branobex.pushnotification;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import java.util.ArrayList;

import ir.branobex.mahdietehran.R;

/**
 * Gets the push token and subscribes the "topic" list, or unsubscribes it when "isSubcribe" is
 * false; then records in the default preferences whether that worked and broadcasts
 * REGISTRATION_COMPLETE within the app.
 */
public class RegistrationIntentService extends IntentService {
    public static final String REGISTRATION_COMPLETE = "registrationComplete";

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            String token = InstanceID.getInstance(this).getToken(getString(R.string.gcm_defaultSenderId), "GCM");
            // A missing "topic" extra leaves this null, and the loop then throws; the catch
            // records that as false.
            ArrayList topics = (ArrayList) intent.getSerializableExtra("topic");
            // An absent flag means subscribe.
            boolean subscribe = intent.getBooleanExtra("isSubcribe", true);
            GcmPubSub pubSub = GcmPubSub.getInstance(this);
            for (Object topic : topics) {
                if (subscribe) {
                    // A topic such as "news" is sent as "/topics/news".
                    pubSub.subscribe(token, "/topics/" + topic, null);
                } else {
                    pubSub.unsubscribe(token, "/topics/" + topic);
                }
            }
            // True only when the token and every topic call succeeded; a failure partway leaves
            // earlier topics changed but stores false.
            preferences.edit().putBoolean("sentTokenToServer", true).apply();
        } catch (Exception e) {
            e.printStackTrace();
            preferences.edit().putBoolean("sentTokenToServer", false).apply();
        }
        // Sent after either outcome; setPackage keeps the broadcast inside this app.
        sendBroadcast(new Intent(REGISTRATION_COMPLETE).setPackage(getPackageName()));
    }
}
