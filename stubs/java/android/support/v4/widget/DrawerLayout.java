package android.support.v4.widget;

import android.content.Context;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's DrawerLayout. Its first child is the content,
 * its last child the drawer, hidden until open(); a drawer toggle built on it hears of opening
 * and closing.
 */
public class DrawerLayout extends FrameLayout {
	private ActionBarDrawerToggle toggle;

	public DrawerLayout(Context context) {
		super(context);
	}

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 1)
			drawer().setVisibility(GONE);
	}

	private View drawer() {
		return getChildAt(getChildCount() - 1);
	}

	public void setDrawerListener(ActionBarDrawerToggle toggle) {
		this.toggle = toggle;
	}

	public boolean isOpen() {
		return drawer().getVisibility() == VISIBLE;
	}

	public void open() {
		drawer().setVisibility(VISIBLE);
		if (toggle != null)
			toggle.onDrawerOpened(drawer());
	}

	public void close() {
		drawer().setVisibility(GONE);
		if (toggle != null)
			toggle.onDrawerClosed(drawer());
	}
}
