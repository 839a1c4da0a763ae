package ir.branobex.dynamoapp.activity;

import com.karumi.dexter.a.b_2;

/**
 * Enables location layer when permission is granted.
 */
class LocationPermissionListener implements com.karumi.dexter.a.b.b {
    final LocationMapCallback callback;

    LocationPermissionListener(LocationMapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(com.karumi.dexter.a.c privilege, com.karumi.dexter.n token) {
        // Continues the permission request and shows the system prompt again after a rationale.
        token.a();
    }

    @Override
    public void a(b_2 response) {
        // Only on grant: enables the my-location button and layer, and checks providers when the
        // button is tapped.
        callback.activity.map.b().a(true);
        callback.activity.map.a(true);
        callback.activity.map.a(new LocationDisabledHandler(this));
    }

    @Override
    public void a(com.karumi.dexter.a.a_2 response) {
    }
}
