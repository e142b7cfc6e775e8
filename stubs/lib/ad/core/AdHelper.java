// Stand-in for the ad SDK's helper (ads are not rebuilt): it loads nothing and reports no ad.
package lib.ad.core;

import android.app.Activity;
import android.content.Context;

public class AdHelper {
    private static AdHelper instance;

    public static synchronized AdHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AdHelper();
        }
        return instance;
    }

    /** Loads no ad. */
    public void loadAd(Activity activity) {
    }
}
