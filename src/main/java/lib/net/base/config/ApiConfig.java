package lib.net.base.config;

/** The address of the remote config: the screen picks it by package variant before it fetches. */
public class ApiConfig {
    public static String apiUrl;
}
