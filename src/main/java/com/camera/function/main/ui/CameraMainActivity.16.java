package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import camera.one.s20.camera.R;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.flyu.OnlineEffectAdapter;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.live.OpJobService;
import com.camera.function.main.sticker.StickerView;
import com.camera.function.main.ui.adapter.ColorAdapter;
import com.camera.function.main.ui.adapter.SceneAdapter;
import com.camera.function.main.ui.adapter.WhiteBalanceAdapter;
import com.camera.function.main.ui.module.CircleProgressBar;
import com.camera.function.main.ui.module.CollageIndicatorView;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.function.main.ui.seekbar.BubbleSeekBar;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShopActivity;
import lib.camera.core.main.app.ModeListener;
import lib.camera.core.main.control.CameraController;
import lib.camera.core.main.device.DeviceInfo;
import lib.camera.core.main.device.OrientationListener;
import lib.camera.core.main.gl.output.capture.api.FilterCallbacks;
import app.camera.callbacks.OrientationState;
import lib.camera.core.main.util.SystemBarUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements FilterCallbacks.Callback, View.OnClickListener, View.OnTouchListener, SensorEventListener, ModeListener.Callback {
    public static float screenAspectRatio;
    public RecyclerView focusRecyclerView;
    public GestureDetector gestureDetector;
    public FloatingCameraButton floatingCameraButton;
    public TextView hintTextView;
    public ImageButton filterButton;
    public ImageView hintArrowImage;
    public View hintMaskView;
    public double pitchAngle;
    public ImageButton settingsButton;
    public TimerTask countdownTask;
    public TimerTask exposureHideTask;
    public boolean isTiltValid;
    public ImageButton timerButton;
    public double rollAngle;
    public double relativeRollAngle;
    public TimerTask hintHideTask;
    public double lastRollAngle;
    public StickerView stickerView;
    public ObjectAnimator messageAnimator;
    public TextView countdownText;
    public SeekBar exposureSeekBar;
    public ImageView exposureMinIcon;
    public OrientationState orientationState;
    public boolean noiseReductionEnabled;
    public ImageView exposureMaxIcon;
    public RelativeLayout cameraLayout;
    public ImageButton sceneButton;
    public Handler uiHandler;
    public ImageButton colorButton;
    public ImageButton isoButton;
    public ImageButton exposureButton;
    public ImageButton focusButton;
    public LinearLayout sceneLayout;
    public CollageIndicatorView collageIndicator;
    public OrientationListener orientationListener;
    public LinearLayout colorLayout;
    public boolean isCollageMode;
    public CameraController cameraController2;
    public LinearLayout isoLayout;
    public FrameLayout previewContainer;
    public FilterAdapter filterAdapter;
    public LinearLayout exposureLayout;
    public RecyclerView filterRecycler2;
    public LinearLayout focusLayout;
    public RecyclerView onlineEffectRecyclerView;
    public OnlineEffectAdapter onlineEffectAdapter;
    public LinearLayout exposureValueLayout;
    public RecyclerView beautyRecyclerView;
    public LinearLayout topBarLayout;
    public MarqueeTextView sceneText;
    public LinearLayout bottomLayout;
    public View maskView;
    public TakePhotoButton takePhotoButton;
    public MarqueeTextView colorText;
    public MarqueeTextView isoText;
    public long lastInteractionTime;
    public LinearLayoutManager filterLayoutManager;
    public MarqueeTextView exposureText;
    public MarqueeTextView focusText;
    public RecyclerView sceneRecyclerView;
    public LinearLayoutManager effectLayoutManager;
    public SceneAdapter sceneAdapter;
    public ImageButton exposureToggleButton;
    public LinearLayoutManager sceneLayoutManager;
    public RecyclerView whiteBalanceRecyclerView;
    public CircleProgressBar captureProgressBar;
    public FrameLayout filterContainer;
    public LinearLayoutManager colorLayoutManager;
    public List<String> sceneNames;
    public int selectedFilterPosition;
    public FrameLayout controlContainer;
    public WhiteBalanceAdapter whiteBalanceAdapter;
    public ImageButton albumButton;
    public RecyclerView colorRecyclerView;
    public FrameLayout startupCoverLayout;
    public List<String> colorNames;
    public ColorAdapter colorAdapter;
    public String filterName;
    public GLRender glRender;
    public RecyclerView isoRecyclerView;
    public FilterType filterType;
    public BubbleSeekBar exposureBubbleSeekBar;
    public String frontFlashMode = "front_flash_off";
    public boolean isRecording = false;
    public boolean isFirstStart = true;
    public boolean isTimerShooting = false;
    public boolean isFilterPanelShown = false;
    public boolean isStickerPanelShown = false;
    public double zoomLevel = 0.0d;
    public final Timer exposureTimer = new Timer();
    /**
     * Set to 1 when the exposure slider is shown and to 0 when the hide task runs. It is volatile
     * so threads other than the UI thread see the latest value.
     */
    public volatile int exposureTimerState = 0;
    public final Timer hintTimer = new Timer();
    /**
     * Same 1/0 scheme for the hint text, driven by scheduleCountdownHide and the hint tasks.
     */
    public volatile int hintTimerState = 0;
    public final float[] gravity = new float[3];
    public ArrayList<String> photoPathList = new ArrayList<>();
    /**
     * Filter state for onSensorChanged. It starts at zero, so the first few samples underestimate
     * gravity.
     */
    public boolean isSaving = false;

    // Posts message 274 to the record handler.
    public class RecordMessageTask extends TimerTask {
        public RecordMessageTask() {
        }

        @Override // java.util.TimerTask, java.lang.Runnable
        public void run() {
            // The handler may be null, and the task is then a no-op. Timer tasks run off the UI
            // thread, so only a message is sent from here.
            Handler handler = CameraMainActivity.this.recordHandler;
            if (handler != null) {
                handler.sendEmptyMessage(274);
            }
        }
    }

    public class ColorTouchTask extends TimerTask {
        public ColorTouchTask() {
        }

        @Override // java.util.TimerTask, java.lang.Runnable
        public void run() {
            // Hides the hint on the UI thread. It is skipped if hintHideTask has been cleared in
            // the meantime. The focus, exposure and tip tasks below behave the same way.
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    if (CameraMainActivity.this.hintHideTask != null) {
                        CameraMainActivity.this.hintTimerState = 0;
                        CameraMainActivity.this.hintTextView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    public class FocusTouchTask extends TimerTask {
        public FocusTouchTask() {
        }

        @Override // java.util.TimerTask, java.lang.Runnable
        public void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    if (CameraMainActivity.this.hintHideTask != null) {
                        CameraMainActivity.this.hintTimerState = 0;
                        CameraMainActivity.this.hintTextView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    public class ExposureTouchTask extends TimerTask {
        public ExposureTouchTask() {
        }

        @Override // java.util.TimerTask, java.lang.Runnable
        public void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    if (CameraMainActivity.this.hintHideTask != null) {
                        CameraMainActivity.this.hintTimerState = 0;
                        CameraMainActivity.this.hintTextView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    public class HideTipTask extends TimerTask {
        public HideTipTask() {
        }

        @Override // java.util.TimerTask, java.lang.Runnable
        public void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    if (CameraMainActivity.this.hintHideTask != null) {
                        CameraMainActivity.this.hintTimerState = 0;
                        CameraMainActivity.this.hintTextView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    @Override // android.hardware.SensorEventListener
    public void onSensorChanged(SensorEvent event) {
        if (event == null) {
            return;
        }
        // Low-pass filter on the accelerometer values
        for (int i = 0; i < 3; i++) {
            // Low-pass filter: each reading keeps 80% of the old value and takes 20% of the new
            // one. From 0 with a steady reading of 9.8, the value goes 1.96, then 3.53, then 4.78,
            // and moves toward 9.8 over about a dozen events.
            this.gravity[i] = (this.gravity[i] * 0.8f) + (event.values[i] * 0.19999999f);
        }
        double x = this.gravity[0];
        double y = this.gravity[1];
        double z = this.gravity[2];
        double sqrt = Math.sqrt((z * z) + ((y * y) + (x * x)));
        // This guards the divisions below against a zero-length vector, such as the very first,
        // near-zero filtered samples. Tilt is reported as invalid instead.
        if (sqrt > 1.0E-8d) {
            // Pitch in degrees from asin(-z/|g|). A device held upright (z≈0) gives about 0. One
            // lying face up (z≈9.8) gives about -90.
            this.pitchAngle = Math.asin(-z / sqrt) * 180.0d / 3.141592653589793d;
            // Past 70 degrees either way, roll is not recomputed, so rollAngle, relativeRollAngle
            // and lastRollAngle keep their last valid values.
            if (Math.abs(this.pitchAngle) > 70.0d) {
                this.isTiltValid = false;
            } else {
                this.isTiltValid = true;
                // Roll in degrees from atan2(-x, y). Upright portrait (x=0, y=9.8) gives 0. x=9.8,
                // y=0 gives -90, which the next step turns into 270.
                this.rollAngle = Math.atan2(-x, y) * 180.0d / 3.141592653589793d;
                double d = this.rollAngle;
                // This shifts negative angles into [0, 360). Negative zero is not less than -0.0,
                // so it stays as it is.
                if (d < -0.0d) {
                    this.rollAngle = d + 360.0d;
                }
                if (this.isTiltValid) {
                    double angle = this.rollAngle;
                    this.relativeRollAngle = angle;
                    this.lastRollAngle = angle;
                    double orientation = this.orientationState.orientation;
                    // Roll relative to the current orientationState value. The result is wrapped
                    // into [-180, 180] below. Roll 350 with orientation 0 gives 350, which becomes
                    // -10.
                    this.relativeRollAngle = angle - orientation;
                    double d2 = this.relativeRollAngle;
                    if (d2 < -180.0d) {
                        this.relativeRollAngle = d2 + 360.0d;
                    } else if (d2 > 180.0d) {
                        this.relativeRollAngle = d2 - 360.0d;
                    }
                }
            }
        } else {
            this.isTiltValid = false;
        }
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, android.app.Activity
    public void onStart() {
        super.onStart();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("notification", false).apply();
        // The job is scheduled 3 s after start, only on API 21 and later. Any Exception or Error
        // is swallowed so scheduling can never crash the activity.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                try {
                    if (Build.VERSION.SDK_INT >= 21) {
                        OpJobService.scheduleJob(CameraMainActivity.this);
                    }
                } catch (Exception e) {
                } catch (Error e2) {
                }
            }
        }, 3000L);
        // A new listener is created on every onStart.
        this.orientationListener = new OrientationListener(this);
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, android.app.Activity
    public void onStop() {
        super.onStop();
        FloatingCameraButton fccb = (FloatingCameraButton) findViewById(R.id.floating_camera_button);
        // Saves the floating button position so it survives the activity being stopped. The two
        // coordinates are written in separate edits.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putFloat("float_button_position_x", fccb.getFloatButtonPositionX()).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putFloat("float_button_position_y", fccb.getFloatButtonPositionY()).apply();
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent event) {
        // Returns the detector's result, so touches it does not consume are passed on to other
        // handlers.
        return this.gestureDetector.onTouchEvent(event);
    }

    @Override // android.app.Activity
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // 10 and 15 are the platform's TRIM_MEMORY_RUNNING_LOW and TRIM_MEMORY_RUNNING_CRITICAL
        // levels. Only these two request a GC.
        if (level == 10) {
            System.gc();
        } else if (level == 15) {
            System.gc();
        }
    }

    @Override // android.app.Activity
    public void onUserInteraction() {
        super.onUserInteraction();
        Handler handler = this.sleepHandler;
        if (handler != null) {
            // Any user input drops a pending message 273 and resets the idle timestamp.
            handler.removeMessages(273);
        }
        this.lastInteractionTime = System.currentTimeMillis();
    }

    @Override // android.app.Activity
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            // This broadcast is sent 1.5 s after every focus change, whether focus is gained or
            // lost.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    LocalBroadcastManager.getInstance(CameraMainActivity.this).sendBroadcast(new Intent("finish_onepixel_activity"));
                }
            }, 1500L);
        } catch (Exception ignored) {
        }
        if (hasFocus) {
            requestPermissions();
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    boolean swc;
                    Activity activity = CameraMainActivity.this;
                    int i;
                    // Detects whether the decor view holds a navigation bar background
                    try {
                        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
                        if (rootView != null) {
                            swc = false;
                            for (i = 0; i < rootView.getChildCount(); i++) {
                                rootView.getChildAt(i).getContext().getPackageName();
                                // Children without an id (View.NO_ID, -1) are skipped, because
                                // getResourceEntryName cannot resolve them.
                                if (rootView.getChildAt(i).getId() == -1) {
                                    continue;
                                } else if ("navigationBarBackground".equals(activity.getResources().getResourceEntryName(rootView.getChildAt(i).getId()))) {
                                    swc = true;
                                    break;
                                }
                            }
                        } else {
                            swc = false;
                        }
                    } catch (Exception e) {
                        swc = false;
                    }
                    DeviceInfo.hasNavigationBar = swc;
                    if (CameraMainActivity.this.startupCoverLayout != null) {
                        // The startup cover is removed 250 ms later when the default camera is the
                        // rear one, and 750 ms later otherwise.
                        if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getString("preference_default_camera", "default_rear_camera").equals("default_rear_camera")) {
                            CameraMainActivity.this.startupCoverLayout.postDelayed(new Runnable() {
                                @Override // java.lang.Runnable
                                public void run() {
                                    CameraMainActivity.this.startupCoverLayout.setVisibility(View.GONE);
                                }
                            }, 250L);
                        } else {
                            CameraMainActivity.this.startupCoverLayout.postDelayed(new Runnable() {
                                @Override // java.lang.Runnable
                                public void run() {
                                    CameraMainActivity.this.startupCoverLayout.setVisibility(View.GONE);
                                }
                            }, 750L);
                        }
                    }
                    if (DeviceInfo.hasNavigationBar && Build.VERSION.SDK_INT >= 21) {
                        AppCompatActivity compatActivity = CameraMainActivity.this;
                        SystemBarUtils.setNavigationBarColor(compatActivity, compatActivity.getResources().getColor(R.color.primary_background));
                    }
                    // One-shot request: the name is cleared and the preference reset below, so the
                    // selected filter is applied only once.
                    if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("open_camera_filter", false)) {
                        if (CameraMainActivity.this.filterButton != null) {
                            CameraMainActivity.this.filterButton.performClick();
                        }
                        // The adapter position is the name's index offset by the size of
                        // FilterAdapter.filterList.
                        int position = CameraMainActivity.this.filterAdapter.getPositionByName(FilterShopActivity.selectedFilterName) + FilterAdapter.filterList.size();
                        FilterShopActivity.selectedFilterName = "";
                        CameraMainActivity.this.filterAdapter.selectedPosition = position;
                        CameraMainActivity.this.filterAdapter.notifyDataSetChanged();
                        CameraMainActivity.this.filterRecycler2.scrollToPosition(position);
                        CameraMainActivity.this.glRender.setFilter(CameraMainActivity.this.filterAdapter.getFilterName(position - 95), CameraMainActivity.this.filterAdapter.getFilterType(position));
                        CameraMainActivity.this.filterName = CameraMainActivity.this.filterAdapter.getFilterName(position - 95);
                        CameraMainActivity.this.filterType = CameraMainActivity.this.filterAdapter.getFilterType(position);
                        CameraMainActivity.this.isFilterPanelShown = true;
                        CameraMainActivity.this.filterContainer.setVisibility(View.VISIBLE);
                        CameraMainActivity.this.controlContainer.setVisibility(View.INVISIBLE);
                        CameraMainActivity.this.filterButton.setImageResource(R.drawable.selector_filter_slt);
                        CameraMainActivity.this.albumButton.setVisibility(View.VISIBLE);
                        CameraMainActivity.this.refreshHdrState();
                        PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("open_camera_filter", false).apply();
                    }
                }
            }, 200L);
        }
    }

    /**
     * False when there is no sticker view or its bank is empty.
     */
    public boolean hasStickers() {
        StickerView stickerView = this.stickerView;
        return stickerView != null && stickerView.getBank().size() != 0;
    }

    public void resetCollageMode() {
        // Only an active collage mode is torn down. The collage type is reset to 0 and the 1x1
        // button is shown as selected.
        if (this.isCollageMode) {
            this.collageIndicator.setVisibility(View.GONE);
            this.isCollageMode = false;
            this.cameraController2.setCollageType(0);
            ImageButton imageButton = this.settingsButton;
            if (imageButton != null) {
                imageButton.setVisibility(View.INVISIBLE);
            }

            Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_collage);
            if (fragment != null) {
                View view = fragment.getView();
                if (view != null) {
                    ImageButton imageButton2 = (ImageButton) view.findViewById(R.id.ib_ratio_1x1);
                    ImageButton imageButton3 = (ImageButton) view.findViewById(R.id.ib_collage_1x2);
                    ImageButton imageButton4 = (ImageButton) view.findViewById(R.id.ib_collage_2x1);
                    ImageButton imageButton5 = (ImageButton) view.findViewById(R.id.ib_collage_2x2);
                    ImageButton imageButton6 = (ImageButton) view.findViewById(R.id.ib_collage_1x3);
                    ImageButton imageButton7 = (ImageButton) view.findViewById(R.id.ib_collage_3x1);
                    ImageButton imageButton8 = (ImageButton) view.findViewById(R.id.ib_collage_3x3);
                    imageButton2.setImageResource(R.drawable.collage_none_slt);
                    imageButton3.setImageResource(R.drawable.collage_1x2);
                    imageButton4.setImageResource(R.drawable.collage_2x1);
                    imageButton5.setImageResource(R.drawable.collage_2x2);
                    imageButton6.setImageResource(R.drawable.collage_1x3);
                    imageButton7.setImageResource(R.drawable.collage_3x1);
                    imageButton8.setImageResource(R.drawable.collage_3x3);
                }
            }
        }
        // Message 1 is sent even when collage mode was not active. Any exception from the send is
        // ignored.
        try {
            Message message = Message.obtain();
            message.what = 1;
            this.uiHandler.sendMessage(message);
        } catch (Exception ignored) {
        }
    }

    public void resetColorControls() {
        this.colorLayout.setSelected(false);
        this.colorButton.setImageResource(R.drawable.ic_color);
        // -1 is the ARGB int 0xFFFFFFFF, so the icon is tinted opaque white. The other reset
        // methods do the same.
        this.colorButton.setColorFilter(-1);
        this.colorRecyclerView.setVisibility(View.INVISIBLE);
        this.colorText.setTextColor(getResources().getColor(R.color.white));
    }

    public final void showExposureSlider(long time) {
        SeekBar seekBar = this.exposureSeekBar;
        if (seekBar != null) {
            seekBar.setVisibility(View.VISIBLE);
            this.exposureMinIcon.setVisibility(View.VISIBLE);
            this.exposureMaxIcon.setVisibility(View.VISIBLE);
        }
        ImageButton button = this.exposureToggleButton;
        if (button != null) {
            button.setVisibility(View.INVISIBLE);
        }
        this.exposureTimerState = 1;
        // java.util.Timer runs tasks on its own thread, so view changes are posted to the UI
        // thread. A TimerTask can be scheduled only once, so each call creates a new instance.
        class HideExposureTask extends TimerTask {
            @Override // java.util.TimerTask, java.lang.Runnable
            public void run() {
                CameraMainActivity.this.runOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        // The hide only takes effect while exposureHideTask is non-null. Setting
                        // that field to null disarms a pending hide.
                        if (CameraMainActivity.this.exposureHideTask != null) {
                            CameraMainActivity.this.exposureTimerState = 0;
                            SeekBar seekBar = CameraMainActivity.this.exposureSeekBar;
                            if (seekBar != null) {
                                seekBar.setVisibility(View.INVISIBLE);
                                CameraMainActivity.this.exposureMinIcon.setVisibility(View.INVISIBLE);
                                CameraMainActivity.this.exposureMaxIcon.setVisibility(View.INVISIBLE);
                            }
                            ImageButton button = CameraMainActivity.this.exposureToggleButton;
                            if (button != null) {
                                button.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
            }
        }
        // The field is assigned before schedule(), so the field is already set when the task
        // fires, even with a delay of 0.
        this.exposureTimer.schedule(this.exposureHideTask = new HideExposureTask(), time);
    }

    public void resetExposureButton() {
        this.exposureLayout.setSelected(false);
        this.exposureButton.setImageResource(R.drawable.ic_exposure_btn);
        this.exposureButton.setColorFilter(-1);
        this.exposureBubbleSeekBar.setVisibility(View.INVISIBLE);
        this.exposureValueLayout.setVisibility(View.INVISIBLE);
        this.exposureText.setTextColor(getResources().getColor(R.color.white));
    }

    public void showMessage(String message, int textSize) {
        TextView messageView = (TextView) findViewById(R.id.show_message);
        messageView.setTextSize(textSize);
        messageView.setText(message);
        // Cancelling the previous animator also fires its onAnimationEnd, which sets the view to
        // GONE. That is why VISIBLE is set only after the cancel.
        ObjectAnimator animator = this.messageAnimator;
        if (animator != null) {
            animator.cancel();
        }
        messageView.setVisibility(View.VISIBLE);
        // Alpha keyframes 1, 1, 0 over 3000 ms. The text stays fully opaque for about 1500 ms and
        // then fades out over the remaining 1500 ms.
        this.messageAnimator = ObjectAnimator.ofFloat(messageView, "alpha", 1.0f, 1.0f, 0.0f);
        this.messageAnimator.setDuration(3000L);
        this.messageAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This runs both on normal completion and on cancel, so the view always ends up
                // GONE unless a later call shows it again.
                messageView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        this.messageAnimator.start();
    }

    public void resetFocusControls() {
        this.focusLayout.setSelected(false);
        this.focusButton.setImageResource(R.drawable.ic_focus);
        this.focusButton.setColorFilter(-1);
        this.focusRecyclerView.setVisibility(View.INVISIBLE);
        this.focusText.setTextColor(getResources().getColor(R.color.white));
    }

    public void scheduleCountdownHide(TimerTask task) {
        if (isTimerRunning()) {
            cancelFlashTimer();
        }
        // The task is stored before scheduling because the hint tasks only hide the text while
        // hintHideTask is non-null. The hint hides after 3000 ms.
        this.hintTimerState = 1;
        this.hintHideTask = task;
        this.hintTimer.schedule(task, 3000L);
    }

    public void resetIsoControls() {
        this.isoLayout.setSelected(false);
        this.isoButton.setImageResource(R.drawable.ic_iso);
        this.isoButton.setColorFilter(-1);
        this.isoRecyclerView.setVisibility(View.INVISIBLE);
        this.isoText.setTextColor(getResources().getColor(R.color.white));
    }

    public final void stopVideoRecording() {
        // Guarded by isRecording, so repeated calls do nothing. The end broadcast is sent before
        // the renderer stops.
        if (this.isRecording) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("end_record_video"));
            this.glRender.stopRecording();
            this.isRecording = false;
            // Screens taller than 1.8:1 get a different record icon. 18.5:9 (about 2.06) uses the
            // s8 icon, while 16:9 (about 1.78) uses the default one.
            if (screenAspectRatio > 1.8) {
                this.takePhotoButton.setImageResource(R.drawable.ic_record_s8);
            } else {
                this.takePhotoButton.setImageResource(R.drawable.ic_record);
            }
            this.floatingCameraButton.setImageResource(R.drawable.ic_record);
            enableMoreButton();
        }
    }

    /**
     * Closes every manual-control panel and hides the hint text, arrow and mask together.
     */
    public void resetAllControls() {
        resetIsoControls();
        resetSceneControls();
        resetColorControls();
        resetWhiteBalanceControls();
        resetExposureButton();
        resetFocusControls();
        this.hintTextView.setVisibility(View.INVISIBLE);
        this.hintArrowImage.setVisibility(View.INVISIBLE);
        this.hintMaskView.setVisibility(View.INVISIBLE);
    }

    public final void resetCaptureProgress() {
        this.selectedFilterPosition = 0;
        CircleProgressBar circleProgressBar = this.captureProgressBar;
        if (circleProgressBar != null) {
            // A duration of 0 snaps the scale back to 1 immediately, before the bar is emptied and
            // hidden.
            circleProgressBar.animate().scaleX(1.0f).scaleY(1.0f).setDuration(0L).start();
            this.captureProgressBar.setProgress(0);
            this.captureProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    public void resetSceneControls() {
        this.sceneLayout.setSelected(false);
        this.sceneButton.setImageResource(R.drawable.ic_scene);
        this.sceneButton.setColorFilter(-1);
        this.sceneRecyclerView.setVisibility(View.INVISIBLE);
        this.sceneText.setTextColor(getResources().getColor(R.color.white));
    }

    public boolean canUseNoiseReduction() {
        // All three must hold: API 21 or later, noise reduction switched on, and support reported
        // by the controller.
        return Build.VERSION.SDK_INT >= 21 && this.noiseReductionEnabled && this.cameraController2.noiseReductionSupported;
    }

    public void resetWhiteBalanceControls() {
        this.bottomBarLayout.setSelected(false);
        this.backButton.setImageResource(R.drawable.ic_white_balance);
        this.backButton.setColorFilter(-1);
        this.whiteBalanceRecyclerView.setVisibility(View.INVISIBLE);
        this.marqueeText2.setTextColor(getResources().getColor(R.color.white));
    }
}
