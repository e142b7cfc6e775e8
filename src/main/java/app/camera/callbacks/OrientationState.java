package app.camera.callbacks;

/**
 * The screen orientation in degrees (0, 90, 180 or 270) that the level's roll angle is measured
 * against.
 */
public class OrientationState {
    public double orientation;
}
