/*
 * Drives audio playback and its media notification from broadcasts. onReceive picks a command from
 * the int "type" extra, or pauses when the "state" extra reports a ringing or off-hook phone.
 * Player, playlist, index, builder and notification manager are static, so every received intent
 * acts on the same session. Notification buttons send broadcasts back to this receiver, and
 * updateNotification rebuilds them to match the player state. Tracks load through SongLoadTask,
 * which takes the receiver and the playlist entry at playIndex.
 */
package ir.branobex.dynamoapp.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.NotificationCompat;
import android.telephony.TelephonyManager;

import ir.branobex.dynamoapp.activity.FragmentActivitySoundPlayer;
import ir.branobex.dynamoapp.data.FeedItem;
import ir.branobex.mahdietehran.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SoundPlayerReceiver extends BroadcastReceiver {

    /**
     * Set on each onReceive and used by createAction and showNotification to build intents.
     */
    static Context appContext;
    public static MediaPlayer player;
    public static NotificationCompat.Builder notificationBuilder;
    static NotificationManagerCompat notificationManager;
    /**
     * Playlist entries are strings taken from a JSON array.
     */
    public static ArrayList playList;
    /**
     * Index into playList of the track loaded most recently.
     */
    public static int playIndex = 0;
    Bitmap icon;
    static FeedItem currentItem;

    /**
     * Each button gets its own request code. PendingIntent equality ignores extras, so buttons
     * sharing a code would collapse into one intent whose "type" FLAG_UPDATE_CURRENT overwrites.
     * Play and pause both use code 0, but only one of them is shown at a time.
     */
    private static NotificationCompat.Action createAction(int icon, String title, int requestCode, int type) {
        Intent intent = new Intent(appContext, SoundPlayerReceiver.class);
        intent.putExtra("type", type);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return new NotificationCompat.Action.Builder(icon, title, pendingIntent).build();
    }


    public static FeedItem getCurrentItem() {
        return currentItem;
    }


    /**
     * Passing -1 as the status skips the notification work but still refreshes the player
     * activity's controls.
     */
    public static void updateNotification(String title, Bitmap thumbnail, int newSoundPlayerStatus) {


        if (newSoundPlayerStatus!=-1) {
            if (notificationBuilder != null) {
                // When paused, the notification can be swiped away and its middle button sends
                // type 5 (toggle). While playing, it stays ongoing and the middle button sends
                // type 2 (pause).
                if (!player.isPlaying()) {
                    notificationBuilder.setOngoing(false);
                    // Clearing the actions first keeps exactly three buttons, in the order
                    // previous, play/pause, next, which setShowActionsInCompactView(0, 1, 2)
                    // expects.
                    notificationBuilder.mActions.clear();
                    notificationBuilder
                            .addAction(createAction(R.drawable.ic_skip_previous_grey_700_36dp, "backward", 2, 4));
                    notificationBuilder
                            .addAction(createAction(R.drawable.ic_play_arrow_grey_700_36dp, "play", 0, 5));
                    notificationBuilder
                            .addAction(createAction(R.drawable.ic_skip_next_grey_700_36dp, "forward", 3, 3));
                } else {

                    notificationBuilder.mActions.clear();
                    notificationBuilder.setOngoing(true);
                    notificationBuilder
                            .addAction(createAction(R.drawable.ic_skip_previous_grey_700_36dp, "backward", 2, 4));
                    notificationBuilder
                            .addAction(createAction(R.drawable.ic_pause_grey_700_36dp, "play", 0, 2));
                    notificationBuilder
                            .addAction(createAction(R.drawable.ic_skip_next_grey_700_36dp, "forward", 3, 3));
                }

            }


            if (title != null)
                notificationBuilder.setContentTitle(title);

            if (thumbnail != null)
                notificationBuilder.setLargeIcon(thumbnail);


            if (notificationManager != null) {
                // Id 1 matches showNotification, so this replaces the existing notification
                // instead of adding another.
                notificationManager.notify(1, notificationBuilder.build());
            }

        }



        FragmentActivitySoundPlayer.updateControls(false);
    }

    /**
     * Builds the media notification from scratch and posts it with id 1, starting with a play
     * button that sends type 5.
     */
    final void showNotification() {

        notificationManager = NotificationManagerCompat.from(appContext);
        Intent intent = new Intent(appContext, FragmentActivitySoundPlayer.class);
        PendingIntent pIntent = PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder = new NotificationCompat.Builder(appContext);
        NotificationCompat.MediaStyle style = new NotificationCompat.MediaStyle();
        style.setShowActionsInCompactView(0, 1, 2);
        notificationBuilder
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.ic_launcher))
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setColor(Color.rgb(38, 50, 56))
                .setShowWhen(false)
                .setWhen(0L)
                .setAutoCancel(false)
                .setOngoing(true)
                .setContentIntent(pIntent)
                .setStyle(style);


        notificationBuilder.addAction(createAction(R.drawable.ic_skip_previous_grey_700_36dp, "backward", 2, 4));
        notificationBuilder.addAction(createAction(R.drawable.ic_play_arrow_grey_700_36dp, "play", 0, 5));
        notificationBuilder.addAction(createAction(R.drawable.ic_skip_next_grey_700_36dp, "forward", 3, 3));


        notificationManager.notify(1, notificationBuilder.build());



    }


    /**
     * Needs at least two tracks and wraps past the end; with 3 tracks, index 2 advances to 3 and
     * resets to 0.
     */
    public void playNext() {
        if ((player != null) && (playList.size() > 1)) {

            playIndex++;
            if (playIndex >= playList.size()) {
                playIndex = 0;
                new SongLoadTask(this).execute((String) playList.get(playIndex));

            } else {


                new SongLoadTask(this).execute((String) playList.get(playIndex));

            }

        }

    }


    public void pausePlayback() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();

            }

            // Refreshes the notification even when already paused, so its buttons match the player
            // state.
            updateNotification(null, null, 1);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        appContext = context;
        // A call that is ringing or answered pauses playback; any other intent is treated as a
        // command.
        if (intent.getStringExtra("state") != null && (intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_RINGING) || intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_OFFHOOK))) {
            if (player != null) {
                if (player.isPlaying()) {
                    player.pause();

                }

                updateNotification(null, null, 1);

            }


        } else {
            switch (intent.getIntExtra("type", -1)) {

                //request to play
                case 1: {
                    if (player == null) {
                        player = new MediaPlayer();
                    }

                    // Listeners are set again on every play request, so they refer to this
                    // receiver instance.
                    player.setOnCompletionListener(new PlaybackCompletionListener(this));
                    player.setOnErrorListener(new PlaybackErrorListener(this));
                    // A play request replaces the whole playlist and restarts from the first
                    // entry.
                    playList = new ArrayList();
                    playIndex = 0;

                    String playListString = null;


                    // A non-null "from_file" list takes precedence; only the "playList" path sets
                    // the music audio stream.
                    if (intent.hasExtra("from_file") && intent.getStringExtra("from_file") != null) {
                        playListString = intent.getStringExtra("from_file");
                    } else if (intent.hasExtra("playList")) {
                        playListString = intent.getStringExtra("playList");
                        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    }
                    if (playListString != null) {
                        try {
                            JSONArray items = new JSONArray(playListString);
                            for (int i = 0; i < items.length(); i++) {
                                playList.add(items.getString(i));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    Intent playerIntent = new Intent(appContext, FragmentActivitySoundPlayer.class);
                    // NEW_TASK is needed because a receiver's context is not an activity.
                    playerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(playerIntent);


                    new SongLoadTask(this).execute((String) playList.get(playIndex));

                    break;
                }

                //request to pause
                case 2: {

                    pausePlayback();

                    break;
                }
                //request to forward
                case 3: {

                    if ((playList != null) && (playList.size() > 1) && (player != null)) {
                        playIndex++;
                        if (playIndex >= playList.size()) {
                            playIndex = 0;
                            new SongLoadTask(this).execute((String) playList.get(playIndex));

                        } else {


                            new SongLoadTask(this).execute((String) playList.get(playIndex));

                        }
                    }
                    break;
                }

                //request to go backward
                case 4: {

                    if ((playList != null) && (playList.size() > 1) && (player != null)) {


                        // Going back from index 0 wraps to the last entry; with 3 tracks, 0
                        // becomes 2.
                        if (playIndex <= 0) {
                            playIndex = playList.size() - 1;
                            new SongLoadTask(this).execute((String) playList.get(playIndex));

                        } else {
                            playIndex--;

                            new SongLoadTask(this).execute((String) playList.get(playIndex));

                        }
                    }
                    break;
                }


                //request to play/pause
                case 5: {
                    if (player != null) {
                        if (!player.isPlaying()) {
                            player.start();

                        } else {
                            player.pause();
                        }

                        updateNotification(null, null, 1);

                    }
                    break;

                }
                //request to stop
                case 6: {

                    if (player != null) {

                        player.stop();

                        updateNotification(null, null, 1);
                        // cancelAll removes the notification right after it was refreshed, so none
                        // remains after a stop.
                        notificationManager.cancelAll();

                    }
                    break;
                }


            }
        }

    }


}
