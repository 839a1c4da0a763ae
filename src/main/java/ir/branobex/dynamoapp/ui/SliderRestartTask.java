package ir.branobex.dynamoapp.ui;

import java.util.TimerTask;

/**
 * Fires on the timer thread and hands the slide step to the fragment's handler.
 */
class SliderRestartTask extends TimerTask {
    /**
     * Held only to reach the fragment's handler and slider runnable.
     */
    final SliderPageChangeListener owner;

    SliderRestartTask(SliderPageChangeListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        // we need to run this code on ui thread so we call it with handler
        owner.owner.handler.post(owner.owner.sliderRunnable);
    }
}
