package ir.branobex.dynamoapp.components;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Puts the header rows of a CustomGridView before the cells of its adapter. A header row is the
 * header itself, stretched over the grid width, followed by empty cells of its height.
 */
class HeaderGridAdapter implements WrapperListAdapter {
	private final CustomGridView grid;
	private final ListAdapter adapter;
	private final FrameLayout[] rows;

	HeaderGridAdapter(CustomGridView grid, ListAdapter adapter) {
		this.grid = grid;
		this.adapter = adapter;
		// One row per header, in the order of grid.headers; headers added after this adapter is
		// built are not shown.
		rows = new FrameLayout[grid.headers.size()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = new FullWidthRow(grid);
			rows[i].addView(grid.headers.get(i));
		}
	}

	private int headerCells() {
		// Each header fills a whole row. For example, 2 headers in 3 columns take positions 0 to
		// 5, so adapter item 0 is position 6.
		return rows.length * grid.columnCount();
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return adapter;
	}

	@Override
	public int getCount() {
		return headerCells() + adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		// Header cells have no item, and their id is -1.
		return position < headerCells() ? null : adapter.getItem(position - headerCells());
	}

	@Override
	public long getItemId(int position) {
		return position < headerCells() ? -1 : adapter.getItemId(position - headerCells());
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		if (position >= headerCells()) {
			return adapter.getItemViewType(position - headerCells());
		}
		// a header is kept out of the recycler like a ListView header; the fillers are dropped
		return position % grid.columnCount() == 0 ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER : IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public int getViewTypeCount() {
		// Header positions use the special negative types, so they add no type to the count.
		return adapter.getViewTypeCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position >= headerCells()) {
			return adapter.getView(position - headerCells(), convertView, parent);
		}
		// Position 4 in 3 columns falls in row 1, column 1, which is a filler cell.
		final FrameLayout row = rows[position / grid.columnCount()];
		if (position % grid.columnCount() == 0) {
			return row;
		}
		// the other cells of a header row only take up its height
		View filler = new View(parent.getContext()) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), row.getMeasuredHeight());
			}
		};
		filler.setVisibility(View.INVISIBLE);
		return filler;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// False because header cells are disabled.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return position >= headerCells() && adapter.isEnabled(position - headerCells());
	}

	@Override
	public boolean isEmpty() {
		return getCount() == 0;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Observers go to the wrapped adapter, so its changes reach the grid directly.
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}
}
