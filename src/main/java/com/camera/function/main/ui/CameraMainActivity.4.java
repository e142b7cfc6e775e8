package com.camera.function.main.ui;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.flyu.DownloadEffectAdapter;
import com.camera.function.main.flyu.OnlineFrameEffectAdapter;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.glessential.GLRootView;
import com.camera.function.main.ui.adapter.ColorAdapter;
import com.camera.function.main.ui.adapter.MoreAdapter;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.umeng.analytics.MobclickAgent;

import app.camera.core.main.control.CameraController;
import app.camera.core.main.effect.online.callback.adapter.FilterCallbacks;
import app.effect.resource.EffectRegistry;
import app.camera.core.main.focus.CameraFocusController;
import app.camera.core.main.listener.ModeListener;
import app.camera.core.main.state.CameraState;
import app.camera.core.main.tasks.CaptureFlags;
import app.camera.callbacks.SceneState;
import app.camera.core.main.tasks.SwitchCameraTask;
import app.camera.core.main.util.DeviceInfo;
import app.camera.core.main.util.OrientationListener;
import app.widget.toast.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Main camera screen. The static helpers below take the activity as an argument and reach into its
 * public fields directly, so renaming or retyping a field affects them too.
 */
public class CameraMainActivity extends AppCompatActivity implements FilterCallbacks.FilterSelectionListener,
        View.OnClickListener, View.OnTouchListener, SensorEventListener, ModeListener.ModeChangeCallback {
    /**
     * Static, so one value is shared by every instance of the activity. switchCamera clears it
     * before each camera switch.
     */
    public static boolean autoFlashEnabled = true;
    public long lastSaveTime;
    public RecyclerView effectRecycler;
    public CircleImageView thumbnailView;
    public OrientationEventListener orientationListener;
    public FloatingCameraButton floatingCameraButton;
    public ImageButton filterButton;
    public ImageView collageOverlay;
    public ImageButton colorTempButton;
    public AudioManager audioManager;
    public ImageButton videoSpeedButton;
    public ImageButton beautyButton;
    public LinearLayout speedLayout;
    public ImageButton moreCameraButton;
    public ImageButton stickerButton;
    public TextView exposureLabel;
    public ImageButton collageButton;
    public ImageButton timerButton;
    public boolean isBeautyOn;
    public RelativeLayout bottomPanel;
    public SeekBar exposureSeekBar;
    public GLRootView glRootView;
    public View moreView;
    public RelativeLayout topPanel;
    public LinearLayout controlPanel;
    public SeekBar vignetteSeekBar;
    public ImageButton albumButton;
    public MoreAdapter moreAdapter;
    public List<String> modeValues;
    public LinearLayout effectLayout;
    public OrientationListener orientationHelper;
    public CameraController cameraController2;
    public FrameLayout previewContainer;
    public LinearLayout bottomBarLayout;
    public boolean isColorAdjusting;
    public RecyclerView filterRecycler;
    public RecyclerView stickerList;
    public ImageButton switchButton;
    public RecyclerView downloadRecyclerView;
    public StickerTabAdapter stickerTabAdapter;
    public boolean focusing;
    public RecyclerView filterRecycler2;
    public OnlineFrameEffectAdapter onlineFrameAdapter;
    public LinearLayout fourKPanel;
    public ScrollView settingsScroll;
    public DownloadEffectAdapter downloadAdapter;
    public MarqueeTextView marqueeLabel;
    public ImageButton captureButton;
    public CameraStaggeredGridLayoutManager staggeredLayoutManager;
    public LinearLayout effectPanel;
    public TakePhotoButton takePhotoButton;
    public LinearLayout squarePreviewPanel;
    public ImageButton settingsButton;
    public ImageButton flashButton2;
    public ImageButton ratioButton;
    public Timer countdownTimer2;
    public ImageButton flashButton;
    public LinearLayoutManager linearLayoutManager;
    public LinearLayout cancelProModeLayout;
    public long lastCaptureTime;
    public ImageButton filterButton2;
    public RecyclerView colorRecycler;
    public FrameLayout leftFrame;
    public FrameLayout rightFrame;
    public ImageButton secondaryButton;
    public RecyclerView moreRecycler;
    public ImageButton galleryButton;
    public int selectedIndex;
    public ColorAdapter colorAdapter;
    public String filterName;
    public int focusMode;
    public GLRender glRender;
    public FilterType filterType;
    public boolean beautyEnabled;
    public RelativeLayout bottomOverlay;
    public FilterType currentFilter = FilterType.NONE;
    public EffectRegistry.EffectItem selectedEffect = null;
    public EffectRegistry.ItemInfo captureSettingState = null;
    public EffectRegistry.BeautySettings auxSetting = null;
    public EffectRegistry.EffectItem auxListener = null;
    public String frontFlashMode = "front_flash_off";
    public boolean beautyVisible = false;
    public boolean filterVisible = false;
    public boolean controlsHidden = false;
    public boolean hasPendingCapture = false;
    public double zoomLevel = 0.0;
    /**
     * Created once with the activity and final, so it is never replaced. A java.util.Timer cannot
     * take new tasks after cancel().
     */
    public final Timer focusTimer = new Timer();
    public boolean isFirstLaunch = true;
    public boolean hdrSupported = false;
    public boolean isFlashFiring = false;
    public boolean flashUnsupported = false;
    public boolean isNightAutoPending = false;
    public boolean isFoodMode = false;
    public boolean countdownActive = false;

    // Clears the timer-switch flag once the delayed message arrives.
    public Handler flashOffHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                CaptureFlags.timerSwitching = false;
            }
        }
    };

    /**
     * Runs on the Timer thread. It only posts message 274, so the work itself happens wherever
     * recordHandler's looper runs. cancelTimerTasks removes the same message id, so the two values
     * must stay equal.
     */
    public class AuxHandlerTask extends TimerTask {
        public AuxHandlerTask() {
        }

        @Override
        public void run() {
            Handler handler = CameraMainActivity.this.recordHandler;
            if (handler != null) {
                handler.sendEmptyMessage(274);
            }
        }
    }

    public class InnerHandlerTask extends TimerTask {
        public InnerHandlerTask() {
        }

        /**
         * TimerTask.run executes on the Timer's background thread, so the view change is posted to
         * the UI thread. Touching countdownText directly here would fail off the main thread.
         */
        @Override
        public void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CameraMainActivity activity = CameraMainActivity.this;
                    // This does nothing unless flashHideTask is still set. When it is, the
                    // countdown is reset to 0 and its label is hidden.
                    if (activity.flashHideTask != null) {
                        activity.countdownValue = 0;
                        CameraMainActivity.this.countdownText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    public class InnerTimerTask extends TimerTask {
        public InnerTimerTask() {
        }

        @Override
        public void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CameraMainActivity activity = CameraMainActivity.this;
                    if (activity.flashHideTask != null) {
                        activity.countdownValue = 0;
                        CameraMainActivity.this.countdownText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Restores the controls that hideMainUi hid. modeValues must hold at least 11 entries for
     * get(10).
     */
    public static void showMainUi(CameraMainActivity activity) {
        activity.hideMorePanel();
        activity.controlPanel.setVisibility(View.VISIBLE);
        activity.topPanel.setVisibility(View.VISIBLE);
        activity.bottomPanel.setVisibility(View.VISIBLE);
        activity.thumbnailView.setVisibility(View.VISIBLE);
        activity.takePhotoButton.setVisibility(View.VISIBLE);
        activity.captureButton.setVisibility(View.VISIBLE);
        if (activity.isFlashFiring) {
            SeekBar seekBar = activity.vignetteSeekBar;
            if (seekBar != null) {
                seekBar.setVisibility(View.VISIBLE);
            }
        } else {
            SeekBar seekBar = activity.vignetteSeekBar;
            if (seekBar != null) {
                seekBar.setVisibility(View.GONE);
            }
        }
        // Only the exact string "night_on" at index 10 shows the cancel bar. Any other value hides
        // it.
        if (activity.modeValues.get(10).equals("night_on")) {
            activity.cancelProModeLayout.setVisibility(View.VISIBLE);
        } else {
            activity.cancelProModeLayout.setVisibility(View.GONE);
        }
        if (PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("preference_floating_camera_button", false)) {
            View floatingButton = activity.floatingCameraButton;
            if (floatingButton != null) {
                floatingButton.setVisibility(View.VISIBLE);
            }
        }
        // CameraState.currentMode 0 and 1 take separate paths. Any other mode only gets the common
        // visibility changes above.
        int mode = CameraState.currentMode;
        if (mode == 0) {
            if (activity.isNightAutoPending || activity.flashUnsupported) {
                // SceneState runs 100 ms later on the UI thread, after the visibility changes in
                // this pass have been applied.
                activity.getWindow().getDecorView().postDelayed(new SceneState(activity), 100L);
                activity.secondaryButton.setVisibility(View.INVISIBLE);
                activity.beautyButton.setVisibility(View.INVISIBLE);
                activity.filterButton.setVisibility(View.GONE);
                activity.collageButton.setVisibility(View.GONE);
                activity.ratioButton.setVisibility(View.GONE);
                activity.stickerButton.setVisibility(View.INVISIBLE);
                activity.bottomPanel.setVisibility(View.INVISIBLE);
                activity.cancelProModeLayout.setVisibility(View.VISIBLE);
            }
            // countdownActive is set in the mode 1 branch and consumed here once. The food-mode UI
            // is applied, then the flag is cleared, so a second call does not repeat it.
            if (activity.countdownActive) {
                activity.isFoodMode = true;
                activity.cancelProModeLayout.setVisibility(View.VISIBLE);
                activity.settingsButton.setImageResource(camera.one.s20.camera.R.drawable.ic_food_flash_off);
                activity.settingsButton.setColorFilter(Color.WHITE);
                ((TextView) activity.findViewById(camera.one.s20.camera.R.id.tv_pro_mode))
                        .setText(activity.getResources().getString(camera.one.s20.camera.R.string.food_mode));
                activity.colorTempButton.setVisibility(View.VISIBLE);
                activity.beautyButton.setVisibility(View.INVISIBLE);
                activity.stickerButton.setVisibility(View.INVISIBLE);
                activity.collageButton.setVisibility(View.GONE);
                activity.ratioButton.setVisibility(View.GONE);
                activity.countdownActive = false;
            }
        } else if (mode == 1) {
            if (activity.flashUnsupported) {
                ((RelativeLayout) activity.findViewById(camera.one.s20.camera.R.id.pro_mode))
                        .setVisibility(View.INVISIBLE);
                activity.filterButton.setVisibility(View.VISIBLE);
                activity.stickerButton.setVisibility(View.VISIBLE);
                activity.beautyButton.setVisibility(View.VISIBLE);
                // Setting this in mode 1 makes the next mode 0 pass hide the extra buttons and
                // show the cancel bar.
                activity.isNightAutoPending = true;
            }
            if (activity.isCountdownOrRecording()) {
                activity.colorTempButton.setVisibility(View.INVISIBLE);
                activity.beautyButton.setVisibility(View.VISIBLE);
                activity.stickerButton.setVisibility(View.VISIBLE);
                activity.settingsButton.setImageResource(camera.one.s20.camera.R.drawable.ic_flash_off);
                activity.settingsButton.setColorFilter(Color.WHITE);
                activity.countdownActive = true;
            }
            // The collage fragment, or its view, may be absent even while isOpen is true, so both
            // are null-checked before clicking its 1x1 ratio button.
            if (CollageFragment.isOpen) {
                Fragment collageFragment = activity.getFragmentManager()
                        .findFragmentById(camera.one.s20.camera.R.id.fragment_collage);
                if (collageFragment != null) {
                    View view = collageFragment.getView();
                    if (view != null) {
                        view.findViewById(camera.one.s20.camera.R.id.ib_ratio_1x1).performClick();
                    }
                }
            }
        }
    }

    /**
     * Picks the video size key. A stored preference always wins. Otherwise the default depends on
     * CameraApplication.totalMemory. Up to 1024 gives "video_size_vga". Up to 2048 gives
     * "video_size_hd", and that is also the ceiling for the front camera. Above 2048 gives
     * "video_size_fhd". For example, totalMemory 1536 on the rear camera with nothing stored gives
     * "video_size_hd".
     */
    public static void applyVideoSizeSetting(CameraMainActivity activity) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);

        String videoSize;
        if (activity.glRender.isFrontCamera) {
            if (CameraApplication.totalMemory <= 1024L) {
                videoSize = preferences.getString("front_camera_video_size", "video_size_vga");
            } else {
                videoSize = preferences.getString("front_camera_video_size", "video_size_hd");
            }
        } else {
            long maxMemory = CameraApplication.totalMemory;
            if (maxMemory <= 1024L) {
                videoSize = preferences.getString("rear_camera_video_size", "video_size_vga");
            } else if (maxMemory > 1024L && maxMemory <= 2048L) {
                videoSize = preferences.getString("rear_camera_video_size", "video_size_hd");
            } else {
                videoSize = preferences.getString("rear_camera_video_size", "video_size_fhd");
            }
        }

        activity.setVideoSize(activity.getAspectRatioKey(videoSize));
    }

    /**
     * Hides the main controls and rewrites the modeValues entries the more-panel shows. Indexes 1,
     * 6, 7, 9, 11 and 12 are written, so the list needs at least 13 entries.
     */
    public static void hideMainUi(CameraMainActivity activity) {
        // The focus timer is cancelled before the controls go invisible.
        activity.cancelFocusTimer();
        activity.controlPanel.setVisibility(View.INVISIBLE);
        activity.topPanel.setVisibility(View.INVISIBLE);
        activity.bottomPanel.setVisibility(View.INVISIBLE);
        activity.thumbnailView.setVisibility(View.INVISIBLE);
        activity.takePhotoButton.setVisibility(View.INVISIBLE);
        activity.captureButton.setVisibility(View.INVISIBLE);

        SeekBar seekBar = activity.vignetteSeekBar;
        if (seekBar != null) {
            seekBar.setVisibility(View.GONE);
        }
        activity.cancelProModeLayout.setVisibility(View.GONE);

        if (PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("preference_floating_camera_button", false)) {
            View floatingButton = activity.floatingCameraButton;
            if (floatingButton != null) {
                floatingButton.setVisibility(View.GONE);
            }
        }

        if (CollageFragment.isOpen) {
            Fragment collageFragment = activity.getFragmentManager()
                    .findFragmentById(camera.one.s20.camera.R.id.fragment_collage);
            if (collageFragment != null) {
                View view = collageFragment.getView();
                if (view != null) {
                    view.findViewById(camera.one.s20.camera.R.id.ib_ratio_1x1).performClick();
                }
            }
        }

        // Index 1 may still be overwritten below. Food mode forces "hdr_useless" even when HDR is
        // supported, so this order decides which value is shown.
        if (activity.hdrSupported) {
            activity.modeValues.set(1, "hdr_on");
        }
        if (activity.isColorAdjusting) {
            activity.modeValues.set(7, "reduction_on");
        } else {
            activity.modeValues.set(7, "reduction_off");
        }
        // When the preference is missing, the zoom lens entry is shown as on.
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preference_photo_zoom_lens", true)) {
            activity.modeValues.set(9, "zoom_lens_on");
        } else {
            activity.modeValues.set(9, "zoom_lens_off");
        }

        if (activity.isNightAutoPending || activity.flashUnsupported) {
            activity.modeValues.set(11, "pro_on");
            ((RelativeLayout) activity.findViewById(camera.one.s20.camera.R.id.pro_mode))
                    .setVisibility(View.INVISIBLE);
        } else {
            activity.modeValues.set(11, "pro_off");
        }

        if (activity.countdownActive || activity.isFoodMode) {
            activity.modeValues.set(12, "food_on");
            activity.modeValues.set(6, "tilt_shift_off");
            activity.modeValues.set(1, "hdr_useless");
        } else {
            activity.modeValues.set(12, "food_off");
            // Without food mode, index 1 changes only when HDR is not supported. Then it shows
            // "hdr_useless" or "hdr_off", depending on isHdrAvailable().
            if (!activity.hdrSupported) {
                if (!activity.isHdrAvailable()) {
                    activity.modeValues.set(1, "hdr_useless");
                } else {
                    activity.modeValues.set(1, "hdr_off");
                }
            }
        }

        // Index writes do not notify the adapter on their own. This rebinds the whole more-panel
        // list.
        activity.moreAdapter.notifyDataSetChanged();
    }

    public static void resetUi(CameraMainActivity activity) {
        activity.resetBeauty();
    }

    /**
     * Cancels the countdown timer, then drops any 274 message it already queued. Without the
     * second step, a tick posted just before cancel would still be handled. The field is nulled
     * because a cancelled Timer cannot be scheduled again.
     */
    public static void cancelTimerTasks(CameraMainActivity activity) {
        Timer timer = activity.countdownTimer2;
        if (timer != null) {
            timer.cancel();
            activity.countdownTimer2 = null;
        }
        Handler handler = activity.recordHandler;
        if (handler != null) {
            handler.removeMessages(274);
        }
    }

    // Cycles the self-timer setting 0 -> 3 -> 5 -> 10 -> 15 -> 0 seconds.
    public static void cycleTimerSetting(CameraMainActivity activity) {
        // This stays true until message 0 arrives on flashOffHandler. Each recognised value
        // removes the pending message, so the flag clears 1000 ms after the last tap.
        CaptureFlags.timerSwitching = true;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = preferences.edit();
        String timerSetting = preferences.getString("preference_timer", "0");

        String timerValue;
        switch (timerSetting) {
            case "0":
                timerValue = "3";
                activity.timerButton.setImageResource(camera.one.s20.camera.R.drawable.ic_timer_3s);
                activity.flashOffHandler.removeMessages(0);
                break;
            case "3":
                timerValue = "5";
                activity.timerButton.setImageResource(camera.one.s20.camera.R.drawable.ic_timer_5s);
                activity.flashOffHandler.removeMessages(0);
                break;
            case "5":
                timerValue = "10";
                activity.timerButton.setImageResource(camera.one.s20.camera.R.drawable.ic_timer_10s);
                activity.flashOffHandler.removeMessages(0);
                break;
            case "10":
                timerValue = "15";
                activity.timerButton.setImageResource(camera.one.s20.camera.R.drawable.ic_timer_15s);
                activity.flashOffHandler.removeMessages(0);
                break;
            case "15":
                timerValue = "0";
                activity.timerButton.setImageResource(camera.one.s20.camera.R.drawable.ic_timer_off);
                activity.flashOffHandler.removeMessages(0);
                break;
            default:
                timerValue = "0";
                activity.timerButton.setImageResource(camera.one.s20.camera.R.drawable.ic_timer_off);
                break;
        }

        // The picture is taken only when the cycle lands on "0" and isCameraBusy() reports true.
        if (timerValue.equals("0") && activity.isCameraBusy()) {
            activity.takePicture();
        }
        editor.putString("preference_timer", timerValue);
        editor.apply();
        MobclickAgent.onEvent(activity, "main_click_timer_" + timerValue + "s");
        activity.flashOffHandler.sendEmptyMessageDelayed(0, 1000L);
    }

    public static void checkActivity(CameraMainActivity activity) {
    }

    /**
     * Does nothing while DeviceInfo reports busy. The UI is reset first, and the actual switch is
     * queued on the GL thread last, so the renderer only switches after these view changes.
     */
    public static void switchCamera(CameraMainActivity activity, int cameraId) {
        if (!DeviceInfo.isBusy(CameraApplication.instance)) {
            autoFlashEnabled = false;
            if (activity.isSwitchSelected()) {
                activity.hideMorePanel();
            }
            activity.hideBottomSheet();

            if (activity.flashButton2.isSelected()) {
                activity.resetExposure();
            }

            if (activity.filterButton2.isSelected()) {
                activity.resetExposureControls();
            }

            // isFrontCamera still describes the camera in use before the switch, so this branch is
            // the move to the rear camera.
            if (activity.glRender.isFrontCamera) {
                EffectRegistry.EffectItem effectItem = activity.selectedEffect;
                // This is a reference comparison with the first registry item. That effect is
                // saved in auxListener and swapped for a passthrough effect. It is re-applied in
                // the else branch when returning to the front camera.
                if (effectItem != null && effectItem == EffectRegistry.effectItems.get(0)) {
                    activity.auxListener = activity.selectedEffect;
                    activity.applyEffectItem(new EffectRegistry.EffectItem("none", -1, "none", "passthrough"));
                }
                MobclickAgent.onEvent(activity, "main_click_rear_camera");
                // Leaving the front camera always stores the front flash as off.
                PreferenceManager.getDefaultSharedPreferences(activity)
                        .edit()
                        .putString("preference_front_flash", "front_flash_off")
                        .apply();
            } else {
                EffectRegistry.EffectItem savedEffect = activity.auxListener;
                if (savedEffect != null) {
                    activity.applyEffectItem(savedEffect);
                }
                MobclickAgent.onEvent(activity, "main_click_front_camera");
            }

            activity.resetFocusButtons();
            activity.resetZoomState();

            if (activity.isPanoramaMode()) {
                activity.hideZoomControls();
            }
            if (activity.flashUnsupported) {
                if (!activity.focusing) {
                    activity.findViewById(camera.one.s20.camera.R.id.pro_mode).setAlpha(0.0f);
                } else {
                    activity.findViewById(camera.one.s20.camera.R.id.pro_mode).setAlpha(1.0f);
                    ImageView overlay = activity.collageOverlay;
                    if (overlay != null) {
                        overlay.setVisibility(View.GONE);
                    }
                }
            }
            activity.glRender.queueEvent(new SwitchCameraTask(activity, cameraId));
        }
    }

    public static void refreshPreview(CameraMainActivity activity) {
        activity.updatePreview();
    }

    /**
     * The exposure range can be null. When it is, the slider is set up and the hide is scheduled,
     * but progress is not touched.
     */
    public static void updateExposureSeekBar(CameraMainActivity activity) {
        CameraFocusController.ExposureRange exposureRange =
                activity.cameraController2.focusController.getExposureRange();
        // setupExposureSlider runs only on the first call for this activity instance.
        if (activity.isFirstLaunch) {
            activity.setupExposureSlider();
            activity.isFirstLaunch = false;
        }

        if (activity.isPanoramaMode()) {
            activity.hideZoomControls();
        }

        activity.hideExposureAfter(4500L);
        if (exposureRange != null) {
            int exposureProgress = PreferenceManager.getDefaultSharedPreferences(activity)
                    .getInt("rear_camera_exposure", (exposureRange.maxExposure - exposureRange.minExposure) / 2);
            activity.exposureSeekBar.setProgress(exposureProgress);
        }
    }

    /**
     * Has an effect only in mode 1. The 4K panel is always hidden on the front camera. The square
     * 1440 panel follows its preference on both cameras.
     */
    public static void updateVideoResolutionOptions(CameraMainActivity activity) {
        if (CameraState.currentMode == 1) {
            if (activity.glRender.isFrontCamera) {
                activity.fourKPanel.setVisibility(View.GONE);
                if (PreferenceManager.getDefaultSharedPreferences(activity)
                        .getBoolean("is_support_preview_square_1440", false)) {
                    activity.squarePreviewPanel.setVisibility(View.VISIBLE);
                } else {
                    activity.squarePreviewPanel.setVisibility(View.GONE);
                }
            } else {
                if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_support_4k_record", false)) {
                    activity.fourKPanel.setVisibility(View.VISIBLE);
                } else {
                    activity.fourKPanel.setVisibility(View.GONE);
                }
                if (PreferenceManager.getDefaultSharedPreferences(activity)
                        .getBoolean("is_support_preview_square_1440", false)) {
                    activity.squarePreviewPanel.setVisibility(View.VISIBLE);
                } else {
                    activity.squarePreviewPanel.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The speed toggle needs API 21 or higher. On older devices it only shows a toast and the
     * preference is left unchanged.
     */
    public static void toggleSpeedMode(CameraMainActivity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            if (CameraState.currentMode == 1) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                SharedPreferences.Editor editor = preferences.edit();
                boolean isSpeedOn = preferences.getBoolean("preference_video_speed_value", false);
                if (isSpeedOn) {
                    activity.videoSpeedButton.setImageResource(camera.one.s20.camera.R.drawable.ic_video_speed_off);
                    activity.exposureLabel.performClick();
                    activity.speedLayout.setVisibility(View.GONE);
                    MobclickAgent.onEvent(activity, "main_click_speed_off");
                } else {
                    // Hidden controls are restored before the speed layout is shown.
                    if (activity.controlsHidden) {
                        activity.restoreControls();
                    }
                    activity.videoSpeedButton.setImageResource(camera.one.s20.camera.R.drawable.ic_video_speed_on);
                    activity.speedLayout.setVisibility(View.VISIBLE);
                    MobclickAgent.onEvent(activity, "main_click_speed_on");
                }
                // The stored flag is flipped after the UI change, so it always records the new
                // state.
                editor.putBoolean("preference_video_speed_value", !isSpeedOn);
                editor.apply();
            }
        } else {
            ToastUtils.makeText(activity, "Sorry, this device does not support", Toast.LENGTH_SHORT).show();
        }
    }

    public static void refreshZoom(CameraMainActivity activity) {
        activity.resetZoomState();
    }

    public static void refreshFocusButtons(CameraMainActivity activity) {
        activity.resetFocusButtons();
    }

    /**
     * Always returns false whatever the activity state.
     */
    public static boolean isRecordingActive(CameraMainActivity activity) {
        return false;
    }

    // Re-applies the remembered filter, effect and setting values to the renderer.
    public static void applyPendingSettings(CameraMainActivity activity) {
        TextView messageView = (TextView) activity.findViewById(camera.one.s20.camera.R.id.show_message);
        if (messageView != null) {
            messageView.setVisibility(View.GONE);
        }

        String filterConfigFile = activity.filterName;
        FilterType filterType;
        if (filterConfigFile != null && (filterType = activity.filterType) != null) {
            activity.glRender.applyNamedFilter(filterConfigFile, filterType);
        } else {
            activity.glRender.applyFilterType(activity.currentFilter);
        }

        // Only the first available source is applied, in this order: selectedEffect, with
        // auxListener taking priority when present, then captureSettingState, then auxSetting.
        // hasPendingCapture is true exactly when one of them was applied.
        EffectRegistry.EffectItem effectItem = activity.selectedEffect;
        if (effectItem != null) {
            EffectRegistry.EffectItem savedEffect = activity.auxListener;
            if (savedEffect != null) {
                activity.applyEffectItem(savedEffect);
                activity.hasPendingCapture = true;
            } else {
                activity.applyEffectItem(effectItem);
                activity.hasPendingCapture = true;
            }
        } else {
            EffectRegistry.ItemInfo itemInfo = activity.captureSettingState;
            if (itemInfo != null) {
                activity.applyFilterConfig(itemInfo);
                activity.hasPendingCapture = true;
            } else {
                EffectRegistry.BeautySettings beautySettings = activity.auxSetting;
                if (beautySettings != null) {
                    activity.applyBeautyItem(beautySettings);
                    activity.hasPendingCapture = true;
                } else {
                    activity.hasPendingCapture = false;
                }
            }
        }

        // Zero means no preset and no focus mode, so the renderer is left unchanged for those.
        int index = activity.selectedIndex;
        if (index != 0) {
            activity.glRender.applyPreset(activity, index);
        }
        int mode = activity.focusMode;
        if (mode != 0) {
            activity.glRender.applyFocusMode(mode);
        }
    }
}
