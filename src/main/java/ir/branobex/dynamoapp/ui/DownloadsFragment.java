/*
 * Builds the downloads screen from DownloadManager's records. Records with status "downloading"
 * and "downloaded" are placed in two sections, each with a heading, in a MixedContentAdapter.
 * onCreate stores the activity and onCreateView stores the views in static fields, and then calls
 * loadDownloads. Because loadDownloads is static, it can rebuild the list from outside the
 * fragment, using the views of the most recently created instance. onCreateView also registers
 * "downloads" as the current request with ContentRouter and sets the action bar title.
 */
package ir.branobex.dynamoapp.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import ir.branobex.dynamoapp.data.DownloadItem;
import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.service.DownloadManager;
import ir.branobex.dynamoapp.utils.ContentRouter;
import ir.branobex.dynamoapp.utils.MixedContentAdapter;
import ir.branobex.dynamoapp.utils.ScrollAwareFragment;
import ir.branobex.mahdietehran.R;

public class DownloadsFragment extends ScrollAwareFragment {
    /**
     * Static, so these are shared by all instances; each new onCreateView replaces them.
     */
    private static TextView emptyView;
    /**
     * Set in onCreate, which must run before loadDownloads uses it.
     */
    private static FragmentActivity activity;
    private static ListView listView;

    /**
     * Rebuilds the whole adapter on every call. The existing rows are not updated in place.
     */
    public static void loadDownloads() {
        ArrayList dataList = new ArrayList();
        ArrayList<HashMap<String, String>> downloads = DownloadManager.getInstance(activity).getDownloads();
        ArrayList<HashMap<String, String>> downloading = new ArrayList<>();
        ArrayList<HashMap<String, String>> downloaded = new ArrayList<>();
        // A null result shows the empty view. An empty non-null list shows the list with no rows.
        if (downloads != null) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Walks the records from last to first, so both sections list them in reverse of
            // DownloadManager's order. Records with any other status are left out.
            for (int i = downloads.size() - 1; i >= 0 ; i--) {
                if(downloads.get(i).get("status").equalsIgnoreCase("downloading"))
                    downloading.add(downloads.get(i));
                else if(downloads.get(i).get("status").equalsIgnoreCase("downloaded"))
                    downloaded.add(downloads.get(i));
            }
            // A section and its heading are added only when the section has at least one record,
            // so an empty group leaves no heading behind.
            if(downloading.size() > 0) {
                // section header
                dataList.add(new DownloadItem(1, "", UiStrings.getDownloading(), "", "", "", "", ""));
                for (int i = 0; i < downloading.size(); i++) {
                    String title = downloading.get(i).get("title");
                    String icon = downloading.get(i).get("icon");
                    String action = downloading.get(i).get("action");
                    String status = downloading.get(i).get("status");
                    String id = downloading.get(i).get("id");
                    String filePath = downloading.get(i).get("filepath");
                    // The record's "type" value is passed on as the item's service id.
                    String serviceId = downloading.get(i).get("type");
                    dataList.add(new DownloadItem(0, id, title, icon, action, status, filePath, serviceId));
                }
            }
            if (downloaded.size() > 0) {
                // section header
                dataList.add(new DownloadItem(1, "", UiStrings.getDownloaded(), "", "", "", "", ""));
                for (int i = 0; i < downloaded.size(); i++) {
                    String title = downloaded.get(i).get("title");
                    String icon = downloaded.get(i).get("icon");
                    String action = downloaded.get(i).get("action");
                    String status = downloaded.get(i).get("status");
                    String id = downloaded.get(i).get("id");
                    String filePath = downloaded.get(i).get("filepath");
                    String serviceId = downloaded.get(i).get("type");
                    dataList.add(new DownloadItem(0, id, title, icon, action, status, filePath, serviceId));
                }
            }
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        MixedContentAdapter listAdapter = new MixedContentAdapter(dataList, activity);
        listView.setAdapter(listAdapter);
    }
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloads, container, false);
        listView = (ListView) view.findViewById(R.id.listDownloads);
        emptyView = (TextView) view.findViewById(R.id.txtNoData);
        emptyView.setText(UiStrings.getErrorNoData());
        ContentRouter.setCurrentRequest(new MediaItem("downloads", null, null, false), getSupportActivity());
        TextView header= (TextView)(((AppCompatActivity)getSupportActivity()).getSupportActionBar()
                .getCustomView().findViewById(R.id.txtActionbarTitle));
        header.setText(UiStrings.getTitleDownloads());
        loadDownloads();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, and therefore before onCreateView calls loadDownloads.
        activity = getSupportActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        try {
            // Removes this fragment in its own transaction. Any exception is ignored so that
            // super.onDestroyView() still runs.
            FragmentTransaction ft = getChildSupportFragmentManager().beginTransaction();
            ft.remove(this);
            ft.commit();
        } catch(Exception e){
        }
        super.onDestroyView();
    }
}
