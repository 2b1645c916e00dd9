package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * Reports a caught error to the user, plus the string builders the screens use.
 */
public class ErrorReporter {

    /** Prints the stack trace and shows the string resId in a toast. */
    public static void report(Exception e, Context context, int resId, Activity activity) {
        e.printStackTrace();
        Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
    }

    /** A builder that starts with s. */
    public static StringBuilder startBuilder(String s) {
        return new StringBuilder(s);
    }

    /** A builder that holds a followed by b. */
    public static StringBuilder joinBuilder(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    /** s followed by the number n. */
    public static String concat(String s, int n) {
        return s + n;
    }
}
