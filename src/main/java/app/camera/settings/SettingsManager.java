package app.camera.settings;

/** The main screen keeps a field of this type but never sets or reads it; the settings live in the preferences. */
public class SettingsManager {
}
