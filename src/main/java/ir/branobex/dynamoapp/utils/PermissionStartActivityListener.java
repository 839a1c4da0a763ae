package ir.branobex.dynamoapp.utils;

import android.content.Context;
import android.content.Intent;

import com.karumi.dexter.a.b_2;

/**
 * Launches a predefined Intent once the requested permission is granted.
 */
final class PermissionStartActivityListener implements com.karumi.dexter.a.b.b {
    final Context context;
    final Intent intent;

    PermissionStartActivityListener(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    /**
     * Starts the intent once the permission is granted; a denial does nothing.
     */
    @Override
    public void a(b_2 response) {
        context.startActivity(intent);
    }

    @Override
    public void a(com.karumi.dexter.a.a_2 response) {
    }

    /**
     * Continuing the token lets the permission request go ahead after a rationale would have been
     * shown.
     */
    @Override
    public void a(com.karumi.dexter.a.c permission, com.karumi.dexter.n token) {
        token.a();
    }
}
