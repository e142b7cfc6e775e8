package app.camera.core.main.tasks;

/**
 * Flags of a capture. The static timerSwitching debounces the timer button (set on a click,
 * cleared a second later); an instance is the camera controller's capture state, whose listener
 * hears of each capture.
 */
public class CaptureFlags {
    public static boolean timerSwitching;

    /** Told of each capture; the screen drops it when it is destroyed. */
    public Runnable listener;
}
