package ir.branobex.downloader.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Keeps the downloads by id and runs each one on a background thread of its own.
 */
public class DownloadService {
    private static DownloadService instance;
    private final HashMap<String, DownloadEntry> entries = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadService() {
    }

    /**
     * Every caller shares one process-wide instance and one main-thread handler.
     */
    public static synchronized DownloadService getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadService();
        }
        return instance;
    }

    /**
     * Registers the download of url into the folder dirPath; an earlier entry with the same id is
     * replaced.
     */
    public void addEntry(String url, String dirPath, String id) {
        // The same URL gives the same id, so re-adding it replaces the entry. The new entry
        // resumes from the file already on disk.
        entries.put(id, new DownloadEntry(url, dirPath, id, mainHandler));
    }

    /**
     * Starts the entry, or resumes it where it stopped; null when no entry has that id.
     */
    public DownloadEntry start(String id) {
        DownloadEntry entry = getEntry(id);
        if (entry != null) {
            entry.start();
        }
        return entry;
    }

    /**
     * Null when the id is unknown or its entry was deleted.
     */
    public DownloadEntry getEntry(String id) {
        DownloadEntry entry = entries.get(id);
        // Deleted entries are dropped from the map lazily, at their next lookup.
        if (entry != null && entry.isDeleted()) {
            entries.remove(id);
            return null;
        }
        return entry;
    }

    /**
     * Stops the download; the part already written stays, so start resumes it.
     */
    public void pause(String id) {
        DownloadEntry entry = entries.get(id);
        if (entry != null) {
            entry.stop();
        }
    }
}
