/*
 * Per-row state of a grid: the root layout that holds all the rows, and the row most recently
 * built.
 */
package ir.branobex.dynamoapp.utils;

import android.view.View;
import android.widget.LinearLayout;

public class GridViewHolder {

    public View itemTemplate;
    public LinearLayout rootLayout;
    public LinearLayout rowLayout;
}
