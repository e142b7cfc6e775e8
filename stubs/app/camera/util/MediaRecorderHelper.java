// Stand-in for the renderer's video recorder helper (the recorder is not rebuilt): the listener it
// tells when a recorded video is saved.
package app.camera.util;

public class MediaRecorderHelper {
    public interface OnVideoSavedListener {
        /** The video was saved at path; null when nothing could be saved. */
        void onVideoSaved(String path);
    }
}
