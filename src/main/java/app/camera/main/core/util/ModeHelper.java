package app.camera.main.core.util;

/**
 * The type of CameraMainActivity.modeHelper. No code reads or sets that field, so it has no
 * members.
 */
public class ModeHelper {
}
