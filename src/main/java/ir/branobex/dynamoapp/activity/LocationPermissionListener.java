/*
 * Receives the Dexter fine-location permission result for the map set up by LocationMapCallback.
 * When permission is granted, it enables the my-location button and layer and attaches
 * LocationDisabledHandler to that button. A denial changes nothing, and a rationale request simply
 * continues without an explanation.
 */
package ir.branobex.dynamoapp.activity;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

/**
 * Enables location layer when permission is granted.
 */
class LocationPermissionListener implements PermissionListener {
    /**
     * Exposed so that LocationDisabledHandler and its dialog listeners can reach the activity.
     */
    final LocationMapCallback callback;

    LocationPermissionListener(LocationMapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest privilege, PermissionToken token) {
        token.continuePermissionRequest();
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        callback.activity.map.getUiSettings().setMyLocationButtonEnabled(true);
        // The location layer is turned on only here, after permission has been granted.
        callback.activity.map.setMyLocationEnabled(true);
        callback.activity.map.setOnMyLocationButtonClickListener(new LocationDisabledHandler(this));
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
    }
}
