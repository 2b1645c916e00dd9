package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Keeps the app-start count that decides when the rating dialog shows, and turns a video Uri
 * into a file path.
 */
public class RateDialogManager {

    /** Stores count as the app-start count ("RC" in the "PROJECT_NAME" store). */
    public static void saveOpenCount(Context context, int count) {
        context.getSharedPreferences("PROJECT_NAME", Context.MODE_PRIVATE).edit()
                .putInt("RC", count).apply();
    }

    /**
     * The file path behind a file or content Uri; for a content Uri the media database's DATA
     * column. Null when the Uri names no file.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[] { MediaStore.Video.Media.DATA }, null, null, null);
            if (cursor != null) {
                int column = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                if (column != -1 && cursor.moveToFirst()) {
                    path = cursor.getString(column);
                }
                cursor.close();
            }
        }
        return path;
    }
}
