package com.image.singleselector.view.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that places its picture by a matrix: the base placement from the display type,
 * times the user's zoom and pan (kept by ImageViewTouch).
 */
public class ImageViewTouchBase extends AppCompatImageView {

    public enum DisplayType {
        /** The picture at its own size, centred. */
        NONE,
        /** The picture scaled to fit the view, centred. */
        FIT_TO_SCREEN
    }

    private DisplayType displayType = DisplayType.NONE;
    protected final Matrix userMatrix = new Matrix();

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        displayType = type;
        userMatrix.reset();
        updateMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // the super constructor sets a picture from android:src before this class's fields exist
        if (userMatrix != null) {
            userMatrix.reset();
            updateMatrix();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateMatrix();
    }

    /** The picture's bounds on the view with the current matrix, or null with no picture. */
    protected RectF getPictureRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        return rect;
    }

    protected void updateMatrix() {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        if (drawable == null || width == 0 || height == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        float scale = displayType == DisplayType.FIT_TO_SCREEN ? Math.min(width / dw, height / dh) : 1f;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((width - dw * scale) / 2f, (height - dh * scale) / 2f);
        matrix.postConcat(userMatrix);
        setImageMatrix(matrix);
    }
}
