package app.camera.callbacks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.ui.module.CollageIndicatorView;

import app.camera.util.OrientationListener;

/**
 * Collage shooting: the chosen grid (1x2, 2x1, 2x2, 1x3, 3x1, 3x3), one shot a cell shown on the
 * collage map, and the whole collage saved as one picture when the last cell is taken.
 */
public class CollageController {
    /** Rows and columns of the grid layouts 1..6. */
    private static final int[][] GRIDS = {{1, 2}, {2, 1}, {2, 2}, {1, 3}, {3, 1}, {3, 3}};

    public final Activity activity;
    public final CollageIndicatorView indicator;
    public int rows = 1;
    public int cols = 2;
    public Bitmap[] shots = new Bitmap[2];
    /** The path of the last collage saved, or null. */
    public String savedPath;

    public CollageController(Activity activity, CollageIndicatorView indicator) {
        this.activity = activity;
        this.indicator = indicator;
    }

    /** Starts an empty grid of the given layout (1 = 1x2 … 6 = 3x3). */
    public void setGridLayout(int layout) {
        int[] grid = GRIDS[layout - 1];
        rows = grid[0];
        cols = grid[1];
        shots = new Bitmap[rows * cols];
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                indicator.setGrid(rows, cols);
            }
        });
    }

    /** Takes a shot into the next cell; the last cell saves the collage and starts a new grid. */
    public void onCaptured(final Bitmap shot) {
        if (shot == null) {
            return;
        }
        int cell = 0;
        while (cell < shots.length && shots[cell] != null) {
            cell++;
        }
        if (cell == shots.length) {
            return;
        }
        shots[cell] = shot;
        final int index = cell;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                indicator.setCell(index, shot);
            }
        });
        if (index == shots.length - 1) {
            savedPath = OrientationListener.savePicture(activity, compose());
            shots = new Bitmap[rows * cols];
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    indicator.setGrid(rows, cols);
                }
            });
        }
    }

    /** Shoots the next cell after the given delay, from the screen's renderer. */
    public void startTimedCapture(long delayMs) {
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                final GLRender render = GLRender.current;
                if (render == null) {
                    return;
                }
                render.runOnGlThread(new Runnable() {
                    @Override
                    public void run() {
                        render.renderFrame();
                        onCaptured(render.addWatermark(render.readBitmap()));
                    }
                });
            }
        }, delayMs);
    }

    /** The shots side by side in their grid, each cell the size of the first shot. */
    private Bitmap compose() {
        int w = shots[0].getWidth();
        int h = shots[0].getHeight();
        Bitmap collage = Bitmap.createBitmap(w * cols, h * rows, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(collage);
        for (int i = 0; i < shots.length; i++) {
            Rect cell = new Rect((i % cols) * w, (i / cols) * h, (i % cols + 1) * w, (i / cols + 1) * h);
            canvas.drawBitmap(shots[i], null, cell, null);
        }
        return collage;
    }
}
