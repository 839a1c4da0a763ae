package ir.branobex.dynamoapp.service;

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
  private static DownloadManager instance;
  private Context appContext;
  private AppDatabase database;
  private DownloadService downloader;
  public static NotificationCompat.Builder notificationBuilder;
  static NotificationManagerCompat notificationManager;
  private String currentId = "";
  private String currentTitle = "";
  private int currentPercent = 0;

  public DownloadManager(Context c) {
    this.appContext = c;
    this.database = AppDatabase.getInstance();
    this.downloader = DownloadService.getInstance(this.appContext);
    notificationManager = NotificationManagerCompat.from(this.appContext);
    PendingIntent activity =
        PendingIntent.getActivity(
            this.appContext, 0, new Intent(this.appContext, FragmentActivitySplash.class).putExtra("action", "downloadmanager"), 134217728);
    notificationBuilder = new NotificationCompat.Builder(this.appContext);
    notificationBuilder
        .setSmallIcon(R.mipmap.ic_launcher)
        .setLargeIcon(BitmapFactory.decodeResource(this.appContext.getResources(), R.mipmap.ic_launcher))
        .setVisibility(1)
        .setColor(Color.rgb(38, 50, 56))
        .setShowWhen(false)
        .setWhen(0L)
        .setAutoCancel(false)
        .setOngoing(true)
        .setContentIntent(activity);
  }

  public static DownloadManager getInstance(Context c) {
    if (instance != null) {
      return instance;
    }
    instance = new DownloadManager(c);
    return instance;
  }

  // Doubles single quotes so a value can be placed inside an SQL string literal.
  private static String escapeSql(String value) {
    return value == null ? null : value.replace("'", "''");
  }

  private void updateProgress(int p, String id) {
    if (this.currentPercent != p || this.currentId != id) {
      if (this.currentId != id) {
        ArrayList<HashMap> entry =
            this.database.getDownloads("WHERE id='" + escapeSql(id) + "'");
        if (entry.size() > 0) {
          this.currentTitle = (String) ((HashMap) entry.get(0)).get("title");
        }
      }
      this.currentId = id;
      notificationBuilder.setContentTitle(this.currentTitle).setContentText(p + "%");
      notificationBuilder.setProgress(100, p, false);
      notificationManager.notify(121, notificationBuilder.build());
    }
    this.currentPercent = p;
  }

  private void attachListener(DownloadEntry downloadTask) {
    downloadTask.setDownloadListener(new DownloadListenerAdapter(this));
  }

  static void reportProgress(DownloadManager manager, int p, String id) {
    manager.updateProgress(p, id);
  }

  public ArrayList getDownloads() {
    ArrayList<HashMap> result = this.database.getDownloads("");
    return result.size() <= 0 ? null : result;
  }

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

  public void deleteDownload(String filePath, String id) {
    DownloadEntry task = getDownloadTask(id);
    if (task != null) {
      task.setDeleted(true);
    }
    File f = filePath == null ? null : new File(filePath);
    if (f != null && f.exists()) {
      f.delete();
    }
    this.database.removeDownload(id);
    notificationManager.cancel(121);
  }

  public void saveMeta(String id, String status, String filePath) {
    this.database.updateDownload(id, status, filePath);
  }

  public void enqueue(String url, String path, HashMap info) {
    SessionManager.getInstance(this.appContext);
    String id = IdGenerator.generateId(url);
    if (this.database.getDownloads("WHERE id='" + escapeSql(id) + "'").isEmpty()
        || this.downloader.getEntry(id) == null) {
      this.downloader.addEntry(url, path, id);
      attachListener(this.downloader.start(id));
      this.database.removeDownload(id);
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

  public void cancelDownload(String tag) {
    this.downloader.pause(tag);
    notificationManager.cancel(121);
  }

  public String getDownloadType(String hash) {
    ArrayList<HashMap> entry = this.database.getDownloads("WHERE id='" + escapeSql(hash) + "'");
    if (entry.size() > 0) {
      return (String) ((HashMap) entry.get(0)).get("type");
    }
    return null;
  }

  public void startDownload(String tag) {
    if (this.downloader.getEntry(tag) == null) {
      ArrayList<HashMap> data = this.database.getDownloads("WHERE id='" + escapeSql(tag) + "'");
      if (data.size() > 0) {
        HashMap item = (HashMap) data.get(0);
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
    attachListener(this.downloader.start(tag));
  }

  public DownloadEntry getDownloadTask(String id) {
    return this.downloader.getEntry(id);
  }

  public String getFilePath(String id) {
    ArrayList<HashMap> downloads = this.database.getDownloads("WHERE id='" + escapeSql(id) + "'");
    if (downloads.size() > 0) {
      return (String) ((HashMap) downloads.get(0)).get("filepath");
    }
    return null;
  }

  public HashMap getCompletedDownload(String url) {
    ArrayList<HashMap> entry =
        this.database.getDownloads(" WHERE action='" + escapeSql(url) + "'");
    HashMap result = new HashMap();
    if (entry.size() > 0) {
      File mfile = new File((String) ((HashMap) entry.get(0)).get("filepath"));
      if (mfile.exists()) {
        result.put("path", ((HashMap) entry.get(0)).get("filepath"));
        result.put("type", ((HashMap) entry.get(0)).get("type"));
        result.put("status", ((HashMap) entry.get(0)).get("status"));
        return result;
      }
      this.database.removeDownload((String) ((HashMap) entry.get(0)).get("id"));
    }
    return null;
  }

  public DownloadEntry[] getActiveDownloads(String query) {
    DownloadEntry[] arr = null;
    ArrayList<HashMap> items =
        this.database.getDownloads(
            " WHERE action LIKE '%" + escapeSql(query) + "%' AND status='downloading'");
    if (items.size() > 0) {
      arr = new DownloadEntry[items.size()];
      for (int i = 0; i < items.size(); i++) {
        arr[i] = this.downloader.getEntry((String) ((HashMap) items.get(i)).get("id"));
        if (arr[i] != null) {
          arr[i].setTitle((String) ((HashMap) items.get(i)).get("title"));
        }
      }
    }
    return arr;
  }
}
