// Stand-in for the app's GL surface (not rebuilt: there is no GL here): a plain view that the
// screen adds to its preview frame and that shows the renderer's frame as its colour.
package com.camera.function.main.glessential;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class GLRootView {
    public interface SpreadHeightListener {
        /** The preview is wider than the frame by twice y px; the frame moves left by y. */
        void onSpreadHeight(int y);
    }

    public GLRender render;
    public SpreadHeightListener spreadHeightListener;
    private final View view;

    public GLRootView(Context context) {
        view = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                if (render != null) {
                    canvas.drawColor(render.frameColor());
                }
            }

            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                // the camera's 3:4 picture fills the height; what is wider than the frame spreads
                int previewWidth = h * 3 / 4;
                if (spreadHeightListener != null) {
                    spreadHeightListener.onSpreadHeight(Math.max(0, (previewWidth - w) / 2));
                }
            }
        };
        view.setWillNotDraw(false);
    }

    public View getView() {
        return view;
    }

    public void setOnSpreadHeightListener(SpreadHeightListener listener) {
        this.spreadHeightListener = listener;
    }
}
