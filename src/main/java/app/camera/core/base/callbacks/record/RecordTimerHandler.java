/*
 * Drives the record button's hold-to-record progress ring on a Looper. Each message reads the
 * elapsed time since the button's startTime. After 500 ms it switches the button from state 0 to 1
 * once and fires onRecordStart. While recording, it updates the sweep, the paint colours and the
 * expand-in animation, then invalidates. Past the full 10 s it calls stopProgress. All drawing
 * state lives on the RecordButton fields; this handler only writes them.
 */
package app.camera.core.base.callbacks.record;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.camera.function.main.ui.module.RecordButton;

public class RecordTimerHandler extends Handler {
    /**
     * Must be a RecordButton.RecordButtonCallback at runtime, because handleMessage casts it to
     * that type.
     */
    public RecordProgressCallback callback;
    /**
     * Interval between re-posted messages, used only while looping is true.
     */
    public long delayMillis;
    /**
     * The constructor leaves this false, so ticks repeat only once it is set and a first message
     * is sent.
     */
    public boolean looping;

    public interface RecordProgressCallback {
    }

    public RecordTimerHandler(Looper looper, RecordProgressCallback callback) {
        super(looper);
        this.callback = callback;
        this.looping = false;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.callback != null) {
            RecordButton.RecordButtonCallback recordCallback = (RecordButton.RecordButtonCallback) this.callback;

            long currentTime = System.currentTimeMillis();
            // progress is negative before 500 ms, but the elapsed check below skips all drawing
            // then.
            long elapsedTime = currentTime - recordCallback.recordButton.startTime;
            // Recording starts after a 500 ms hold; the ring fills over 10 s
            float progress = (elapsedTime - 500L) / 10000.0f;

            if (elapsedTime >= 500L) {
                // The lock on the button makes the 0-to-1 state change and onRecordStart happen
                // once per hold, even if another thread touches state.
                synchronized (recordCallback.recordButton) {
                    if (recordCallback.recordButton.state == 0) {
                        recordCallback.recordButton.state = 1;
                        if (recordCallback.recordButton.callback != null) {
                            recordCallback.recordButton.callback.onRecordStart();
                        }
                    }
                }

                if (recordCallback.recordButton.recording) {
                    recordCallback.recordButton.progressPaint.setColor(recordCallback.recordButton.progressColor);
                    recordCallback.recordButton.outerPaint.setColor(recordCallback.recordButton.outerColor);

                    // For example, 3000 ms elapsed gives progress 0.25 and a 90 degree sweep.
                    recordCallback.recordButton.sweepAngle = 360.0f * progress;

                    // Progress passes 1.0 after 10500 ms elapsed, and then the ring stops.
                    if (progress <= 1.0f) {
                        // During the first tenth of the progress the ring grows outward
                        if (progress <= 0.1f) {
                            // For example, 1000 ms elapsed gives progress 0.05 and phase 0.5, so
                            // the ring has moved half of maxExpand outward, with half of
                            // strokeStep added to the stroke. After progress 0.1 these values keep
                            // whatever the last early tick set.
                            float expandPhase = progress / 0.1f;
                            float expandOffset = expandPhase * recordCallback.recordButton.maxExpand;
                            float strokeWidth = recordCallback.recordButton.baseStroke + recordCallback.recordButton.strokeStep * expandPhase;

                            recordCallback.recordButton.innerPaint.setStrokeWidth(strokeWidth);
                            recordCallback.recordButton.outerPaint.setStrokeWidth(strokeWidth);

                            // These are the inner and outer edges of a stroke centred on radius +
                            // expandOffset.
                            recordCallback.recordButton.minRadius = (recordCallback.recordButton.radius + expandOffset) - (strokeWidth / 2.0f);
                            recordCallback.recordButton.maxRadius = (recordCallback.recordButton.radius + expandOffset) + (strokeWidth / 2.0f);

                            recordCallback.recordButton.bounds = new RectF(
                                    recordCallback.recordButton.centerX - recordCallback.recordButton.radius - expandOffset,
                                    recordCallback.recordButton.centerY - recordCallback.recordButton.radius - expandOffset,
                                    recordCallback.recordButton.centerX + recordCallback.recordButton.radius + expandOffset,
                                    recordCallback.recordButton.centerY + recordCallback.recordButton.radius + expandOffset
                            );

                            // ringOffset is truncated to an int.
                            recordCallback.recordButton.ringOffset = (int) (recordCallback.recordButton.radius + expandOffset);
                            // alpha fades in with the same phase and reaches maxAlpha at progress
                            // 0.1.
                            recordCallback.recordButton.alpha = recordCallback.recordButton.maxAlpha * expandPhase;
                        }

                        recordCallback.recordButton.invalidate();
                    } else {
                        recordCallback.recordButton.stopProgress();
                    }
                }
            }
        }

        if (this.looping) {
            // The re-post uses what=0 and runs even when callback is null, so the loop keeps going
            // until looping is cleared.
            sendEmptyMessageDelayed(0, this.delayMillis);
        }
    }
}
