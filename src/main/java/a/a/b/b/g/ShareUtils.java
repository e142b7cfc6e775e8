package a.a.b.b.g;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.FileInputStream;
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

    private static boolean flavour(String packageName, String name) {
        return packageName != null && packageName.replace(".", "").toLowerCase(Locale.ROOT).contains(name);
    }
}
