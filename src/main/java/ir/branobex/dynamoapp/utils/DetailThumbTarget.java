package ir.branobex.dynamoapp.utils;

import android.widget.ImageView;

/**
 * Glide target that shows the detail thumbnail cropped into titleImage.
 */
final class DetailThumbTarget extends com.a.a.h.b.g {
    final VideoItemViewHolder holder;

    DetailThumbTarget(VideoItemViewHolder holder){
        super();
        this.holder=holder;
    }

    public void onDetailThumbLoaded(com.a.a.d.d.b.b detailThumbDrawable, com.a.a.h.a.d glideAnimation) {
        holder.titleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.titleImage.setImageDrawable(detailThumbDrawable);
    }

    @Override
    public void a(Object resource, com.a.a.h.a.d glideAnimation) {
        // The cast assumes the loader delivers that drawable type.
        onDetailThumbLoaded((com.a.a.d.d.b.b) resource, glideAnimation);
    }
}
