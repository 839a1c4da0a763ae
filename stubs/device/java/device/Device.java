/*
 * Stand-in for the phone: Robolectric is the device. It starts the app from its launcher
 * activity with the backend stand-in running, follows the activities the app starts, and takes
 * typed commands (see HELP), printing the screen after each. Tests drive it the same way.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {

	static final String HELP = "commands: tap TEXT | row N [LIST] | type FIELD = TEXT | menu [TITLE] | search TEXT | drawer"
			+ " | back | swipe N | set FIELD VALUE | touch FIELD X,Y [X2,Y2] | result FILE|cancel | grant PERM | deny PERM"
			+ " | location LAT,LNG|off | push JSON | apps SCHEMES | call ringing|offhook|idle | notification [TEXT] | stall on|off"
			+ " | network on|off | wait [SECONDS] | screen | shot FILE.png | quit";

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final List<String> intents = new ArrayList<>();
	private final java.util.Set<View> prepared = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<View, Boolean>());
	private int toasts;
	private Menu lastMenu;
	/** The backend stand-in's base URL in an interactive session; "{base}" in a push stands for it. */
	private String base = "{base}";
	/** Each web view's last loaded url and data, and which of them it shows. */
	private final Map<View, Object[]> pages = new WeakHashMap<>();

	/** Runs the interactive session: `bash stubs/device/start`. */
	public static void main(String[] args) {
		org.junit.runner.Result result = JUnitCore.runClasses(Device.class);
		for (org.junit.runner.notification.Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void session() throws Exception {
		BackendServer server = BackendServer.start(Integer.getInteger("device.port", 8765));
		// Another port (-Ddevice.port=0: any free one) moves the settings with it.
		base = server.base();
		ir.branobex.dynamoapp.utils.ProjectSettings.apiBase = server.base() + "/index.php";
		ir.branobex.dynamoapp.utils.ProjectSettings.panelUrl = server.base() + "/panel.php";
		ir.branobex.dynamoapp.utils.ProjectSettings.directionsUrl = server.base() + "/directions";
		System.out.println(HELP);
		start();
		System.out.println(screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
			System.out.println("> " + line);
			try {
				command(line.trim());
			} catch (Throwable e) {
				e.printStackTrace(System.out);
			}
			System.out.println(screen());
		}
		server.stop();
	}

	/** Starts the launcher activity. */
	public void start() throws Exception {
		// The phone has a camera app, answered by "result".
		android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
		camera.activityInfo = new android.content.pm.ActivityInfo();
		camera.activityInfo.packageName = "camera";
		camera.activityInfo.name = "camera.Camera";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		registerMedia();
		launch(launch);
		settle();
	}

	public void command(String line) throws Exception {
		String[] w = line.split(" ", 2);
		String arg = w.length > 1 ? w[1].trim() : "";
		switch (w[0]) {
			case "tap": tap(arg); break;
			case "row": String[] n = arg.split(" "); row(Integer.parseInt(n[0]), n.length > 1 ? Integer.parseInt(n[1]) : 0); break;
			case "type": type(arg.split(" = ", 2)[0], arg.split(" = ", 2)[1]); break;
			case "menu": if (arg.isEmpty()) System.out.println(menuText()); else menu(arg); break;
			case "search": search(arg); break;
			case "drawer": drawer(); break;
			case "back": back(); break;
			case "swipe": swipe(Integer.parseInt(arg)); break;
			case "set": set(arg.substring(0, arg.lastIndexOf(' ')), arg.substring(arg.lastIndexOf(' ') + 1)); break;
			case "touch": String field = arg.replaceAll("( -?[0-9.]+,-?[0-9.]+)+$", ""); touch(field, arg.substring(field.length()).trim().split(" ")); break;
			case "result": result(arg); break;
			case "grant": shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission(arg)); break;
			case "deny": shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permission(arg)); break;
			case "location": if (arg.equals("off")) locationOff(); else location(Double.parseDouble(arg.split(",")[0]), Double.parseDouble(arg.split(",")[1])); break;
			case "push": push(arg); break;
			case "apps": apps(arg.split(",")); break;
			case "network": network(arg.equals("on")); break;
			case "wait": int seconds = arg.isEmpty() ? 1 : Integer.parseInt(arg); Thread.sleep(1000L * seconds); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(seconds)); break;
			case "screen": break;
			case "call": call(arg); break;
			case "stall": stall(arg.equals("on")); break;
			case "notification": notification(arg); break;
			case "shot": shot(arg); break;
			default: System.out.println(HELP);
		}
		settle();
	}

	/** The activity on top. */
	public Activity activity() {
		return stack.get(stack.size() - 1).get();
	}

	/** Taps the view whose text (or hint, or id name) is the given one: dialog first, then the screen. */
	public void tap(String text) {
		View view = find(text);
		if (view == null && tapLink(text))
			return;
		if (view == null)
			throw new IllegalArgumentException("nothing shows \"" + text + "\"");
		// the innermost clickable view takes the touch; a row that isn't clickable hands it to its list
		for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.isClickable() || v.hasOnClickListeners()) {
				v.performClick();
				return;
			}
			if (v.getParent() instanceof View && isList((View) v.getParent())) {
				itemClick((View) v.getParent(), v);
				return;
			}
		}
		input(view).performClick();
	}

	/** Picks row N of the Nth list on screen. */
	public void row(int position, int list) {
		List<View> lists = new ArrayList<>();
		collect(root(), lists, true);
		View adapterView = lists.get(list);
		try {
			int first = (Integer) adapterView.getClass().getMethod("getFirstVisiblePosition").invoke(adapterView);
			View child = ((ViewGroup) adapterView).getChildAt(position - first);
			if (child == null && adapterView instanceof AdapterView) {
				// Scrolls a row below the screen into view, as a finger would.
				((AdapterView<?>) adapterView).setSelection(position);
				adapterView.measure(View.MeasureSpec.makeMeasureSpec(adapterView.getWidth(), View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(adapterView.getHeight(), View.MeasureSpec.EXACTLY));
				adapterView.layout(adapterView.getLeft(), adapterView.getTop(), adapterView.getRight(), adapterView.getBottom());
				first = ((AdapterView<?>) adapterView).getFirstVisiblePosition();
				child = ((ViewGroup) adapterView).getChildAt(position - first);
			}
			Method click = adapterView.getClass().getMethod("performItemClick", View.class, int.class, long.class);
			click.invoke(adapterView, child, position, id(adapterView, position));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Replaces a field's text as a keyboard does (which also clears the field's error). */
	public void type(String field, String text) {
		EditText edit = (EditText) input(find(field));
		edit.getText().replace(0, edit.length(), text);
	}

	/** The options menu as the app builds it now. */
	public Menu menu() {
		Activity a = activity();
		Menu menu = new RoboMenu(a);
		a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		a.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
		lastMenu = menu;
		return menu;
	}

	/** The menu's items, each with the colour of its icon's centre (the stand-in's icons are plain colours). */
	public String menuText() {
		Menu menu = menu();
		settle();
		StringBuilder out = new StringBuilder("menu:");
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			out.append(' ').append(item.getTitle());
			if (item.getIcon() instanceof android.graphics.drawable.BitmapDrawable) {
				Bitmap icon = ((android.graphics.drawable.BitmapDrawable) item.getIcon()).getBitmap();
				out.append(String.format(" (icon #%06x)", icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2) & 0xffffff));
			}
			out.append(i < menu.size() - 1 ? "," : "");
		}
		return out.toString();
	}

	/** Submits the text in the search view that the last menu item chosen opened. */
	public void search(String text) {
		for (int i = 0; lastMenu != null && i < lastMenu.size(); i++)
			if (lastMenu.getItem(i).getActionView() instanceof android.widget.SearchView) {
				((android.widget.SearchView) lastMenu.getItem(i).getActionView()).setQuery(text, true);
				return;
			}
		throw new IllegalArgumentException("no search view open");
	}

	/** Chooses the menu item of that title, once its icons have come in (as a person sees it). */
	public void menu(String title) {
		Menu menu = menu();
		settle();
		for (int i = 0; i < menu.size(); i++)
			if (title.equalsIgnoreCase(String.valueOf(menu.getItem(i).getTitle()))) {
				activity().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(i));
				return;
			}
		throw new IllegalArgumentException("no menu item \"" + title + "\"");
	}

	/** Taps the action bar's home button, which opens and closes the drawer. */
	public void drawer() {
		Menu menu = new RoboMenu(activity());
		MenuItem home = menu.add(0, android.R.id.home, 0, "home");
		activity().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, home);
	}

	/** The back key: it cancels an open dialog, else goes back from the screen. */
	public void back() {
		if (dialog() != null)
			dialog().onBackPressed();
		else
			activity().onBackPressed();
	}

	/** Moves the first pager on screen to page N. */
	public void swipe(int page) throws Exception {
		View pager = first(root(), "ViewPager");
		pager.getClass().getMethod("setCurrentItem", int.class).invoke(pager, page);
	}

	/** Sets a number picker, rating bar or seek bar found by id name. */
	public void set(String field, String value) throws Exception {
		View view = input(find(field));
		if (view instanceof RatingBar)
			((RatingBar) view).setRating(Float.parseFloat(value));
		else if (view instanceof AdapterView)
			((AdapterView<?>) view).setSelection(Integer.parseInt(value));
		else if (view instanceof SeekBar)
			((SeekBar) view).setProgress(Integer.parseInt(value));
		else
			view.getClass().getMethod("setValue", int.class).invoke(view, Integer.parseInt(value));
	}

	public void location(double lat, double lng) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
		for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			Location location = new Location(provider);
			location.setLatitude(lat);
			location.setLongitude(lng);
			location.setTime(System.currentTimeMillis());
			shadowOf(manager).setProviderEnabled(provider, true);
			shadowOf(manager).simulateLocation(location);
		}
	}

	/** Turns the location providers off, as the user would in the settings. */
	public void locationOff() {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
		for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER})
			shadowOf(manager).setProviderEnabled(provider, false);
	}

	/** Touches a field at a point given as fractions of its size ("0.5,0.5" is its middle), or drags to a second point. */
	public void touch(String field, String... points) {
		View view = input(find(field));
		long time = android.os.SystemClock.uptimeMillis();
		for (int i = 0; i <= points.length; i++) {
			String[] p = points[Math.min(i, points.length - 1)].split(",");
			int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == points.length ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
			android.view.MotionEvent event = android.view.MotionEvent.obtain(time, time + 10 * i, action,
					Float.parseFloat(p[0]) * view.getWidth(), Float.parseFloat(p[1]) * view.getHeight(), 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	/** Answers the outside app that the top activity started for a result: the file picked (or photographed), or "cancel". */
	public void result(String file) throws Exception {
		org.robolectric.shadows.ShadowActivity top = shadowOf(activity());
		// The newest comes first; the older ones are dropped.
		org.robolectric.shadows.ShadowActivity.IntentForResult last = top.getNextStartedActivityForResult();
		while (top.getNextStartedActivityForResult() != null) {
		}
		android.net.Uri output = last.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		if (file.equals("cancel"))
			top.receiveResult(last.intent, Activity.RESULT_CANCELED, null);
		else if (output != null) {
			java.nio.file.Files.copy(new java.io.File(file).toPath(), new java.io.File(output.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			top.receiveResult(last.intent, Activity.RESULT_OK, null);
		} else
			top.receiveResult(last.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(new java.io.File(file))));
	}

	/** Delivers a push message (JSON of its data) through the push stand-in. */
	public void push(String json) throws Exception {
		// The push arrives through reflection, so the push class is looked up by its name alone
		// when each push is delivered.
		Class.forName("com.google.android.gms.gcm.PushDelivery").getMethod("deliver", String.class).invoke(null, json.replace("{base}", base));
	}

	/** A phone call changes state: the telephony listeners hear it and the system broadcasts it. */
	public void call(String state) {
		int code = state.equals("ringing") ? TelephonyManager.CALL_STATE_RINGING
				: state.equals("offhook") ? TelephonyManager.CALL_STATE_OFFHOOK : TelephonyManager.CALL_STATE_IDLE;
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setCallState(code, "5550100");
		String extra = code == TelephonyManager.CALL_STATE_RINGING ? TelephonyManager.EXTRA_STATE_RINGING
				: code == TelephonyManager.CALL_STATE_OFFHOOK ? TelephonyManager.EXTRA_STATE_OFFHOOK : TelephonyManager.EXTRA_STATE_IDLE;
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, extra));
	}

	/** The network stalls (on) half-way through each file from the server, or goes on (off). */
	public void stall(boolean on) {
		if (BackendServer.stall != null)
			BackendServer.stall.countDown();
		BackendServer.stall = on ? new java.util.concurrent.CountDownLatch(1) : null;
	}

	/** Taps a shown notification's action by its title, else the notification by its title or text. */
	public void notification(String text) throws Exception {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(manager).getAllNotifications())
			for (int i = 0; n.actions != null && i < n.actions.length; i++)
				if (text.equalsIgnoreCase(String.valueOf(n.actions[i].title))) {
					n.actions[i].actionIntent.send();
					return;
				}
		for (Notification n : shadowOf(manager).getAllNotifications())
			if (text.equalsIgnoreCase(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))
					|| text.equalsIgnoreCase(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
				n.contentIntent.send();
				return;
			}
		if (!text.isEmpty())
			throw new IllegalArgumentException("no notification shows \"" + text + "\"");
	}

	/**
	 * The host has no media decoder: the media player (Robolectric's) plays what the device can
	 * read, a URL or a file, for as long as a WAVE file's data lasts (0 for other media), and the
	 * metadata reader gives a WAVE file's INFO tags.
	 */
	private static void registerMedia() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			try {
				Field field = DataSource.class.getDeclaredField("dataSource");
				field.setAccessible(true);
				String name = (String) field.get(source);
				InputStream in = name.startsWith("http") ? new URL(name).openStream() : new FileInputStream(name.replaceFirst("^file://", ""));
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; )
					bytes.write(buffer, 0, n);
				in.close();
				return new ShadowMediaPlayer.MediaInfo(wave(name, bytes.toByteArray()), 0);
			} catch (Exception e) {
				return null;
			}
		});
	}

	private static int wave(String name, byte[] b) {
		ByteBuffer in = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
		int byteRate = 0, length = 0;
		if (b.length < 12 || !new String(b, 0, 4, StandardCharsets.US_ASCII).equals("RIFF"))
			return 0;
		for (int at = 12, size; at + 8 <= b.length; at += 8 + size + (size & 1)) {
			String chunk = new String(b, at, 4, StandardCharsets.US_ASCII);
			size = in.getInt(at + 4);
			if (chunk.equals("fmt "))
				byteRate = in.getInt(at + 16);
			else if (chunk.equals("data") && byteRate > 0)
				length = (int) (size * 1000L / byteRate);
			else if (chunk.equals("LIST"))
				for (int t = at + 12, tag; t + 8 <= at + 8 + size; t += 8 + tag + (tag & 1)) {
					tag = in.getInt(t + 4);
					int key = "INAM IART IPRD".indexOf(new String(b, t, 4, StandardCharsets.US_ASCII));
					if (key >= 0)
						ShadowMediaMetadataRetriever.addMetadata(name, new int[] {MediaMetadataRetriever.METADATA_KEY_TITLE,
								MediaMetadataRetriever.METADATA_KEY_ARTIST, MediaMetadataRetriever.METADATA_KEY_ALBUM}[key / 5],
								new String(b, t + 8, tag, StandardCharsets.UTF_8).replace("\0", ""));
				}
		}
		return length;
	}

	/** Prepares each video shown that the media player can play, as the platform's player would. */
	private boolean prepareVideos() {
		if (stack.isEmpty())
			return false;
		List<View> videos = new ArrayList<>();
		collectVideos(activity().getWindow().getDecorView(), videos);
		for (View view : videos) {
			ShadowVideoView video = shadowOf((VideoView) view);
			String source = video.getVideoPath() != null ? video.getVideoPath() : video.getVideoURIString();
			if (source == null || video.getOnPreparedListener() == null || !prepared.add(view))
				continue;
			// The media is read in the background; the player is prepared on the main thread.
			AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
				ShadowMediaPlayer.MediaInfo info = ShadowMediaPlayer.getMediaInfo(DataSource.toDataSource(source));
				new Handler(Looper.getMainLooper()).post(() -> {
					MediaPlayer player = new MediaPlayer();
					try {
						ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), info);
						player.setDataSource(source);
						player.prepare();
						video.getOnPreparedListener().onPrepared(player);
					} catch (Exception e) {
						if (video.getOnErrorListener() != null)
							video.getOnErrorListener().onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
					}
				});
			});
			return true;
		}
		return false;
	}

	private static void collectVideos(View view, List<View> videos) {
		if (view instanceof VideoView)
			videos.add(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectVideos(((ViewGroup) view).getChildAt(i), videos);
	}

	/**
	 * From now on the phone has apps (a browser) only for links of these schemes: an outside
	 * intent for any other fails as on a phone with no app for it.
	 */
	public void apps(String... schemes) {
		ComponentName browser = new ComponentName("device.browser", "device.browser.Browser");
		android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		for (String scheme : schemes)
			filter.addDataScheme(scheme.trim());
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	/** Saves the top screen (and an open dialog over it) as a PNG. */
	public void shot(String file) throws Exception {
		View root = root();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** Waits for background work, runs the main looper, and follows activities started or finished. */
	public void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 15000;
		for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; ) {
			// a frame's time passes, so that layout and drawing run as they would
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
			boolean busy = follow() | prepareVideos() | loadPages() || pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
			quiet = busy ? 0 : quiet + 1;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private boolean follow() {
		boolean changed = false;
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; changed = true)
			launch(next);
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; changed = true)
			run(next);
		for (int i = stack.size() - 1; i >= 0; i--)
			if (stack.get(i).get().isFinishing()) {
				boolean top = i == stack.size() - 1;
				ActivityController<? extends Activity> gone = stack.remove(i);
				gone.pause().stop().destroy();
				// Only the removed activity is destroyed here. Whatever it finished with
				// setResult() is never delivered to the activity below, unlike Android, which
				// passes it to onActivityResult.
				if (top && !stack.isEmpty())
					stack.get(stack.size() - 1).start().resume();
				changed = true;
			}
		return changed;
	}

	/** The web engine's part: a page newly loaded into a shown web view finishes and tells its title. */
	private boolean loadPages() {
		boolean changed = false;
		for (View view : webViews()) {
			WebView web = (WebView) view;
			ShadowWebView shadow = shadowOf(web);
			Object[] seen = pages.get(web);
			Object url = shadow.getLastLoadedUrl(), data = shadow.getLastLoadDataWithBaseURL();
			if (seen != null ? seen[0] == url && seen[1] == data : url == null && data == null)
				continue;
			Object now = seen != null && seen[1] == data || data == null ? url : data;
			pages.put(web, new Object[] {url, data, now});
			changed = true;
			if (shadow.getWebViewClient() != null)
				shadow.getWebViewClient().onPageFinished(web, now instanceof String ? (String) now : ((ShadowWebView.LoadDataWithBaseURL) now).baseUrl);
			if (shadow.getWebChromeClient() != null)
				shadow.getWebChromeClient().onReceivedTitle(web, web.getTitle());
		}
		return changed;
	}

	/** Taps the link whose text is the given one on a shown web page: the page's client decides where it goes. */
	private boolean tapLink(String text) {
		for (View view : webViews()) {
			Object page = pages.containsKey(view) ? pages.get(view)[2] : null;
			if (!(page instanceof ShadowWebView.LoadDataWithBaseURL))
				continue;
			Matcher a = Pattern.compile("<a\\s[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE)
					.matcher(((ShadowWebView.LoadDataWithBaseURL) page).data);
			while (a.find())
				if (plain(a.group(2)).equalsIgnoreCase(text)) {
					WebView web = (WebView) view;
					String href = a.group(1).replace("&amp;", "&");
					web.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
					web.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
					// The client is asked without a null check, so a web view with no
					// WebViewClient throws here. Android's default would load the link in the
					// view.
					if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, href))
						web.loadUrl(href);
					return true;
				}
		}
		return false;
	}

	private List<View> webViews() {
		List<View> found = new ArrayList<>();
		if (!stack.isEmpty())
			collect(activity().getWindow().getDecorView(), found, WebView.class);
		return found;
	}

	private static void collect(View view, List<View> found, Class<?> type) {
		if (!view.isShown())
			return;
		if (type.isInstance(view))
			found.add(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), found, type);
	}

	/** The text of some HTML, as a page shows it. */
	private static String plain(String html) {
		return html.replaceAll("(?s)<[^>]*>", " ").replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">")
				.replaceAll("\\s+", " ").trim();
	}

	/** Runs a service that the app started, as the system would. */
	@SuppressWarnings("unchecked")
	private void run(Intent intent) {
		try {
			Class<?> type = Class.forName(intent.getComponent().getClassName());
			if (android.app.IntentService.class.isAssignableFrom(type))
				Robolectric.buildIntentService((Class<android.app.IntentService>) type, intent).create().handleIntent().destroy();
			else
				Robolectric.buildService((Class<android.app.Service>) type, intent).create().startCommand(0, 1);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private void launch(Intent intent) {
		ComponentName component = intent.getComponent();
		Class<? extends Activity> type = null;
		try {
			type = component == null ? null : (Class<? extends Activity>) Class.forName(component.getClassName());
		} catch (ClassNotFoundException e) {
			type = null;
		}
		if (type == null || !Activity.class.isAssignableFrom(type)) {
			// An intent without an activity class of the app is only listed on the screen. Android
			// would resolve it through the package manager and start the matching app.
			intents.add(intent.toString() + (intent.getDataString() == null ? "" : " data " + intent.getDataString()));
			return;
		}
		// Flags other than CLEAR_TASK with NEW_TASK and SINGLE_TOP are ignored here. With
		// FLAG_ACTIVITY_CLEAR_TOP, for instance, Android would finish the activities above a
		// matching one.
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0)
			for (ActivityController<? extends Activity> c : stack)
				c.get().finish();
		if (!stack.isEmpty() && activity().getClass() == type && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
			stack.get(stack.size() - 1).newIntent(intent);
			return;
		}
		if (!stack.isEmpty() && !activity().isFinishing())
			stack.get(stack.size() - 1).pause();
		stack.add(Robolectric.buildActivity(type, intent).setup());
	}

	/** What a person sees: the top activity's texts, an open dialog, new toasts and outside intents. */
	public String screen() {
		StringBuilder out = new StringBuilder();
		if (stack.isEmpty())
			return "(no activity)";
		Activity a = activity();
		out.append("== ").append(a.getClass().getSimpleName()).append(" \"").append(a.getTitle()).append("\"\n");
		print(a.getWindow().getDecorView(), out, "  ");
		Dialog dialog = dialog();
		if (dialog != null) {
			out.append("-- dialog\n");
			print(dialog.getWindow().getDecorView(), out, "  ");
		}
		for (; toasts < ShadowToast.shownToastCount(); toasts++)
			out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(notifications).getAllNotifications()) {
			out.append("notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE));
			if (n.extras.getCharSequence(Notification.EXTRA_TEXT) != null)
				out.append(" | ").append(n.extras.getCharSequence(Notification.EXTRA_TEXT));
			if (n.extras.get(Notification.EXTRA_PICTURE) != null)
				out.append(" | with picture");
			for (int i = 0; n.actions != null && i < n.actions.length; i++)
				out.append(i == 0 ? " [" : ", ").append(n.actions[i].title).append(i == n.actions.length - 1 ? "]" : "");
			out.append('\n');
		}
		for (String intent : intents)
			out.append("intent: ").append(intent).append('\n');
		intents.clear();
		return out.toString();
	}

	/** The dialog on top, if one shows (not one left by an activity that has gone). */
	public Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).isShowing() && owner(shown.get(i)) == activity())
				return shown.get(i);
		return null;
	}

	/** The activity a dialog was made in (the top one when it was made with another context). */
	private Activity owner(Dialog dialog) {
		android.content.Context c = dialog.getContext();
		while (c instanceof android.content.ContextWrapper && !(c instanceof Activity))
			c = ((android.content.ContextWrapper) c).getBaseContext();
		return c instanceof Activity ? (Activity) c : activity();
	}

	/** The view on top: an open dialog's, else the activity's. */
	public View root() {
		Dialog dialog = dialog();
		return dialog != null ? dialog.getWindow().getDecorView() : activity().getWindow().getDecorView();
	}

	/** Finds the shown view whose text, hint or id name is the given one (exact before contained). */
	public View find(String text) {
		View found = null;
		for (View root : new View[] {dialog() == null ? null : dialog().getWindow().getDecorView(), activity().getWindow().getDecorView()}) {
			if (root == null)
				continue;
			found = match(root, text, true);
			if (found == null)
				found = match(root, text, false);
			if (found != null)
				break;
		}
		return found;
	}

	/** The input a label names: the view after the label in its row, or the first clickable view inside that. */
	private static View input(View view) {
		if (!(view instanceof TextView) || view instanceof EditText || view.isClickable() || !(view.getParent() instanceof ViewGroup))
			return view;
		ViewGroup row = (ViewGroup) view.getParent();
		int at = row.indexOfChild(view);
		if (at + 1 >= row.getChildCount())
			return view;
		View next = row.getChildAt(at + 1);
		return next instanceof ViewGroup && !isList(next) && !next.isClickable() ? clickable(next, next) : next;
	}

	private static View clickable(View view, View otherwise) {
		if (view.isClickable() || view.hasOnClickListeners())
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = clickable(((ViewGroup) view).getChildAt(i), null);
				if (found != null)
					return found;
			}
		return otherwise;
	}

	private View match(View view, String text, boolean exact) {
		if (!view.isShown())
			return null;
		for (String label : labels(view))
			if (exact ? label.equalsIgnoreCase(text) : label.toLowerCase().contains(text.toLowerCase()))
				return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View child = match(((ViewGroup) view).getChildAt(i), text, exact);
				if (child != null)
					return child;
			}
		return null;
	}

	private static List<String> labels(View view) {
		List<String> labels = new ArrayList<>();
		if (view instanceof TextView) {
			labels.add(String.valueOf(((TextView) view).getText()));
			if (((TextView) view).getHint() != null)
				labels.add(String.valueOf(((TextView) view).getHint()));
		}
		if (view.getContentDescription() != null)
			labels.add(String.valueOf(view.getContentDescription()));
		String id = idName(view);
		if (id != null)
			labels.add(id);
		labels.remove("");
		return labels;
	}

	private static String resourceName(int id, View view) {
		try {
			return id > 0 ? view.getResources().getResourceEntryName(id) : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static String idName(View view) {
		return resourceName(view.getId(), view);
	}

	private static boolean isList(View view) {
		return view instanceof AdapterView || view.getClass().getName().startsWith("it.sephiroth");
	}

	private void itemClick(View list, View row) {
		try {
			int position = (Integer) list.getClass().getMethod("getPositionForView", View.class).invoke(list, row);
			list.getClass().getMethod("performItemClick", View.class, int.class, long.class).invoke(list, row, position, id(list, position));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The row id a list hands to its item-click listener: its adapter's id for the row. */
	private static long id(View list, int position) {
		return list instanceof AdapterView ? ((AdapterView<?>) list).getItemIdAtPosition(position) : position;
	}

	private static void collect(View view, List<View> lists, boolean shownOnly) {
		if (shownOnly && !view.isShown())
			return;
		if (isList(view))
			lists.add(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), lists, shownOnly);
	}

	private static View first(View view, String simpleName) {
		if (!view.isShown())
			return null;
		for (Class<?> c = view.getClass(); c != null; c = c.getSuperclass())
			if (c.getSimpleName().equals(simpleName))
				return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = first(((ViewGroup) view).getChildAt(i), simpleName);
				if (found != null)
					return found;
			}
		return null;
	}

	private void print(View view, StringBuilder out, String indent) {
		if (!view.isShown())
			return;
		String id = idName(view);
		String text = view instanceof TextView ? String.valueOf(((TextView) view).getText()) : "";
		Object page = pages.containsKey(view) ? pages.get(view)[2] : null;
		if (page != null)
			text = page instanceof String ? (String) page : plain(((ShadowWebView.LoadDataWithBaseURL) page).data);
		if (view instanceof EditText && ((EditText) view).getHint() != null)
			text += " (hint: " + ((EditText) view).getHint() + ")";
		if (view instanceof android.widget.CompoundButton)
			text += ((android.widget.CompoundButton) view).isChecked() ? " [x]" : " [ ]";
		if (view instanceof TextView && ((TextView) view).getError() != null)
			text += " (error: " + ((TextView) view).getError() + ")";
		// An image shows the drawable resource it was set from, such as a play or pause icon.
		String image = view instanceof ImageView && ((ImageView) view).getDrawable() != null
				? resourceName(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId(), view) : null;
		if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null)
			text = "page " + (((ViewPager) view).getCurrentItem() + 1) + " of " + ((ViewPager) view).getAdapter().getCount();
		if (!text.trim().isEmpty() || (id != null && (view instanceof ImageView || isList(view))))
			out.append(indent).append(view.getClass().getSimpleName()).append(id == null ? "" : " #" + id)
					.append(text.trim().isEmpty() ? "" : " \"" + text.trim() + "\"").append(image == null ? "" : " <" + image + ">").append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), out, indent);
	}

	/** Turns the device's network on or off. */
	public void network(boolean on) {
		android.net.ConnectivityManager manager = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(on ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
				android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
				android.net.NetworkInfo.State.CONNECTED) : null);
	}

	private static String permission(String name) {
		return name.contains(".") ? name : "android.permission." + name;
	}
}
