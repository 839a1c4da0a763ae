/*
 * Moves the fragment's image slider forward one page with animation, or back to the first page
 * without animation when it is already on the last page.
 */
package ir.branobex.dynamoapp.ui;

class SliderAutoScroller implements Runnable {
    final SampleContentFragment fragment;

    SliderAutoScroller(SampleContentFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if(fragment.sliderPager.getCurrentItem() >= fragment.sliderPager.getAdapter().getCount() - 1)
            fragment.sliderPager.setCurrentItem(0);
        else
            fragment.sliderPager.setCurrentItem(fragment.sliderPager.getCurrentItem() + 1, true);
    }
}
