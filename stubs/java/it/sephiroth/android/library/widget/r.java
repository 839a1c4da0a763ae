/* Stand-in for the horizontal list library's AdapterView, under its shrunk name it.sephiroth.android.library.widget.r. */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

/**
 * The same as {@link AdapterView}.
 */
public abstract class r extends AdapterView<ListAdapter> {

	r(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
