/*
 * Glide target that receives a loaded menu icon and installs it on a toolbar menu item, but only
 * if the fragment is still attached. On right-to-left layouts it also sets a mirrored ImageView as
 * the action view, whose clicks reach the fragment's options handler through
 * ActionViewClickListener. For the action whose id is "search", the item instead gets the search
 * action view, always shown and collapsible.
 */
package ir.branobex.dynamoapp.ui;

import android.view.MenuItem;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import ir.branobex.dynamoapp.utils.ProjectSettings;
import ir.branobex.mahdietehran.R;

import org.json.JSONException;
import org.json.JSONObject;

class MenuIconTarget extends SimpleTarget {
    final SampleContentFragment fragment;

    /**
     * Holds the loaded drawable, which is then copied to the menu item and to the action view.
     */
    final ImageView icon;
    final MenuItem menuItem;
    /**
     * Menu action JSON; only its "id" is read here.
     */
    final JSONObject action;

    /**
     * w and h are the size Glide loads the icon at.
     */
    MenuIconTarget(SampleContentFragment fragment, int w, int h, ImageView icon, MenuItem item, JSONObject object) {
        super(w, h);
        this.fragment = fragment;
        this.icon = icon;
        this.menuItem = item;
        this.action = object;
    }

    public void onResourceReady(GlideDrawable drawable, GlideAnimation glideAnimation) {
        // Set even when the fragment is detached; only the menu changes below are guarded.
        icon.setImageDrawable(drawable);

        if (fragment.isAdded()) {
            menuItem.setIcon(icon.getDrawable());

            // On right-to-left layouts the icon becomes a mirrored action view, so its clicks need their
            // own listener.
            if (ProjectSettings.isRightToLeft()) {
                ImageView imageView = new ImageView(SampleContentFragment.activity);
                imageView.setImageDrawable(icon.getDrawable());
                imageView.setOnClickListener(new ActionViewClickListener(MenuIconTarget.this));
                menuItem.setActionView(imageView);
                // A scale of -1 on X mirrors the view horizontally.
                menuItem.getActionView().setScaleX(-1);
            }
            try {
                //if search
                if (action.getString("id").equalsIgnoreCase("search")) {
                    // action for search view
                    menuItem.setActionView(R.layout.action_search).setShowAsAction(
                            MenuItem.SHOW_AS_ACTION_ALWAYS
                                    | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                    // The search layout replaces the mirrored ImageView set above, so the new
                    // action view is mirrored again.
                    if (ProjectSettings.isRightToLeft()) {
                        menuItem.getActionView().setScaleX(-1);
                    }
                }
            } catch (JSONException ignored) {
            }
        }
    }

    @Override
    public void onResourceReady(Object o, GlideAnimation animation) {
        // The cast requires the request to produce a GlideDrawable.
        onResourceReady((GlideDrawable) o, animation);
    }
}
