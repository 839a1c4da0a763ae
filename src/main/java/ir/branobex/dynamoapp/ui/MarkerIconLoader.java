/*
 * Downloads a marker's icon off the main thread and sets it on that marker. doInBackground passes
 * the URL array to loadBitmap, which fetches and decodes the first URL. onPostExecute runs on the
 * main thread, scales the bitmap and sets it as the marker icon. Any failure yields null, which
 * leaves the default icon in place.
 */
package ir.branobex.dynamoapp.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;

public class MarkerIconLoader extends AsyncTask {

    private Marker marker;
    final MapRouteFragment fragment;

    public MarkerIconLoader(MapRouteFragment fragment, Marker marker) {
        this.fragment = fragment;
        this.marker = marker;
    }

    private Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        // An empty URL skips the download and yields null.
        if (!url.equalsIgnoreCase("")) {
            try {
                InputStream in = new URL(url).openStream();
                BufferedInputStream bis = new BufferedInputStream(in);
                Bitmap decoded = BitmapFactory.decodeStream(bis);
                if (in != null) in.close();
                if (bis != null) bis.close();
                bitmap = decoded;
            } catch (Exception e) {
                // Network or decoding errors are logged and give a null bitmap.
                Log.e("Error reading file", e.toString());
            }
        }
        return bitmap;
    }

    protected Bitmap loadBitmap(String... uri) {
        return downloadBitmap(uri[0]);
    }

    protected void setMarkerIcon(Bitmap result) {
        if (result != null) {
            // Scales to a square of densityDpi / 5 pixels without filtering; for example, 320 dpi
            // gives 64 by 64.
            Bitmap resized = Bitmap.createScaledBitmap(result, (int) fragment.densityDpi / 5, (int) fragment.densityDpi / 5, false);
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(resized));
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast holds because loadMarkerIcon passes a String array.
        return loadBitmap((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        setMarkerIcon((Bitmap) result);
    }
}
