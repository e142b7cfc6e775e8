// Stand-in for the GL effect chain object (not rebuilt: there is no GL here): the effect the screen
// builds and hands to the renderer, with the listener that hears when the renderer took it.
package app.camera.core.base.graphics.opengl.filter.effect;

import android.app.Activity;

public class FilterCallbacks extends GLEffect {
    /** Told when the renderer has taken the effect. */
    public interface Listener {
        void onReady();
    }

    public Listener listener;
    public Activity activity;
    public boolean purchased;
    /** The device orientation the effect follows (from the orientation detector). */
    public int source;

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /** The renderer took the effect. */
    public void onAttached() {
        if (listener != null) {
            listener.onReady();
        }
    }
}
