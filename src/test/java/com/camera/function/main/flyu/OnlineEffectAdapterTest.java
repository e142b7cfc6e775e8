/*
 * Robolectric tests of the online sticker grid adapter against an in-process HTTP server, whose
 * address goes into the camera.sticker.host system property. setUp serves one whole sticker zip
 * and one cut short, holds one request open on a latch, and answers 404 for everything else. It
 * then lays the adapter out in a five-column grid. Tests tap tiles and check the progress dialog,
 * the unpacked files, the per-sticker preference value, the selected position and the tile icons
 * after each outcome.
 */
package com.camera.function.main.flyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import camera.one.s20.camera.R;

@RunWith(RobolectricTestRunner.class)
public class OnlineEffectAdapterTest {
    private HttpServer server;
    private Activity activity;
    private RecyclerView list;
    private OnlineEffectAdapter adapter;
    /**
     * Names passed to the effect-change listener, in order. It stays empty unless a sticker is
     * applied.
     */
    private final List<String> applied = new ArrayList<>();
    /**
     * Holds the summer_5 request open until tearDown counts it down, so that download stays in
     * progress for the whole test.
     */
    private final CountDownLatch held = new CountDownLatch(1);

    /** summer_19 is a good sticker zip, summer_17 a truncated one, summer_5 waits, anything else is a 404. */
    @Before
    public void setUp() throws Exception {
        byte[] zip = stickerZip("summer_19");
        // Cutting a summer_17 archive to half the good zip's length gives an archive that stops
        // part-way.
        byte[] broken = Arrays.copyOf(stickerZip("summer_17"), zip.length / 2);
        // Port 0 lets the system pick a free port, which is read back from getAddress below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/summer_5.zip")) {
                try {
                    // Blocks this server thread until the latch opens. An interrupt is ignored,
                    // and the request then falls through to a 404 because summer_5 has no body.
                    held.await();
                } catch (InterruptedException e) {
                }
            }
            byte[] body = path.equals("/camera/s20_camera/sticker_1/summer_19.zip") ? zip
                    : path.equals("/camera/s20_camera/sticker_1/summer_17.zip") ? broken : null;
            // A length of -1 tells HttpServer there is no response body, which suits the 404.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        System.setProperty("camera.sticker.host", "http://127.0.0.1:" + server.getAddress().getPort());

        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 5));
        adapter = new OnlineEffectAdapter(activity);
        adapter.setOnEffectChangeListener((position, name) -> applied.add(name));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // tile() relies on bound view holders, which exist only after this measure and layout.
        layOut();
    }

    @After
    public void tearDown() {
        // Releases the blocked summer_5 handler first; stop(0) then closes the server without
        // waiting for open exchanges.
        held.countDown();
        server.stop(0);
        System.clearProperty("camera.sticker.host");
    }

    @Test
    public void tapOnAStickerNotOnDiskDownloadsInstallsAndAppliesIt() throws Exception {
        // Position 0 maps to summer_19 here, the archive the server serves whole.
        tile(0).rootLayout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The download finishes off the main thread, so waitFor polls and drains the looper until
        // the listener fires.
        waitFor(() -> !applied.isEmpty());
        // Laid out again so tile(0) reflects the rebound holder.
        layOut();

        assertEquals(Arrays.asList("summer_19"), applied);
        assertFalse(dialog.isShowing());
        // The zip unpacks into a summer_19 folder under cacheDir, and the downloaded zip under
        // files/camera is removed afterwards.
        assertTrue(new File(adapter.cacheDir, "summer_19/params.txt").isFile());
        // The preference keyed by the sticker's own name records that it is downloaded.
        assertEquals("downloaded", PreferenceManager.getDefaultSharedPreferences(activity).getString("summer_19", null));
        assertEquals(0, adapter.selectedPosition);
        assertEquals(View.GONE, tile(0).downloadIcon.getVisibility());
        assertFalse(new File(activity.getFilesDir(), "camera/summer_19.zip").exists());
    }

    @Test
    public void failedDownloadsLeaveNoStickerBehind() throws Exception {
        String failed = activity.getString(R.string.effect_download_failed);
        // Each position must end with the failure text in the dialog's content view. No folder,
        // zip or preference may be left behind, and the download icon must still show.
        for (int position : new int[] {1, 2}) {
            String name = adapter.names[position];
            tile(position).rootLayout.performClick();
            TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.content);
            waitFor(() -> failed.contentEquals(content.getText()));
            layOut();

            assertFalse(name, new File(adapter.cacheDir, name).exists());
            assertFalse(name, new File(activity.getFilesDir(), "camera/" + name + ".zip").exists());
            assertNull(PreferenceManager.getDefaultSharedPreferences(activity).getString(name, null));
            assertEquals(View.VISIBLE, tile(position).downloadIcon.getVisibility());
            // Closes this dialog, so the next tap's dialog is the one getLatestDialog returns.
            ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        }
        assertTrue(applied.isEmpty());
    }

    @Test
    public void aTileStillDownloadingKeepsItsProgressWhenTheListIsRedrawn() {
        View tile = tile(5).rootLayout; // summer_5, whose download is still running
        int[] at = new int[2];
        tile.getLocationInWindow(at);
        // The tile's centre in window coordinates, so the touch passes through the decor view and
        // the RecyclerView's own hit testing to reach the tile.
        float x = at[0] + tile.getWidth() / 2f, y = at[1] + tile.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        // Forces every tile to rebind, which is when a lost in-progress state would show.
        adapter.notifyDataSetChanged();
        layOut();
        // The held download must still be marked downloading. The rebound tile must show its
        // progress bar and hide its download icon.
        assertEquals("downloading", PreferenceManager.getDefaultSharedPreferences(activity).getString("summer_5", null));
        assertEquals(View.VISIBLE, tile(5).progressBar.getVisibility());
        assertEquals(View.GONE, tile(5).downloadIcon.getVisibility());
    }

    private OnlineEffectAdapter.EffectViewHolder tile(int position) {
        return (OnlineEffectAdapter.EffectViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Drains the looper, then forces an exact 1080 × 1920 measure and layout so the recycler binds
     * and positions its holders.
     */
    private void layOut() {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for up to 30 seconds, draining the main looper each round. Fails with
        // "timed out" if the condition still does not hold.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Builds an in-memory zip with a folder entry name/ and a file name/params.txt of 200 text
     * lines. params.txt is the file the tests look for after install.
     */
    private static byte[] stickerZip(String name) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name + "/"));
            zip.putNextEntry(new ZipEntry(name + "/params.txt"));
            for (int i = 0; i < 200; i++) {
                zip.write(("sticker " + name + " line " + i + "\n").getBytes("UTF-8"));
            }
        }
        return bytes.toByteArray();
    }
}
