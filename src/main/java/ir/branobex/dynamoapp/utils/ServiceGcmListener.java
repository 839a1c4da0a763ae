/*
 * Turns each incoming push bundle into a notification; missing keys give a null title, text or
 * action, and an image URL hands the final step to ImageNotificationTask on the main thread.
 */
package ir.branobex.dynamoapp.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;

import ir.branobex.dynamoapp.activity.FragmentActivitySplash;
import ir.branobex.mahdietehran.R;

/**
 * Shows each push message ("title", "message", an optional "image" URL) as notification id 0.
 * Tapping it opens the splash screen with the message's "action", which the main screen routes.
 */
public class ServiceGcmListener extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        String title = data.getString("title");
        String message = data.getString("message");
        String image = data.getString("image");
        Intent intent = new Intent(this, FragmentActivitySplash.class);
        intent.putExtra("action", data.getString("action"));
        // With SINGLE_TOP, a splash screen already on top receives the intent through onNewIntent
        // instead of a new instance starting.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and overwrites its
        // extras, so it carries the latest message's action.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (image != null && !image.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(new ImageNotificationTask(this, image, builder, title, manager));
        } else {
            // The fixed id 0 makes each new notification replace the one still shown.
            manager.notify(0, builder.build());
        }
    }
}
