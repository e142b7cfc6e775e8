// Stand-in for the GL media library's orientation detector (the library is not rebuilt): follows
// the device's rotation for the effects, as 0, 90, 180 or 270 degrees.
package app.camera.lib.main.gl.media.sensor;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationDetector {
    public boolean enabled;
    public int mode;
    public int orientation;
    public final OrientationEventListener orientationListener;

    public OrientationDetector(Context context, boolean enable) {
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees != ORIENTATION_UNKNOWN) {
                    orientation = ((degrees + 45) / 90 % 4) * 90;
                }
            }
        };
        if (enable) {
            enabled = true;
            orientationListener.enable();
        }
    }

    /** The device's rotation in degrees. */
    public int getState() {
        return orientation;
    }
}
