package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

/**
 * Messages of the private folder screen.
 */
public class MessageUtils {

    /** Shows the message in a Snackbar on the view's screen. */
    public static void showMessageAt(Activity activity, View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
