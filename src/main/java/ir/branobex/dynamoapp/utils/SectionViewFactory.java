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
     * button is always hidden, and the layout depends on isRightToLeft.
     */
    static View getSectionView(View convertView, FragmentActivity activity, DownloadItem item) {
        View view = null;
        SectionViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (ProjectSettings.isRightToLeft()) {
                view = inflater.inflate(R.layout.list_item_section, null, false);
            } else {
                view = inflater.inflate(R.layout.list_item_section_en, null, false);
            }
            holder = new SectionViewHolder();
            holder.sectionTitle = (TextView) view.findViewById(R.id.txtSection);
            holder.moreButton = (TextView) view.findViewById(R.id.btnMore);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SectionViewHolder) view.getTag();
        }
        holder.sectionTitle.setText(item.getTitle());
        holder.moreButton.setVisibility(View.GONE);
        return view;
    }
}
