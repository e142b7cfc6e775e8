package app.camera.core.main.callbacks;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a layout in 3D about its X (direction 0) or Y (direction 1) axis, showing its front child
 * while the front faces the viewer and its back child once turned past 90 degrees. With touch
 * enabled a horizontal or vertical drag turns it, up to the builder's limit.
 */
public class FlipRotator {
    public static class Builder {
        public final View view;
        public int frontViewId;
        public int backViewId;
        public int direction;
        /** The farthest a drag turns, in degrees, or -1 for no such limit. */
        public float rotationDistance = -1.0F;
        /** The farthest a drag turns, in full turns, or -1 for no such limit. */
        public float rotationCount = -1.0F;

        public Builder(View view) {
            this.view = view;
        }
    }

    public final View view;
    public final View frontView;
    public final View backView;
    public final int direction;
    public final float maxRotation;
    public boolean touchEnabled = true;
    private float lastX;
    private float lastY;

    public FlipRotator(Builder builder) {
        view = builder.view;
        frontView = view.findViewById(builder.frontViewId);
        backView = view.findViewById(builder.backViewId);
        direction = builder.direction;
        maxRotation = builder.rotationDistance != -1.0F ? builder.rotationDistance
                : builder.rotationCount != -1.0F ? builder.rotationCount * 360.0F : Float.MAX_VALUE;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!touchEnabled) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    float delta = direction == 0 ? lastY - event.getY() : event.getX() - lastX;
                    float current = direction == 0 ? view.getRotationX() : view.getRotationY();
                    setRotation(Math.max(-maxRotation, Math.min(maxRotation, current + delta / 2)));
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            }
        });
    }

    /** Turns to the angle about the axis of the direction over duration ms (0: at once). */
    public void rotate(final int direction, float degrees, int duration) {
        float from = direction == 0 ? view.getRotationX() : view.getRotationY();
        if (duration <= 0) {
            setRotation(direction, degrees);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(from, degrees);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setRotation(direction, (Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setRotation(float degrees) {
        setRotation(direction, degrees);
    }

    private void setRotation(int axis, float degrees) {
        if (axis == 0) {
            view.setRotationX(degrees);
        } else {
            view.setRotationY(degrees);
        }
        float turned = ((degrees % 360.0F) + 360.0F) % 360.0F;
        boolean backShown = turned > 90.0F && turned < 270.0F;
        if (frontView != null) {
            frontView.setVisibility(backShown ? View.INVISIBLE : View.VISIBLE);
        }
        if (backView != null) {
            backView.setVisibility(backShown ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
