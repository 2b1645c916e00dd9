package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * The playback-progress database: table "duration_table" keeps, per video path, the last position,
 * the watched percentage (in the duration column) and the file size.
 */
public class StorageVideoScanner extends SQLiteOpenHelper {

    public StorageVideoScanner(Context context) {
        super(context, "duration_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE duration_table (id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT,"
                + " position INTEGER, duration INTEGER, size INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS duration_table");
        onCreate(db);
    }

    /** Every stored row, in id order. */
    public ArrayList<VideoItem2> getVideos() {
        ArrayList<VideoItem2> videos = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("duration_table", null, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            videos.add(readRow(cursor));
        }
        cursor.close();
        db.close();
        return videos;
    }

    /** The row with this id, or an empty item when there is none. */
    public VideoItem2 getVideo(int id) {
        VideoItem2 video = new VideoItem2();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("duration_table", null, "id = ?",
                new String[] { String.valueOf(id) }, null, null, null);
        if (cursor.moveToFirst()) {
            video = readRow(cursor);
        }
        cursor.close();
        db.close();
        return video;
    }

    /**
     * Saves the position and the watched percentage of the video at path: the row of
     * that path is updated, or a new row is added.
     */
    public void saveProgress(String path, long positionMs, int watchedPercent) {
        ContentValues values = new ContentValues();
        values.put("path", path);
        values.put("position", positionMs);
        values.put("duration", watchedPercent);
        values.put("size", new File(path).length());
        SQLiteDatabase db = getWritableDatabase();
        if (db.update("duration_table", values, "path = ?", new String[] { path }) == 0) {
            db.insert("duration_table", null, values);
        }
        db.close();
    }

    private VideoItem2 readRow(Cursor cursor) {
        VideoItem2 video = new VideoItem2();
        video.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        video.path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
        video.position = cursor.getLong(cursor.getColumnIndexOrThrow("position"));
        video.duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
        video.size = cursor.getLong(cursor.getColumnIndexOrThrow("size"));
        return video;
    }
}
