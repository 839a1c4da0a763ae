/*
 * Array adapter that renders ListEntry items in one reusable row layout. Header entries show only
 * the section title, and other entries show a title and a value side by side. Rows are recycled
 * through a ViewHolder kept in the view tag. When the project is not right-to-left, the two
 * columns are reordered so the name comes first, and both are left-aligned.
 */
package ir.branobex.dynamoapp.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.branobex.mahdietehran.R;

import java.util.ArrayList;

/**
 * Adapter over ListEntry entries that shows each row either as a section header or as a two-column
 * detail row.
 */
public class DescriptionListAdapter extends ArrayAdapter {
    /**
     * Obtained once in the constructor and reused for every row inflation.
     */
    LayoutInflater inflater;

    public DescriptionListAdapter(Context context, ArrayList arrayList) {
        super(context, 0, arrayList);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Clears the container and adds view2 before view1, so the second argument ends up first in
     * the row.
     */
    public void arrangeViews(LinearLayout childsHolder, View view1, View view2) {
        childsHolder.removeAllViews();
        childsHolder.addView(view2);
        childsHolder.addView(view1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Items must be ListEntry instances, because the raw list entries are cast on every row.
        ListEntry item = (ListEntry) getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_description, null);
            holder = new ViewHolder();

            holder.headerText = (TextView) convertView.findViewById(R.id.section_header);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.valueText = (TextView) convertView.findViewById(R.id.category);
            holder.container = (LinearLayout) convertView.findViewById(R.id.layoutItem);
            convertView.setTag(holder);
            // Rows are made non-clickable.
            convertView.setClickable(false);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Header items act as section headers: only the title text shows and the detail
        // container is hidden.
        if (item.isHeader()) {
            //Section
            holder.headerText.setVisibility(View.VISIBLE);
            // Hiding the container also hides both detail texts, so a recycled detail row shows
            // only the header.
            holder.container.setVisibility(View.GONE);
            holder.headerText.setText(item.getTitle());
        } else {
            // Both visibilities are set in each branch, because a recycled row may last have shown
            // the other kind of entry.
            holder.container.setVisibility(View.VISIBLE);
            holder.headerText.setVisibility(View.GONE);
            //RTL support
            if (!ProjectSettings.isRightToLeft()) {
                // Passing the value view and then the name view places the name first. The
                // container is cleared before re-adding, so repeated binds of a recycled row give
                // the same order.
                arrangeViews(holder.container, holder.valueText, holder.nameText);
                holder.valueText.setGravity(Gravity.LEFT);
                holder.nameText.setGravity(Gravity.LEFT);
            }
            // The value is shown as text in the category column.
            holder.valueText.setText(item.getValue());
            holder.nameText.setText(item.getTitle());
        }
        return convertView;
    }
}
