/*
 * Coordinates downloads by joining the DownloadService engine with rows kept through AppDatabase
 * and one ongoing progress notification. enqueue and startDownload create or resume engine
 * entries, attach a DownloadListenerAdapter, and write the row. The adapter then calls back into
 * saveMeta and, through reportProgress, updateProgress. Row lookups build WHERE clauses from
 * values passed through escapeSql. The notification builder and manager are static and are
 * reassigned by every constructor call, which lets the adapter cancel the notification without an
 * instance.
 */
package ir.branobex.dynamoapp.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.NotificationCompat;

import ir.branobex.downloader.core.DownloadEntry;
import ir.branobex.downloader.core.DownloadService;
import ir.branobex.downloader.core.IdGenerator;
import ir.branobex.dynamoapp.activity.FragmentActivitySplash;
import ir.branobex.dynamoapp.utils.AppDatabase;
import ir.branobex.dynamoapp.utils.ProjectSettings;
import ir.branobex.mahdietehran.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class DownloadManager {
  /**
   * Set on the first getInstance call and returned from then on.
   */
  private static DownloadManager instance;
  private Context appContext;
  private AppDatabase database;
  private DownloadService downloader;
  public static NotificationCompat.Builder notificationBuilder;
  /**
   * Shared with DownloadListenerAdapter, which cancels notification 121 through it directly.
   */
  static NotificationManagerCompat notificationManager;
  /**
   * The last id, title and percent drawn, which updateProgress uses to skip redraws when nothing
   * changed.
   */
  private String currentId = "";
  private String currentTitle = "";
  private int currentPercent = 0;

  public DownloadManager(Context context) {
    this.appContext = context;
    this.database = AppDatabase.getInstance();
    this.downloader = DownloadService.getInstance(this.appContext);
    notificationManager = NotificationManagerCompat.from(this.appContext);
    // Tapping the notification opens FragmentActivitySplash with extra action=downloadmanager.
    // FLAG_UPDATE_CURRENT makes an existing pending intent with request code 0 carry this extra.
    PendingIntent contentIntent =
        PendingIntent.getActivity(
            this.appContext, 0, new Intent(this.appContext, FragmentActivitySplash.class).putExtra("action", "downloadmanager"), PendingIntent.FLAG_UPDATE_CURRENT);
    notificationBuilder = new NotificationCompat.Builder(this.appContext);
    notificationBuilder
        .setSmallIcon(R.mipmap.ic_launcher)
        .setLargeIcon(BitmapFactory.decodeResource(this.appContext.getResources(), R.mipmap.ic_launcher))
        .setVisibility(Notification.VISIBILITY_PUBLIC)
        .setColor(Color.rgb(38, 50, 56))
        .setShowWhen(false)
        .setWhen(0L)
        .setAutoCancel(false)
        .setOngoing(true)
        .setContentIntent(contentIntent);
  }

  /**
   * A context given on later calls is not used once the instance exists.
   */
  public static DownloadManager getInstance(Context context) {
    if (instance != null) {
      return instance;
    }
    instance = new DownloadManager(context);
    return instance;
  }

  // Doubles single quotes so a value can be placed inside an SQL string literal.
  private static String escapeSql(String value) {
    // Null is returned as null, and callers that concatenate it produce the text null in the
    // clause.
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * Redraws only when the percent or id differs from the last call. The title is read from the row
   * only when the id changes, and the previous title is kept if no row matches. Example: (40,"a")
   * after (40,"a") does nothing, while (41,"a") redraws 41% with the same title.
   */
  private void updateProgress(int percent, String id) {
    if (this.currentPercent != percent || this.currentId != id) {
      if (this.currentId != id) {
        ArrayList<HashMap> rows =
            this.database.getDownloads("WHERE id='" + escapeSql(id) + "'");
        if (rows.size() > 0) {
          this.currentTitle = (String) rows.get(0).get("title");
        }
      }
      this.currentId = id;
      notificationBuilder.setContentTitle(this.currentTitle).setContentText(percent + "%");
      // Determinate bar with a maximum of 100, so percent maps directly to its fill.
      notificationBuilder.setProgress(100, percent, false);
      notificationManager.notify(121, notificationBuilder.build());
    }
    // Recorded even when nothing was redrawn.
    this.currentPercent = percent;
  }

  /**
   * Each started task gets a new adapter bound to this manager, so its callbacks reach saveMeta
   * and the notification.
   */
  private void attachListener(DownloadEntry downloadTask) {
    downloadTask.setDownloadListener(new DownloadListenerAdapter(this));
  }

  /**
   * Static bridge that lets DownloadListenerAdapter reach the private updateProgress.
   */
  static void reportProgress(DownloadManager manager, int percent, String id) {
    manager.updateProgress(percent, id);
  }

  /**
   * An empty table gives null, not an empty list, so callers must check for null.
   */
  public ArrayList getDownloads() {
    ArrayList<HashMap> result = this.database.getDownloads("");
    return result.size() <= 0 ? null : result;
  }

  /**
   * Reads live state from the engine, with sizes and percent turned into strings. Without an
   * engine entry it returns placeholders: an empty path, zeros and status Unknown.
   */
  public HashMap getDownloadStatus(String hash) {
    DownloadEntry entry = this.downloader.getEntry(hash);
    HashMap result = new HashMap();
    if (entry != null) {
      result.put("file_path", entry.getFilePath());
      result.put("downloaded_size", entry.getDownloadedSize() + "");
      result.put("total_size", entry.getTotalSize() + "");
      result.put("percent", entry.getPercent() + "");
      result.put("status", entry.getStatus());
    } else {
      result.put("file_path", "");
      result.put("downloaded_size", "0");
      result.put("total_size", "0");
      result.put("percent", "0");
      result.put("status", "Unknown");
    }
    return result;
  }

  /**
   * Marks any engine task deleted, removes the file if the path exists, drops the row and clears
   * the notification. A null filePath skips the file step.
   */
  public void deleteDownload(String filePath, String id) {
    DownloadEntry task = getDownloadTask(id);
    if (task != null) {
      task.setDeleted(true);
    }
    File file = filePath == null ? null : new File(filePath);
    if (file != null && file.exists()) {
      file.delete();
    }
    this.database.removeDownload(id);
    notificationManager.cancel(121);
  }

  /**
   * The adapter calls this with downloading on start and downloaded on completion.
   */
  public void saveMeta(String id, String status, String filePath) {
    this.database.updateDownload(id, status, filePath);
  }

  /**
   * The id comes from IdGenerator on the url. A download is started when there is no row for that
   * id or the engine has no entry. When both exist, nothing happens.
   */
  public void enqueue(String url, String path, HashMap info) {
    SessionManager.getInstance(this.appContext);
    String id = IdGenerator.generateId(url);
    if (this.database.getDownloads("WHERE id='" + escapeSql(id) + "'").isEmpty()
        || this.downloader.getEntry(id) == null) {
      this.downloader.addEntry(url, path, id);
      attachListener(this.downloader.start(id));
      // Clears any earlier row for this id so the row added next holds the values from info.
      this.database.removeDownload(id);
      // Reads the keys action, icon, title, type, status and filepath from info. Absent keys are
      // stored as null.
      this.database.addDownload(
          id,
          url,
          (String) info.get("action"),
          (String) info.get("icon"),
          (String) info.get("title"),
          (String) info.get("type"),
          (String) info.get("status"),
          (String) info.get("filepath"));
    }
  }

  /**
   * Pauses rather than removes, so the engine entry stays and startDownload can resume it.
   */
  public void cancelDownload(String id) {
    this.downloader.pause(id);
    notificationManager.cancel(121);
  }

  /**
   * Returns the type column of the first matching row, or null.
   */
  public String getDownloadType(String hash) {
    ArrayList<HashMap> rows = this.database.getDownloads("WHERE id='" + escapeSql(hash) + "'");
    if (rows.size() > 0) {
      return (String) rows.get(0).get("type");
    }
    return null;
  }

  /**
   * If the engine has no entry but a row exists, the download is rebuilt through enqueue into
   * <external storage>/<appName>/, with the row map passed as info so its columns are reused.
   */
  public void startDownload(String id) {
    if (this.downloader.getEntry(id) == null) {
      ArrayList<HashMap> data = this.database.getDownloads("WHERE id='" + escapeSql(id) + "'");
      if (data.size() > 0) {
        HashMap item = data.get(0);
        enqueue(
            (String) item.get("url"),
            Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/"
                + ProjectSettings.appInfo.metaData.get("appName")
                + "/",
            item);
        return;
      }
    }
    // Reached when the engine already holds the id, or when no stored row exists.
    attachListener(this.downloader.start(id));
  }

  public DownloadEntry getDownloadTask(String id) {
    return this.downloader.getEntry(id);
  }

  public String getFilePath(String id) {
    ArrayList<HashMap> downloads = this.database.getDownloads("WHERE id='" + escapeSql(id) + "'");
    if (downloads.size() > 0) {
      return (String) downloads.get(0).get("filepath");
    }
    return null;
  }

  /**
   * Matches on the action column and uses only the first row. If its file exists, returns path,
   * type and status. If the row exists but the file is gone, the row is deleted and null is
   * returned.
   */
  public HashMap getCompletedDownload(String url) {
    ArrayList<HashMap> rows =
        this.database.getDownloads(" WHERE action='" + escapeSql(url) + "'");
    HashMap result = new HashMap();
    if (rows.size() > 0) {
      File file = new File((String) rows.get(0).get("filepath"));
      if (file.exists()) {
        result.put("path", rows.get(0).get("filepath"));
        result.put("type", rows.get(0).get("type"));
        result.put("status", rows.get(0).get("status"));
        return result;
      }
      this.database.removeDownload((String) rows.get(0).get("id"));
    }
    return null;
  }

  /**
   * Selects rows whose action contains query and whose status is downloading. Returns null, not an
   * empty array, when none match. A slot stays null when the engine has no entry for that id.
   * Because escapeSql only doubles quotes, % and _ in query still act as LIKE wildcards.
   */
  public DownloadEntry[] getActiveDownloads(String query) {
    DownloadEntry[] entries = null;
    ArrayList<HashMap> items =
        this.database.getDownloads(
            " WHERE action LIKE '%" + escapeSql(query) + "%' AND status='downloading'");
    if (items.size() > 0) {
      entries = new DownloadEntry[items.size()];
      for (int i = 0; i < items.size(); i++) {
        entries[i] = this.downloader.getEntry((String) items.get(i).get("id"));
        if (entries[i] != null) {
          entries[i].setTitle((String) items.get(i).get("title"));
        }
      }
    }
    return entries;
  }
}
