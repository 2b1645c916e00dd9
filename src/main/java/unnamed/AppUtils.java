package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;

/**
 * Small helpers shared by the screens: messages, the SD-card check and media scans.
 */
public class AppUtils {

    /** Page shown by the privacy policy screen. */
    public static String privacyPolicyUrl = "https://example.com/privacy-policy.html";

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Shows the message in a Snackbar at the bottom of the view's screen. */
    public static void showSnackbar(Activity activity, View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    /** True when a removable volume (SD card) is mounted besides the phone's own storage. */
    public static boolean isSdcardAvailable(Context context) {
        File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
        return dirs.length > 1 && dirs[1] != null;
    }

    /** Asks the media scanner to read the file at path again, so MediaStore follows the change. */
    public void notifyMediaScanner(String path, Context context) {
        MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
    }
}
