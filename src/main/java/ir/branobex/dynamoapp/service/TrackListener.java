package ir.branobex.dynamoapp.service;

/**
 * Reports playback position and queue place for a track.
 */
public interface TrackListener {
	void onTrackUpdate(String id, int playedTime,int totalTime,int idx,int totalNb,int repeatMode);
}
