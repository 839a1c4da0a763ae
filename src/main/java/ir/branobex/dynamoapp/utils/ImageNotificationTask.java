/*
 * Loads a notification image from a URL as a bitmap with Glide, using the GCM listener as Glide's
 * context and showing a placeholder while it loads. The result goes to a NotificationImageTarget,
 * which reads this task's builder, title and manager to post the notification again with the
 * picture. Running the task only starts the load, and the notification changes later in the
 * target's callback.
 */
package ir.branobex.dynamoapp.utils;

import android.app.NotificationManager;
import android.support.v4.app.NotificationCompat;

import com.bumptech.glide.Glide;

import ir.branobex.mahdietehran.R;

/**
 * Downloads a notification image asynchronously via Glide and then updates the notification with the loaded bitmap.
 */
class ImageNotificationTask implements Runnable {
    final ServiceGcmListener listener;
    final String imageUrl;
    final NotificationCompat.Builder builder;
    final String title;
    final NotificationManager manager;

    ImageNotificationTask(ServiceGcmListener listener, String imageUrl,
                                 NotificationCompat.Builder builder, String title,
                                 NotificationManager manager) {
        this.listener = listener;
        this.imageUrl = imageUrl;
        this.builder = builder;
        this.title = title;
        this.manager = manager;
    }

    @Override
    public void run() {
        Glide.with(listener)
                .load(imageUrl)
                .asBitmap()
                .placeholder(R.drawable.placeholder_image)
                .into(new NotificationImageTarget(this));
    }
}
