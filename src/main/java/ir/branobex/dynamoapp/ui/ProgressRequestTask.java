/*
 * Submits a form upload in the background through the host's buildUpload while a progress dialog
 * is shown. setParams must run before execute, because onPreExecute reads both maps. If either map
 * has items, a ProgressBarListener drives the bar and the file counter. The result text is parsed
 * as JSON. Without errors it routes to action or pops the back stack, errors go back to the form
 * through fillValues, and any message is shown in an alert.
 */
package ir.branobex.dynamoapp.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.data.Position;
import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.service.StatusListener;
import ir.branobex.dynamoapp.utils.ContentRouter;
import ir.branobex.mahdietehran.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressRequestTask extends AsyncTask {
  final FormPageFragment host;
  final Dialog progressDialog;
  View dialogView;
  HashMap bitmaps;
  HashMap files;
  /**
   * Stays null when there are no files or bitmaps, and buildUpload then receives null.
   */
  StatusListener progressListener;

  public ProgressRequestTask(FormPageFragment host) {
    this.progressDialog = new Dialog(host.getSupportActivity());
    this.host = host;
    dialogView = LayoutInflater.from(host.getSupportActivity()).inflate(R.layout.progress_dialog, null);
  }

  /**
   * params[0] and params[1] go to buildUpload. Any exception is logged and yields null.
   */
  public String sendRequest(String... params) {
    String result;
    try {
      result =
          this.host.buildUpload(
              params[0], this.bitmaps, this.files, params[1], this.progressListener);
    } catch (NullPointerException e2) {
      e2.printStackTrace();
      result = null;
    } catch (Exception e3) {
      e3.printStackTrace();
      result = null;
    }
    return result;
  }

  public void handleResponse(String result) {
    JSONObject response = null;
    String msg = null;
    String action = null;
    JSONObject errors = null;
    // The response is only handled while the progress dialog is still shown.
    if (!this.progressDialog.isShowing()) {
      return;
    }
    this.progressDialog.dismiss();
    // Text that cannot be parsed shows the exception as a toast and ends handling.
    try {
      response = new JSONObject(result);
    } catch (JSONException e1) {
      Toast.makeText(this.host.getContext(), e1.toString(), Toast.LENGTH_SHORT).show();
      return;
    } catch (Exception e) {
      Toast.makeText(this.host.getContext(), e.toString(), Toast.LENGTH_SHORT).show();
      return;
    }
    // Each key is read on its own, and a failed read leaves that value null.
    try {
      msg = response.has("message") ? response.getString("message") : null;
    } catch (JSONException e2) {
    }
    try {
      action = response.has("action") ? response.getString("action") : null;
    } catch (JSONException e3) {
    }
    try {
      errors = response.has("errors") ? response.getJSONObject("errors") : null;
    } catch (JSONException e4) {
    }
    // An absent or empty errors object counts as success.
    if (errors == null || errors.length() <= 0) {
      if (action != null) {
        // Opens the returned action as a MediaItem at position (0,0).
        ContentRouter.route(
            new MediaItem(action, new Position(0, 0), null, false), this.host.getSupportActivity(), true);
      } else {
        this.host.getSupportActivity().getSupportFragmentManager().popBackStackImmediate();
      }
    } else {
      try {
        // Passes the field errors back to the form for display.
        this.host.fillValues(response.getJSONObject("errors"));
      } catch (JSONException e5) {
      }
    }
    // Shown after both success and error. Literal backslash-n sequences become line breaks.
    if (msg != null) {
      new AlertDialog.Builder(this.host.getSupportActivity())
          .setTitle(UiStrings.getWarning())
          .setCancelable(false)
          .setMessage(msg.replace("\\n", "\n"))
          .setPositiveButton(UiStrings.getTxtOk(), new NoOpClickListener(this))
          .setIcon(android.R.drawable.ic_dialog_info)
          .show();
    }
  }

  /**
   * Must be called before execute, since onPreExecute and ProgressTextRunnable read both maps.
   */
  public void setParams(HashMap bitmaps, HashMap files) {
    this.bitmaps = bitmaps;
    this.files = files;
  }

  @Override
  public Object doInBackground(Object[] params) {
    return sendRequest((String) params[0], (String) params[1]);
  }

  @Override
  public void onPostExecute(Object result) {
    handleResponse((String) result);
  }

  @Override
  protected void onPreExecute() {
    // The dialog can be cancelled with back but not by an outside touch. Cancelling it cancels the
    // task through TaskCancelListener, so AsyncTask skips onPostExecute.
    this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.progressDialog.setContentView(this.dialogView);
    this.progressDialog.setCanceledOnTouchOutside(false);
    this.progressDialog.setCancelable(true);
    final ProgressBar progress = (ProgressBar) this.dialogView.findViewById(R.id.progressBarUpload);
    final TextView txtUploadStatus = (TextView) this.dialogView.findViewById(R.id.txtUpload);
    ((TextView) this.dialogView.findViewById(R.id.txtProgress))
        .setText(UiStrings.getProgressSend());
    // Both maps must be non-null here.
    if (this.files.size() > 0 || this.bitmaps.size() > 0) {
      txtUploadStatus.setVisibility(View.VISIBLE);
      progress.setVisibility(View.VISIBLE);
      this.progressListener = new ProgressBarListener(this, progress, txtUploadStatus);
    }
    this.progressDialog.show();
    this.progressDialog.setOnCancelListener(new TaskCancelListener(this));
  }
}
