package app.camera.util;

import android.content.res.Resources;

/** Facts about the device's screen. */
public class DeviceInfo {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
