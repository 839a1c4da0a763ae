package ir.branobex.dynamoapp.components;

import android.widget.FrameLayout;

/**
 * Holder of a grid header: it is measured over the whole width of its grid, not one column.
 */
class FullWidthRow extends FrameLayout {
	private final CustomGridView grid;

	FullWidthRow(CustomGridView grid) {
		super(grid.getContext());
		this.grid = grid;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The column's width spec is ignored. The header spans the grid's inner width, e.g. 720 -
		// 16 - 16 = 688 px.
		int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
	}
}
