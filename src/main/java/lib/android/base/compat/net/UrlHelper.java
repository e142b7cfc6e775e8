package lib.android.base.compat.net;

/** Addresses on the config server. */
public class UrlHelper {
    /**
     * The config server's address with the path appended. The setting camera.config.host points
     * it at another server.
     */
    public static String buildUrl(String path) {
        return System.getProperty("camera.config.host", "https://config.example") + "/" + path;
    }
}
