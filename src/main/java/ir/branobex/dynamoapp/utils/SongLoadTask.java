/*
 * Loads a track on a background thread in three steps: reset and prepare the shared player, read
 * its tags with a separate retriever, and build a FeedItem. On the UI thread it then starts
 * playback or, on failure, resets the controls. currentItem and the receiver's icon change only
 * after a successful prepare.
 */
package ir.branobex.dynamoapp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.HashMap;

import ir.branobex.dynamoapp.activity.FragmentActivitySoundPlayer;
import ir.branobex.dynamoapp.data.FeedItem;
import ir.branobex.dynamoapp.service.FeedItemListener;
import ir.branobex.mahdietehran.R;

/**
 * Loads one track (a URL or a file path) into the shared player and its tags into a FeedItem, then
 * starts it and brings the player screen and the notification up to date.
 */
class SongLoadTask extends AsyncTask<String, Void, FeedItem> {
    private final SoundPlayerReceiver receiver;

    SongLoadTask(SoundPlayerReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before loading, with true; the failure path calls it again with
        // false.
        FragmentActivitySoundPlayer.updateControls(true);
    }

    /**
     * Null when the track cannot be prepared. Missing tags fall back to the file name and the app
     * icon.
     */
    @Override
    protected FeedItem doInBackground(String... params) {
        String source = params[0];
        try {
            // Reset returns the player to the idle state from any earlier track, which
            // setDataSource requires.
            SoundPlayerReceiver.player.reset();
            SoundPlayerReceiver.player.setDataSource(source);
            // The synchronous prepare blocks this worker thread until the source is ready, which
            // for a URL includes buffering.
            SoundPlayerReceiver.player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        String title = null, artist = null, album = null;
        Bitmap image = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (source.startsWith("http")) {
                // Remote sources use the overload that takes request headers, here an empty map.
                retriever.setDataSource(source, new HashMap<String, String>());
            } else {
                retriever.setDataSource(source);
            }
            title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
            byte[] picture = retriever.getEmbeddedPicture();
            if (picture != null) {
                image = BitmapFactory.decodeByteArray(picture, 0, picture.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Released in finally so the retriever's native resources are freed even when tag
                // reading fails.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (title == null) {
            // A path like "/music/track.mp3" falls back to "track.mp3".
            title = Uri.parse(source).getLastPathSegment();
        }
        if (image == null) {
            image = BitmapFactory.decodeResource(SoundPlayerReceiver.appContext.getResources(), R.mipmap.ic_launcher);
        }
        int seconds = SoundPlayerReceiver.player.getDuration() / 1000;
        // Minutes are not wrapped into hours: 185000 ms gives "03:05" and 3725 s gives "62:05".
        String duration = String.format("%02d:%02d", seconds / 60, seconds % 60);
        return new FeedItem(image, title, artist == null ? "" : artist, album == null ? "" : album, duration);
    }

    @Override
    protected void onPostExecute(FeedItem item) {
        if (item == null) {
            FragmentActivitySoundPlayer.updateControls(false);
            return;
        }
        SoundPlayerReceiver.player.start();
        SoundPlayerReceiver.currentItem = item;
        receiver.icon = item.getImage();
        // The notification is created only once; later tracks just update it.
        if (SoundPlayerReceiver.notificationBuilder == null) {
            receiver.showNotification();
        }
        SoundPlayerReceiver.updateNotification(item.getTitle(), item.getImage(), 1);
        FeedItemListener controller = FragmentActivitySoundPlayer.getController();
        if (controller != null) {
            controller.onFeedItem(item);
        }
    }
}
