package ir.branobex.dynamoapp.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import ir.branobex.dynamoapp.utils.ProjectSettings;
import ir.branobex.mahdietehran.R;

/**
 * This adapter supplies one grid cell per entry in the fragment's thumbs array. getItem always
 * returns null.
 */
public class GalleryAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    GalleryAdapter(GalleryFragment galleryFragment) {
        gallery=galleryFragment;
        inflater = LayoutInflater.from(galleryFragment.getSupportActivity());
    }

    @Override
    public int getCount() {
        // The count is taken from thumbs, so the other arrays must be at least this long.
        return gallery.thumbs.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    final GalleryFragment gallery;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GalleryViewHolder holder;
        // New views get a holder stored in their tag. Recycled views reuse that holder.
        if (convertView == null) {
            convertView =inflater.inflate(R.layout.grid_item_gallery, parent, false);
            holder = new GalleryViewHolder();
            assert convertView != null;
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
            holder.root=(RelativeLayout) convertView.findViewById(R.id.rootLayout);
            convertView.setTag(holder);
        } else {
            holder = (GalleryViewHolder) convertView.getTag();
        }

        // The spinner is shown again on every bind, because a recycled cell may have hidden it
        // earlier.
        holder.progress.setVisibility(View.VISIBLE);
        // On a right-to-left layout, cells with a non-empty thumb are mirrored; a recycled cell is first
        // set back, so it keeps no earlier mirroring.
        holder.image.setScaleX(1);
        if(!gallery.thumbs[position].equalsIgnoreCase(""))
            if(ProjectSettings.isRightToLeft()){
                holder.image.setScaleX(-1);
            }

        // Each cell image is loaded from its thumbs entry, with a placeholder drawable. The target
        // hides the spinner once the bitmap arrives.
        Glide.with(gallery.getContext()).load(gallery.thumbs[position]).asBitmap().placeholder(R.drawable.placeholder_image).into(new GalleryImageTarget(this,holder.image,holder));
        return convertView;
    }
}
