package app.camera.state;

/**
 * The main screen's shared state: the selected mode (0 photo, 1 video, 2 the third page of the
 * mode indicator), the indicator's page, and the flags of a mode switch in progress.
 */
public class CameraState {
    /** The selected mode, read by the screen and its listeners. */
    public static int mode;
    /** The page the mode indicator shows; kept on exit as indicator_select_index_when_finish. */
    public static int indicatorSelectIndex;
    /** The running switch was started from the mode indicator. */
    public static boolean switchingByIndicator;
    /** A switch not started by the indicator waits for its delayed feature updates. */
    public static boolean pendingModeSwitch;
    /** An indicator switch waits for the state update run when the indicator comes to rest. */
    public static boolean pendingUpdate;
    /** A switch not started by the indicator is being applied. */
    public static boolean switchingMode;
    /** An indicator switch is being applied. */
    public static boolean updating;
    /** A ratio or size setting changed and the preview must follow it. */
    public static boolean settingsChanged;
    /** When the mode last changed by a swipe, in ms. */
    public static long lastSwitchTime;
    public static boolean captureActive;
    public static boolean previewActive;
    public static boolean recordActive;
}
