/*
 * Static helpers shared by the main screen's panels. A static block registers lifecycle callbacks
 * that track the current activity, and does so only when ContextHolder's context is an
 * Application. Click debouncing keeps a single static timestamp that every caller shares. The
 * remaining methods hand work to MobclickAgent, NameUtils and BlurUtils, or unpack a zip entry by
 * entry.
 */
package app.camera.callbacks;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.camera.main.core.util.NameUtils;
import app.common.context.ContextHolder;

/** Helpers of the main screen's panels: click debounce, analytics, labels, zoom text, zip, blur. */
public class SceneUtils {
    /** Two clicks closer than this count as one. */
    private static final long FAST_CLICK_MS = 500;
    /**
     * Starts at 0, so the first click always passes because now minus 0 far exceeds 500.
     */
    private static long lastClickTime;
    /**
     * The weak reference does not keep an activity alive. Until an activity is created or resumed,
     * getCurrentActivity returns null.
     */
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    static {
        // The activity that resumed last is the current one.
        Context context = ContextHolder.getContext();
        // If the held context is not an Application, no callbacks are registered and
        // getCurrentActivity keeps returning null.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Set on create as well, so a new activity counts as current even before it
                    // resumes.
                    currentActivity = new WeakReference<>(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {}

                @Override
                public void onActivityResumed(Activity activity) {
                    currentActivity = new WeakReference<>(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {}

                @Override
                public void onActivityStopped(Activity activity) {}

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Clears only the activity that is held. Destroying an older activity after a
                    // newer one resumed leaves the newer one in place.
                    if (currentActivity.get() == activity) {
                        currentActivity = new WeakReference<>(null);
                    }
                }
            });
        }
    }

    /** True when this click follows the last one within FAST_CLICK_MS; such a click is ignored. */
    public static boolean isFastClick(Context context) {
        long now = System.currentTimeMillis();
        // Only accepted clicks move lastClickTime: with clicks at 0, 300 and 600 ms, the one at
        // 300 is fast, and the one at 600 passes because it is measured from 0.
        if (now - lastClickTime < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static void logEvent(Context context, String event, String value) {
        MobclickAgent.onEvent(context, event, value);
    }

    public static String getSceneName(String scene) {
        return NameUtils.toDisplayName(scene);
    }

    public static String toDisplayName(String value) {
        return NameUtils.toDisplayName(value);
    }

    /** The zoom ratio with one decimal, e.g. "2.5". */
    public static String formatZoom(double ratio) {
        // Locale.US fixes the decimal point as a dot, and the value is rounded, so 2.46 gives
        // "2.5".
        return String.format(Locale.US, "%.1f", ratio);
    }

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public static Bitmap blurBitmap(Context context, Bitmap source, int radius, float scale) {
        return BlurUtils.blur(context, source, radius, scale);
    }

    /** Unpacks the zip file at zipPath into destDir. */
    public static void unzip(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        dest.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(dest, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are created here because a file entry may come before its folder
                // entry, or have no folder entry at all.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int read;
                    // read returns -1 at the end of the current entry only, and the outer loop's
                    // getNextEntry then moves to the next one.
                    while ((read = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }
}
