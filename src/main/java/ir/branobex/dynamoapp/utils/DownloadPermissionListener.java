/*
 * Handles storage permission for ContentRouter's download action. On grant it decodes a
 * URL-encoded JSON payload. It opens the file if the download manager already reports it as
 * downloaded; otherwise it queues a download into a folder named after the app and refreshes the
 * page's download list. It reads ContentRouter's static context and current request, so a route
 * call must come first.
 */
package ir.branobex.dynamoapp.utils;

import android.os.Environment;
import android.support.v4.app.FragmentActivity;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import ir.branobex.dynamoapp.service.DownloadManager;
import ir.branobex.dynamoapp.ui.SampleContentFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Once permission is granted, opens an already downloaded file or
 * enqueues its download.
 */
final class DownloadPermissionListener implements PermissionListener {
    /**
     * URL-encoded JSON with path, title, icon, type and action fields.
     */
    final String encodedInfo;
    final DownloadManager downloadManager;

    DownloadPermissionListener(String encodedInfo, DownloadManager downloadManager) {
        this.encodedInfo = encodedInfo;
        this.downloadManager = downloadManager;
    }

    /**
     * A malformed payload, or one that lacks a field, is dropped. The action must hold at least
     * three colon-separated parts.
     */
    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        String title = null, icon = null, path = null, type = null, action = null;
        try {
            JSONObject jsonRootObject = new JSONObject(URLDecoder.decode(encodedInfo, "UTF-8"));
            path = jsonRootObject.getString("path");
            title = jsonRootObject.getString("title");
            icon = jsonRootObject.getString("icon");
            type = jsonRootObject.getString("type");
            action = jsonRootObject.getString("action");
            // split has no limit here, so for an action "a:b:c:d" this stores "c".
            ContentRouter.currentAction = action.split(":")[2];

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // The completed download is looked up by the full action string.
        HashMap<String, String> item = downloadManager.getCompletedDownload(action);

        if (item != null && item.get("status").equalsIgnoreCase("downloaded")) {
            FileOpener.openFile(item.get("path"), item.get("type"), (FragmentActivity) ContentRouter.context);
        } else {
            // The download folder is the external storage root plus the appName meta-data value
            // and a trailing slash.
            String filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ProjectSettings.appInfo.metaData.get("appName") + "/";
            HashMap<String, String> download = new HashMap<String, String>();
            download.put("title", title);
            download.put("icon", icon);
            download.put("type", type);
            download.put("action", action);
            download.put("status", "downloading");
            download.put("filepath", "");

            // The record starts as "downloading" with an empty filepath. Title, icon, type and
            // action come from the payload.
            downloadManager.enqueue(path, filepath, download);
            SampleContentFragment.setDownloadItems(downloadManager.getActiveDownloads(ContentRouter.currentRequest.getPath()));

        }

    }

    /**
     * When permission is denied, nothing is opened or queued.
     */
    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // Continues the request straight away, without showing a rationale screen first.
        token.continuePermissionRequest();
    }
}
