package ir.branobex.dynamoapp.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A GridView with header views. Each header fills a whole row above the cells; add the headers
 * before setAdapter.
 */
public class CustomGridView extends GridView {
	/**
	 * Headers added after setAdapter are not shown, because the wrapping happens there.
	 */
	ArrayList<View> headers = new ArrayList<View>();
	private int requestedColumns;

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addHeaderView(View view) {
		headers.add(view);
	}

	@Override
	public void setNumColumns(int numColumns) {
		// Also called by the GridView constructor with the XML value.
		requestedColumns = numColumns;
		super.setNumColumns(numColumns);
	}

	/**
	 * Columns a header row spans: the fixed count, or the measured one for auto_fit.
	 */
	int columnCount() {
		// auto_fit stores a negative count, so the measured one is used. max keeps it at least 1
		// before the first layout.
		return Math.max(1, requestedColumns > 0 ? requestedColumns : getNumColumns());
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Without headers the adapter is used as given.
		super.setAdapter(headers.isEmpty() ? adapter : new HeaderGridAdapter(this, adapter));
	}
}
