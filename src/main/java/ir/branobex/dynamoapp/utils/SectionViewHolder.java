/*
 * Holds the title and more-button views that SectionViewFactory stores as a view's tag.
 */
package ir.branobex.dynamoapp.utils;

import android.widget.TextView;

public class SectionViewHolder {
    public TextView sectionTitle;
    public TextView moreButton;
}
