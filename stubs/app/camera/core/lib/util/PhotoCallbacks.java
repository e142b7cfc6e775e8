// Stand-in for the renderer's capture callbacks (the renderer is not rebuilt): what it tells the
// screen when a short video or picture it was asked for is saved.
package app.camera.core.lib.util;

public class PhotoCallbacks {
    public interface Listener {
        /** The file was saved at path; null when nothing could be saved. */
        void onPhotoSaved(String path);
    }
}
