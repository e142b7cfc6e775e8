package app.effect.util.io;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {
    /** Closes the stream, if any, and ignores a failure to close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
        }
    }
}
