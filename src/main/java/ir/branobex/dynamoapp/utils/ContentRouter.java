/*
 * Turns a request path of the form action:value:data into one step: showing a fragment in the main
 * container, starting an activity, sending a broadcast to the sound player, showing a dialog, or
 * changing favourites, downloads, the session or the cache. All state is static and shared. route
 * stores the context and session manager that DownloadPermissionListener and LinkParserCallback
 * read later, and currentRequest supplies the path used to look up active downloads. Fragment
 * actions end in one transaction that replaces the container and pushes the request onto
 * PageStack. The back and login actions call route again with a new MediaItem that carries the old
 * request's tab and list state.
 */
package ir.branobex.dynamoapp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import ir.branobex.dynamoapp.activity.ActivityMain;
import ir.branobex.dynamoapp.activity.FragmentActivityPdfViewer;
import ir.branobex.dynamoapp.activity.FragmentActivityVideo;
import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.dialog.LoginDialog;
import ir.branobex.dynamoapp.dialog.WarningDialog;
import ir.branobex.dynamoapp.service.DownloadManager;
import ir.branobex.dynamoapp.service.SessionManager;
import ir.branobex.dynamoapp.ui.DownloadsFragment;
import ir.branobex.dynamoapp.ui.FavoritesFragment;
import ir.branobex.dynamoapp.ui.LanguageFragment;
import ir.branobex.dynamoapp.ui.SampleContentFragment;
import ir.branobex.mahdietehran.R;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Central navigation dispatcher that receives content requests, resolves the
 * appropriate action, manages the back-stack, and delegates to the correct
 * fragment, activity, or helper.
 */
public class ContentRouter {
    /**
     * Context from the latest route call. It must be a FragmentActivity whenever route commits a
     * fragment or shows a dialog, and DownloadPermissionListener casts it the same way.
     */
    static Context context;
    /**
     * Each route call compares the request's data part with this path. The downloadmanager,
     * favorites and languages actions overwrite the path in place instead of replacing the object.
     */
    static MediaItem currentRequest = new MediaItem("", null, null, false);
    /**
     * Written by DownloadPermissionListener with the third colon-separated part of the download
     * payload's action.
     */
    static String currentAction;
    private static String lastAction;
    /**
     * Holds the fragment created by the current route call, or null, and is read by
     * refreshContent.
     */
    private static Fragment currentFragment = null;
    /**
     * Refreshed on every route call so that LinkParserCallback can reach the session manager after
     * login.
     */
    static SessionManager dataManager;
    /**
     * The login request path without its leading part. For example "login:content:a:b" splits into
     * login, content and a:b, which are rejoined as "content:a:b".
     */
    static String loginArgs;

    public static MediaItem getCurrentRequest() {
        return currentRequest;
    }

    /**
     * Also reloads SampleContentFragment's download list with the active downloads for the new
     * path, so the list follows the page.
     */
    public static void setCurrentRequest(MediaItem currentRequest, Context context) {
        ContentRouter.currentRequest = currentRequest;
        SampleContentFragment.setDownloadItems(DownloadManager.getInstance(context).getActiveDownloads(ContentRouter.currentRequest.getPath()));
    }

    public static void setLastAction(String lastAction) {
        ContentRouter.lastAction = lastAction;
    }

