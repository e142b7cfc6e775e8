package com.camera.function.main.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * The camera controller's drawing surface. A refresh is queued on {@link #handler} as
 * {@link #refreshRunnable}, which redraws the view; pausing the camera drops a queued one.
 */
public class CanvasView extends View {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    public CanvasView(Context context) {
        super(context);
    }

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
