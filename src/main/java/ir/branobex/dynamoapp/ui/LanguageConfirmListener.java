/*
 * Saves the language picked in the spinner through SessionManager and then restarts the app at the
 * splash activity. The spinner's selected position indexes codes, which LanguageFragment fills in
 * step with the spinner titles. Each entry is cast to String because codes is a raw list.
 */
package ir.branobex.dynamoapp.ui;

import android.content.Intent;
import android.view.View;

import ir.branobex.dynamoapp.activity.FragmentActivitySplash;
import ir.branobex.dynamoapp.service.SessionManager;

class LanguageConfirmListener implements View.OnClickListener {
    final LanguageFragment host;

    LanguageConfirmListener(LanguageFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {

        SessionManager.getInstance(host.getContext()).setLanguage(
                (String) host.codes.get(host.languageSpinner
                        .getSelectedItemPosition()));

        Intent intent = new Intent(host.getContext(), FragmentActivitySplash.class);
        // NEW_TASK with CLEAR_TASK clears the old task before the splash starts again.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        host.startActivity(intent);
    }
}
