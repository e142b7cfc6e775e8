package app.base.common.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/** Asks the system's media scanner to scan one file: {@code new MediaScanner(context, path)}. */
public class MediaScanner {
    public MediaScanner(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
