// Stand-in for the GL library's sticker drawer (not rebuilt: there is no GL here): the sticker
// the renderer draws over the frame, a frame of its image list at a time.
package vendor.camera.main.core.gl.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.List;

public class StickerDrawer {
    /** The sticker's index, -1 for none. */
    public int currentIndex = -1;
    /** The frame of the sticker drawn, -1 for none. */
    public int frameIndex = -1;
    /** The sticker's frames. */
    public List<Bitmap> stickerData;

    /** Draws the current frame of the sticker over the top of the canvas. */
    public void draw(Canvas canvas) {
        if (stickerData == null || frameIndex < 0 || frameIndex >= stickerData.size()) {
            return;
        }
        Bitmap frame = stickerData.get(frameIndex);
        canvas.drawBitmap(frame, (canvas.getWidth() - frame.getWidth()) / 2f, 0, null);
        frameIndex = (frameIndex + 1) % stickerData.size();
    }
}
