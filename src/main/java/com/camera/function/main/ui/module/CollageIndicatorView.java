package com.camera.function.main.ui.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The small collage map in collage mode: a rows x cols grid whose cells show the shots taken so
 * far, the next cell outlined in the accent colour.
 */
public class CollageIndicatorView extends View {
    public int rows = 1;
    public int cols = 2;
    public Bitmap[] cells = new Bitmap[2];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect cell = new Rect();

    public CollageIndicatorView(Context context) {
        super(context);
    }

    public CollageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A new empty grid. */
    public void setGrid(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
        cells = new Bitmap[rows * cols];
        invalidate();
    }

    /** Shows the shot of the given cell (row by row from the top left). */
    public void setCell(int index, Bitmap shot) {
        cells[index] = shot;
        invalidate();
    }

    /** The first cell without a shot, or the cell count when the grid is full. */
    public int nextCell() {
        int i = 0;
        while (i < cells.length && cells[i] != null) {
            i++;
        }
        return i;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() / cols;
        int h = getHeight() / rows;
        int next = nextCell();
        for (int i = 0; i < cells.length; i++) {
            cell.set((i % cols) * w, (i / cols) * h, (i % cols + 1) * w, (i / cols + 1) * h);
            if (cells[i] != null) {
                canvas.drawBitmap(cells[i], null, cell, null);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(i == next ? 4 : 2);
            paint.setColor(i == next ? 0xFFFFB300 : Color.WHITE);
            canvas.drawRect(cell, paint);
        }
    }
}
