package com.image.singleselector;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/** Media and sharing helpers: gallery copies, content Uris, media scans and app flavours. */
public class ShareUtils {

    /**
     * Copies the file at srcPath into the gallery as DCIM/folder/displayName through MediaStore
     * (Android 10 and later, where apps write DCIM only that way).
     */
    public static Uri copyToDcim(Context context, String srcPath, String displayName, String folder) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, displayName.toLowerCase(Locale.ROOT).endsWith(".gif") ? "image/gif" : "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + folder);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                throw new IOException("no stream for " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return uri;
        } catch (IOException e) {
            context.getContentResolver().delete(uri, null, null);
            return null;
        }
    }

    /** The MediaStore Uri of the picture at path, or null when the gallery doesn't hold it. */
    public static Uri getContentUri(Context context, String path) {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = context.getContentResolver().query(images, new String[] {MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[] {path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(images, cursor.getLong(0));
            }
        }
        return null;
    }

    /** The MediaStore Uri of the picture or video at path; the file's own Uri when the gallery doesn't hold it. */
    public static Uri getMediaUri(Context context, String path) {
        Uri uri = getContentUri(context, path);
        if (uri == null) {
            Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            try (Cursor cursor = context.getContentResolver().query(videos, new String[] {MediaStore.MediaColumns._ID},
                    MediaStore.MediaColumns.DATA + "=?", new String[] {path}, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    uri = ContentUris.withAppendedId(videos, cursor.getLong(0));
                }
            }
        }
        return uri != null ? uri : Uri.fromFile(new File(path));
    }

    /** Whether the file at path is a picture, told by its extension. */
    public static boolean isImageFile(String path) {
        String name = path == null ? "" : path.toLowerCase(Locale.ROOT);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif")
                || name.endsWith(".webp");
    }

    public static Bitmap decodeBitmap(Context context, String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /** Copies the app's asset to destPath. */
    public static void copyAsset(Context context, String asset, String destPath) throws IOException {
        try (InputStream in = context.getAssets().open(asset); OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Saves the bitmap as a JPEG into the gallery as DCIM/folder/displayName. */
    public static Uri saveBitmapToAlbum(Context context, Bitmap bitmap, String displayName, String folder) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + folder);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                throw new IOException("no stream for " + uri);
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return uri;
        } catch (IOException e) {
            context.getContentResolver().delete(uri, null, null);
            return null;
        }
    }

    /**
     * The config addresses are kept encoded, and their key belongs to the outside library that
     * decodes them, which is not here: nothing is decoded, no address is known, and the config
     * request fails as it does with no network.
     */
    public static String decryptUrl(String encoded) {
        return null;
    }

    /** Asks the media scanner to add the file at path to the gallery. */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[] {path}, null, null);
    }

    // The app's flavours, each told by its package name (dots left out): one s20 camera is
    // "…one.s20…", cool mi camera "…cool.mi…", and so on.

    public static boolean isOs14Package(String packageName) {
        return flavour(packageName, "os14");
    }

    public static boolean isSCamera2Package(String packageName) {
        return flavour(packageName, "scamera2");
    }

    public static boolean isMixPackage(String packageName) {
        return flavour(packageName, "mix");
    }

    public static boolean isOneS10Package(String packageName) {
        return flavour(packageName, "ones10");
    }

    public static boolean isOneS20Package(String packageName) {
        return flavour(packageName, "ones20");
    }

    public static boolean isOneHwPackage(String packageName) {
        return flavour(packageName, "onehw");
    }

    public static boolean isOs13Package(String packageName) {
        return flavour(packageName, "os13");
    }

    public static boolean isCoolS20Package(String packageName) {
        return flavour(packageName, "cools20");
    }

    public static boolean isCoolMiPackage(String packageName) {
        return flavour(packageName, "coolmi");
    }

    public static boolean isArabicPackage(String packageName) {
        return flavour(packageName, "arabic");
    }

    public static boolean isBrightPackage(String packageName) {
        return flavour(packageName, "bright");
    }

    public static boolean isBrightSecondPackage(String packageName) {
        return flavour(packageName, "brightsecond");
    }

    public static boolean isBrightThirdPackage(String packageName) {
        return flavour(packageName, "brightthird");
    }

    public static boolean isEditorPackage(String packageName) {
        return flavour(packageName, "editor");
    }

    public static boolean isPaintingPackage(String packageName) {
        return flavour(packageName, "painting");
    }

    public static boolean isSketchPackage(String packageName) {
        return flavour(packageName, "sketch");
    }

    private static boolean flavour(String packageName, String name) {
        return packageName != null && packageName.replace(".", "").toLowerCase(Locale.ROOT).contains(name);
    }
}
