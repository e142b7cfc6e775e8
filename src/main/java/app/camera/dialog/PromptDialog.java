package app.camera.dialog;

/**
 * A prompt over the main screen. The screen declares itself its listener and a field for it, but
 * opens none and answers nothing, so the listener has no methods.
 */
public class PromptDialog {
    public interface Listener {
    }
}
