/*
 * Timer task that MapRouteFragment's poll timer runs every second; each tick retries
 * requestLocationUpdates until the map is ready and the fragment is visible.
 */
package ir.branobex.dynamoapp.ui;

import android.util.Log;

import java.util.TimerTask;

class LocationPollTask extends TimerTask {

    final MapRouteFragment fragment;

    LocationPollTask(MapRouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestLocationUpdates();
        Log.i("timer", "timer tick");
    }

}
