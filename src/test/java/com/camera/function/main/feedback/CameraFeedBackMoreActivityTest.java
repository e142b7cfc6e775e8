/*
 * Robolectric tests of the feedback chat screen against a local feedback server, whose address
 * reaches the screen through the feedback.server system property. One test sends a message and
 * checks the JSON the server received, the cleared input and the chat file written once the screen
 * stops. Another has the server hold replies keyed by device ID and starts the fetching service.
 * The others check that empty text cannot be submitted, and use a port with no listener to see the
 * failure toast and the kept draft.
 */
package com.camera.function.main.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import camera.one.s20.camera.R;
import feedback.server.FeedbackServer;
import java.net.InetAddress;
import java.net.ServerSocket;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraFeedBackMoreActivityTest {
    /**
     * Only some tests start a server, and it stays null in the others, hence the null check in
     * tearDown.
     */
    private FeedbackServer server;

    @After
    public void tearDown() {
        // Cleared so a later test cannot reach the server address set by this one.
        System.clearProperty("feedback.server");
        if (server != null) server.stop();
    }

    /**
     * Returns the controller rather than the activity, so a test can later drive pause and stop
     * itself.
     */
    private static ActivityController<CameraFeedBackMoreActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraFeedBackMoreActivity.class);
        return Robolectric.buildActivity(CameraFeedBackMoreActivity.class, intent).setup();
    }

    /**
     * Sends a real touch down and up at (1, 1), so the view's own enabled and clickable state
     * decides whether a click happens. The looper is then drained so that work posted by the click
     * runs.
     */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Types the message and e-mail, taps Submit and waits for the screen's toast. */
    private static String send(CameraFeedBackMoreActivity activity, String message, String email) throws InterruptedException {
        activity.messageInput.setText(message);
        ((android.widget.EditText) activity.findViewById(R.id.feedback_et_address)).setText(email);
        tap(activity.findViewById(R.id.feedback_btn_submit));
        // Polls up to 500 times at 20 ms, about ten seconds, draining the main looper each round
        // so the network result can post its toast. Returns null if no toast appeared in that
        // time.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aMessageWithAnEmailReachesTheServerAndStaysInTheChat() throws Exception {
        server = new FeedbackServer(0);
        System.setProperty("feedback.server", "http://127.0.0.1:" + server.port());
        ActivityController<CameraFeedBackMoreActivity> controller = open();
        CameraFeedBackMoreActivity activity = controller.get();

        assertEquals(activity.getString(R.string.feedback_succeed), send(activity, "The flash stays on", "me@example.org"));
        // received holds the bodies the server got, and index 0 is the message just submitted.
        JSONObject sent = new JSONObject(server.received.get(0));
        assertEquals("The flash stays on", sent.getString("content"));
        assertEquals("me@example.org", sent.getString("email"));
        // A successful send empties the input box.
        assertEquals("", activity.messageInput.getText().toString());

        // The chat file is read only after pause and stop. It is polled for about five seconds
        // (250 × 20 ms), since the write may complete off the main thread.
        controller.pause().stop();
        String saved = "";
        for (int i = 0; i < 250 && !saved.contains("The flash stays on"); i++) {
            Thread.sleep(20);
            saved = ChatFileStore.readFromFile("CHATDATA.txt", ChatFileStore.getCacheDirectory(CameraFeedBackMoreActivity.productName));
        }
        // The saved text is parsed back into entries, and the first must carry the sent message.
        assertEquals("The flash stays on", FeedbackUtils.parseEntries(saved).iterator().next().content);
    }

    @Test
    public void theServersRepliesToThisDeviceJoinTheChat() throws Exception {
        server = new FeedbackServer(0);
        System.setProperty("feedback.server", "http://127.0.0.1:" + server.port());
        // Sets this device's Android ID, so the reply held for device-1 matches it and the one for
        // device-2 does not.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        server.reply("device-1", "Fixed in the next version");
        server.reply("device-2", "Not for you");
        CameraFeedBackMoreActivity activity = open().get();

        // The service is created and onBind is called directly. The open screen's entry list is
        // then polled until a fetched reply appears.
        Robolectric.buildService(GetFeedBackService.class).create().get().onBind(new Intent());
        for (int i = 0; i < 250 && activity.entries.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // A single entry shows the other device's reply was left out.
        assertEquals(1, activity.entries.size());
        assertEquals("Fixed in the next version", activity.entries.get(0).content);
        // The entry's time must also be stored under time in the cache preferences.
        assertEquals(activity.entries.get(0).time, activity.getSharedPreferences("cache", 0).getLong("time", 0));
    }

    @Test
    public void anEmptyMessageCannotBeSubmitted() {
        CameraFeedBackMoreActivity activity = open().get();
        // The text is set and then cleared, so a text-change listener sees the input become empty.
        activity.messageInput.setText("draft");
        activity.messageInput.setText("");
        View submit = activity.findViewById(R.id.feedback_btn_submit);
        assertFalse(submit.isClickable());
        tap(submit);
        // No dialog shows the tap started no send.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void whenTheServerIsDownTheScreenSaysSoAndKeepsTheDraft() throws Exception {
        int port;
        // Binds a free loopback port and closes it at once, leaving a port with nothing listening,
        // so the send cannot connect.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        System.setProperty("feedback.server", "http://127.0.0.1:" + port);
        CameraFeedBackMoreActivity activity = open().get();

        assertEquals(activity.getString(R.string.feedback_fail), send(activity, "Hello", ""));
        // The failed message is kept as a draft under content_cache, and nothing joins the chat.
        assertEquals("Hello", activity.getSharedPreferences("cache", 0).getString("content_cache", null));
        assertTrue(activity.entries.isEmpty());
    }
}
