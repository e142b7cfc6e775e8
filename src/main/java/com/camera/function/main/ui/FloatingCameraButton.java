/*
 * Lets a shutter image be dragged over the preview and fired by a tap. On its first layout it
 * moves to an x/y read from the default shared preferences. Each touch records the raw press point
 * and the start position, then drags the view once the finger passes the touch slop. On release it
 * calls the listener only if no drag happened.
 */
package com.camera.function.main.ui;

import android.content.Context;
import android.preference.PreferenceManager;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * A second shutter that floats over the preview: drag it anywhere, tap it to shoot (the floating
 * click listener). It comes back where it was left, as saved under float_button_position_x/_y.
 */
public class FloatingCameraButton extends ImageView {
    public OnFloatingCBClickListener floatingListener;
    private float downRawX;
    private float downRawY;
    private float startX;
    private float startY;
    private boolean moved;
    /**
     * Set on the first layout, so the saved position is applied once per instance and not again on
     * later layouts, which would undo a drag.
     */
    private boolean restored;

    public FloatingCameraButton(Context context) {
        super(context);
    }

    public FloatingCameraButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFloatingCBClickListener(OnFloatingCBClickListener listener) {
        floatingListener = listener;
    }

    public float getFloatButtonPositionX() {
        return getX();
    }

    public float getFloatButtonPositionY() {
        return getY();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!restored) {
            restored = true;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            if (preferences.contains("float_button_position_x")) {
                // Runs after super.onLayout because setX stores an offset from the laid-out left
                // edge. Only the x key is checked; a missing y falls back to the current y.
                setX(preferences.getFloat("float_button_position_x", getX()));
                setY(preferences.getFloat("float_button_position_y", getY()));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates stay fixed while the view moves, unlike event
                // coordinates, which are relative to this moving view.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Example: with a 24 px slop, a 10,10 move (about 14 px) is still a tap, while a
                // 20,20 move (about 28 px) starts the drag. Once set, moved stays true until the
                // next press.
                if (Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    moved = true;
                }
                if (moved) {
                    setX(startX + dx);
                    setY(startY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // ACTION_CANCEL goes to the default case, so a cancelled touch never clicks.
                if (!moved && floatingListener != null) {
                    floatingListener.onFloatingCBClick();
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnFloatingCBClickListener {
        void onFloatingCBClick();
    }
}
