package ir.branobex.dynamoapp.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.data.DrawerMenuItem;
import ir.branobex.dynamoapp.data.Position;
import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.dialog.LoginDialog;
import ir.branobex.dynamoapp.service.ResultCallback;
import ir.branobex.dynamoapp.service.SessionManager;
import ir.branobex.dynamoapp.utils.ActionBarMirror;
import ir.branobex.dynamoapp.utils.ContentRouter;
import ir.branobex.dynamoapp.utils.DrawerMenuAdapter;
import ir.branobex.dynamoapp.utils.PageStack;
import ir.branobex.dynamoapp.utils.ProjectSettings;
import ir.branobex.mahdietehran.R;
import ir.branobex.pushnotification.RegistrationIntentService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The main screen. Every page opens in its frame container; its drawer holds the user header, the
 * profile and logout entries, and the menu entries of the settings' "drawer" list.
 */
public class ActivityMain extends AppCompatActivity {
	/**
	 * The page the screen starts with; its reply is also the settings of initialize.
	 */
	private static final String START_PAGE = "content:req:route=feed/application/initialize";

	/**
	 * Static, so it always points at the list of the newest main screen.
	 */
	public static ListView drawerList;
	/**
	 * A MainCallback of the newest main screen, so an "update_user" action refreshes its drawer.
	 */
	public static ResultCallback userUpdateListener;
	/**
	 * Kept so refresh, which builds a new adapter, highlights the same entry again.
	 */
	int selectedPosition;
	/**
	 * Holds DrawerMenuItem objects only; selectItem casts them.
	 */
	ArrayList menuItems = new ArrayList();
	SessionManager userSession;
	DrawerLayout menuDrawer;
	/**
	 * No page of the main screen uses a grid layout manager, so it stays null.
	 */
	GridLayoutManager gridLayoutManager;
	ImageView headerImage;
	TextView txtDrawerTitle, txtDrawerSubtitle;
	View drawerLogoutView, drawerProfileView;
	private TokenReceiver tokenReceiver;
	private CallStateListener callStateListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Right to left, the whole bar is mirrored; the title and icons are flipped back one by one.
		if (ProjectSettings.isRightToLeft())
			new ActionBarMirror(this).mirrorActionBarOnLayout();
		userSession = SessionManager.getInstance(this);
		// Replaces the callback of any earlier main screen.
		userUpdateListener = new MainCallback(this);

		menuDrawer = (DrawerLayout) findViewById(R.id.drawerLayout);
		new ActivityDrawerToggle(this, this, menuDrawer, R.string.drawer_open, R.string.drawer_close);
		drawerList = (ListView) findViewById(R.id.drawerList);
		drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
		headerImage = (ImageView) findViewById(R.id.headerImage);
		txtDrawerTitle = (TextView) findViewById(R.id.txtDrawerTitle);
		txtDrawerSubtitle = (TextView) findViewById(R.id.txtDrawerSubtitle);
		findViewById(R.id.drawerHeader).setOnClickListener(new LoginRequiredClickListener(this));
		drawerProfileView = findViewById(R.id.drawerProfile);
		drawerProfileView.setOnClickListener(new ProfileClickListener(this));
		drawerLogoutView = findViewById(R.id.drawerLogout);
		((TextView) drawerLogoutView).setText(UiStrings.getBtnLogout());
		drawerLogoutView.setOnClickListener(new LogoutClickListener(this));
		// Must come after the view lookups above, because refresh writes into those views.
		initialize(this);

