/*
 * Keeps a separately built copy of the current section row and draws it over the top edge of the
 * list. On every scroll the internal listener calls updatePinnedSection. That method picks the
 * nearest pinned row at or above the first visible one, rebuilds the copy only when that row
 * changes, and computes pinnedOffset. dispatchDraw paints the copy at that offset, and
 * dispatchTouchEvent sends taps on it to its own clickable views. The adapter must implement
 * PinnedSectionAdapter, either directly or wrapped in a HeaderViewListAdapter.
 */
package ir.branobex.dynamoapp.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose section row (a row of a view type that its PinnedSectionAdapter pins) stays
 * drawn at the top while the rows of that section scroll under it; the next section pushes it up.
 * A tap on the pinned copy clicks the view under the finger.
 */
public class PinnedSectionListView extends ListView {
	private AbsListView.OnScrollListener userScrollListener;
	private boolean shadowVisible = true;
	private GradientDrawable shadow;
	private View pinnedView;
	private int pinnedPosition = INVALID_POSITION;
	private int pinnedOffset;
	private boolean touchOnPinned;

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This is installed through super, so the override below cannot replace it. An owner's
		// listener is stored instead and called from this one.
		super.setOnScrollListener(new PinnedSectionScrollListener(this));
		// A gradient from translucent black to transparent, drawn 4 dp tall just under the copy.
		shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x50000000, 0});
	}

	public void setShadowVisible(boolean visible) {
		shadowVisible = visible;
		invalidate();
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		userScrollListener = listener;
	}

	AbsListView.OnScrollListener getUserScrollListener() {
		return userScrollListener;
	}

	private boolean isPinned(ListAdapter adapter, int position) {
		int viewType = adapter.getItemViewType(position);
		// Header, footer and ignored view types are negative and are never pinned.
		if (viewType < 0) {
			return false;
		}
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return ((PinnedSectionAdapter) adapter).isItemViewTypePinned(viewType);
	}

	/**
	 * Chooses the section row to pin for the first visible row and how far the next section
	 * pushes it up.
	 */
	void updatePinnedSection(int firstVisible, int visibleCount) {
		ListAdapter adapter = getAdapter();
		int section = INVALID_POSITION;
		if (adapter != null && visibleCount > 0) {
			// Walks back from the first visible row to the nearest pinned one, so a row inside a
			// section pins its header even after that header has scrolled away.
			for (int p = firstVisible; p >= 0; p--) {
				if (isPinned(adapter, p)) {
					section = p;
					break;
				}
			}
		}
		// a section row that is still fully in view needs no copy
		if (section < 0 || (section == firstVisible && getChildAt(0).getTop() >= getPaddingTop())) {
			// With no copy, dispatchDraw draws nothing extra and every touch goes to the list.
			pinnedView = null;
			pinnedPosition = INVALID_POSITION;
			invalidate();
			return;
		}
		if (section != pinnedPosition || pinnedView == null) {
			// A null convertView gives this view its own instance, outside the list's recycling.
			// It is measured to the content width, using the row's fixed layout height if it has
			// one, otherwise its natural height.
			pinnedView = adapter.getView(section, null, this);
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			ViewGroup.LayoutParams lp = pinnedView.getLayoutParams();
			int heightSpec = (lp != null && lp.height > 0)
					? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
			// The copy is laid out at the origin, and dispatchDraw moves it into place with a
			// canvas translation.
			pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
			pinnedPosition = section;
		}
		pinnedOffset = 0;
		// Only the first pinned row below the top is checked. For example, a copy 40 px high with
		// the next section's top 25 px below the padding gives an offset of 25 - 40 = -15. The
		// copy's bottom then meets that row's top, and the copy slides up as the row rises.
		for (int i = 1; i < visibleCount; i++) {
			if (isPinned(adapter, firstVisible + i)) {
				int nextTop = getChildAt(i).getTop() - getPaddingTop();
				if (nextTop < pinnedView.getHeight()) {
					pinnedOffset = nextTop - pinnedView.getHeight();
				}
				break;
			}
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The copy is drawn after the children so that it covers the rows beneath it.
		super.dispatchDraw(canvas);
		if (pinnedView != null) {
			int top = getPaddingTop() + pinnedOffset;
			canvas.save();
			canvas.translate(getPaddingLeft(), top);
			pinnedView.draw(canvas);
			if (shadowVisible) {
				int h = pinnedView.getHeight();
				shadow.setBounds(0, h, pinnedView.getWidth(), h + (int) (4 * getResources().getDisplayMetrics().density));
				shadow.draw(canvas);
			}
			canvas.restore();
		}
	}

	private boolean isOnPinned(MotionEvent ev) {
		if (pinnedView == null) {
			return false;
		}
		// Only the vertical band is tested, so any x within that band counts as being on the copy.
		float y = ev.getY() - getPaddingTop() - pinnedOffset;
		return y >= 0 && y < pinnedView.getHeight();
	}

	/**
	 * The deepest clickable view of the pinned copy at (x, y), in the copy's coordinates.
	 */
	private View clickableAt(View view, float x, float y) {
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Children are checked from last to first, since later children are drawn on top. A
			// clickable descendant wins over its clickable parent.
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
						&& y >= child.getTop() && y < child.getBottom()) {
					View hit = clickableAt(child, x - child.getLeft(), y - child.getTop());
					if (hit != null) {
						return hit;
					}
				}
			}
		}
		return view.isClickable() ? view : null;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// The down event decides for the whole gesture. A gesture that starts on the copy is
			// never passed to the list, so the rows under the copy neither scroll nor receive
			// taps.
			touchOnPinned = isOnPinned(ev);
		}
		if (!touchOnPinned) {
			return super.dispatchTouchEvent(ev);
		}
		// The click fires only if the finger lifts while still over the copy. The coordinates are
		// shifted by the same padding and offset used to draw it.
		if (ev.getAction() == MotionEvent.ACTION_UP && isOnPinned(ev)) {
			View hit = clickableAt(pinnedView, ev.getX() - getPaddingLeft(), ev.getY() - getPaddingTop() - pinnedOffset);
			if (hit != null) {
				hit.performClick();
			}
		}
		return true;
	}
}
