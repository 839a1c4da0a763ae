/*
 * Streams one URL into a file, resuming from the bytes already on disk. start spawns at most one
 * worker thread that runs run; stop and setDeleted only set flags that the copy loop checks after
 * each buffer. Progress fields are volatile so getters on other threads see the worker's writes,
 * and post hands snapshots of them to the listener on the main thread.
 */
package ir.branobex.downloader.core;

import android.net.Uri;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download: its file, its progress and its status ("downloading", "paused", "downloaded" or
 * "failed"). The transfer runs on its own thread; the listener hears of it on the main thread.
 */
public class DownloadEntry implements Runnable {
    private final String url;
    private final String dirPath;
    private final String id;
    private final Handler mainHandler;
    private String title;
    private String filePath;
    private volatile String status = "paused";
    private volatile int downloadedSize;
    private volatile int totalSize;
    private volatile int percent;
    private volatile boolean stopped;
    private volatile boolean deleted;
    /**
     * Read and written only under this object's lock, in start and at the end of run, which keeps
     * one worker per entry.
     */
    private boolean running;
    private DownloadListener listener;

    DownloadEntry(String url, String dirPath, String id, Handler mainHandler) {
        this.url = url;
        this.dirPath = dirPath;
        this.id = id;
        this.mainHandler = mainHandler;
        String name = Uri.parse(url).getLastPathSegment();
        // A path ending in /docs/book.pdf gives book.pdf in dirPath; with no last segment the id
        // names the file.
        this.filePath = new File(dirPath, name == null || name.isEmpty() ? id : name).getAbsolutePath();
    }

    synchronized void start() {
        stopped = false;
        status = "downloading";
        // A start while a worker still runs only clears stopped, so that worker's loop carries on
        // and no second thread writes the same file.
        if (!running) {
            running = true;
            new Thread(this, "download-" + id).start();
        }
    }

    void stop() {
        stopped = true;
        if ("downloading".equals(status)) {
            status = "paused";
        }
    }

    boolean isDeleted() {
        return deleted;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        boolean finished = false;
        try {
            File file = new File(filePath);
            new File(dirPath).mkdirs();
            // The partial file's length is the resume point: with 1000 bytes on disk the request
            // asks for bytes=1000-.
            long have = file.exists() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (have > 0) {
                connection.setRequestProperty("Range", "bytes=" + have + "-");
            }
            // A server that ignores the range sends the whole file again.
            boolean append = connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // Without a 206 the file is rewritten from its start, so counting restarts at zero.
            downloadedSize = append ? (int) have : 0;
            // Content length counts only the bytes still to come: 1000 kept plus 4000 sent gives
            // 5000; an unknown length gives -1.
            totalSize = connection.getContentLength() < 0 ? -1 : downloadedSize + connection.getContentLength();
            post(0);
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while (!stopped) {
                    n = in.read(buffer);
                    if (n == -1) {
                        finished = true;
                        break;
                    }
                    out.write(buffer, 0, n);
                    downloadedSize += n;
                    // The long product cannot overflow int for large files; 2500 of 5000 bytes
                    // gives 50. An unknown total keeps it at 0.
                    int p = totalSize > 0 ? (int) (downloadedSize * 100L / totalSize) : 0;
                    // Events fire only when the whole percent changes, and 100 waits for the
                    // completion step.
                    if (p != percent && p < 100) {
                        percent = p;
                        post(1);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (deleted) {
                file.delete();
            } else if (finished) {
                percent = 100;
                totalSize = downloadedSize;
                status = "downloaded";
                post(1);
                post(2);
            }
        } catch (IOException e) {
            // The status is no longer "downloading", so the finally block does not restart a
            // failed entry.
            status = "failed";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // Holding the lock here and in start means a racing start either sees running still
            // true and is picked up by the check below, or sees it false and spawns its own
            // thread.
            synchronized (this) {
                running = false;
                // A start that came while this thread was stopping runs again.
                if (!finished && !stopped && "downloading".equals(status)) {
                    start();
                }
            }
        }
    }

    /**
     * Hands event 0 (start), 1 (progress) or 2 (complete) to the listener on the main thread.
     */
    private void post(final int event) {
        // Copied now because the worker keeps changing the fields before the main thread runs
        // this.
        final int p = percent, size = downloadedSize, total = totalSize;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener l = listener;
                // Listener and deleted are read when the event runs, so an unregister or deletion
                // in between drops it.
                if (l == null || deleted) {
                    return;
                }
                if (event == 0) {
                    l.onStart(total, id, filePath);
                } else if (event == 1) {
                    l.onProgress(p, size, total, id);
                } else {
                    l.onComplete(id, p, filePath);
                }
            }
        });
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener if it is the one set.
     */
    public void unregister(DownloadListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /**
     * A deleted entry stops, removes its file and is no longer kept by the service.
     */
    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
        if (deleted) {
            // Ends the worker's loop at its next buffer, after which run removes the file.
            stopped = true;
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getDownloadedSize() {
        return downloadedSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public int getPercent() {
        return percent;
    }

    public String getStatus() {
        return status;
    }
}
