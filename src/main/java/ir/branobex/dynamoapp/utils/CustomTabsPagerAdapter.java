/*
 * Turns a JSON array of tab configurations into matching tabs and pager pages. The constructor
 * adds one tab to the CustomTabHost for each array entry, labelled with its "title". getItem
 * builds the page for an index from the same entry's "type", so getCount's array length ties tab i
 * to page i. Pages made by getItem are recorded per adapter in createdFragments for getFragmentAt.
 * instantiateItem records every page the pager attaches in the static fragmentCache, which each
 * new adapter replaces. Every page built gets the same scroll listener and top padding.
 */
package ir.branobex.dynamoapp.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import ir.branobex.dynamoapp.components.CustomTabHost;
import ir.branobex.dynamoapp.ui.CommentsFragment;
import ir.branobex.dynamoapp.ui.DescriptionFragment;
import ir.branobex.dynamoapp.ui.FormPageFragment;
import ir.branobex.dynamoapp.ui.GalleryFragment;
import ir.branobex.dynamoapp.ui.GridFragment;
import ir.branobex.dynamoapp.ui.HtmlFragment;
import ir.branobex.dynamoapp.ui.ItemListFragment;
import ir.branobex.dynamoapp.ui.ListFragment;
import ir.branobex.dynamoapp.ui.MapRouteFragment;
import ir.branobex.dynamoapp.ui.PinnedListFragment;
import ir.branobex.dynamoapp.ui.VerticalPinnedListFragment;
import ir.branobex.mahdietehran.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class CustomTabsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Static, so all instances and getFragmentCache share one map from page position to page. Each
     * constructor replaces it with an empty one, so it only describes the most recently built
     * adapter.
     */
    private static SparseArrayCompat fragmentCache;
    /**
     * Maps a position, autoboxed to Integer, to the fragment getItem built for it; getFragmentAt
     * looks up the same boxed key.
     */
    private HashMap createdFragments = new HashMap();
    private CustomTabHost tabHost;
    private JSONArray tabsConfig;
    private ScrollCallbacks scrollListener;
    private int paddingTop;

    private View createTabIndicator(Context context, String title) {
        final View tabIndicator = LayoutInflater.from( context ).inflate( R.layout.tab_indicator_layout, null );

        TextView tabTitle = (TextView) tabIndicator.findViewById( R.id.tabsText );
        if( ProjectSettings.isRightToLeft() ) {
            tabTitle.setScaleX( -1 );
        }
        tabTitle.setText( title );

        return tabIndicator;
    }

    /**
     * Builds one TabSpec from the tag, the custom indicator and the content id, and clears the
     * widget's divider before adding it.
     */
    private void addTab(Context context, CustomTabHost tabHost, String tag, String title, int content ) {

        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);
        tabSpec.setIndicator(createTabIndicator(tabHost.getContext(), title));
        tabSpec.setContent(content);
        tabHost.getTabWidget().setDividerDrawable(null);

        tabHost.addTab(tabSpec);

    }

    public CustomTabsPagerAdapter(FragmentManager fragmentManager, ActionBar supportActionBar, CustomTabHost host, JSONArray config, TabHost.OnTabChangeListener tabChangeListener, Context context, ScrollCallbacks scrollListener, int paddingTop) {
        super(fragmentManager);
        this.tabHost = host;
        this.tabsConfig = config;
        this.scrollListener = scrollListener;
        this.paddingTop = paddingTop;
        fragmentCache = new SparseArrayCompat();
        if (ProjectSettings.isRightToLeft()) {
            // Mirroring the host on the right-to-left layout is undone in createTabIndicator by flipping
            // each title back.
            this.tabHost.setScaleX(-1.0f);
        }
        // This listener stays only when the config is empty. Once any tab is added, the loop below
        // replaces it with the caller's listener, because host and this.tabHost are the same
        // object.
        this.tabHost.setOnTabChangedListener(new TabChangeListener(this));
        // Clears any action bar tabs and puts the bar in standard navigation, leaving the tab host
        // as the tab bar.
        supportActionBar.removeAllTabs();
        supportActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        // setup() is called again before every addTab, and each tab gets the tag "tabs"; a tab
        // whose JSON lacks a title gets an empty one, so the tabs stay in step with the pages.
        for (int i = 0; i < this.tabsConfig.length(); i++) {
            this.tabHost.setup();

            try {
                addTab(context, host, "tabs", this.tabsConfig.getJSONObject(i).optString("title"), android.R.id.tabcontent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            host.setOnTabChangedListener(tabChangeListener);
        }
    }

    public static SparseArrayCompat getFragmentCache() {
        return fragmentCache;
    }



    // creates the fragment matching the tab's configured "type"
    @Override
    public Fragment getItem(int position) {
        // An unknown or missing "type" gets an empty page, so the pager still has a page there.
        ScrollAwareFragment frag = new ScrollAwareFragment();
        try {
            // getString throws when "type" is missing. That case lands in the outer catch and
            // returns the empty page without a scroll listener and without an entry in
            // createdFragments.
            String type = tabsConfig.getJSONObject(position).getString("type");
            if (type.equals("grid")) {
                // Each branch passes the entry, the shared padding and the index; for example,
                // type "grid" at position 2 gives new GridFragment(config[2], paddingTop, 2). Only
                // the "map" page takes no position.
                frag = new GridFragment(tabsConfig.getJSONObject(position), paddingTop, position);
            } else if (type.equals("vertical")) {
                frag = new ListFragment(tabsConfig.getJSONObject(position), paddingTop, position);
            } else if (type.equals("description")) {
                frag = new DescriptionFragment(tabsConfig.getJSONObject(position), paddingTop, position);
            } else if (type.equals("html")) {
                frag = new HtmlFragment(tabsConfig.getJSONObject(position), paddingTop, position);
            } else if (type.equals("map")) {
                frag = new MapRouteFragment(tabsConfig.getJSONObject(position), paddingTop);
            } else if (type.equals("gallery")) {
                frag = new GalleryFragment(tabsConfig.getJSONObject(position), paddingTop, position);
            } else if (type.equals("form")) {
                frag = new FormPageFragment(tabsConfig.getJSONObject(position), paddingTop, position);
            } else if (type.equals("pinvlist")) {
                frag = new VerticalPinnedListFragment(tabsConfig.getJSONObject(position), paddingTop, position);
            } else if (type.equals("pinhlist")) {
                frag = new PinnedListFragment(tabsConfig.getJSONObject(position), paddingTop, position);
            } else if (type.equals("comments")) {
                frag = new CommentsFragment(tabsConfig.getJSONObject(position), paddingTop, position);
            } else if (type.equals("customlist")) {
                frag = new ItemListFragment(tabsConfig.getJSONObject(position), paddingTop, position);
            }
            // Reached for every recognised type and for an unknown one, so unknown-type empty
            // pages also get the listener and are recorded.
            try {
                frag.setScrollListener(this.scrollListener);
                this.createdFragments.put(position, frag);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return frag;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter returns the fragment it already holds for this position, or calls
        // getItem for a new one. So fragmentCache also gets pages the FragmentManager restored,
        // which never pass through createdFragments. The cast needs each page to implement
        // ScrollCallbacks.
        Object obj = super.instantiateItem(container, position);
        fragmentCache.put(position, (ScrollCallbacks) obj);
        return obj;
    }

    @Override
    public int getCount() {
        return this.tabsConfig.length();
    }

    public Fragment getFragmentAt(int position) {
        // Only pages that getItem created on this adapter are here; other positions give null.
        return (Fragment) this.createdFragments.get(position);
    }

}
