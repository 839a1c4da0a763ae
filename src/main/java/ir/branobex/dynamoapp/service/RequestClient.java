package ir.branobex.dynamoapp.service;

import android.content.Context;

import ir.branobex.dynamoapp.utils.AppUtils;
import ir.branobex.dynamoapp.utils.ProjectSettings;

public class RequestClient {
  private static RequestTask currentTask = null;
  static Context appContext;
  static SessionManager session;
  static int timeout = 0;

  public static Request request(String query, Context c) {
    return requestWithTimeout(query, c, 0);
  }

  public static Request requestWithTimeout(String query, Context c, int timeout) {
    appContext = c;
    session = SessionManager.getInstance(appContext);
    RequestClient.timeout = timeout;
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
              + AppUtils.getDeviceId2(appContext)
              + "&key=a-"
              + AppUtils.getAppVersionName(appContext, appContext.getPackageName())
              + "&lang="
              + session.getLanguage();
    }
    Request request = new Request(url, query);
    request.mode = timeout;
    currentTask = new RequestTask();
    currentTask.start(url, request, timeout);
    return request;
  }

  public static void resend(Request req) {
    currentTask = new RequestTask();
    currentTask.start(req.getUrl(), req, req.mode);
  }

  public static void cancelRequest(boolean all) {
    currentTask.cancel(all);
  }
}
