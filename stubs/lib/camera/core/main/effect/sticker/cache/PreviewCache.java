// Stand-in for the camera SDK's sticker preview cache (the SDK is not rebuilt): the one cache of
// the app and the listener it tells when a sticker's preview is ready; a closing screen drops it.
package lib.camera.core.main.effect.sticker.cache;

public class PreviewCache {
    public static PreviewCache instance = new PreviewCache();

    public Object listener;
}
