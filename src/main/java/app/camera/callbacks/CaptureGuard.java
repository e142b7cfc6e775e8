package app.camera.callbacks;

/**
 * Marks a capture in progress. The activity's captureGuardHandler clears it when message 0
 * arrives.
 */
public class CaptureGuard {
    public static boolean busy = false;
}
