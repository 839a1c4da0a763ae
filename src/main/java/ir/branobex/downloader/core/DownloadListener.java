package ir.branobex.downloader.core;

/**
 * Receives the events of one download on the main thread.
 */
public interface DownloadListener {
    void onProgress(int progress, int size, int total, String tag);

    void onStart(int total, String tag, String path);

    void onComplete(String tag, int progress, String path);
}
