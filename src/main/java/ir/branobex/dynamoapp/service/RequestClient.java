/*
 * Builds API request URLs and runs each one on a new RequestTask, returning the Request that
 * receives the result. The static context, session and mode hold values from the most recent call,
 * and RequestTask reads them from here.
 */
package ir.branobex.dynamoapp.service;

import android.content.Context;

import ir.branobex.dynamoapp.utils.AppUtils;
import ir.branobex.dynamoapp.utils.ProjectSettings;

public class RequestClient {
  /**
   * Only the latest task is kept, and cancelRequest acts on that one alone.
   */
  private static RequestTask currentTask = null;
  static Context appContext;
  static SessionManager session;
  static int mode = 0;

  public static Request request(String query, Context context) {
    return requestWithMode(query, context, 0);
  }

  /**
   * Every URL gets saun set to the session's app username. The get_languages route adds
   * application_id. The initialize route adds application_id, screen size, device id,
   * key=a-<versionName> and lang. Example: query route=x gives apiBase?route=x&saun=<name>.
   */
  public static Request requestWithMode(String query, Context context, int mode) {
    appContext = context;
    session = SessionManager.getInstance(appContext);
    RequestClient.mode = mode;
    String url = ProjectSettings.apiBase + "?" + query + "&saun=" + session.getAppUsername();
    if (query.contains("route=feed/application/get_languages")) {
      url = url + "&application_id=" + ProjectSettings.apiSignature;
    }
    if (query.contains("route=feed/application/initialize")) {
      url =
          url
              + "&application_id="
              + ProjectSettings.apiSignature
              + "&size="
              + AppUtils.getScreenSize(appContext)
              + "&id="
              + AppUtils.getDeviceId(appContext)
              + "&key=a-"
              + AppUtils.getAppVersionName(appContext, appContext.getPackageName())
              + "&lang="
              + session.getLanguage();
    }
    Request request = new Request(url, query);
    request.mode = mode;
    currentTask = new RequestTask();
    currentTask.start(url, request, mode);
    return request;
  }

  /**
   * Reruns the stored URL and mode on a new task, since an AsyncTask can execute only once.
   */
  public static void resend(Request req) {
    currentTask = new RequestTask();
    currentTask.start(req.getUrl(), req, req.mode);
  }

  /**
   * Requires that a request was sent first, because currentTask starts as null.
   */
  public static void cancelRequest(boolean mayInterruptIfRunning) {
    currentTask.cancel(mayInterruptIfRunning);
  }
}
