package ir.branobex.dynamoapp.activity;

import ir.branobex.dynamoapp.data.FeedItem;
import ir.branobex.dynamoapp.service.FeedItemListener;

/**
 * Updates the sound player's track info when a feed item is received.
 */
class SoundPlayerListener implements FeedItemListener {
    private final FragmentActivitySoundPlayer activity;

    SoundPlayerListener(FragmentActivitySoundPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void onFeedItem(FeedItem feedItem) {
        // Every received feed item refreshes the track info, ignoring the item's contents.
        activity.updateTrackInfo();
    }
}
