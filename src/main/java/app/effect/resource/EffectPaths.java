/*
 * Computes the folders where effect and sticker files are kept. Each getter prefers the app's
 * external files directory when external storage reports the mounted state, otherwise the internal
 * files directory, then appends the OneS20camera subfolder and a per-kind leaf name. Paths are
 * recomputed on every call, so a storage state change between calls can move the returned folder.
 * The three static fields are fixed at class initialization from internal storage and are not read
 * by the getters.
 */
package app.effect.resource;

import android.os.Environment;

import com.camera.function.main.ui.CameraApplication;

import app.common.helper.BroadcastHelper;

import java.io.File;

public class EffectPaths {
    /**
     * Evaluated when EffectPaths is first loaded, so CameraApplication.instance must already be
     * set by then; the builder, separator and leaf name are handed to
     * BroadcastHelper.appendAndBuild.
     */
    public static final String localEffectDir = BroadcastHelper.appendAndBuild(new StringBuilder().append(CameraApplication.instance.getFilesDir())
            .append(File.separator).append("S10camera"), File.separator, "LocalEffect");
    public static final String onlineEffectDir = BroadcastHelper.appendAndBuild(new StringBuilder().append(CameraApplication.instance.getFilesDir())
            .append(File.separator).append("S10camera"), File.separator, "OnlineEffect");
    public static final String stickerDir = BroadcastHelper.appendAndBuild(new StringBuilder().append(CameraApplication.instance.getFilesDir())
            .append(File.separator).append("S10camera"), File.separator, "Sticker");

    /**
     * With storage mounted the result is <external files dir>/OneS20camera/LocalEffect, otherwise
     * <internal files dir>/OneS20camera/LocalEffect; installAll deletes this folder and
     * copyAssetEffect extracts into it.
     */
    public static String getLocalEffectPath() {
        try {
            // The literal matches Environment.MEDIA_MOUNTED; read-only or removed storage reports
            // other states and takes the internal path.
            if (Environment.getExternalStorageState().equals("mounted")) {
                try {
                    return CameraApplication.instance.getExternalFilesDir(null) + File.separator + "OneS20camera" + File.separator + "LocalEffect";
                } catch (Exception e) {
                    return CameraApplication.instance.getFilesDir() + File.separator + "OneS20camera" + File.separator + "LocalEffect";
                }
            } else {
                return CameraApplication.instance.getFilesDir() + File.separator + "OneS20camera" + File.separator + "LocalEffect";
            }
        } catch (Exception e2) {
            // Reached if reading the storage state or building the path throws; the internal
            // folder is rebuilt through BroadcastHelper.appendAndBuild.
            return BroadcastHelper.appendAndBuild(new StringBuilder().append(CameraApplication.instance.getFilesDir()).append(File.separator)
                    .append("OneS20camera"), File.separator, "LocalEffect");
        } catch (ExceptionInInitializerError e3) {
            // ExceptionInInitializerError is an Error, not an Exception, so it needs its own catch
            // to reach the same internal-storage fallback.
            return BroadcastHelper.appendAndBuild(new StringBuilder().append(CameraApplication.instance.getFilesDir()).append(File.separator)
                    .append("OneS20camera"), File.separator, "LocalEffect");
        }
    }

    /**
     * Same selection as getLocalEffectPath with OnlineEffect as the leaf; installFromFile ensures
     * and extracts into this folder.
     */
    public static String getOnlineEffectPath() {
        try {
            if (Environment.getExternalStorageState().equals("mounted")) {
                try {
                    return CameraApplication.instance.getExternalFilesDir(null) + File.separator + "OneS20camera" + File.separator + "OnlineEffect";
                } catch (Exception e) {
                    return CameraApplication.instance.getFilesDir() + File.separator + "OneS20camera" + File.separator + "OnlineEffect";
                }
            } else {
                return CameraApplication.instance.getFilesDir() + File.separator + "OneS20camera" + File.separator + "OnlineEffect";
            }
        } catch (Exception e2) {
            return BroadcastHelper.appendAndBuild(new StringBuilder().append(CameraApplication.instance.getFilesDir()).append(File.separator)
                    .append("OneS20camera"), File.separator, "OnlineEffect");
        } catch (ExceptionInInitializerError e3) {
            return BroadcastHelper.appendAndBuild(new StringBuilder().append(CameraApplication.instance.getFilesDir()).append(File.separator)
                    .append("OneS20camera"), File.separator, "OnlineEffect");
        }
    }

    /**
     * Same selection with Sticker as the leaf; nothing in this class creates that folder, so
     * callers must not assume it exists.
     */
    public static String getStickerPath() {
        try {
            if (Environment.getExternalStorageState().equals("mounted")) {
                try {
                    return CameraApplication.instance.getExternalFilesDir(null) + File.separator + "OneS20camera" + File.separator + "Sticker";
                } catch (Exception e) {
                    return CameraApplication.instance.getFilesDir() + File.separator + "OneS20camera" + File.separator + "Sticker";
                }
            } else {
                return CameraApplication.instance.getFilesDir() + File.separator + "OneS20camera" + File.separator + "Sticker";
            }
        } catch (Exception e2) {
            return BroadcastHelper.appendAndBuild(new StringBuilder().append(CameraApplication.instance.getFilesDir()).append(File.separator)
                    .append("OneS20camera"), File.separator, "Sticker");
        } catch (ExceptionInInitializerError e3) {
            return BroadcastHelper.appendAndBuild(new StringBuilder().append(CameraApplication.instance.getFilesDir()).append(File.separator)
                    .append("OneS20camera"), File.separator, "Sticker");
        }
    }
}
