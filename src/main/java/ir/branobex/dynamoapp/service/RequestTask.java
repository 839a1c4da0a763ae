/*
 * Fetches JSON for one URL in the background through ResponseLoader and delivers it to its Request
 * on the UI thread. Before delivery, it stores saun in the session when no user is logged in and
 * parses user info when a user key is present.
 */
package ir.branobex.dynamoapp.service;

import android.os.AsyncTask;

import ir.branobex.dynamoapp.utils.ProjectSettings;

import org.json.JSONException;
import org.json.JSONObject;

class RequestTask extends AsyncTask {
  private Request request;
  private int mode;

  RequestTask() {}

  protected JSONObject fetchJson(String... params) {
    return new ResponseLoader().fetchJson(params[0], RequestClient.appContext, this.mode);
  }

  /**
   * Sets request and mode before executing so that both background and result steps see them. It
   * also overwrites RequestClient.mode. If the thread-pool executor throws, it falls back to
   * execute.
   */
  public void start(String url, Request request, int mode) {
    this.request = request;
    this.mode = mode;
    RequestClient.mode = mode;
    try {
      executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
    } catch (Exception e) {
      execute(new String[]{url});
    }
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  /**
   * A null fetch result is delivered as null text.
   */
  protected void handleResponse(JSONObject result) {
    super.onPostExecute(result);
    try {
      if (result != null) {
        // A response flagged as offline is passed on as text unless that flag is ignored.
        if (ProjectSettings.ignoreOffline || !result.has("offline") || !result.getBoolean("offline")) {
          // A failure while reading saun or user is only logged, so onResponseJson still runs.
          try {
            if (result.has("saun")
                && !result.getString("saun").isEmpty()
                && !RequestClient.session.isLoggedIn()) {
              RequestClient.session.setAppUsername(result.getString("saun"));
            }
            if (result.has("user")) {
              RequestClient.session.parseUserInfo(result.toString());
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
          this.request.onResponseJson(result);
        } else {
          this.request.deliverText(result.toString());
        }
      } else {
        this.request.deliverText(null);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected Object doInBackground(Object[] objects) {
    return fetchJson((String[]) objects);
  }

  @Override
  protected void onPostExecute(Object object) {
    handleResponse((JSONObject) object);
  }
}
