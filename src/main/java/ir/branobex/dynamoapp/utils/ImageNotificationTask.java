package ir.branobex.dynamoapp.utils;

import android.app.NotificationManager;
import android.support.v4.app.by;

import com.a.a.h_2;

import ir.branobex.mahdietehran.R;

/**
 * Downloads a notification image asynchronously via Glide and then updates the notification with the loaded bitmap.
 */
class ImageNotificationTask implements Runnable {
    final ServiceGcmListener listener;
    final String imageUrl;
    final by builder;
    final String title;
    final NotificationManager manager;

    ImageNotificationTask(ServiceGcmListener listener, String imageUrl,
                                 by builder, String title,
                                 NotificationManager manager) {
        this.listener = listener;
        this.imageUrl = imageUrl;
        this.builder = builder;
        this.title = title;
        this.manager = manager;
    }

    @Override
    public void run() {
        // The image loads asynchronously with a placeholder, and the target updates the
        // notification once the bitmap arrives.
        h_2.b(listener)
                .a(imageUrl)
                .h()
                .a(R.drawable.placeholder_image)
                .a(new NotificationImageTarget(this));
    }
}
