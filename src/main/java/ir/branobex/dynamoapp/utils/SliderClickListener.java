package ir.branobex.dynamoapp.utils;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.data.Position;

/**
 * Routes a slider tap to the target stored in the tapped view's tag.
 */
class SliderClickListener implements View.OnClickListener {
    final SliderAdapter slider;

    SliderClickListener(SliderAdapter slider) {
        this.slider = slider;
    }

    @Override
    public void onClick(View view) {
        // An empty tag means no action; a null tag throws here.
        if (!((String) view.getTag()).equalsIgnoreCase("")) {
            // The adapter's context is cast to FragmentActivity, so the slider must be built with such an
            // activity.
            ContentRouter.route(new MediaItem((String) view.getTag(), new Position(0, 0), null, false), (FragmentActivity) slider.context, true);
        }
    }
}
