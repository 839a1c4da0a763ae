package ir.branobex.downloader.core;

/**
 * Receives the events of one download on the main thread.
 */
public interface DownloadListener {
    /**
     * progress is a percent from 0 to 100; total is -1 while unknown.
     */
    void onProgress(int progress, int size, int total, String id);

    void onStart(int total, String id, String path);

    void onComplete(String id, int progress, String path);
}
