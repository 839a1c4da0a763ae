/*
 * Receives the bitmap that ImageNotificationTask asked Glide for. It wraps the bitmap in a
 * big-picture style titled with the task's title, sets that style on the task's builder, and posts
 * the result through the task's manager.
 */
package ir.branobex.dynamoapp.utils;

import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Glide target that updates a Notification with the loaded bitmap.
 */
class NotificationImageTarget extends SimpleTarget<Bitmap> {
    final ImageNotificationTask parent;

    NotificationImageTarget(ImageNotificationTask parent) {
        this.parent = parent;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle()
                .bigPicture(bitmap)
                .setBigContentTitle(parent.title);
        parent.builder.setStyle(style);
        // Posted under id 0, so it replaces any notification this app already shows under that id.
        parent.manager.notify(0, parent.builder.build());
    }
}
