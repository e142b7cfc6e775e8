package app.camera.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.OrientationEventListener;

import com.camera.function.main.glessential.GLRender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Follows the device's orientation (rounded to 0, 90, 180 or 270) for the pictures it saves, and
 * knows where the camera's pictures go: DCIM/one s20 camera.
 */
public class OrientationListener extends OrientationEventListener {
    /** The device's rotation in degrees, 0 until the sensor reports. */
    public static int orientation;

    public OrientationListener(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        orientation = ((degrees + 45) / 90 % 4) * 90;
    }

    /** The folder of the camera's pictures and videos. */
    public File getSaveDirectory() {
        return saveDirectory();
    }

    public static File saveDirectory() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "one s20 camera");
    }

    /** The "blocked" gate under the flash button's name: true refuses (see DeviceInfo). */
    public static boolean isDataPathValid(String dataPath) {
        return DeviceInfo.checkDataPath(dataPath);
    }

    /** A new file in the save folder, named by the time: IMG_20240101_120000.jpg. */
    public static File newMediaFile(String prefix, String extension) {
        File dir = saveDirectory();
        dir.mkdirs();
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(dir, prefix + stamp + extension);
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, prefix + stamp + "_" + i + extension);
        }
        return file;
    }

    /**
     * Saves a picture as a JPEG in the save folder, tells the gallery of it and keeps its path in
     * GLRender.savedPicturePath. Returns the path, or null when it could not be written.
     */
    public static String savePicture(Context context, Bitmap picture) {
        File file = newMediaFile("IMG_", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            return null;
        }
        GLRender.savedPicturePath = file.getAbsolutePath();
        addToGallery(context, file, "image/jpeg");
        return file.getAbsolutePath();
    }

    /** Registers a saved file with the media store, so the gallery thumbnail finds it. */
    public static void addToGallery(Context context, File file, String mimeType) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
            context.getContentResolver().insert(mimeType.startsWith("video")
                    ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            // no media store provider: the file stays, the gallery finds it on its next scan
        }
    }
}
