package ir.branobex.dynamoapp.formgenerator;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.widget.ListView;

import ir.branobex.dynamoapp.data.UiStrings;
import ir.branobex.dynamoapp.service.TrackListener;
import ir.branobex.mahdietehran.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Picks an image (camera or gallery, scaled to the asked width and height) or a file (one row per
 * accepted mime type) for a form field, and hands the path of a private copy to the static
 * listener. When the field already has a value, a last row removes it.
 */
public class ActivityChooser extends Activity {

	/**
	 * Static, so the opening screen can set it before starting this activity; it outlives any one
	 * chooser.
	 */
	static TrackListener resultListener;
	boolean pickImage;
	Uri photoUri;
	/** The field's current value, sent as "deleteItem"; its copy is deleted when a new pick replaces it. */
	String selectedValue;
	/**
	 * Holds one GET_CONTENT intent per mime type, in row order; in image mode it stays empty.
	 */
	ArrayList intents = new ArrayList();
	private int width, height;

	public static void setListener(TrackListener listener) {
		resultListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(UiStrings.getTitleImagechooser());
		Intent in = getIntent();
		pickImage = in.getBooleanExtra("isimage", false);
		selectedValue = in.getStringExtra("deleteItem");
		width = in.getIntExtra("width", 0);
		// A 0 in either size means the picked image keeps its own size.
		height = in.getIntExtra("height", 0);

		ArrayList labels = new ArrayList();
		ArrayList images = new ArrayList();
		if (pickImage) {
			labels.add(getString(R.string.chooser_camera));
			images.add(getDrawable(android.R.drawable.ic_menu_camera));
			labels.add(getString(R.string.chooser_gallery));
			images.add(getDrawable(android.R.drawable.ic_menu_gallery));
		} else {
			try {
				// Malformed JSON gives no file rows.
				JSONArray mimes = new JSONArray(in.getStringExtra("mime"));
				for (int i = 0; i < mimes.length(); i++) {
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType(mimes.getString(i));
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					intents.add(intent);
					labels.add(mimes.getString(i));
					images.add(getDrawable(R.drawable.ic_insert_drive_file_grey_500_48dp));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The remove row always comes last, after the camera/gallery or file rows.
		if (selectedValue != null) {
			labels.add(UiStrings.getRemove());
			images.add(getDrawable(android.R.drawable.ic_menu_delete));
		}
		ListView list = new ListView(this);
		list.setAdapter(new ImageChoiceAdapter(this, R.layout.list_item_imagechooser, labels, images));
		list.setOnItemClickListener(new ChooserItemClickListener(this));
		setContentView(list);
	}

	/** A new file in the app's pictures folder, which the camera can write into. */
	File createImageFile() throws IOException {
		File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// Falls back to the cache folder when there is no external files folder.
		return File.createTempFile("IMG_", ".jpg", dir != null ? dir : getCacheDir());
	}

	/** Reports the picked path, deleting the copy it replaces. */
	void sendResults(String path) {
		// The old copy is deleted only when a different path replaces it.
		if (selectedValue != null && !selectedValue.equals(path))
			new File(selectedValue).delete();
		if (resultListener != null)
			resultListener.onPicked(path, 0, 0, width, height, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera, gallery or file app leaves the chooser open.
		if (resultCode != RESULT_OK)
			return;
		try {
			// Request code 3 is a file pick, 1 a camera photo, and anything else a gallery image.
			if (requestCode == 3) {
				sendResults(copyFile(data.getData()));
			} else {
				sendResults(saveImage(requestCode == 1 ? photoUri : data.getData()));
				if (requestCode == 1)
					new File(photoUri.getPath()).delete();
			}
			// On an IOException the chooser stays open and nothing is reported.
			finish();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Decodes the picked image, scales it to the field's size and saves it as a new file. */
	private String saveImage(Uri uri) throws IOException {
		InputStream in = getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		in.close();
		if (bitmap == null)
			throw new IOException("not an image: " + uri);
		if (width > 0 && height > 0)
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		File file = createImageFile();
		OutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file.getPath();
	}

	/** Copies the picked file into a cache folder of its own under its own name, so its extension is kept. */
	private String copyFile(Uri uri) throws IOException {
		// The last URI segment is used when the provider gives no display name.
		String name = uri.getLastPathSegment();
		Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst() && cursor.getString(0) != null)
				name = cursor.getString(0);
			cursor.close();
		}
		File dir = new File(getCacheDir(), "picked");
		dir.mkdirs();
		// getName keeps only the last part of the name. A later pick with the same name overwrites
		// the earlier copy.
		File file = new File(dir, new File(name).getName());
		InputStream in = getContentResolver().openInputStream(uri);
		OutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1)
			out.write(buffer, 0, n);
		in.close();
		out.close();
		return file.getPath();
	}
}
