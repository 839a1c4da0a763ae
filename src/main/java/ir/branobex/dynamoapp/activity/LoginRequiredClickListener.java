package ir.branobex.dynamoapp.activity;

import android.view.View;

/**
 * Shows the login dialog when the user is not logged in.
 */
class LoginRequiredClickListener implements View.OnClickListener {
    private final ActivityMain host;

    LoginRequiredClickListener(ActivityMain host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // Logged-in users get no action here; the drawer stays as it is.
        if (!host.userSession.isLoggedIn()) {
            if (host.menuDrawer != null) {
                host.menuDrawer.close();
            }
            host.showLoginDialog();
        }
    }
}
