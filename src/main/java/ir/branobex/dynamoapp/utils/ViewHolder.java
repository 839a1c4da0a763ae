package ir.branobex.dynamoapp.utils;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cached views of one description row, kept in the row's tag.
 */
class ViewHolder {
	/**
	 * Plain fields with no logic. Each stays null until assigned.
	 */
	TextView headerText;
	TextView nameText;
	TextView valueText;
	LinearLayout container;
}
