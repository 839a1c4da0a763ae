package ir.branobex.dynamoapp.utils;

import android.media.MediaPlayer;

/**
 * Handles playback completion by advancing to the next track when the
 * current one ran to its end and the playlist has more than one track,
 * or pausing playback otherwise.
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final SoundPlayerReceiver receiver;

    PlaybackCompletionListener(SoundPlayerReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only a position within 1000 ms of the duration counts as finished. An early completion,
        // for example from a stream error, pauses instead of moving to the next track.
        if (SoundPlayerReceiver.player.getCurrentPosition() > 0 &&
                SoundPlayerReceiver.player.getCurrentPosition() >= SoundPlayerReceiver.player.getDuration() - 1000) {
            if (SoundPlayerReceiver.playList.size() > 1) {
                receiver.playNext();
            } else {
                receiver.pausePlayback();
            }
        } else {
            receiver.pausePlayback();
        }
    }
}
