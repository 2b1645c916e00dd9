package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the private folder's PIN and the PIN waiting to be confirmed. Both read "null" while unset.
 */
public class AppPreferences {

    public SharedPreferences sharedPreferences;

    public AppPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
    }

    public String getPin() {
        return sharedPreferences.getString("pin", "null");
    }

    public void savePin(String pin) {
        sharedPreferences.edit().putString("pin", pin).apply();
    }

    public String getPendingPin() {
        return sharedPreferences.getString("pending_pin", "null");
    }

    public void savePendingPin(String pin) {
        sharedPreferences.edit().putString("pending_pin", pin).apply();
    }
}