		tokenReceiver = new TokenReceiver(this);
		// The export flag can only be passed from API 33; not exported limits the receiver to
		// broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(tokenReceiver, new IntentFilter(RegistrationIntentService.REGISTRATION_COMPLETE), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(tokenReceiver, new IntentFilter(RegistrationIntentService.REGISTRATION_COMPLETE));
		}
		callStateListener = new CallStateListener(this);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		// The route is reset first, so a start page still open in an older main screen is not
		// taken for the current page.
		ContentRouter.setCurrentRequest(new MediaItem("reset", null, null, false), this);
		// false starts a new back stack with the start page; true, as used below, opens above the
		// current page.
		ContentRouter.route(new MediaItem(START_PAGE, new Position(0, 0), null, false), this, false);
		// A push message's action opens above the start page.
		String pushData = getIntent().getStringExtra("push_data");
		if (pushData != null) {
			ContentRouter.route(new MediaItem(pushData, new Position(0, 0), null, false), this, true);
		}
	}

	@Override
	protected void onDestroy() {
		// Drops the callback registered by showLoginDialog under the same key.
		userSession.remove("activityMain");
		unregisterReceiver(tokenReceiver);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	/**
	 * Builds the drawer menu from the settings' "drawer" entries ("type", "title", "icon",
	 * "action") and shows the user's state in the drawer header.
	 */
	public static void initialize(AppCompatActivity activity) {
		// Only an ActivityMain may be passed.
		ActivityMain main = (ActivityMain) activity;
		main.menuItems.clear();
		// A missing "drawer" list leaves the menu empty. Every element must be an object, or entry
		// is null.
		JSONArray entries = ProjectSettings.settingsJson.optJSONArray("drawer");
		for (int i = 0; entries != null && i < entries.length(); i++) {
			JSONObject entry = entries.optJSONObject(i);
			main.menuItems.add(new DrawerMenuItem(entry.optString("type"), entry.optString("title"), entry.optString("icon"), entry.optString("action")));
		}
		main.refresh();
	}

	/**
	 * The title of a page whose reply has none.
	 */
	public static String getAppLabel() {
		// The label declared in the manifest.
		return ProjectSettings.appInfo.loadLabel(ProjectSettings.appContext.getPackageManager()).toString();
	}

	/**
	 * Shows the logged-in user's name, status and avatar with the profile and logout entries, or
	 * the signed-out title, and rebuilds the drawer list.
	 */
	void refresh() {
		if (userSession.isLoggedIn()) {
			txtDrawerTitle.setText(userSession.getAppUsername());
			txtDrawerSubtitle.setText(userSession.getStatus());
			txtDrawerSubtitle.setVisibility(View.VISIBLE);
			drawerLogoutView.setVisibility(View.VISIBLE);
			drawerProfileView.setVisibility(View.VISIBLE);
			// asBitmap is needed because FrameMaskedImageTarget casts every result to Bitmap.
			Glide.with(this).load(userSession.getAvatar()).asBitmap().into(new FrameMaskedImageTarget(this));
		} else {
			txtDrawerTitle.setText(UiStrings.getDrawerUserTitle());
			txtDrawerSubtitle.setText("");
			txtDrawerSubtitle.setVisibility(View.GONE);
			drawerLogoutView.setVisibility(View.GONE);
			drawerProfileView.setVisibility(View.GONE);
		}
		DrawerMenuAdapter adapter = new DrawerMenuAdapter(this, menuItems);
		adapter.setSelectedPosition(selectedPosition);
		drawerList.setAdapter(adapter);
	}

	/**
	 * Opens the drawer entry's action above the current page and closes the drawer.
	 */
	void selectItem(int position) {
		// position indexes menuItems directly.
		DrawerMenuItem item = (DrawerMenuItem) menuItems.get(position);
		ContentRouter.route(new MediaItem(item.getAction(), new Position(0, 0), null, false), this, true);
		selectedPosition = position;
		((DrawerMenuAdapter) drawerList.getAdapter()).setSelectedPosition(position);
		drawerList.setItemChecked(position, true);
		menuDrawer.close();
	}

	/**
	 * Shows the login dialog; after a login the drawer shows the user and the start page opens.
	 */
	void showLoginDialog() {
		LoginDialog loginDialog = new LoginDialog();
		Bundle bundle = new Bundle();
		// Read by LoginDialog.
		bundle.putBoolean("startAgain", false);
		loginDialog.setArguments(bundle);
		loginDialog.show(getSupportFragmentManager(), "login");
		// Registered under "activityMain", so onDestroy can remove it; a second call uses the same
		// key.
		userSession.registerListener(new MainRefreshCallback(this), "activityMain");
	}

	/**
	 * Opens a page by name: "main" is the start page, with the back stack cleared.
	 */
	void navigate(String page) {
		// Other page names do nothing.
		if (page.equals("main")) {
			ContentRouter.route(new MediaItem(START_PAGE, new Position(0, 0), null, false), this, false);
		}
	}

	/**
	 * The action bar's home button opens and closes the drawer.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			if (menuDrawer.isOpen()) {
				menuDrawer.close();
			} else {
				menuDrawer.open();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Closes an open drawer; otherwise the page below the current one opens again with its tab
	 * and list state, and on the last page the screen closes.
	 */
	@Override
	public void onBackPressed() {
		// An open drawer is closed first, so back never leaves a page while the drawer covers it.
		if (menuDrawer.isOpen()) {
			menuDrawer.close();
		} else if (PageStack.size() > 1) {
			// The first pop drops the current page. The page below is taken off as well and routed
			// with true, which puts it back on top.
			PageStack.pop(false);
			ContentRouter.route(PageStack.pop(true), this, true);
		} else {
			finish();
		}
	}
}
