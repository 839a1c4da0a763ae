package ir.branobex.dynamoapp.utils;

import android.media.MediaPlayer;

/**
 * Reports media player errors with a negative error code as handled.
 */
class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    final SoundPlayerReceiver receiver;

    PlaybackErrorListener(SoundPlayerReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Negative codes are treated as handled. Other codes return false, so the player also
        // reports completion.
        return what < 0;
    }
}
