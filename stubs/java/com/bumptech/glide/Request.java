/* Stand-in for the image loader Glide: the loading shared by its request builders. */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows the placeholder, fetches and decodes the image off the main thread and hands the result
 * to the target on the main thread. A view gets only the result of the last request made for it.
 * Decoded images are kept in memory, as Glide keeps them, and handed over at once when asked
 * again.
 */
abstract class Request {
	/** The last request made for each view, so a recycled row never shows an older image. */
	static final Map<ImageView, Request> latest = new WeakHashMap<>();
	/** The memory cache: decoded images by what they were loaded from. */
	static final LruCache<Object, Bitmap> memory = new LruCache<>(64);

	final Context context;
	final Object model;
	int placeholder;

	Request(Context context, Object model) {
		this.context = context;
		this.model = model;
	}

	/** What the target receives for the decoded bitmap. */
	abstract Object wrap(Bitmap bitmap);

	final void load(final SimpleTarget target, final ImageView view) {
		if (view != null) {
			latest.put(view, this);
		}
		// Keyed by model alone and capped at 64 images of any size; Glide's key adds size and
		// options.
		Bitmap cached = memory.get(model);
		if (cached != null) {
			if (view != null) {
				latest.remove(view);
			}
			target.onResourceReady(wrap(cached), null);
			return;
		}
		target.onLoadStarted(placeholder != 0 ? context.getDrawable(placeholder) : null);
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... none) {
				return decode();
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// A failed load tells the target nothing, where Glide calls its onLoadFailed.
				if (bitmap != null) {
					memory.put(model, bitmap);
				}
				if (view != null) {
					if (latest.get(view) != Request.this) {
						return;
					}
					latest.remove(view);
				}
				if (bitmap != null) {
					target.onResourceReady(wrap(bitmap), null);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	final Bitmap decode() {
		try {
			if (model instanceof Integer) {
				Drawable drawable = context.getDrawable((Integer) model);
				if (drawable instanceof BitmapDrawable) {
					return ((BitmapDrawable) drawable).getBitmap();
				}
				Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
						Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
				drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
				drawable.draw(new Canvas(bitmap));
				return bitmap;
			}
			Uri uri = model instanceof Uri ? (Uri) model : Uri.parse((String) model);
			String scheme = uri.getScheme();
			InputStream in;
			if ("http".equals(scheme) || "https".equals(scheme)) {
				in = new URL(uri.toString()).openStream();
			} else {
				in = context.getContentResolver().openInputStream(scheme == null ? Uri.fromFile(new File(uri.toString())) : uri);
			}
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.w("Request", "cannot load " + model + ": " + e);
			return null;
		}
	}
}
