// Stand-in for the phone's media database (the MediaStore "media" provider) in runs under Robolectric.
package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Answers MediaStore video queries from the video files under shared storage, read at query time.
 * Hidden files and folders (names that start with a dot) are skipped, as the phone's scanner does.
 * A query of .../video/media/&lt;id&gt; answers that one video. Register it with
 * Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
public class MediaStoreProvider extends ContentProvider {

    /** File extensions counted as video. */
    public static final List<String> VIDEO_EXTENSIONS =
            Arrays.asList("mp4", "mkv", "avi", "3gp", "webm", "mov", "m4v", "flv");

    /** Columns answered when a query names none. */
    public static final String[] COLUMNS = { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME };

    /** Id of every file seen so far, by path; a file keeps its id while the provider lives. */
    public HashMap<String, Long> ids = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
        List<String> segments = uri.getPathSegments();
        if (!segments.contains("video")) {
            return cursor;
        }
        // .../video/media/<id> asks for one video.
        long wanted = segments.size() == 4 ? Long.parseLong(segments.get(3)) : -1;
        ArrayList<File> videos = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), videos);
        for (File video : videos) {
            long id = idOf(video.getPath());
            if (wanted != -1 && id != wanted) {
                continue;
            }
            String name = video.getName();
            // RowBuilder.add keeps only the columns the cursor has.
            cursor.newRow()
                    .add(MediaStore.Video.Media._ID, id)
                    .add(MediaStore.Video.Media.DATA, video.getPath())
                    .add(MediaStore.Video.Media.TITLE, name.substring(0, name.lastIndexOf('.')))
                    .add(MediaStore.Video.Media.DISPLAY_NAME, name)
                    .add(MediaStore.Video.Media.DURATION, durationOf(video))
                    .add(MediaStore.Video.Media.SIZE, video.length())
                    .add(MediaStore.Video.Media.DATE_ADDED, video.lastModified() / 1000)
                    .add(MediaStore.Video.Media.DATE_MODIFIED, video.lastModified() / 1000)
                    .add(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, video.getParentFile().getName());
        }
        return cursor;
    }

    /** Adds the video files under dir, folders walked in name order, hidden names skipped. */
    public static void collect(File dir, ArrayList<File> videos) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            if (name.startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                collect(file, videos);
            } else if (dot > 0 && VIDEO_EXTENSIONS.contains(name.substring(dot + 1).toLowerCase())) {
                videos.add(file);
            }
        }
    }

    /** The id of the file at path; a file seen for the first time gets the next number. */
    public synchronized long idOf(String path) {
        Long id = ids.get(path);
        if (id == null) {
            id = (long) ids.size() + 1;
            ids.put(path, id);
        }
        return id;
    }

    /**
     * Length of the video in ms as read from the file: the movie header of an MP4/MOV/3GP file, or
     * what the retriever tells for other kinds; 0 when neither can tell.
     */
    public static long durationOf(File video) {
        try (RandomAccessFile in = new RandomAccessFile(video, "r")) {
            long ms = movieDuration(in, 0, in.length());
            if (ms >= 0) {
                return ms;
            }
        } catch (IOException e) {
            // Not a readable box file: the retriever gets its turn.
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getPath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            return ms == null ? 0 : Long.parseLong(ms);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Walks the boxes between start and end into 'moov' and reads 'mvhd'; -1 when there is none. */
    public static long movieDuration(RandomAccessFile in, long start, long end) throws IOException {
        long at = start;
        while (at + 8 <= end) {
            in.seek(at);
            long size = in.readInt() & 0xffffffffL;
            int type = in.readInt();
            int header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = end - at;
            }
            if (size < header) {
                return -1;
            }
            if (type == 0x6d6f6f76) { // moov
                return movieDuration(in, at + header, at + size);
            }
            if (type == 0x6d766864) { // mvhd: version, flags, two dates, timescale, duration
                int version = in.readUnsignedByte();
                in.skipBytes(3 + (version == 1 ? 16 : 8));
                long timescale = in.readInt() & 0xffffffffL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                return timescale == 0 ? -1 : duration * 1000 / timescale;
            }
            at += size;
        }
        return -1;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
