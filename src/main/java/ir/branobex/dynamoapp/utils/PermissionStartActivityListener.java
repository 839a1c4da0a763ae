/*
 * Holds an intent and starts it once a single permission is granted. ContentRouter uses it to open
 * the PDF viewer only after storage permission is granted. A denial does nothing, and a rationale
 * request is simply continued.
 */
package ir.branobex.dynamoapp.utils;

import android.content.Context;
import android.content.Intent;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

/**
 * Launches a predefined Intent once the requested permission is granted.
 */
final class PermissionStartActivityListener implements PermissionListener {
    final Context context;
    final Intent intent;

    PermissionStartActivityListener(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // Uses the context passed in when the listener was created, not the context ContentRouter
        // holds when permission is granted.
        context.startActivity(intent);
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        token.continuePermissionRequest();
    }
}
