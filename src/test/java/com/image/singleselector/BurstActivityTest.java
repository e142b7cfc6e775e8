/*
 * Robolectric tests with native graphics for BurstActivity, the screen that shows a folder of
 * burst frames. open writes synthetic JPEG frames with increasing modification times into a folder
 * under the app's external files directory and launches the screen on it. MediaProvider,
 * registered for the media store authority, turns inserted images into real files under DCIM, so
 * saves can be read back from the album folder. A local broadcast receiver collects the burst_path
 * extras, and the tests also check media scanner paths, toasts and dialogs for single saves,
 * save-all, GIF making, a corrupt frame and missing or empty folders.
 */
package com.image.singleselector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import camera.one.s20.camera.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BurstActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> broadcastPaths = new ArrayList<>();
    /**
     * The folder saved() lists; the tests expect saved pictures and GIFs to land here.
     */
    private final File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "one s20 camera");

    /** The device's media store: files inserted with DISPLAY_NAME and RELATIVE_PATH land there. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Row counter; the first insert gets id 1.
         */
        private int rows;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The root is DCIM's parent, so a RELATIVE_PATH starting with the DCIM directory lands
            // inside it.
            File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile();
            String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
            File file = new File(root, values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + "/" + name);
            // On a clash every "." in the original name gets a counter before it, and i grows
            // until the name is free: "a.jpg" becomes "a (1).jpg", then "a (2).jpg".
            for (int i = 1; file.exists(); i++) {
                file = new File(file.getParentFile(), name.replace(".", " (" + i + ")."));
            }
            file.getParentFile().mkdirs();
            // A final copy of file for the lambda below.
            File target = file;
            Uri row = ContentUris.withAppendedId(uri, ++rows);
            // Makes the resolver's output stream for this row a new stream on the target file, so
            // the screen's writes end up in that file.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(row, () -> {
                try {
                    return new FileOutputStream(target);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            return row;
        }

        /**
         * The other operations do nothing; the tests only insert.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // Registered under MediaStore.AUTHORITY, so the screen's media store inserts reach this
        // provider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Records each path sent with the refresh_burst_path action, in the order sent.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcastPaths.add(intent.getStringExtra("burst_path"));
            }
        }, new IntentFilter("refresh_burst_path"));
    }

    /** The burst frame i: 64x48, red across, green down, blue 0, 100, 200 … by frame. */
    private static Bitmap frame(int i) {
        // Red is x*4 and green y*5, up to 252 and 235; blue is 0, 100 and 200 for frames 0 to 2,
        // so each frame is told apart by its blue value.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 64; x++) {
                bitmap.setPixel(x, y, Color.rgb(x * 4, y * 5, i * 100));
            }
        }
        return bitmap;
    }

    /** Opens the screen on a burst folder of that many JPEG frames, shot in order (none: no folder). */
    private BurstActivity open(String folder, int frames) throws Exception {
        // frames of -1 leaves the folder absent, and 0 creates it empty.
        File dir = new File(app.getExternalFilesDir(null), folder);
        if (frames >= 0) {
            dir.mkdirs();
        }
        for (int i = 0; i < frames; i++) {
            File file = new File(dir, "frame" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 100 keeps the JPEG close to the bitmap for the pixel comparison.
                frame(i).compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            // Frame i gets 1,000,000 ms times (i+1), so frame 0 is oldest and shot order follows
            // modification time.
            file.setLastModified(1_000_000L * (i + 1));
        }
        Intent intent = new Intent(app, BurstActivity.class).putExtra("input_file_path", dir.getAbsolutePath());
        BurstActivity activity = Robolectric.buildActivity(BurstActivity.class, intent).setup().get();
        // Runs what the screen posted during setup, such as filling the list.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about 10 seconds, each running main-looper tasks; the
        // final assertion fails if the condition never held.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private File[] saved() {
        File[] files = album.listFiles();
        // listFiles gives null when the album does not exist yet; an empty array keeps length
        // checks at 0.
        return files == null ? new File[0] : files;
    }

    @Test
    public void tappedThumbnailIsTheFrameThatSaveCopiesToTheAlbum() throws Exception {
        BurstActivity activity = open("burst1", 3);
        RecyclerView list = activity.findViewById(R.id.image_list);
        assertEquals(3, list.getAdapter().getItemCount());
        // Tapping position 1 moves the selection mark off position 0.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ic_thumb).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ic_thumb_select).getVisibility());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ic_thumb_select).getVisibility());

        activity.findViewById(R.id.save_select_btn).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, saved().length);
        File copy = saved()[0];
        // Equal bytes show the saved copy is frame1.jpg exactly, not a re-encoded image.
        assertArrayEquals(Files.readAllBytes(new File(app.getExternalFilesDir(null), "burst1/frame1.jpg").toPath()), Files.readAllBytes(copy.toPath()));
        // Exactly one broadcast, carrying the copy's path.
        assertEquals(List.of(copy.getAbsolutePath()), broadcastPaths);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copy.getAbsolutePath()));
        assertEquals("Saved to Gallery", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveAllCopiesEveryFrameAndRemovesTheTemporaryOnes() throws Exception {
        BurstActivity activity = open("burst2", 3);
        activity.findViewById(R.id.save_all_btn).performClick();
        // Save-all finishes off the main thread, so the first toast serves as the signal that it
        // is done.
        waitFor(() -> ShadowToast.shownToastCount() > 0);

        assertEquals(3, saved().length);
        assertEquals(3, broadcastPaths.size());
        for (File file : saved()) {
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
        }
        // No entry starting with "burst_" is left; the test folders burst1 to burst4 have no
        // underscore and are not counted.
        assertEquals(0, app.getExternalFilesDir(null).list((dir, name) -> name.startsWith("burst_")).length);
        assertEquals("Saved to Gallery", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnreadableFrameEndsSaveAllAndTheGifWithAnError() throws Exception {
        BurstActivity activity = open("burst4", 3);
        // Three bytes that are no JPEG replace the last frame.
        Files.write(new File(app.getExternalFilesDir(null), "burst4/frame2.jpg").toPath(), new byte[] {1, 2, 3});
        activity.findViewById(R.id.save_all_btn).performClick();
        // Exactly one toast, the failure one, and the progress dialog is closed.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, app.getExternalFilesDir(null).list((dir, name) -> name.startsWith("burst_")).length);

        activity.findViewById(R.id.btn_gif).performClick();
        activity.findViewById(R.id.normal_gif_btn).performClick();
        // The GIF attempt fails on the same frame; the toast count reaches 2 and the preview never
        // shows.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.show_gif_layout).getVisibility());
    }

    @Test
    public void normalGifHoldsEverySecondFrame() throws Exception {
        BurstActivity activity = open("burst3", 3);
        activity.findViewById(R.id.btn_gif).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.choose_layout).getVisibility());
        activity.findViewById(R.id.normal_gif_btn).performClick();
        View preview = activity.findViewById(R.id.show_gif_layout);
        // The preview turns visible once the GIF is written.
        waitFor(() -> preview.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, activity.findViewById(R.id.choose_layout).getVisibility());
        assertEquals(1, saved().length);
        File gif = saved()[0];
        // The name is IMG_, eight digits, an underscore, six digits and .gif.
        assertTrue(gif.getName().matches("IMG_\\d{8}_\\d{6}\\.gif"));
        // The first six bytes are the GIF89a header.
        assertEquals("GIF89a", new String(Files.readAllBytes(gif.toPath()), 0, 6, "US-ASCII"));
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(gif));
        // frames 0 and 2 of the three, each close to its picture
        assertEquals(2, reader.getNumImages(true));
        for (int i = 0; i < 2; i++) {
            BufferedImage gifFrame = reader.read(i);
            // GIF frame i should match burst frame 2*i: 0 gives frame 0, 1 gives frame 2.
            Bitmap expected = frame(2 * i);
            assertEquals(64, gifFrame.getWidth());
            assertEquals(48, gifFrame.getHeight());
            for (int y = 0; y < 48; y++) {
                for (int x = 0; x < 64; x++) {
                    int want = expected.getPixel(x, y);
                    int got = gifFrame.getRGB(x, y);
                    // Shifts 0, 8 and 16 compare blue, green and red; a gap of 24 per channel
                    // allows for JPEG and GIF palette loss, for example rgb(40, 50, 200) expected
                    // at (10, 10) of frame 2.
                    for (int shift = 0; shift <= 16; shift += 8) {
                        assertTrue(Math.abs((want >> shift & 0xff) - (got >> shift & 0xff)) <= 24);
                    }
                }
            }
        }
        assertEquals(List.of(gif.getAbsolutePath()), broadcastPaths);
        assertEquals("Saved to Gallery", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingOrEmptyFolderShowsNoFrames() throws Exception {
        // -1 opens on a missing folder and 0 on an empty one; both keep the screen open with an
        // empty list.
        for (BurstActivity activity : new BurstActivity[] {open("missing", -1), open("empty", 0)}) {
            assertFalse(activity.isFinishing());
            assertEquals(0, ((RecyclerView) activity.findViewById(R.id.image_list)).getAdapter().getItemCount());
        }
    }
}
