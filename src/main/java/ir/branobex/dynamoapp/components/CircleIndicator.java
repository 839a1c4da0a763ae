/*
 * Builds one white 8 dp dot per adapter page and registers itself as the pager's page-change
 * listener, so each page selection makes that dot opaque and dims the others.
 */
package ir.branobex.dynamoapp.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import ir.branobex.dynamoapp.utils.AppUtils;

/**
 * A row of dots, one for each page of a pager; the dot of the current page is opaque.
 */
public class CircleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

	public CircleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager viewPager) {
		// Clears dots from an earlier pager so the count matches this adapter.
		removeAllViews();
		int size = (int) AppUtils.dpToPx(8, getContext());
		for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(Color.WHITE);
			View view = new View(getContext());
			view.setBackground(dot);
			LayoutParams params = new LayoutParams(size, size);
			// Half a dot's size on each side, 4 dp, leaves 8 dp between neighbours.
			params.setMargins(size / 2, 0, size / 2, 0);
			addView(view, params);
		}
		// This setter keeps one listener, so it replaces any listener set on the pager before.
		viewPager.setOnPageChangeListener(this);
		// Marks the current page at once rather than waiting for the first selection.
		onPageSelected(viewPager.getCurrentItem());
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
