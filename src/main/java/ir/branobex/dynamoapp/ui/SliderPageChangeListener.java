package ir.branobex.dynamoapp.ui;

import android.support.v4.view.ViewPager;

import ir.branobex.dynamoapp.utils.ProjectSettings;

import java.util.Timer;

/**
 * Class SliderPageChangeListener
 * restarts the auto slider timer when a page is selected
 */
class SliderPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Whenever a slider page is selected, restarts the auto-slide countdown so a manual pick gets
     * a full five seconds.
     */
    final SampleContentFragment owner;

    SliderPageChangeListener(SampleContentFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // With no timer, auto sliding is off, and nothing is rescheduled.
        if (owner.sliderTimer != null) {
            // in case user choose a slider page we need to reset our auto slider timer
            owner.sliderTimer.cancel();
            // A cancelled Timer cannot schedule again, so a new one is needed.
            owner.sliderTimer = new Timer();
            // Delay-only schedule: the restart task runs once, five seconds after the pick.
            owner.sliderTimer.schedule(new SliderRestartTask(this), 5000);

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // On right-to-left layouts every slider page is mirrored on X; pages created while scrolling are
        // flipped here as they appear.
        if (ProjectSettings.isRightToLeft()) {
            for (int i = 0; i < owner.sliderPager.getChildCount(); i++) {
                // This runs on every scroll frame, so pages already mirrored are skipped.
                if (owner.sliderPager.getChildAt(i).getScaleX() != -1) {
                    owner.sliderPager.getChildAt(i).setScaleX(-1);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
