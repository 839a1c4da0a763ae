package ir.branobex.dynamoapp.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import ir.branobex.dynamoapp.activity.FragmentActivityGalleryPager;
import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.data.Position;
import ir.branobex.dynamoapp.utils.ContentRouter;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
        final GalleryFragment gallery;

        GalleryItemClickListener(GalleryFragment grid) {
            gallery = grid;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row id is used as the index into links. A non-empty link is routed as content,
            // with the grid state saved so it can be restored on return.
            if (!gallery.links[(int) id].equalsIgnoreCase(""))
                ContentRouter.route(new MediaItem(gallery.links[(int) id], new Position(0, 0), gallery.grid.onSaveInstanceState(), false), gallery.getContext(), true);
            else {
                // An empty link opens the pager at this index.
                Intent intent = new Intent(gallery.getSupportActivity(), FragmentActivityGalleryPager.class);
                intent.putExtra("com.nostra13.example.universalimageloader.FRAGMENT_INDEX", 2);
                intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", (int) id);
                intent.putExtra("links", gallery.links);
                intent.putExtra("titles", gallery.captions);
                intent.putExtra("images", gallery.images);
                gallery.startActivity(intent);
            }
        }
    }
