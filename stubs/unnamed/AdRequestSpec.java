// Stand-in for the ad SDK's ad request.
package unnamed;

import android.os.Bundle;

/**
 * Stands in for the ad SDK's ad request. It carries an empty parameter bundle.
 */
public class AdRequestSpec {

    public Bundle params = new Bundle();

    public static class Builder {
        public AdRequestSpec build() {
            return new AdRequestSpec();
        }
    }
}
