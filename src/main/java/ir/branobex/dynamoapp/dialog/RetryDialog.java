/*
 * Shows a bottom bar, which back and outside taps cannot close, when a request cannot connect. It
 * keeps the failed Request, an offline callback and an optional cached reply. The retry button
 * goes to RetryButtonListener, which runs the same request again. The offline button works only
 * when the cached text parsed as JSON; OfflineModeListener then hands that object to the callback.
 * The style is set in onCreate, and the window's place and size in onCreateView.
 */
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
	Request retryRequest;
	private FragmentActivity activity;
	ResponseListener offlineCallback;
	JSONObject cachedResponse;

	@SuppressLint("ValidFragment")
	public RetryDialog(Request retryRequest, FragmentActivity activity, String cachedResponseText, ResponseListener offlineCallback) {
		this.retryRequest = retryRequest;
		this.activity = activity;
		this.offlineCallback = offlineCallback;
		// With no cached response, cachedResponse stays null and offline mode is hidden.
		if (cachedResponseText != null)
			try {
				// Unparsable text is logged and leaves cachedResponse null, so the offline button
				// is hidden just as when there is no cache.
				cachedResponse = new JSONObject(cachedResponseText);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.dialog_retry, null);

		getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// The dialog fills the bottom edge.
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Retry is always present while offline mode may be hidden, so retry can be the only way
		// out.
		getDialog().setCancelable(false);
		getDialog().setCanceledOnTouchOutside(false);

		ImageView btnRetry = (ImageView) view.findViewById(R.id.btnRetry);
		TextView txtError = (TextView) view.findViewById(R.id.txtError);
		ImageView btnOfflineMode = (ImageView) view.findViewById(R.id.btnOfflineMode);

		if (cachedResponse == null) {
			// INVISIBLE rather than GONE keeps the button's space in the layout.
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
		// The style is applied before the dialog is created.
		setStyle(STYLE_NO_TITLE, R.style.MyDialog);
	}
}
