package com.torvaren.hdmxplayer.hd4kvideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import unnamed.MediaStoreProvider;

/**
 * Runs the app under Robolectric as a phone would: the given folder is the shared storage, the
 * media stand-in answers MediaStore, activities start from the intents the app sends.
 */
public class AppHost {

    /** The lifecycle of each activity the host started, to leave and come back to it. */
    public static HashMap<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Makes the folder the phone's shared storage and registers the media database stand-in. */
    public static void useStorage(File storage) {
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        // FileProvider keeps the roots it once read; on a phone shared storage never moves.
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Takes the phone off the network, so the splash waits one second instead of five. */
    public static void offline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Starts the manifest's launcher activity, lets the splash run out and returns the next screen. */
    public static Activity launch() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Robolectric.buildActivity(resolve(launcher), launcher).setup();
        long end = System.currentTimeMillis() + 15000;
        while (shadowOf(app()).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            idle(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return follow();
    }

    /** Starts the activity of the last intent the app sent, as the system would. */
    public static Activity follow() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(resolve(intent), intent).setup();
        controllers.put(controller.get(), controller);
        idle(0);
        return controller.get();
    }

    /** Answers the activity's last permission request as a user tapping Allow or Deny. */
    public static void answerPermissions(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (allow) {
            shadowOf(app()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle(0);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> resolve(Intent intent) {
        try {
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : app().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The screen's name, then the text of each visible view; a list row's texts share one line. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("screen: " + activity.getClass().getSimpleName() + "\n");
        texts(activity.getWindow().getDecorView(), out, "  ");
        return out.toString();
    }

    public static void texts(View view, StringBuilder out, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(((TextView) view).getText()).append('\n');
        } else if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                StringBuilder row = new StringBuilder();
                texts(list.getChildAt(i), row, "");
                out.append(indent).append("row: ").append(row.toString().trim().replace("\n", " | ")).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out, indent);
            }
        }
    }

    /**
     * Stands in for the system's storage documents provider: the document "<volume>:<path>" of a
     * tree is that path under the given folder. It lists children, names documents and deletes.
     */
    public static class Documents extends ContentProvider {
        static File root;

        public static void use(File storage) {
            root = storage;
            Robolectric.setupContentProvider(Documents.class, "com.android.externalstorage.documents");
        }

        static File file(Uri uri) {
            String id = DocumentsContract.getDocumentId(uri);
            return new File(root, id.substring(id.indexOf(':') + 1));
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(columns);
            String id = DocumentsContract.getDocumentId(uri);
            if (!uri.getPath().endsWith("/children")) {
                rows.addRow(new Object[] {file(uri).getName()});
            } else if (file(uri).isDirectory()) {
                for (String name : file(uri).list()) {
                    rows.addRow(new Object[] {id + (id.endsWith(":") ? "" : "/") + name});
                }
            }
            return rows;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            if (method.endsWith("deleteDocument")) {
                delete(file(extras.getParcelable(DocumentsContract.EXTRA_URI)));
            }
            return null;
        }

        static void delete(File file) {
            File[] children = file.listFiles();
            for (int i = 0; children != null && i < children.length; i++) {
                delete(children[i]);
            }
            file.delete();
        }

        @Override
        public boolean onCreate() {
            return true;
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
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