    /**
     * The request path has the form "action:value:data" and is split into at most three parts, so
     * any colons after the second stay inside data. A missing value or data is left as an empty
     * string. Returns false for a null request, a data part equal to the current path, an unknown
     * action, or a favourite or sound whose data does not parse.
     */
    public static boolean route(MediaItem request, Context con, boolean keepBackStack) {
        Intent intent = null;
        // Stored before the null check, so even a null request replaces the shared context.
        context = con;
        // Cleared here so that only an action which builds a fragment in this call reaches the
        // transaction at the end.
        currentFragment = null;
        if (request == null) {
            return false;
        }
        DownloadManager dm = DownloadManager.getInstance(context);
        // For example "content:x:a:b" gives content, x and a:b, while "back:2" gives only two
        // parts and leaves data empty.
        String[] parts = request.getPath().split(":", 3);
        dataManager = SessionManager.getInstance(context);
        String action = parts[0];
        String value = "";
        // An index past the end of the array throws, and the exception is swallowed so the default
        // empty string stays.
        try {
            value = parts[1];
        } catch (Exception ignored) {
        }
        String data = "";
        try {
            data = parts[2];
        } catch (Exception ignored) {
        }
        // Only the data part is compared, against the whole stored path, and case is ignored.
        if (data.equalsIgnoreCase(currentRequest.getPath())) {
            return false;
        }
        switch (action) {
            case "clear_database":
                SessionManager.resetCache();
                break;

            case "content":
                // Active downloads are looked up by the full request path, not by data.
                currentFragment = new SampleContentFragment(data);
                SampleContentFragment.setDownloadItems(dm.getActiveDownloads(request.getPath()));

                break;

            // Pops pagesBack pages after the first pop and routes to the page reached. When the
            // stack holds fewer pages than are left to pop it goes to the bottom entry instead.
            // This assumes value is an integer and the stack is not empty.
            case "back":
                int pagesBack = Integer.parseInt(value);
                String path = PageStack.pop(false).getPath();
                // For example, with a stack of A, B, C, D and value "1", the first pop removes D.
                // The loop then pops C and routes to C, and that call pushes C back.
                for (int i = 0; i < pagesBack; i++) {
                    if (PageStack.size() < pagesBack - i) {
                        path = PageStack.get(0).getPath();
                        break;
                    }
                    path = PageStack.pop(false).getPath();
                }
                // keepBackStack is true, so the pages still on the stack are kept under the new
                // entry.
                return route(new MediaItem(path, request.getTabState(), request.getListState(), request.isReturning()), context, true);
            case "favorite":
                String title = null, subtitle = null, icon = null, dataItem = null;
                try {
                    // UTF-8 is always supported, so in practice only the JSONException branch can
                    // end the action early.
                    JSONObject jsonRootObject = new JSONObject(URLDecoder.decode(value, "UTF-8"));
                    title = jsonRootObject.getString("title");
                    subtitle = jsonRootObject.getString("subtitle");
                    icon = jsonRootObject.getString("icon");
                    dataItem = jsonRootObject.getString("action");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
                AppDatabase db = AppDatabase.getInstance();
                // The flag is only read here, never toggled, so it alone decides between adding
                // and removing. Both branches key the entry by AppUtils.md5 of the target action.
                if (SampleContentFragment.isFavorite) {
                    db.addFavorite(AppUtils.md5(dataItem), dataItem, icon, title, subtitle);
                    Toast.makeText(context, UiStrings.getToastFavoriteAdd(), Toast.LENGTH_SHORT).show();
                    SampleContentFragment.isFavorite = true;
                } else {
                    db.removeFavorite(AppUtils.md5(dataItem));
                    Toast.makeText(context, UiStrings.getToastFavoriteRemove(), Toast.LENGTH_SHORT).show();
                    SampleContentFragment.isFavorite = false;
                }
                break;
            case "downloadmanager":
                currentRequest.setPath("downloads");
                currentFragment = new DownloadsFragment();
                break;

            case "download":
                // Nothing is downloaded until storage permission is granted. The listener then
                // decodes value itself.
                DownloadPermissionListener downloadListener = new DownloadPermissionListener(value, dm);

                Dexter.checkPermission(downloadListener, "android.permission.WRITE_EXTERNAL_STORAGE");
                break;

            case "favorites":
                currentFragment = new FavoritesFragment();
                currentRequest.setPath("favorites");
                break;

            case "languages":
                currentFragment = new LanguageFragment();
                currentRequest.setPath("languages");
                break;

            case "link":
                // value is rebuilt from every part after the action, because a link can contain
                // colons. For example "link:a:b:c" yields "a:b:c". Html.fromHtml turns HTML
                // entities into characters before the string is parsed.
                value = parts[1];
                for (int i = 2; i < parts.length; i++) {
                    value = value + ":" + parts[i];
                }
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(Html.fromHtml(value))));
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    // Any failure to start the view activity, such as no app handling the URI,
                    // only shows a toast.
                    Toast.makeText(context, "invalid Link", Toast.LENGTH_SHORT).show();
                }
                break;

            case "list":
                // Builds the same fragment as content but leaves the download list unchanged.
                currentFragment = new SampleContentFragment(data);
                break;

            case "login":
                List<String> loginParts = new ArrayList<String>(Arrays.asList(parts));
                loginParts.remove(0);
                loginArgs = TextUtils.join(":", loginParts.toArray(new String[0]));
                LinkParserCallback linkParserCallback = new LinkParserCallback(request);

