package ir.branobex.dynamoapp.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ir.branobex.dynamoapp.data.DownloadItem;
import ir.branobex.mahdietehran.R;

/**
 * Factory for creating or reusing section header views in a list, picking
 * the layout variant from the project settings.
 */
class SectionViewFactory {
    /**
     * A recycled view must come from this method so that its tag is a SectionViewHolder. The more
     * button is always hidden, and the layout depends on isLargeLayout.
     */
    static View getSectionView(View v, FragmentActivity activity, DownloadItem item) {
        View w = null;
        SectionViewHolder holder;
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (ProjectSettings.isLargeLayout()) {
                w = inflater.inflate(R.layout.list_item_section, null, false);
            } else {
                w = inflater.inflate(R.layout.list_item_section_en, null, false);
            }
            holder = new SectionViewHolder();
            holder.sectionTitle = (TextView) w.findViewById(R.id.txtSection);
            holder.moreButton = (TextView) w.findViewById(R.id.btnMore);
            w.setTag(holder);
        } else {
            w = v;
            holder = (SectionViewHolder) w.getTag();
        }
        holder.sectionTitle.setText(item.getTitle());
        holder.moreButton.setVisibility(View.GONE);
        return w;
    }
}
