/*
 * Tests MixAdIntentService's config sync against a local HTTP server. serve starts a JDK
 * HttpServer on a free loopback port that answers every path with the given body and counts the
 * hits, then points the ad.config.url system property at it and sets appId; sync calls
 * startSyncIfDue as the app does and runs onHandleIntent on the same thread. tearDown stops the
 * server and resets the property and appId, so each test starts from none. One test checks that a
 * good config is stored and later syncs make no request; the other that a malformed config is not
 * stored and is fetched again.
 */
package com.garnolia.ad.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MixAdIntentServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;

    private void serve(String config) throws Exception {
        // Port 0 asks the system for a free port; a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The "/" context matches every path, /config included; counting first makes every hit
        // show in requests.
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] body = config.getBytes(StandardCharsets.UTF_8);
            // Passing the body length sends a fixed Content-Length before the body is written.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Uses the port the server actually bound, since port 0 picked it.
        System.setProperty("ad.config.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/config");
        MixAdIntentService.appId = "app";
    }

    /** Starts the sync as the app does and runs the service on the intent it was started with. */
    private void sync() {
        // When no sync is due nothing is started and started is null, so the service only runs
        // when startSyncIfDue started it.
        MixAdIntentService.startSyncIfDue(app);
        Intent started = shadowOf(app).getNextStartedService();
        if (started != null) {
            // onHandleIntent is called directly, so the request and storing finish before sync
            // returns.
            Robolectric.buildIntentService(MixAdIntentService.class, started).create().get().onHandleIntent(started);
        }
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("ad.config.url");
        MixAdIntentService.appId = "";
    }

    @Test
    public void syncStoresTheConfigAndSkipsWithinTwelveHours() throws Exception {
        // ad_mix holds a JSON string whose content is itself escaped JSON.
        serve("{\"ad_mix\":\"{\\\"ad_g_appid\\\":\\\"ca-app-pub-1~2/3\\\",\\\"ad_native_click_area_only_button_f\\\":0}\"}");
        sync();
        // In the stored config the id's "~" and "/" both become "_", while the ad_g_appid
        // preference keeps "~" and turns "/" into "~": "1~2/3" gives "1_2_3" and "1~2~3".
        assertEquals("{\"ad_g_appid\":\"ca-app-pub-1_2_3\",\"ad_native_click_area_only_button_f\":0}", MixAdIntentService.getAdMixConfig(app));
        assertEquals("ca-app-pub-1~2~3", app.getSharedPreferences("mix_ad_pref", 0).getString("ad_g_appid", null));
        // A flag value of 0 reads as false.
        assertFalse(MixAdIntentService.isNativeClickAreaOnlyButton(app));

        // A second call right after the first starts no service.
        MixAdIntentService.startSyncIfDue(app);
        assertNull(shadowOf(app).getNextStartedService());
        // Even a direct run on an empty intent makes no request, so the count stays at the first
        // sync's one.
        Robolectric.buildIntentService(MixAdIntentService.class).create().get().onHandleIntent(new Intent());
        assertEquals(1, requests.get());
    }

    @Test
    public void aMalformedConfigIsLeftUnsavedAndRetried() throws Exception {
        serve("{\"ad_mix\":\"not json\"}");
        sync();
        // The malformed value leaves the config empty and last_req_times unwritten, so the next
        // sync is due again and makes a second request.
        assertEquals("", MixAdIntentService.getAdMixConfig(app));
        assertFalse(app.getSharedPreferences("mix_ad_pref", 0).contains("last_req_times"));
        sync();
        assertEquals(2, requests.get());
    }
}