                // When already logged in, the inner route runs at once. Afterwards the outer call
                // still sets lastAction to "login", overwriting the inner action.
                if (dataManager.isLoggedIn()) {
                    route(new MediaItem(loginArgs, request.getTabState(), request.getListState(), request.isReturning()), context, true);
                } else {
                    LoginDialog loginDialog = new LoginDialog();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("startAgain", true);
                    loginDialog.setArguments(bundle);
                    loginDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "login");
                    // The callback is registered under the "linkparser" key, which
                    // LinkParserCallback passes to onUpdate.
                    dataManager.registerListener(linkParserCallback, "linkparser");
                }
                break;
            case "refresh":
                List<String> tmp = new ArrayList<String>(Arrays.asList(parts));
                tmp.remove(0);
                TextUtils.join(":", tmp.toArray(new String[0]));
                // Builds the same fragment as content and refreshes the download list the same
                // way.
                currentFragment = new SampleContentFragment(data);
                SampleContentFragment.setDownloadItems(dm.getActiveDownloads(request.getPath()));

                break;
            case "notification":
                try {
                    // A payload that fails to parse is only logged, and unlike favorite the call
                    // still returns true.
                    JSONObject jsonRootObject = new JSONObject(URLDecoder.decode(value, "UTF-8"));
                    WarningDialog dialog = new WarningDialog(jsonRootObject);
                    dialog.setCancelable(false);
                    dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "warning");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "pdf":
                // data reaches the viewer as the "action" extra, and the activity starts only
                // after storage permission is granted.
                intent = new Intent(context, FragmentActivityPdfViewer.class);
                intent.putExtra("action", data);
                PermissionStartActivityListener listener = new PermissionStartActivityListener(context, intent);
                Dexter.checkPermission(listener, "android.permission.WRITE_EXTERNAL_STORAGE");
                break;

            case "sound":
                JSONArray jArray = null;
                String url = null;
                try {
                    jArray = new JSONArray(data);
                    url = (String) jArray.get(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }

                // The first entry of the array decides whether the list is passed as a network
                // playlist or as local files.
                intent = new Intent(context, SoundPlayerReceiver.class);
                intent.putExtra("type", 1);
                try {
                    // new URL throws for a string without a known protocol, such as a path like
                    // /music/a.mp3, and the list is then sent as local files.
                    new URL(url);
                    intent.putExtra("playList", jArray.toString());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    intent.putExtra("from_file", jArray.toString());
                }
                context.sendBroadcast(intent);

                break;

            case "video":
                // Starts at once without a permission check, passing value as "mode" and data as
                // "action".
                intent = new Intent(context, FragmentActivityVideo.class);
                intent.putExtra("action", data);
                intent.putExtra("mode", value);
                context.startActivity(intent);
                break;

            case "update_user":
                dataManager.fetchUserData(ActivityMain.userUpdateListener);
                break;

            default:
                // Unknown actions return before lastAction is updated.
                return false;
        }
        // Reached by every handled action, including those that build no fragment.
        setLastAction(action);
        // Only actions that create a fragment reach this block. Those entries clear the stack
        // unless keepBackStack is set, then get pushed.
        if (currentFragment != null && intent == null) {
            // The fragment replaces whatever is in frame_container, and the transaction is
            // committed only after PageStack is updated.
            FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, currentFragment)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            if (!keepBackStack) {
                if (PageStack.size() > 0) {
                    PageStack.clear();
                }
            }
            // The top page keeps its tab state and the incoming request's list state.
            if (!request.isReturning() && PageStack.peek() != null) {
                // The tab state is read from SampleContentFragment's static state before the new
                // fragment is pushed.
                PageStack.peek().setTabState(SampleContentFragment.currentTabState());
                PageStack.peek().setListState(request.getListState());
            }
            // Pushed after the peek updates, so the saved state goes to the previous top and not
            // to this entry.
            PageStack.push(request);
            transaction.commit();
            // Cleared only when a fragment transaction was committed.
            ProjectSettings.navigationPending = false;
        }
        return true;
    }

    public static String getLastAction() {
        return lastAction;
    }

    public static void refreshContent() {
        // The class must match exactly, so a subclass of SampleContentFragment is not refreshed.
        if (currentFragment != null && currentFragment.getClass() == SampleContentFragment.class) {
            ((SampleContentFragment) currentFragment).refreshTabs();
        }
    }

}
