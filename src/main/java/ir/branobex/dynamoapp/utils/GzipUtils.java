/*
 * Decompresses a gzip byte array fully in memory and decodes the result as UTF-8 text.
 */
package ir.branobex.dynamoapp.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * Inflates the gzip-compressed bodies that the server sends.
 */
public final class GzipUtils {

	private GzipUtils() {
	}

	public static String gunzip(byte[] data) throws IOException {
		// Data without a valid gzip header throws IOException here, before any body is read.
		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; )
			out.write(buffer, 0, n);
		in.close();
		return out.toString("UTF-8");
	}
}
