/*
 * Sets up the process-wide static state when the application starts: the instance, the application
 * context under two names, and the device's total memory in megabytes, also under two names. This
 * class never sets the boolean flags, so they start false.
 */
package com.camera.function.main.ui;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

/**
 * The application. Its static members are the app-wide state that the screens and their
 * listeners share.
 */
public class CameraApplication extends Application {
    public static CameraApplication instance;
    public static Context context;
    public static Context appContext;

    /** Total memory of the device in MB. */
    public static long ramMb;
    /**
     * A copy of ramMb, so it is also in MB, not bytes.
     */
    public static long totalMemory;

    public static boolean lockFlag;
    public static boolean frontFlashOn;
    public static boolean settingsChanged;
    public static boolean sizeSettingChanged;
    public static boolean videoSizeChanged;
    public static boolean pictureSizeChanged;
    public static boolean cameraResetPending;
    public static boolean appRestartPending;
    public static boolean isVideoMode;
    public static boolean specialModeActive;
    public static boolean squareRatioSupported;
    public static boolean fullMode;
    public static boolean fullModeEnabled;
    public static boolean usesFrontOnly;
    public static boolean captureLocked;
    public static boolean savingMedia;
    public static boolean skipTimer;
    public static boolean effectOn;
    public static boolean stickerLoaded;
    public static boolean isStickerOn;
    public static boolean suppressUiEffects;
    public static boolean isBurstShooting;
    public static boolean isRecording;
    public static boolean isRecordingPaused;
    public static boolean isRecordingLocked;
    public static boolean isMainActivityActive;
    public static boolean isMainActivityPrepared;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        appContext = context;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // totalMem is in bytes, and the integer division truncates: 3,900,000,000 bytes gives 3719
        // MB.
        ramMb = info.totalMem / (1024L * 1024L);
        totalMemory = ramMb;
    }
}
