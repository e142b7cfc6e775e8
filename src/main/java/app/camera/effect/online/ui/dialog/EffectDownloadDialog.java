package app.camera.effect.online.ui.dialog;

/**
 * The type of the main screen's download dialog field; the main screen implements its Listener.
 * The sticker download dialog itself is built by OnlineEffectAdapter.showDownloadDialog.
 */
public class EffectDownloadDialog {
    public interface Listener {
    }
}
