package com.camera.function.main.ui;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.flyu.DownloadEffectAdapter;
import com.camera.function.main.flyu.EffectAdapter;
import com.camera.function.main.flyu.OnlineEffectAdapter;
import com.camera.function.main.flyu.OnlineFrameEffectAdapter;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.indicator.IndicatorView;
import com.camera.function.main.sticker.StickerView;
import com.common.code.util.PermissionUtils;
import com.umeng.analytics.MobclickAgent;

import app.common.ui.toast.ToastUtils;
import app.common.ui.device.DeviceUtils;
import app.effect.resource.EffectRegistry;
import app.effect.resource.EffectPaths;
import app.camera.base.core.effect.filter.callback.api.FilterCallbacks;
import app.camera.base.core.callbacks.DelayedFlashRunnable;
import app.camera.base.core.callbacks.ModeController;
import app.camera.callbacks.SceneUtils;
import app.camera.callbacks.VideoSizeSettingsFragment;
import app.camera.base.core.device.OrientationListener;
import app.camera.base.core.render.CameraController;
import app.camera.base.core.focus.CameraFocusController;
import app.camera.base.core.mode.ModeListener;
import app.camera.base.core.state.CameraState;
import common.io.media.gallery.save.ShareUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements FilterCallbacks.Callback, View.OnClickListener, View.OnTouchListener, SensorEventListener, ModeListener.Callback {
    /**
     * Static, so the value is shared by every instance of this activity and outlives its
     * recreation. onPause clears isPaused and isFocusLocked.
     */
    public static boolean isPaused;
    public static boolean isFocusLocked;
    public static boolean isRatioSquare;
    public static boolean isFullScreenRatioOnExit;
    public RecyclerView beautyRecyclerView;
    public IndicatorView indicatorView;
    public ArrayList<String> imagePaths;
    public CircleImageView thumbnailView;
    public OrientationEventListener orientationListener;
    public Sensor accelerometerSensor;
    public ImageView collageOverlay;
    public SensorManager sensorManager;
    public AudioManager audioManager;
    public TimerTask hideTipTask;
    public ImageButton switchCameraButton;
    public TimerTask flashHideTask;
    public StickerView stickerView;
    public boolean previewReady;
    public TextView modeLabel;
    public ModeController cameraController;
    public RelativeLayout rootLayout;
    public ImageButton beautyButton;
    public LinearLayout filterLayout;
    public LinearLayout stickerLayout;
    public OrientationListener cameraCallbackHolder;
    public boolean isCollageMode;
    public CameraController cameraController2;
    public FrameLayout previewContainer;
    public FilterAdapter filterAdapter;
    public LinearLayout bottomBar;
    public RecyclerView filterRecyclerView;
    public EffectAdapter effectAdapter;
    public ObjectAnimator rotateAnimator;
    public RecyclerView effectRecyclerView;
    public OnlineEffectAdapter onlineEffectAdapter;
    public RecyclerView stickerRecyclerView;
    public StickerTabAdapter stickerTabAdapter;
    public boolean isColorAdjusting;
    public LinearLayout filterPanel;
    public RecyclerView onlineFrameRecyclerView;
    public OnlineFrameEffectAdapter onlineFrameAdapter;
    public HorizontalScrollView horizontalScrollView;
    public ScrollView settingsScroll;
    public DownloadEffectAdapter downloadAdapter;
    public ImageButton galleryButton;
    public LinearLayout exposureLayout;
    public View maskView;
    public MarqueeTextView marqueeTitle;
    public MarqueeTextView marqueeSubtitle;
    public ImageButton settingsButton;
    public Timer countdownTimer2;
    public ImageButton ratioButton;
    public LinearLayout moreLayout;
    public ImageButton backButton2;
    public boolean fastSwitch;
    public FrameLayout leftFrame;
    public List<String> effectNames;
    public FrameLayout rightFrame;
    public TextView zoomText;
    public TextView timerText;
    public ImageButton captureButton;
    public RecyclerView downloadRecyclerView;
    public List<String> frameNames;
    public FilterType filterType = FilterType.NONE;
    public EffectRegistry.OnlineEffect selectedEffect = null;
    public EffectRegistry.OnlineFrame captureSettingState = null;
    public EffectRegistry.LocalEffect selectedSticker = null;
    public EffectRegistry.OnlineEffect lastEffect = null;
    public String flashMode = "flash_off";
    public boolean focusing = false;
    public boolean hdrSupported = false;
    public boolean controlsHidden = false;
    public boolean beautyEnabled = false;
    public boolean timerEnabled = false;
    public double lastPitch = 0.0;
    public double zoomLevel = 0.0;
    public final Timer exposureTimer = new Timer();
    public boolean galleryRefreshEnabled = true;
    public ArrayList<String> downloadNames = new ArrayList<>();
    public boolean activityPaused = false;
    public boolean flashUnsupported = false;

    /**
     * Timer callback that runs on the Timer thread, so the view change is posted to the UI thread.
     * It zeroes countdownValue and hides countdownText only while flashHideTask is set.
     */
    public class FocusTouchTask extends TimerTask {

        @Override
        public void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CameraMainActivity.this.flashHideTask != null) {
                        CameraMainActivity.this.countdownValue = 0;
                        CameraMainActivity.this.countdownText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Same behaviour as FocusTouchTask: posts to the UI thread and hides the countdown only while
     * flashHideTask is set.
     */
    public class ColorTouchTask extends TimerTask {
        @Override
        public void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CameraMainActivity.this.flashHideTask != null) {
                        CameraMainActivity.this.countdownValue = 0;
                        CameraMainActivity.this.countdownText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Same behaviour as FocusTouchTask and ColorTouchTask.
     */
    public class HideCountdownTextTaskCopy extends TimerTask {

        @Override
        public void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CameraMainActivity.this.flashHideTask != null) {
                        CameraMainActivity.this.countdownValue = 0;
                        CameraMainActivity.this.countdownText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Back and both volume keys are consumed. The one exception is back while the settings
     * fragment is shown. All other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            VideoSizeSettingsFragment _preferenceFragment = (VideoSizeSettingsFragment) getFragmentManager().findFragmentByTag("PREFERENCE_FRAGMENT");
            View rl_collage_bg_ll_pro = findViewById(camera.one.s20.camera.R.id.rl_collage_bg);
            // While the settings fragment is shown this block is skipped and the key goes to
            // super.onKeyDown. Otherwise each back press closes one thing, in this order: collage
            // background, filter panel, then the more panel or the hidden controls. Only with
            // nothing open does it leave mode 2 or exit.
            if (_preferenceFragment == null) {
                if (this.controlsHidden) {
                    if (rl_collage_bg_ll_pro.getVisibility() == View.VISIBLE) {
                        rl_collage_bg_ll_pro.setVisibility(View.GONE);
                    } else if (this.filterPanel.getVisibility() == View.VISIBLE) {
                        this.filterPanel.setVisibility(View.GONE);
                    } else if (this.ratioButton.isSelected()) {
                        this.hideMorePanel();
                    } else {
                        this.restoreControls();
                    }
                } else if (rl_collage_bg_ll_pro.getVisibility() == View.VISIBLE) {
                    rl_collage_bg_ll_pro.setVisibility(View.GONE);
                } else if (this.filterPanel.getVisibility() == View.VISIBLE) {
                    this.filterPanel.setVisibility(View.GONE);
                } else if (CameraState.modeIndex == 2) {
                    this.fastSwitch = false;
                    switchToPhotoMode();
                    this.indicatorView.resetToDefault(true);
                } else {
                    // Exit path. Marks the activity paused and saves what the next launch restores
                    // before handing over to the home page.
                    this.activityPaused = true;
                    this.resetBeauty();
                    // The rear exposure value is dropped on exit, so the next launch starts from
                    // the default exposure.
                    PreferenceManager.getDefaultSharedPreferences(this).edit().remove("rear_camera_exposure").apply();

                    // The ratio is remembered only when leaving from mode 0, and full-screen wins
                    // if both flags are set.
                    if (CameraState.modeIndex == 0) {
                        if (isFullScreenRatioOnExit) {
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_ratio_fs_when_exit_app", true).apply();
                        } else if (isRatioSquare) {
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_ratio_square_when_exit_app", true).apply();
                        }
                    }

                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("indicator_select_index_when_finish", CameraState.modeIndex).apply();
                    // Night scene is switched off and its ISO reset to auto on every exit, so the
                    // next launch does not start in it.
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putString("preference_photo_night_scene_iso_value", "auto").apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("preference_photo_night_scene", false).apply();

                    // A recording in progress or paused is stopped here. The flags are cleared
                    // first, so the timer and UI resets below see it as finished.
                    if (CameraApplication.isRecording || CameraApplication.isRecordingPaused) {
                        CameraApplication.isRecording = false;
                        CameraApplication.isRecordingPaused = false;

                        if (this.countdownTimer2 != null) {
                            this.countdownTimer2.cancel();
                            this.countdownTimer2 = null;
                        }

                        if (this.recordHandler != null) {
                            this.recordHandler.removeMessages(274);
                        }

                        stopRecordingTimer();
                        resetRecordingUi();
                        CameraController controller = this.cameraController2;
                        if (controller != null) {
                            controller.stopRecording();
                            this.resetRecordingUi();
                        }
                    }

                    try {
                        Intent homeIntent = new Intent(this, CameraHomePageActivity.class);
                        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                        homeIntent.setFlags(268435456);
                        // The home page starts only when the intent resolves. Any failure is
                        // swallowed and the key is still consumed.
                        if (this.getPackageManager().resolveActivity(homeIntent, 0) != null) {
                            this.startActivity(homeIntent);
                            this.overridePendingTransition(camera.one.s20.camera.R.anim.activity_homepage_in, 0);
                        }
                    } catch (Exception e) {
                    }
                }

                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            String volumeAction = prefs.getString("preference_volume", "volume_take_pictures");
            // A stored null value consumes the key without any action.
            if (volumeAction == null) {
                return true;
            }

            if (volumeAction.equals("volume_take_pictures")) {
                this.takePicture();
            } else if (volumeAction.equals("volume_record_video")) {
                this.takePicture();
            } else if (volumeAction.equals("volume_zoom")) {
                // Each press in the same direction grows the step passed to zoomBy, and the other
                // counter is zeroed so a change of direction starts small again. Three presses
                // down pass -0.01, -0.02 and -0.03; one press up after that passes 0.01.
                this.zoomLevel -= 0.01D;
                this.lastPitch = 0.0D;
                this.cameraController2.zoomHelper.zoomBy(this.zoomLevel);
                this.showTipText("x " + SceneUtils.formatZoom(this.cameraController2.getZoomRatio()), 18);
            } else if (volumeAction.equals("volume_system_volume")) {
                try {
                    // Stream 1 is AudioManager.STREAM_SYSTEM, and FLAG_SHOW_UI shows the system
                    // volume slider. A SecurityException becomes an error toast.
                    this.audioManager.adjustStreamVolume(1, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                } catch (SecurityException e) {
                    try {
                        ToastUtils.create(this, this.getResources().getString(camera.one.s20.camera.R.string.error), 0).show();
                    } catch (Exception ignored) {
                    }
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            String volumeAction = prefs.getString("preference_volume", "volume_take_pictures");
            if (volumeAction == null) {
                return true;
            }

            if (volumeAction.equals("volume_take_pictures")) {
                this.takePicture();
            } else if (volumeAction.equals("volume_record_video")) {
                this.takePicture();
            } else if (volumeAction.equals("volume_zoom")) {
                // Mirror of the volume-down zoom. Three presses up pass 0.01, 0.02 and 0.03, and
                // zoomLevel is zeroed so the next press down starts again at -0.01.
                this.lastPitch += 0.01D;
                this.zoomLevel = 0.0D;
                this.cameraController2.zoomHelper.zoomBy(this.lastPitch);
                this.showTipText("x " + SceneUtils.formatZoom(this.cameraController2.getZoomRatio()), 18);
            } else if (volumeAction.equals("volume_system_volume")) {
                try {
                    this.audioManager.adjustStreamVolume(1, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                } catch (SecurityException e) {
                    try {
                        ToastUtils.create(this, this.getResources().getString(camera.one.s20.camera.R.string.error), 0).show();
                    } catch (Exception ignored) {
                    }
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unregisters the sensor and ends the analytics page at once. Camera, focus and UI teardown is
     * deferred.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            this.sensorManager.unregisterListener(this);
        } catch (Exception e) {
        }

        MobclickAgent.onPageEnd("CameraMainActivity");
        MobclickAgent.onPause(this);
        // The teardown runs 200 ms after onPause, but isPaused and isFocusLocked below are cleared
        // at once. All steps share one try, so an exception in any step skips the rest.
        this.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    CameraMainActivity.resetSleepTimer(CameraMainActivity.this);
                    try {
                        if (CameraMainActivity.this.orientationListener != null) {
                            CameraMainActivity.this.orientationListener.disable();
                        }
                    } catch (Exception e) {
                    }

                    if (CameraMainActivity.this.cameraController2 != null) {
                        CameraController controller = CameraMainActivity.this.cameraController2;
                        // The paused flag is set before the GL surface is paused.
                        controller.paused = true;
                        GLSurfaceView surfaceView = controller.glSurfaceView;
                        if (surfaceView != null) {
                            surfaceView.onPause();
                        }

                        GLRender render = controller.glRender;
                        if (render != null) {
                            CameraFocusController focusController = render.focusController;
                            // The focus controller is stopped and released only while it is
                            // running.
                            if (focusController.running) {
                                focusController.stop();
                                render.focusController.release();
                            }
                        }

                        CanvasView canvasView = controller.canvasView;
                        if (canvasView != null) {
                            // Drops any queued canvas refresh so it does not run while paused.
                            canvasView.handler.removeCallbacks(canvasView.refreshRunnable);
                        }
                    }

                    if (CameraMainActivity.this.isCapturing()) {
                        CameraMainActivity.this.cancelZoomHide();
                    }

                    if (CameraMainActivity.this.isPanoramaMode()) {
                        CameraMainActivity.this.hideZoomControls();
                    }

                    if (CameraMainActivity.this.isTimerRunning()) {
                        CameraMainActivity.this.cancelFlashTimer();
                    }

                    if (CameraMainActivity.this.backButton2 != null && CameraMainActivity.this.backButton2.isSelected()) {
                        CameraMainActivity.this.resetExposureControls();
                    }

                    CameraMainActivity.this.hideBottomSheet();
                    if (CameraMainActivity.this.focusing && CameraMainActivity.this.hdrSupported) {
                        CameraMainActivity.this.cancelHdrFocus();
                    }

                    if (CameraMainActivity.this.onlineEffectAdapter != null) {
                        CameraMainActivity.this.onlineEffectAdapter.resetDownloads();
                    }

                    if (CameraMainActivity.this.onlineFrameAdapter != null) {
                        CameraMainActivity.this.onlineFrameAdapter.resetDownloads();
                    }

                    if (CameraMainActivity.this.stickerTabAdapter != null) {
                        CameraMainActivity.this.stickerTabAdapter.resetDownloads();
                    }

                    CameraMainActivity.this.resetFocusButtons();
                } catch (Exception e) {
                }
            }
        }, 200L);
        // Cleared on every pause, before the delayed teardown above has run.
        isPaused = false;
        isFocusLocked = false;
    }

    @Override
    public void onRestart() {
        super.onRestart();

        try {
            // Asks for camera permission again if it was revoked while the activity was stopped.
            // If the check or the request throws, a toast reports that the permission is denied.
            if (!PermissionUtils.isGranted("android.permission.CAMERA")) {
                this.requestPermissions();
            }
        } catch (Exception e) {
            try {
                ToastUtils.makeText(this, camera.one.s20.camera.R.string.camera_permission_denied_forever_message, 0).show();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Restores sensors, analytics and the thumbnail at once. Camera and UI state follow after a
     * delay, and the downloaded-frame list is rebuilt last.
     */
    @Override
    public void onResume() {
        // If super.onResume throws, the activity is finished, but the rest of this method still
        // runs.
        try {
            super.onResume();
        } catch (Exception e) {
            this.finish();
        }

        this.activityPaused = false;

        try {
            // Delay 2 is SensorManager.SENSOR_DELAY_UI. This re-registers the listener removed in
            // onPause.
            this.sensorManager.registerListener(this, this.accelerometerSensor, 2);
        } catch (Exception e) {
        }

        MobclickAgent.onPageStart("CameraMainActivity");
        MobclickAgent.onResume(this);

        // OutOfMemoryError is caught too, so a thumbnail that does not fit in memory does not end
        // the resume.
        try {
            this.loadLatestThumbnail();
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        }

        // Same 200 ms delay as the teardown in onPause. One try covers all steps, so a failure
        // stops the remaining ones.
        this.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (CameraMainActivity.this.orientationListener != null) {
                        CameraMainActivity.this.orientationListener.enable();
                    }

                    if (CameraMainActivity.this.cameraController2 != null) {
                        CameraMainActivity.this.cameraController2.resume();
                    }

                    CameraMainActivity.this.cameraController.refresh();
                    if (!CameraMainActivity.this.isCollageMode) {
                        // During a countdown or recording the flash mode is applied again. A
                        // DelayedFlashRunnable follows 700 ms later, but only when applying
                        // succeeds. Otherwise only the icon is updated.
                        if (CameraMainActivity.this.isCountdownOrRecording()) {
                            CameraMainActivity activity = CameraMainActivity.this;
                            try {
                                if (activity.cameraController2 != null && activity.cameraController2.applyFlashMode(activity.flashMode)) {
                                    activity.getWindow().getDecorView().postDelayed(new DelayedFlashRunnable(activity), 700L);
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            CameraMainActivity.this.updateFlashIcon();
                        }
                    }

                    CameraMainActivity.restoreFlashMode(CameraMainActivity.this);
                    if (CameraMainActivity.this.flashUnsupported) {
                        CameraMainActivity.setupExposureSeekBar(CameraMainActivity.this);
                        CameraMainActivity.this.refreshExposureControls();
                        if (CameraMainActivity.this.isColorAdjusting && CameraMainActivity.this.collageOverlay != null) {
                            CameraMainActivity.this.collageOverlay.setVisibility(View.VISIBLE);
                        }
                    }

                    CameraMainActivity.refreshSettingIcons(CameraMainActivity.this);
                    CameraMainActivity.startSleepTimer(CameraMainActivity.this);
                    CameraMainActivity.this.updateLayoutVisibility();
                    // Size changes are applied once. sizeSettingChanged must be set together with
                    // the video or picture flag, and it is cleared after use.
                    if (CameraApplication.sizeSettingChanged && (CameraApplication.videoSizeChanged || CameraApplication.pictureSizeChanged)) {
                        CameraMainActivity.applyVideoSizeSetting(CameraMainActivity.this);
                        CameraApplication.sizeSettingChanged = false;
                    }

                    CameraMainActivity.this.updateVideoSizeUi();
                    if (CameraMainActivity.this.filterAdapter != null) {
                        CameraMainActivity.this.filterAdapter.notifyDataSetChanged();
                    }

                    if (CameraMainActivity.this.effectAdapter != null) {
                        CameraMainActivity.this.effectAdapter.notifyDataSetChanged();
                    }

                    // Writing and deleting a probe image makes the system create the album folder once.
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (PermissionUtils.isGranted("android.permission.READ_MEDIA_IMAGES")) {
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this);
                            // "create_folder" defaults to true and is set false after the first
                            // pass. So the folder step runs once per install, and only after the
                            // media permission is granted.
                            if (prefs.getBoolean("create_folder", true)) {
                                if (Build.VERSION.SDK_INT >= 29) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(CameraMainActivity.this.getResources(), camera.one.s20.camera.R.drawable.ic_launcher);
                                    String path;
                                    if (DeviceUtils.usesCameraFolder()) {
                                        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "test.jpg").getPath();
                                        ShareUtils.saveBitmapToAlbum(CameraMainActivity.this, bitmap, "test.jpg", "Camera");
                                        CameraMainActivity.this.getApplicationContext().getContentResolver().delete(ShareUtils.getContentUri(CameraMainActivity.this, path), null, null);
                                    } else {
                                        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "one s20 camera" + File.separator + "test.jpg").getPath();
                                        ShareUtils.saveBitmapToAlbum(CameraMainActivity.this, bitmap, "test.jpg", "one s20 camera");
                                        CameraMainActivity.this.getApplicationContext().getContentResolver().delete(ShareUtils.getContentUri(CameraMainActivity.this, path), null, null);
                                    }
                                } else {
                                    // Here the save directory is created directly instead of
                                    // through a probe image.
                                    File folder = new File(CameraMainActivity.this.cameraCallbackHolder.getSaveDirectory().getAbsolutePath());
                                    if (!folder.exists()) {
                                        folder.mkdirs();
                                    }
                                }

                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit();
                                editor.putBoolean("create_folder", false);
                                editor.apply();
                            }
                        }
                    } else if (PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this);
                        // Same once-only folder step for devices before API 33, gated on the
                        // storage read permission.
                        if (prefs.getBoolean("create_folder", true)) {
                            if (Build.VERSION.SDK_INT >= 29) {
                                Bitmap bitmap = BitmapFactory.decodeResource(CameraMainActivity.this.getResources(), camera.one.s20.camera.R.drawable.ic_launcher);
                                String path;
                                if (DeviceUtils.usesCameraFolder()) {
                                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "test.jpg").getPath();
                                    ShareUtils.saveBitmapToAlbum(CameraMainActivity.this, bitmap, "test.jpg", "Camera");
                                    CameraMainActivity.this.getApplicationContext().getContentResolver().delete(ShareUtils.getContentUri(CameraMainActivity.this, path), null, null);
                                } else {
                                    path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "one s20 camera" + File.separator + "test.jpg").getPath();
                                    ShareUtils.saveBitmapToAlbum(CameraMainActivity.this, bitmap, "test.jpg", "one s20 camera");
                                    CameraMainActivity.this.getApplicationContext().getContentResolver().delete(ShareUtils.getContentUri(CameraMainActivity.this, path), null, null);
                                }
                            } else {
                                File folder = new File(CameraMainActivity.this.cameraCallbackHolder.getSaveDirectory().getAbsolutePath());
                                if (!folder.exists()) {
                                    folder.mkdirs();
                                }
                            }

                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit();
                            editor.putBoolean("create_folder", false);
                            editor.apply();
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, 200L);

        try {
            if (this.beautyEnabled) {
                // The list is rebuilt on every resume. Entry 0 is always "delete", then one entry
                // per file in the download directory, then "null" fillers. With 3 files that is 1
                // + 3 = 4 entries plus 16 fillers, 20 in all.
                this.downloadNames.clear();
                this.downloadNames.add("delete");
                File downloadDir = new File(EffectPaths.getDownloadDir());
                if (downloadDir.exists() && downloadDir.isDirectory()) {
                    File[] files = downloadDir.listFiles();
                    if (files.length > 0) {
                        for (int index = 0; index < files.length; ++index) {
                            this.downloadNames.add(files[index].getName());
                        }
                    }
                }

                // Pad the list so the grid always shows at least 20 cells.
                if (this.downloadNames.size() < 20) {
                    int padding = 20 - this.downloadNames.size();

                    for (int index = 0; index < padding; ++index) {
                        this.downloadNames.add("null");
                    }
                }

                DownloadEffectAdapter adapter = this.downloadAdapter;
                // The adapter shares this list rather than a copy, so later edits to downloadNames
                // show up in it.
                adapter.items = this.downloadNames;
                adapter.notifyDataSetChanged();
                int size = this.downloadNames.size();
                if (size > 0) {
                    boolean found = false;

                    // The selected frame is found by substring match on its name. A file name that
                    // merely contains that name also counts as a match.
                    for (int index = 0; index < size; ++index) {
                        if (this.captureSettingState != null && this.downloadNames.get(index).contains(this.captureSettingState.name)) {
                            found = true;
                        }
                    }

                    // When the selected frame is no longer among the downloads, the right frame is
                    // clicked and both adapters drop their selection.
                    if (!found) {
                        this.rightFrame.performClick();
                        this.onlineFrameAdapter.clearSelection();
                        this.downloadAdapter.clearSelection();
                    } else {
                        for (int index = 0; index < size; ++index) {
                            if (this.captureSettingState != null && this.downloadNames.get(index).contains(this.captureSettingState.name)) {
                                adapter = this.downloadAdapter;
                                // The first matching index is selected. The return leaves
                                // onResume, as nothing follows this block.
                                adapter.selectedPosition = index;
                                adapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                } else {
                    this.rightFrame.performClick();
                    this.onlineFrameAdapter.clearSelection();
                    this.downloadAdapter.clearSelection();
                }
            } else {
                // Without beauty the selection is cleared before the list is rebuilt, so no old
                // index points into the new list.
                this.downloadAdapter.clearSelection();
                this.downloadNames.clear();
                this.downloadNames.add("delete");
                File downloadDir = new File(EffectPaths.getDownloadDir());
                if (downloadDir.exists() && downloadDir.isDirectory()) {
                    File[] files = downloadDir.listFiles();
                    if (files.length > 0) {
                        for (int index = 0; index < files.length; ++index) {
                            this.downloadNames.add(files[index].getName());
                        }
                    }
                }

                if (this.downloadNames.size() < 20) {
                    int padding = 20 - this.downloadNames.size();

                    for (int index = 0; index < padding; ++index) {
                        this.downloadNames.add("null");
                    }
                }

                DownloadEffectAdapter adapter = this.downloadAdapter;
                adapter.items = this.downloadNames;
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }
}
