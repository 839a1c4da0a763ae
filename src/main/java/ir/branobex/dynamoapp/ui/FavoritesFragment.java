/*
 * Shows the saved favorites from AppDatabase as a list of title, subtitle and icon rows in a
 * LoadMoreListAdapter. Each row's action string is kept in a separate list with the same index.
 * onCreateView also registers "favorites" as the current request with ContentRouter and sets the
 * action bar title. FavoritesItemClickListener routes a tapped row by the action found in its view
 * tag. onDestroyView removes the fragment through a child transaction and ignores any failure.
 */
package ir.branobex.dynamoapp.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.utils.AppDatabase;
import ir.branobex.dynamoapp.utils.ContentRouter;
import ir.branobex.dynamoapp.utils.LoadMoreListAdapter;
import ir.branobex.dynamoapp.utils.ScrollAwareFragment;
import ir.branobex.mahdietehran.R;

public class FavoritesFragment extends ScrollAwareFragment {
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        ActionBar actionBar = (((AppCompatActivity)getSupportActivity()).getSupportActionBar());
        ContentRouter.setCurrentRequest(new MediaItem("favorites", null, null, false), getSupportActivity());

        final ListView listView = (ListView) view.findViewById(R.id.listFavorites);
        TextView emptyView = (TextView) view.findViewById(R.id.txtNoData);
        emptyView.setText(UiStrings.getErrorNoData());

        TextView header= (TextView)(actionBar.getCustomView().findViewById(R.id.txtActionbarTitle));
        header.setText(UiStrings.getTitleFavorites());

        ArrayList fData = AppDatabase.getInstance().getFavorites("");
        ArrayList dataList = new ArrayList();
        ArrayList action = new ArrayList();
        // Only title, subtitle and icon go into the display maps. The action goes into a separate
        // list, so index i in both lists refers to the same favorite.
        for (int i = 0; i < fData.size(); i++) {
            HashMap favorites = new HashMap();
            favorites.put("title", ((HashMap)fData.get(i)).get("title"));
            favorites.put("subtitle", ((HashMap)fData.get(i)).get("subtitle"));
            favorites.put("icon", ((HashMap)fData.get(i)).get("icon"));
            action.add(i, ((HashMap)fData.get(i)).get("action"));
            dataList.add(favorites);
        }
        if(fData.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        // Each key in the String arrays fills the view id at the same index: "title" and
        // "subtitle" fill the two text views, and "icon" fills the image view.
        LoadMoreListAdapter listAdapter = new LoadMoreListAdapter(
                getSupportActivity(), getSupportActivity(), R.layout.list_item_vertical, new int[]{R.id.txtTitle, R.id.txtSubTitle}, new String[]{"title", "subtitle"},
                new int[]{R.id.ImgIcon},
                new String[]{"icon"}, dataList, action, false);
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new FavoritesItemClickListener(this));
        return view;
    }

    @Override
    public void onDestroyView() {
        try {
            // Any exception is ignored so that super.onDestroyView() still runs.
            FragmentTransaction ft = getChildSupportFragmentManager().beginTransaction();
            ft.remove(this);
            ft.commit();
        } catch(Exception e){
        }
        super.onDestroyView();
    }
}
