package ir.branobex.dynamoapp.utils;

import android.graphics.Bitmap;
import android.support.v4.app.bw;

/**
 * Glide target that updates a Notification with the loaded bitmap.
 */
class NotificationImageTarget extends com.a.a.h.b.g<Bitmap> {
    final ImageNotificationTask parent;

    NotificationImageTarget(ImageNotificationTask parent) {
        this.parent = parent;
    }

    @Override
    public void a(Bitmap bitmap, com.a.a.h.a.d glideAnimation) {
        bw style = new bw()
                .a(bitmap)
                .a(parent.title);
        parent.builder.a(style);
        // Notification id 0 is fixed, so each image notification replaces the previous one.
        parent.manager.notify(0, parent.builder.a());
    }
}
