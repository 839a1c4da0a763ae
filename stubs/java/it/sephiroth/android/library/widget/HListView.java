/* Stand-in for the horizontal list library's HListView (it.sephiroth). */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontal list: a row holding one view for each adapter item, filled again when the data
 * change; a tap on an item that has no click listener of its own goes to the item listener.
 */
public class HListView extends AdapterView<ListAdapter> {
	private final LinearLayout row;
	private ListAdapter adapter;
	private OnItemClickListener listener;
	private boolean drawSelectorOnTop;
	private int selector;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public HListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row);
	}

	public void setDrawSelectorOnTop(boolean onTop) {
		drawSelectorOnTop = onTop;
	}

	/** Sets the drawable shown on the items (over them when drawn on top, else behind). */
	public void setSelector(int resId) {
		selector = resId;
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fill();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	private void fill() {
		row.removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int n = 0; n < adapter.getCount(); n++) {
			// Always a fresh view; the library reuses scrolled-off views as convertView.
			final View item = adapter.getView(n, null, row);
			final int position = n;
			if (selector != 0) {
				if (drawSelectorOnTop) {
					item.setForeground(getContext().getDrawable(selector));
				} else {
					item.setBackground(getContext().getDrawable(selector));
				}
			}
			if (!item.hasOnClickListeners()) {
				item.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (listener != null) {
							listener.onItemClick(HListView.this, view, position, adapter.getItemId(position));
						}
					}
				});
			}
			row.addView(item);
		}
	}
}
