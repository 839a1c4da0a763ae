package ir.branobex.dynamoapp.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;

/**
 * Opens a downloaded file in whatever app views its type.
 */
public final class FileOpener {
    private FileOpener() {
    }

    /**
     * type is the file's extension, such as "pdf"; an unknown one lets any app offer itself.
     */
    public static void openFile(String path, String type, Activity activity) {
        // Lowercased because the extension lookup matches lowercase extensions.
        String mime = type == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(type.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), mime == null ? "*/*" : mime);
        // Lets the viewer start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the type, the file's path is shown instead.
            Toast.makeText(activity, path, Toast.LENGTH_LONG).show();
        }
    }
}
