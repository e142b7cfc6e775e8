package app.camera.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.WindowInsets;

import com.camera.function.main.ui.CameraApplication;

import java.io.File;
import java.io.IOException;

/**
 * What the screen asks of the device: its size and shape, the navigation bar, and the "blocked"
 * gate that refuses beauty, flash, settings and capture when the app does not run from its own
 * data folder or the app-wide lock is set.
 */
public class DeviceInfo {
    /** The display as the system reports it, before the screen forces its own density. */
    public static final DisplayMetrics displayMetrics = new DisplayMetrics();
    public static float originalDensity;
    public static float originalScaledDensity;
    /** Taller than 19:10 (the s8 layout). */
    public static boolean isTallScreen;
    /** Taller than 2.05:1 (the max layout). */
    public static boolean isLongScreen;
    /** Set by the screen after it measured its navigation bar. */
    public static boolean hasNavigationBar;

    static {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        displayMetrics.setTo(system);
        originalDensity = system.density;
        originalScaledDensity = system.scaledDensity;
        float ratio = (float) getScreenHeight() / Math.max(1, getScreenWidth());
        isTallScreen = ratio > 1.9f;
        isLongScreen = ratio > 2.05f;
    }

    /** The short side of the screen in px. */
    public static int getScreenWidth() {
        return Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    /** The long side of the screen in px. */
    public static int getScreenHeight() {
        return Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    public static int getNavigationBarHeight() {
        if (!hasNavigationBar) {
            return 0;
        }
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** How far the preview moves down below the top bar: half the navigation bar it leaves. */
    public static int getBottomOffset() {
        return getNavigationBarHeight() / 2;
    }

    /** A display cutout is present (API 28 and up, on an attached window). */
    public static boolean hasNotch(Context context) {
        if (Build.VERSION.SDK_INT < 28 || !(context instanceof Activity)) {
            return false;
        }
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    /** A tablet: 600 dp or more on the short side. */
    public static boolean isLargeScreen(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The ad removal was bought. */
    public static boolean isAdFree(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false);
    }

    /** A picture or video is being saved, or a burst runs: the camera must not switch. */
    public static boolean isBusy(Context context) {
        return CameraApplication.savingMedia || CameraApplication.isBurstShooting;
    }

    /**
     * The gate: true (refuse) when the given data path is not the app's own data folder, e.g. when
     * the app runs copied into another app's sandbox, or when there is no app to compare with.
     */
    public static boolean checkDataPath(String dataPath) {
        Context context = CameraApplication.context;
        if (context == null || dataPath == null) {
            return true;
        }
        File given = new File(dataPath);
        if (!given.isDirectory()) {
            return true;
        }
        try {
            File own = new File(context.getApplicationInfo().dataDir);
            return !given.getCanonicalPath().equals(own.getCanonicalPath());
        } catch (IOException | RuntimeException e) {
            return true;
        }
    }

    /** The gate with the app-wide lock: true (refuse) when locked or the data path is not ours. */
    public static boolean isBlocked(boolean lockFlag) {
        if (lockFlag) {
            return true;
        }
        Context context = CameraApplication.context;
        return context == null || checkDataPath(context.getFilesDir().getParent());
    }

    /** The gate for a context: the app-wide lock and that context's data path. */
    public static boolean isBlocked(Context context) {
        if (CameraApplication.lockFlag || context == null) {
            return true;
        }
        return checkDataPath(context.getFilesDir().getParent());
    }
}
