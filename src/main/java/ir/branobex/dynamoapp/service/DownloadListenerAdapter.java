/*
 * Passes download-engine callbacks to a DownloadManager. Progress below 100 refreshes the shared
 * progress notification, while reaching 100 or completing removes it. Start and completion record
 * the entry's status and file path through saveMeta.
 */
package ir.branobex.dynamoapp.service;

import ir.branobex.downloader.core.DownloadListener;

class DownloadListenerAdapter implements DownloadListener {
  final DownloadManager manager;

  DownloadListenerAdapter(DownloadManager manager) {
    this.manager = manager;
  }

  @Override
  public void onProgress(int progress, int size, int total, String id) {
    // At 100 the notification is cancelled rather than redrawn, so no 100% state is ever drawn
    // here.
    if (progress == 100) {
      DownloadManager.notificationManager.cancel(121);
    } else {
      DownloadManager.reportProgress(this.manager, progress, id);
    }
  }

  @Override
  public void onStart(int total, String id, String path) {
    this.manager.saveMeta(id, "downloading", path);
  }

  @Override
  public void onComplete(String id, int progress, String path) {
    DownloadManager.notificationManager.cancel(121);
    this.manager.saveMeta(id, "downloaded", path);
  }
}
