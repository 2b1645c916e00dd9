package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads the videos of the phone's media database.
 */
public class VideoScanner {

    /**
     * Adds one VideoItem per MediaStore video row to the list: its id, path, title, length in ms
     * and the name of its folder.
     */
    public void scan(Context context, ArrayList<VideoItem> videos) {
        String[] projection = { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DURATION };
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        while (cursor.moveToNext()) {
            VideoItem video = new VideoItem();
            video.id = cursor.getString(0);
            video.path = cursor.getString(1);
            video.title = cursor.getString(2);
            video.durationText = String.valueOf(cursor.getLong(3));
            video.folder = new File(video.path).getParentFile().getName();
            videos.add(video);
        }
        cursor.close();
    }
}
