package app.camera.util;

/** The front flash's name for the "blocked" gate; the gate itself is DeviceInfo's. */
public class DeviceChecker {
    public static boolean isBlocked(boolean lockFlag) {
        return DeviceInfo.isBlocked(lockFlag);
    }
}
