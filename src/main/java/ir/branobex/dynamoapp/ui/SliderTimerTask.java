/*
 * Timer task that posts the fragment's slider runnable to its handler, so the slide change runs on
 * the handler's thread instead of the timer thread.
 */
package ir.branobex.dynamoapp.ui;

import java.util.TimerTask;

class SliderTimerTask extends TimerTask {
    final SampleContentFragment fragment;

    SliderTimerTask(SampleContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.post(fragment.sliderRunnable);
    }
}
