/*
 * Keeps a list of bitmap stickers, each with its own rectangle in view coordinates, and draws them
 * in list order with a white circle and a black cross centred on each top-left corner. A touch
 * down searches from the top sticker down: a hit within the cross radius of a corner removes that
 * sticker, and a hit inside a rectangle starts dragging it. Later moves shift that rectangle by
 * the finger's change. getBank returns the same list the view draws, so changes made by callers
 * show at the next redraw.
 */
package com.camera.function.main.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The stickers over the preview. Each can be dragged; a tap on the cross at its top-left corner
 * removes it and tells the delete listener.
 */
public class StickerView extends View {
    /** The stickers shown, the last one on top. */
    public final List<Sticker> bank = new ArrayList<>();
    public DeleteStickerListener deleteListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Sticker dragged;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<Sticker> getBank() {
        return bank;
    }

    public void setOnDeleteSticker(DeleteStickerListener listener) {
        deleteListener = listener;
    }

    /** Adds a sticker in the middle of the view. */
    public void addSticker(Bitmap bitmap) {
        // Centres by the bitmap's pixel size: a 200 px bitmap in a 1080 px wide view starts at
        // left 440. Before layout the width is 0, so the rectangle starts at negative coordinates.
        float left = (getWidth() - bitmap.getWidth()) / 2f;
        float top = (getHeight() - bitmap.getHeight()) / 2f;
        bank.add(new Sticker(bitmap, new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight())));
        invalidate();
    }

    public void clearSticker() {
        bank.clear();
        invalidate();
    }

    public void removeAllStickers() {
        clearSticker();
    }

    /**
     * 12 dp in pixels, which is 36 px at density 3. The same radius sets both the delete hit area
     * and the drawn cross.
     */
    private float crossRadius() {
        return getResources().getDisplayMetrics().density * 12;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                // Searches from the end so the topmost sticker wins. The cross test comes before
                // the inside test, so a touch on a corner deletes the sticker instead of dragging
                // it.
                for (int i = bank.size() - 1; i >= 0; i--) {
                    Sticker sticker = bank.get(i);
                    if (Math.hypot(x - sticker.bounds.left, y - sticker.bounds.top) <= crossRadius()) {
                        bank.remove(i);
                        invalidate();
                        if (deleteListener != null) {
                            deleteListener.onStickerDeleted(sticker);
                        }
                        // The delete takes the whole gesture and no drag starts.
                        return true;
                    }
                    if (sticker.bounds.contains(x, y)) {
                        dragged = sticker;
                        break;
                    }
                }
                lastX = x;
                lastY = y;
                // Returning false when nothing was hit lets the touch reach the views underneath,
                // and this view gets no further events for that gesture.
                return dragged != null;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.bounds.offset(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            default:
                // Up, cancel and any other action end the drag.
                dragged = null;
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = crossRadius();
        for (Sticker sticker : bank) {
            // A null source rect scales the whole bitmap into the sticker's bounds.
            canvas.drawBitmap(sticker.bitmap, null, sticker.bounds, null);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(sticker.bounds.left, sticker.bounds.top, r, paint);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(r / 4);
            canvas.drawLine(sticker.bounds.left - r / 2, sticker.bounds.top - r / 2, sticker.bounds.left + r / 2, sticker.bounds.top + r / 2, paint);
            canvas.drawLine(sticker.bounds.left - r / 2, sticker.bounds.top + r / 2, sticker.bounds.left + r / 2, sticker.bounds.top - r / 2, paint);
        }
    }

    public static class Sticker {
        public final Bitmap bitmap;
        public final RectF bounds;

        public Sticker(Bitmap bitmap, RectF bounds) {
            this.bitmap = bitmap;
            this.bounds = bounds;
        }
    }

    /** Told when the user removes a sticker; the screen needs nothing more than the removal. */
    public interface DeleteStickerListener {
        default void onStickerDeleted(Sticker sticker) {
        }
    }
}
