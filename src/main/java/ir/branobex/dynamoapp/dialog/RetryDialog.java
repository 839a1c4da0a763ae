package ir.branobex.dynamoapp.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.service.Request;
import ir.branobex.dynamoapp.service.ResponseListener;
import ir.branobex.mahdietehran.R;

/**
 * This dialog shows when the application can not connect to internet.
 * 
 * Send the request again when user click on retry button.
 * 
 */
public class RetryDialog extends DialogFragment {
	/**
	 * Runs again when the user taps retry.
	 */
	Request retryListener;
	private FragmentActivity fragmentManager;
	ResponseListener offlineCallback;
	/**
	 * Parsed from the cached response text; null when there is none or the text is not valid JSON.
	 */
	JSONObject errorResponse;

	@SuppressLint("ValidFragment")
	public RetryDialog(Request retryListener, FragmentActivity fragmentManager, String strResponse, ResponseListener resListener) {
		this.retryListener = retryListener;
		this.fragmentManager = fragmentManager;
		offlineCallback = resListener;
		// With no cached response, errorResponse stays null and offline mode is hidden.
		if (strResponse != null)
			try {
				errorResponse = new JSONObject(strResponse);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.dialog_retry, null);

		getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the dialog fills the bottom
		// edge.
		getDialog().getWindow().setLayout(-1, -2);
		// Not cancellable, so the user must choose retry or offline mode.
		getDialog().setCancelable(false);
		getDialog().setCanceledOnTouchOutside(false);

		ImageView btnRetry = (ImageView) view.findViewById(R.id.btnRetry);
		TextView txtError = (TextView) view.findViewById(R.id.txtError);
		ImageView btnOfflineMode = (ImageView) view.findViewById(R.id.btnOfflineMode);

		if (errorResponse == null) {
			// INVISIBLE keeps the button's space in the layout, unlike GONE.
			btnOfflineMode.setVisibility(View.INVISIBLE);
		} else {
			btnOfflineMode.setOnClickListener(new OfflineModeListener(this));
		}

		txtError.setText(UiStrings.getConnectionError());

		btnRetry.setOnClickListener(new RetryButtonListener(this));

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 1 is the no-title style, applied before the dialog is created.
		int style = 1; // no title
		setStyle(style, R.style.MyDialog);
	}
}
