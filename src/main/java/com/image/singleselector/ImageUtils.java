package com.image.singleselector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Image helpers of the burst screen. */
public class ImageUtils {
    /**
     * Whether saved pictures go to DCIM/Camera instead of this app's own DCIM album. This build
     * keeps its own album, as the main screen's first-run album probe does ("one s20 camera").
     */
    private static final boolean CAMERA_FOLDER = false;

    /** The picture at path as a bitmap, or null when it can't be read. */
    public static Bitmap decodeBitmap(Context context, String path) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean isCameraFolderEnabled() {
        return CAMERA_FOLDER;
    }
}
