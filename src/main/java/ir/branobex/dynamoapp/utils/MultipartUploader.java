/*
 * Writes a multipart/form-data HTTP request by hand and reads the reply. Calls must come in this
 * order: open, then addTextPart or writeFilePart for each part, then finish, then readResponse.
 * Parts written before open have no stream to write to. Each part starts with a line holding "--"
 * and the boundary, and finish writes the closing boundary. The file part reports progress after
 * each 1024-byte chunk.
 */
package ir.branobex.dynamoapp.utils;

import android.os.Build;
import android.util.Log;

import ir.branobex.dynamoapp.service.StatusListener;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * This utility class writes multipart/form-data requests to a web server
 * and reads back the response.
 */
public class MultipartUploader {
    /**
     * Fixed for each instance and built from the creation time in milliseconds. The same value
     * goes into the Content-Type header and into every boundary line.
     */
    private final String BOUNDARY = "SwA" + Long.toString(System.currentTimeMillis()) + "SwA";
    private final String twoHyphens = "--";
    private String url;
    private DataOutputStream outputStream;
    private HttpURLConnection connection;

    /**
     * Stores the target URL; the connection itself is opened by {@link #open(long)}.
     *
     * @param requestURL
     */
    public MultipartUploader(String requestURL) {
        this.url = requestURL;
    }
    /**
     * Adds a form field to the request
     *
     * @param name  field name
     * @param value field value
     */
    private void writeTextPart(String name, String value) throws IOException {
        outputStream.write((twoHyphens + BOUNDARY + "\r\n").getBytes());
        outputStream.write(("Content-Type: text/plain" + "\r\n").getBytes());
        outputStream.write(("Content-Disposition: form-data; name=\"" + name + "\"" + "\r\n").getBytes());
        // The blank line ends the part headers. The trailing CRLF ends the value before the next
        // boundary.
        outputStream.write(("\r\n" + value + "\r\n").getBytes());
    }
    public void finish() throws IOException {

        // The closing boundary ends with an extra "--", which marks the end of the body.
        outputStream.write((twoHyphens + BOUNDARY + twoHyphens + "\r\n").getBytes());
        outputStream.flush();
        outputStream.close();
    }

    public void open(long contentLength) throws IOException {
        URL endpoint = new URL(url);
        connection = (HttpURLConnection) endpoint.openConnection();
        // A contentLength of 0 selects GET, and any other value selects POST and declares that
        // length. With fixed-length streaming, the body written must be exactly that many bytes.
        if (contentLength != 0) {
            connection.setRequestMethod("POST");
        } else {
            connection.setRequestMethod("GET");
        }
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestProperty("Connection", "Keep-Alive");
        if (contentLength != 0) {
            connection.setRequestProperty("Content-length", "" + contentLength);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                connection.setFixedLengthStreamingMode(contentLength);
            }
        }
        connection.connect();
        // The output stream is taken after connect and is shared by all the part writers until
        // finish closes it.
        outputStream = new DataOutputStream(connection.getOutputStream());

    }

    public void addTextPart(String fieldName, String fieldValue) throws IOException {
        writeTextPart(fieldName, fieldValue);
    }

    /**
     * Adds a upload file section to the request
     *
     * @param fieldName  name attribute in <input type="file" name="..." />
     */
    public void writeFilePart(String fieldName, String fileName, int fileSize, byte[] fileData, StatusListener statusListener)
            throws IOException {
        int bytesAvailable, bufferSize;
        int maxBufferSize = 1024;

        Log.i("Arman", "size first : " + outputStream.size());
        outputStream.write((twoHyphens + BOUNDARY + "\r\n").getBytes());
        outputStream.write(("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"" + "\r\n").getBytes());
        outputStream.write(("Content-Type: application/octet-stream\r\n").getBytes());
        outputStream.write(("Content-Transfer-Encoding: binary" + "\r\n").getBytes());
        outputStream.write(("\r\n").getBytes());
        Log.i("Arman", "size sec : " + outputStream.size());
        outputStream.flush();
        Log.i("Arman", "size thr : " + outputStream.size());
        bytesAvailable = fileData.length;
        int bufferCnt;
        // For example, 2500 bytes are written as 1024, 1024 and 452 bytes, reporting 40, 81 and
        // 100 percent. The second argument is the chunk size, not the running total.
        for (bufferCnt = 0; bufferCnt < bytesAvailable; bufferCnt += maxBufferSize) {

            if (bufferCnt + maxBufferSize < bytesAvailable) {
                bufferSize = maxBufferSize;
            } else {
                bufferSize = bytesAvailable - bufferCnt;
            }
            outputStream.write(fileData, bufferCnt, bufferSize);
            outputStream.flush();
            float fraction = (float) (bufferCnt + bufferSize) / fileData.length;
            statusListener.onProgress((int) (fraction * 100), bufferSize, fileData.length);
            Log.i("Arman", (int) (fraction * 100) + "%");

        }

        Log.i("Arman", "size for : " + outputStream.size());
        // The CRLF after the data ends this part before the next boundary.
        outputStream.write("\r\n".getBytes());
        Log.i("Arman", "size fiv : " + outputStream.size());

    }

    public byte[] readResponse() throws IOException {

        InputStream responseStream = connection.getInputStream();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int nRead;
        byte[] data = new byte[1024];
        // Reads the whole body in 1024-byte blocks until end of stream. An empty body yields an
        // empty array.
        while ((nRead = responseStream.read(data)) != -1) {
            if (nRead > 0)
                byteArrayOutputStream.write(data, 0, nRead);
        }
        responseStream.close();
        connection.disconnect();

        return byteArrayOutputStream.toByteArray();
    }

}
