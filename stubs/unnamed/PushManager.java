// Stand-in for the push-notification SDK.
package unnamed;

import android.content.Context;

/**
 * Stands in for the push-notification SDK. The builder only holds the settings it is given;
 * nothing registers for push.
 */
public class PushManager {

    public enum Type { Notification }

    /** The builder made by the last with() call; get() hands it out. */
    public static Builder current = new Builder();

    public static Builder with(Context context) {
        current = new Builder();
        return current;
    }

    public static Builder get() {
        return current;
    }

    public static class Builder {
        public Type type;
        public boolean enabled;
        public boolean autoRegister;

        public void build() {
        }
    }
}
