/* Stand-in for the horizontal list library's OnItemClickListener, under its shrunk name it.sephiroth.android.library.widget.v. */
package it.sephiroth.android.library.widget;

import android.view.View;

/**
 * Told which item was tapped.
 */
public interface v {
	void a(r parent, View view, int position, long id);
}
