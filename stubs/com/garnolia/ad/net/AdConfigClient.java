package com.garnolia.ad.net;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the ad SDK's config client, whose server is not known here. It reads the config (the
 * body of a GET) from the address in the Java system property {@code ad.config.url}; with no address
 * set there is no server to ask, which fails like an unreachable one.
 */
public class AdConfigClient {
    public static String requestConfig(String appId, Bundle extras) throws IOException {
        String address = System.getProperty("ad.config.url");
        if (address == null || address.isEmpty()) {
            throw new IOException("No ad config address set (ad.config.url)");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Ad config answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            connection.disconnect();
        }
    }
}
