/*
 * Builds a dialog that back cannot close from a JSON structure holding a title, a message and a
 * buttons array. Each entry's title labels a button, and its action goes to WarningButtonListener.
 * The structure comes from the constructor or, after the system recreates the fragment, from the
 * string kept in the arguments. The activity field, set when the view is built, is what the button
 * listener uses to pop the back stack, finish or route.
 */
package ir.branobex.dynamoapp.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import ir.branobex.dynamoapp.components.CustomButton;
import ir.branobex.dynamoapp.components.CustomTextView;
import ir.branobex.dynamoapp.components.CustomTextViewTitle;
import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.utils.AppUtils;
import ir.branobex.mahdietehran.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This dialog shows some information for user
 * 
 * The title, the message and the buttons are filled from the received data.
 * 
 */
public class WarningDialog extends DialogFragment {
	private JSONObject structure;
	FragmentActivity activity;

	public WarningDialog() {

	}
	@SuppressLint("ValidFragment")
	public WarningDialog(JSONObject structure) {
		this.structure = structure;
		// Kept in the arguments too, for the dialog the system makes again with no argument.
		Bundle arguments = new Bundle();
		// A null structure makes toString throw here, so callers must pass one.
		arguments.putString("structure", structure.toString());
		setArguments(arguments);

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getSupportActivity();

		View view = inflater.inflate(R.layout.dialog_warning, null);
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCancelable(false);
		getDialog().setCanceledOnTouchOutside(false);

		LinearLayout buttonLayout = (LinearLayout) view.findViewById(R.id.layoutButton);
		CustomTextViewTitle txtTitle = (CustomTextViewTitle) view.findViewById(R.id.txtWarningTitle);
		CustomTextView txtWarningMessage = (CustomTextView) view.findViewById(R.id.txtWarning);
		txtWarningMessage.setText(UiStrings.getWarning());

		int buttonHeight = getResources().getDimensionPixelSize(R.dimen.button_height);
		// 5 dp in pixels, used as the margin on each side of every button.
		float spacing = AppUtils.dpToPx(5.0F, activity);

		// Any failure ends the work and keeps what was built so far. For example, with no buttons
		// key the message keeps the warning text, the title is not set and no buttons appear.
		try {
			if (structure == null)
				structure = new JSONObject(getArguments().getString("structure"));
			int margin = (int) spacing;
			JSONArray buttonArray = structure.getJSONArray("buttons");
			txtWarningMessage.setText(structure.getString("message"));
			txtTitle.setText(structure.getString("title"));
			for (int i = 0; i < buttonArray.length(); i++) {

				CustomButton button = new CustomButton(activity);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, buttonHeight);
				params.setMargins(margin, margin, margin, margin);
				button.setLayoutParams(params);
				button.setPadding((int) AppUtils.dpToPx(5.0F, activity), 0, (int) AppUtils.dpToPx(5.0F, activity), 0);
				// A button with an unreadable title gets no text and no listener. One with an
				// unreadable action keeps its title but does nothing when tapped. Either way it is
				// still added.
				try {
					button.setText(buttonArray.getJSONObject(i).getString("title"));
					button.setOnClickListener(createButtonListener(buttonArray.getJSONObject(i).getString("action")));
				} catch (JSONException ignored) {

				}
				buttonLayout.addView(button);
			}

		} catch (Exception ignored) {

		}

		return view;
	}

	private View.OnClickListener createButtonListener(final String action) {
		return new WarningButtonListener(this, action);
	}
}
