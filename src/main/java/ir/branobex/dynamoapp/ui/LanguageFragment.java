/*
 * Shows a centered card with a spinner of languages and a confirm button. If the constructor was
 * given languages, the spinner is filled at once. Otherwise a cancellable progress dialog appears
 * and the list is fetched through RequestClient; LanguageLoadCallback then sets languages,
 * selectTitle and buttonText and calls populateLanguages. The cancel, confirm and callback classes
 * reach into the package-visible fields, with codes and languageSpinner read on confirm.
 */
package ir.branobex.dynamoapp.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import ir.branobex.dynamoapp.components.CustomTextView;
import ir.branobex.dynamoapp.data.ColorPalette;
import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.service.Request;
import ir.branobex.dynamoapp.service.RequestClient;
import ir.branobex.dynamoapp.utils.AppUtils;
import ir.branobex.dynamoapp.utils.ContentRouter;
import ir.branobex.dynamoapp.utils.ScrollAwareFragment;
import ir.branobex.mahdietehran.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class LanguageFragment extends ScrollAwareFragment {
    /**
     * Texts for the card title and the confirm button, taken from the constructor or from the
     * server reply.
     */
    String selectTitle, buttonText;
    JSONArray languages;
    /**
     * Language codes in the same order as the spinner titles. The list is raw, so users cast
     * entries back to String.
     */
    ArrayList codes;

    private CustomTextView titleView;
    Spinner languageSpinner;
    private Button confirmButton;
    private ArrayList titles;

    public LanguageFragment() {

    }

    @SuppressLint("ValidFragment")
    public LanguageFragment(JSONArray languages, String selectTitle, String buttonText) {
        this.languages = languages;
        this.selectTitle = selectTitle;
        this.buttonText = buttonText;
    }

    /**
     * titles and codes stay aligned by index, which the confirm listener relies on. An entry that
     * lacks either key is left out of both. Requires the views created in onCreateView.
     */
    final void populateLanguages() {
        for (int i = 0; i < languages.length(); i++) {
            try {
                String title = languages.getJSONObject(i).getString("title");
                // Both reads happen before either add, which is what keeps the two lists the same
                // length.
                codes.add(languages.getJSONObject(i).getString("code"));
                titles.add(title);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // These views must already exist, so this method runs only from onCreateView or after it.
        titleView.setText(selectTitle);
        confirmButton.setText(buttonText);

        languageSpinner
                .setAdapter(new ArrayAdapter(getContext(),
                        R.layout.spinner_item, R.id.title, titles));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_languages,
                container, false);

        LinearLayout backLayout = (LinearLayout) rootView.findViewById(R.id.backLayout);
        LinearLayout languageLayout = (LinearLayout) rootView.findViewById(R.id.langBack);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) languageLayout
                .getLayoutParams();

        AppUtils.getScreenWidth(getContext());

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // Below high density the card is 80% of 480 dp, otherwise 80% of 320 dp, converted to
        // pixels. At density 1.0 that gives 384 px, and at density 2.0 it gives (int)(640 * 0.8) =
        // 512 px.
        if (metrics.densityDpi < DisplayMetrics.DENSITY_HIGH)
            layoutParams.width = (int) ((int) (480 * metrics.density) * 0.8);
        else {
            layoutParams.width = (int) ((int) (320 * metrics.density) * 0.8);
        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        languageLayout.setLayoutParams(layoutParams);
        // The background is cast to GradientDrawable so that its fill can take the palette's
        // surface color.
        languageLayout.setBackgroundResource(R.drawable.radius_lang_layout);
        ((GradientDrawable) languageLayout.getBackground())
                .setColor(ColorPalette.getColorSurface());
        backLayout.setBackgroundColor(ColorPalette.getColorDarkPrimary());

        languageLayout.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.isin));

        confirmButton = (Button) rootView.findViewById(R.id.btnSet);
        titleView = (CustomTextView) rootView
                .findViewById(R.id.txtTitle);
        ImageView imgIcon = (ImageView) rootView.findViewById(R.id.imgIcon);

        ContextCompat.getDrawable(getContext(), R.drawable.language_icon);

        languageSpinner = (Spinner) rootView.findViewById(R.id.spinnerLangs);

        // The "languages" page is recorded as the current request before the content is built.
        ContentRouter.setCurrentRequest(new MediaItem("languages", null, null, false), getSupportActivity());

        // Clears the action bar title. Any exception here, for example from a missing action bar,
        // is ignored.
        try {
            ActionBar actionBar = ((AppCompatActivity) getSupportActivity()).getSupportActionBar();
            if (actionBar.getCustomView() != null) {
                TextView actionBarTitle = (TextView) actionBar.getCustomView().findViewById(
                        R.id.txtActionbarTitle);

                actionBarTitle.setText("");
            }
        } catch (Exception e) {

        }

        // The lists are created fresh on each view creation. populateLanguages only appends,
        // whether it is called here or later by the callback.
        titles = new ArrayList<>();
        codes = new ArrayList<>();

        // With no list yet, the screen waits behind a progress dialog until the request answers.
        if (languages == null) {

            final Dialog dialog = new Dialog(getSupportActivity());

            View vDialog = LayoutInflater.from(getSupportActivity()).inflate(
                    R.layout.progress_dialog, null);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(vDialog);

            TextView txtProgress = (TextView) vDialog.findViewById(R.id.txtProgress);

            txtProgress.setText(UiStrings.getProgressRecieve());

            dialog.setCanceledOnTouchOutside(false);
            // Touching outside doesn't close the dialog, but the back key cancels it, which runs
            // LanguageCancelListener.
            dialog.setCancelable(true);

            dialog.setOnCancelListener(new LanguageCancelListener(this));

            dialog.show();

            Request request = RequestClient.request("route=feed/application/get_languages", getContext());

            // The callback gets the dialog so it can dismiss it on a JSON reply, or cancel it
            // through LanguageRequestDialog.
            request.setListener(new LanguageLoadCallback(this, dialog));
        } else {
            populateLanguages();
        }

        // While the list is still loading, the spinner may be empty at this point.
        confirmButton.setOnClickListener(new LanguageConfirmListener(this));

        return rootView;
    }


    @Override
    public void onDestroyView() {

        try {
            // Any exception from this removal is ignored, so super.onDestroyView still runs.
            FragmentTransaction ft = getChildSupportFragmentManager().beginTransaction();
            ft.remove(this);
            ft.commit();
        } catch (Exception ex){

        }

        super.onDestroyView();
    }
}
