package app.camera.lib.main.callbacks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.CameraMainActivity;
import com.camera.function.main.ui.StickerAdapter;

import java.io.InputStream;
import java.util.List;

/**
 * A tap on a tile of the sticker grid puts that sticker in the middle of the preview, where it can
 * be dragged. The grid shows the built-in stickers (asset paths, the list given here) or the files
 * of a downloaded pack.
 */
public class StickerItemClickListener implements StickerAdapter.StickerItemClickListener {
    public final CameraMainActivity activity;
    public final List<String> lists;

    public StickerItemClickListener(CameraMainActivity activity, List<String> lists) {
        this.activity = activity;
        this.lists = lists;
    }

    @Override
    public void onItemClick(View view, int position) {
        StickerAdapter adapter = activity.stickerAdapter;
        Bitmap bitmap = null;
        if (adapter.isBuiltIn) {
            try (InputStream in = activity.getAssets().open(lists.get(position))) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
            }
        } else {
            bitmap = BitmapFactory.decodeFile(adapter.paths.get(position));
        }
        // A file that cannot be read adds nothing.
        if (bitmap == null) {
            return;
        }
        activity.stickerView.addSticker(bitmap);
        CameraApplication.isStickerOn = true;
    }
}
