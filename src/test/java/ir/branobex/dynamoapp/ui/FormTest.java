/*
 * Opens the form page from the drawer, drives its fields through the Device harness and inspects
 * what the test backend received on the form_submit route. The server sees the field values in the
 * json parameter and the uploads by field name. Client-side checks are shown to hold when no
 * submit request is made at all, and server-side checks by the error text shown on the field.
 * Other tests cover a filled form opened from a push, density scaling, a reply that is not JSON, a
 * select filled from another select, and a form that needs login. Native graphics mode lets
 * bitmaps be really encoded and decoded.
 */
package ir.branobex.dynamoapp.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import device.Device;
import ir.branobex.dynamoapp.BackendTest;
import ir.branobex.dynamoapp.data.MediaItem;
import ir.branobex.dynamoapp.utils.ContentRouter;
import ir.branobex.dynamoapp.utils.ProjectSettings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

import net.simonvt.numberpicker.NumberPicker;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;

/** The form page, its checks, the server's answer, the dependent select and login_required. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FormTest extends BackendTest {

	/**
	 * Each test gets a fresh folder for the files it picks for upload; JUnit deletes it
	 * afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Device device = new Device();

	/** The form page from the drawer, as a guest with English chosen. */
	private void openForm() throws Exception {
		// These are stored before device.start, as in the other UI tests, so the app starts in
		// English.
		RuntimeEnvironment.getApplication().getSharedPreferences("langSetting", Context.MODE_PRIVATE).edit().putString("langCode", "en").commit();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		device.start();
		device.command("drawer");
		device.command("row 8 1");
	}

	/** Fills every field the app requires, the birthday and the place through their pickers. */
	private void fillRequired(String name) throws Exception {
		// The birthday's three pickers are set while the date dialog is open and confirmed by its
		// OK; the place is picked by a touch on the map, then OK.
		for (String command : new String[] {"type Your name = " + name, "type you@example.com = sara@example.com",
				"type At least 6 characters = secret99", "type 18 to 99 = 30", "tap I accept the terms",
				"tap Birthday", "set yearPicker 1990", "set monthPicker 5", "set dayPicker 17", "tap OK",
				"tap Tap to pick on the map", "touch Google Map 0.6,0.4", "tap OK"})
			device.command(command);
	}

	private List<BackendServer.Request> requests(String route) {
		List<BackendServer.Request> found = new ArrayList<>();
		// The server records requests as they arrive, so the list is locked while it is read; the
		// list returned is a separate copy.
		synchronized (server.requests) {
			for (BackendServer.Request r : server.requests)
				if (r.path.endsWith("panel.php") || r.path.endsWith("index.php"))
					if (route.equals(r.param("route")))
						found.add(r);
		}
		return found;
	}

	private static BackendServer.Request last(List<BackendServer.Request> list) {
		// Requires a non-empty list; the tests call it only after an action that sends that
		// request.
		return list.get(list.size() - 1);
	}

	private File file(String name, int bytes) throws Exception {
		File file = folder.newFile(name);
		// The file holds exactly that many zero bytes. For example, file("big.txt", 1000001) gives
		// a file one byte over a million, which the form refuses as too large.
		Files.write(file.toPath(), new byte[bytes]);
		return file;
	}

	@Test
	public void validFormIsPostedWithItsFilesAndStored() throws Exception {
		openForm();
		String screen = device.screen();
		// Fields must show in the form's order, Name before Email and Rating before Volume, with
		// required fields marked by an asterisk.
		assertTrue(screen, screen.indexOf("Name*") < screen.indexOf("Email*") && screen.indexOf("Rating*") < screen.indexOf("Volume"));
		// The newsletter's default "1" shows the frequency and hides the reason.
		assertTrue(screen, screen.contains("Weekly") && !screen.contains("Tell us why"));
		fillRequired("Sara");
		File photo = folder.newFile("photo.png");
		FileOutputStream out = new FileOutputStream(photo);
		// The photo picked is a 400 by 300 PNG, and the server reads it back 200 pixels wide.
		Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		File notes = file("notes.txt", 20);
		for (String command : new String[] {"tap Photo", "tap Gallery", "result " + photo, "tap Document",
				"tap text/plain", "result " + notes, "tap Send"})
			device.command(command);

		BackendServer.Request post = requests("feed/application/form_submit").get(0);
		JSONObject json = new JSONObject(post.param("json"));
		assertEquals("Sara", json.getString("name"));
		// Year 1990, month 5 and day 17 from the pickers arrive unpadded as 1990-5-17.
		assertEquals("1990-5-17", json.getString("birthday"));
		// The place depends on where the touch lands, so only its lat,lng shape is checked.
		assertTrue(json.getString("place"), json.getString("place").matches("-?[0-9.]+,-?[0-9.]+"));
		assertEquals(200, ImageIO.read(new ByteArrayInputStream(post.files.get("photo"))).getWidth());
		// The document reaches the server byte for byte unchanged.
		assertArrayEquals(Files.readAllBytes(notes.toPath()), post.files.get("document"));
		screen = device.screen();
		assertTrue(screen, screen.contains("Thank you, your form was received.") && screen.contains("Post 1") && screen.contains("\"Sara\""));
	}

	@Test
	public void eachCheckMarksItsFieldAndSendsNothing() throws Exception {
		openForm();
		// Each step leaves exactly one field wrong and taps Send, so each check's message is seen
		// on its own. The empty name gets the required error, a rating of 0 counts as empty, and a
		// malformed email fails the format check. Both 120 and 9999999999999999999, which is
		// larger than a long can hold, are out of the 18 to 99 range.
		device.command("tap Send");
		assertTrue(device.screen().contains("(hint: Your name) (error: Please fill in this field)"));
		fillRequired("Sara");
		device.command("set Rating 0");
		device.command("tap Send");
		assertTrue(device.screen().contains("\"Rating* (error: Please fill in this field)\""));
		device.command("set Rating 3");
		device.command("type you@example.com = sara-at-example");
		device.command("tap Send");
		assertTrue(device.screen().contains("(error: This value does not have the right form)"));
		device.command("type you@example.com = sara@example.com");
		device.command("type 18 to 99 = 120");
		device.command("tap Send");
		assertTrue(device.screen().contains("(hint: 18 to 99) (error: This number is out of range)"));
		device.command("type 18 to 99 = 9999999999999999999");
		device.command("tap Send");
		assertTrue(device.screen().contains("\"9999999999999999999 (hint: 18 to 99) (error: This number is out of range)\""));
		device.command("type 18 to 99 = 30");
		// A file of 1000001 bytes is refused as too large.
		File big = file("big.txt", 1000001);
		for (String command : new String[] {"tap Document", "tap text/plain", "result " + big, "tap Send"})
			device.command(command);
		assertTrue(device.screen().contains("\"The file is too large\""));
		// No failed check sent a submit request.
		assertTrue(requests("feed/application/form_submit").isEmpty());
	}

	@Test
	public void serverErrorsShowOnTheirFieldsAndTheFormStays() throws Exception {
		openForm();
		// A one-letter name passes the app's own checks, but the server rejects it; its message
		// shows on the name field and the title stays Form.
		fillRequired("S");
		device.command("tap Send");
		String screen = device.screen();
		assertTrue(screen, screen.contains("\"S (hint: Your name) (error: Use 2 to 40 characters)\""));
		assertTrue(screen, screen.contains("#txtActionbarTitle \"Form\""));
	}

	@Test
	public void filledFormOpensOnItsValuesAndSendsOnlyThose() throws Exception {
		openForm();
		// The push carries a form action for filled_form, and tapping its notification opens the
		// form with that entry's stored values.
		device.command("push {\"title\":\"Filled\",\"message\":\"A filled form\",\"action\":\"content:req:route=feed/application/form&id=filled_form\"}");
		device.command("notification Filled");
		String screen = device.screen();
		// The select shows its given key's option, though its options are kept sorted by key.
		assertTrue(screen, screen.contains("\"Small\"") && screen.contains("\"1990/5/17\""));
		device.command("tap Birthday");
		assertEquals(1990, ((NumberPicker) device.find("yearPicker")).getValue());
		assertEquals(17, ((NumberPicker) device.find("dayPicker")).getValue());
		device.command("tap OK");
		// The photo's given image does not load, so the placeholder is no value to send.
		device.command("tap Send");
		BackendServer.Request post = requests("feed/application/form_submit").get(0);
		JSONObject json = new JSONObject(post.param("json"));
		// The select shows Small, but its value is sent as the key s inside an array.
		assertEquals("s", json.getJSONArray("size").getString(0));
		assertEquals("1990-5-17", json.getString("birthday"));
		assertFalse(post.files.containsKey("photo"));
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void rowsAndPreviewsScaleWithAFractionalDensity() throws Exception {
		openForm();
		ViewGroup photo = (ViewGroup) device.find("Photo").getParent(), document = (ViewGroup) device.find("Document").getParent();
		// hdpi has a density of 1.5, so these are pixel sizes after a fractional scale; for
		// example, 150 pixels is 100 dp times 1.5.
		assertEquals(22, photo.getPaddingLeft());
		assertEquals(150, ((ViewGroup) photo.getChildAt(1)).getChildAt(0).getLayoutParams().width);
		assertEquals(150, ((ViewGroup) document.getChildAt(1)).getChildAt(0).getLayoutParams().width);
	}

	@Test
	public void aReplyThatIsNotJsonIsToldAndTheFormStays() throws Exception {
		openForm();
		fillRequired("Sara");
		// The /busy path answers with gzip-compressed HTML. Pointing panelUrl at it gives the
		// submit a reply that is not JSON, so the JSONException shows as a toast and the form
		// stays.
		server.path("/busy", r -> {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(out);
			gzip.write("<html>Busy</html>".getBytes("UTF-8"));
			gzip.close();
			return BackendServer.Reply.bytes("text/html", out.toByteArray());
		});
		ProjectSettings.panelUrl = server.base() + "/busy";
		device.command("tap Send");
		String screen = device.screen();
		assertTrue(screen, screen.contains("toast: org.json.JSONException") && screen.contains("#txtActionbarTitle \"Form\""));
	}

	@Test
	public void provinceFillsTheCitiesFromTheServerWithRetryOnFailure() throws Exception {
		openForm();
		// Position 1 of Province asks form_options with key 2, and position 2 later asks with key
		// 3, so the option's key is sent rather than its position.
		device.command("set Province 1");
		assertEquals("2", last(requests("feed/application/form_options")).param("key"));
		device.command("set City 1");
		assertTrue(device.screen().contains("\"Kashan\""));

		// The port is the text after the last colon of the base URL, so a new server can be
		// started on the same port once the first one is stopped.
		int port = Integer.parseInt(server.base().replaceAll(".*:", ""));
		server.stop();
		device.command("set Province 2");
		assertTrue(device.screen().contains("Retry"));
		// The new server replaces the inherited field, so the requests checked after Retry are the
		// ones this server recorded.
		server = BackendServer.start(port);
		device.command("tap Retry");
		assertEquals("3", last(requests("feed/application/form_options")).param("key"));
		assertTrue(device.screen().contains("\"Shiraz\""));
	}

	@Test
	public void aDependencyWhosePathHoldsAColonFillsItsSelect() throws Exception {
		openForm();
		// This page's dependency path holds a colon. The request must carry at=12:30 whole, and
		// the city select must fill without an error dialog.
		ContentRouter.route(new MediaItem("content:req:route=feed/application/page&id=colon_form", null, null, false), device.activity(), true);
		device.settle();
		device.command("set Province 1");
		assertEquals("12:30", last(requests("feed/application/form_options")).param("at"));
		device.command("set City 1");
		String screen = device.screen();
		assertTrue(screen, screen.contains("\"Kashan\"") && !screen.contains("-- dialog"));
	}

	@Test
	public void loginRequiredFormAsksForLoginFirst() throws Exception {
		openForm();
		// Filling the members-only field and sending as a guest opens a login dialog instead of
		// submitting.
		device.command("tap A note for members only");
		device.command("type Only members can send this = Hello");
		device.command("tap Send");
		String screen = device.screen();
		assertTrue(screen, screen.contains("-- dialog") && screen.contains("\"Log in\""));
		assertTrue(requests("feed/application/form_submit").isEmpty());
	}
}
