package com.camera.function.main.ui;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import camera.one.s20.camera.R;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.glessential.GLRootView;
import com.camera.function.main.indicator.IndicatorScroller;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;

import lib.ad.core.AdHelper;
import lib.camera.core.main.ads.ModeListener;
import lib.camera.core.main.controller.CameraController;
import lib.camera.core.main.device.CameraProxy;
import lib.camera.core.main.effect.face.panel.list.EffectManager;
import lib.camera.core.main.effect.face.sensor.OrientationWatcher;
import lib.camera.core.main.effect.record.VideoRecorder;
import lib.camera.core.main.effect.sticker.cache.PreviewCache;
import lib.camera.core.main.state.CameraState;
import lib.camera.core.main.util.DeviceInfo;
import lib.camera.core.main.view.CaptureFlags;
import app.camera.callbacks.OrientationState;
import app.camera.listeners.gl.EffectRenderBridge;
import lib.common.base.util.ContextHolder;
import lib.common.base.util.FileUtils;
import lib.net.base.config.ApiConfig;
import lib.net.base.config.ConfigCallback;
import lib.net.base.ui.ToastUtils;
import lib.task.core.TaskQueue;
import support.app.base.util.share.ShareUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Main camera screen. It handles clicks on the beauty-level buttons, touch, sensor events,
 * effect-manager callbacks and mode callbacks. Much of its state is static, so it outlives a
 * single instance, and onDestroy resets it.
 */
public class CameraMainActivity extends AppCompatActivity implements EffectManager.Listener, View
        .OnClickListener, View.OnTouchListener, SensorEventListener, ModeListener.Listener{

    // free space on external storage, in MB
    public static long availableStorageMb = 20L;
    /**
     * Screen height divided by width, set in onCreate. It picks the layout: 2400x1080 gives 2.22
     * and the max layout, 2160x1080 gives 2.0 and the s8 layout, and 1920x1080 gives 1.78 and the
     * default layout.
     */
    public static float screenRatio = 0;
    public static float sensorTilt = 0;
    public static float lastTilt = 0;
    public static float touchStartX = 0;
    public static float touchStartY = 0;
    /**
     * Set in onCreate and cleared in onDestroy. Between those it points at the live activity.
     */
    public static CameraMainActivity instance;
    /**
     * Both message codes are 0. They are handled by separate handlers, so they do not meet; any
     * message with what == 0 sent to a handler triggers that handler's case.
     */
    private final int MSG_FLASH_OFF = 0;
    private final int MSG_RESUME_FOCUS = 0;
    public RelativeLayout rootLayout;
    public GLRootView glRootView;
    public TakePhotoButton takePhotoButton;
    public OrientationEventListener orientationListener;
    public String flashMode = "flash_off";
    public String frontFlashMode = "front_flash_off";
    public FrameLayout cameraContainer;
    public CameraController cameraController2;
    public EffectManager activeEffect;
    /**
     * Volatile, so a write made on one thread is seen by reads on other threads.
     */
    public volatile int cameraState = 0;
    public TextView ratioLabel;
    public TextView countdownNumberText;
    public ArrayList<String> filterModes;
    public Handler uiHandler;
    public double lastPitch = 0.0;
    public double zoomLevel = 0.0;
    public LinearLayout bottomBarLayout2;
    public FrameLayout mainFrame;
    public TextView flashLabel;
    public ModeListener cameraInterface;
    public OrientationState cameraController;
    public ImageButton videoSizeButton;
    public ImageButton stickerButton;
    public ImageView isoIcon;
    /**
     * Stays false until the first post on the content view runs. The global layout listener
     * ignores layout passes before that.
     */
    public boolean flashHdrOn = false;
    public RecyclerView effectRecycler;
    public RecyclerView filterRecycler2;
    /**
     * The global layout listener keeps the last navigation bar height it saw here. It starts at 0,
     * so the first nonzero height after start triggers a refresh.
     */
    public int burstCount = 0;
    public RecyclerView effectRecyclerView;
    public FrameLayout previewContainer;
    public boolean galleryRefreshEnabled = true;
    public RecyclerView downloadRecyclerView;
    public boolean autoFocus = true;
    public ScrollView settingsScroll;
    public ArrayList<String> downloadNames = new ArrayList<>();
    public RecyclerView stickerList;
    public EffectRenderBridge cameraConfig;
    public OrientationWatcher orientationWatcher;
    public TextView statusText;
    public FrameLayout overlayLayout;
    public AudioManager audioManager;
    public Handler backgroundHandler;
    public FloatingCameraButton floatingCameraButton;
    public Sensor accelerometerSensor;
    public SensorManager sensorManager;
    public Vibrator vibrator;
    /**
     * Built with no Looper, so it runs on the thread that creates the activity. Any what == 0
     * message clears the global flash flag. onDestroy drops pending ones.
     */
    public Handler flashOffHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FLASH_OFF:
                    CaptureFlags.flashActive = false;
                    break;
            }
        }
    };
    /**
     * Turns a what == 0 message into a post of focusRunnable on this same handler. onDestroy
     * clears both its messages and its callbacks.
     */
    public Handler focusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_RESUME_FOCUS:
                    focusHandler.post(focusRunnable);
                    break;
            }
        }
    };
    public boolean beautyMode = true;
    public boolean toneMode = false;
    public boolean beautyFaceliftOn = false;
    public boolean beautyBigEyesOn = false;
    public boolean isAutoIso;
    public AnimatorSet animatorSet;

    /**
     * Every facelift, big-eyes, skin and tone button maps only to a level from 0 to 5. The same
     * level is applied and then logged. The category does not change the call, and unknown ids are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.facelift_level_none:
                applyBeautyLevel(0);
                logBeautyClick(0);
                return;
            case R.id.facelift_level_1:
                applyBeautyLevel(1);
                logBeautyClick(1);
                return;
            case R.id.facelift_level_2:
                applyBeautyLevel(2);
                logBeautyClick(2);
                return;
            case R.id.facelift_level_3:
                applyBeautyLevel(3);
                logBeautyClick(3);
                return;
            case R.id.facelift_level_4:
                applyBeautyLevel(4);
                logBeautyClick(4);
                return;
            case R.id.facelift_level_5:
                applyBeautyLevel(5);
                logBeautyClick(5);
                return;
            case R.id.bigeyes_level_none:
                applyBeautyLevel(0);
                logBeautyClick(0);
                return;
            case R.id.bigeyes_level_1:
                applyBeautyLevel(1);
                logBeautyClick(1);
                return;
            case R.id.bigeyes_level_2:
                applyBeautyLevel(2);
                logBeautyClick(2);
                return;
            case R.id.bigeyes_level_3:
                applyBeautyLevel(3);
                logBeautyClick(3);
                return;
            case R.id.bigeyes_level_4:
                applyBeautyLevel(4);
                logBeautyClick(4);
                return;
            case R.id.bigeyes_level_5:
                applyBeautyLevel(5);
                logBeautyClick(5);
                return;
            case R.id.skin_level_none:
                applyBeautyLevel(0);
                logBeautyClick(0);
                return;
            case R.id.skin_level_1:
                applyBeautyLevel(1);
                logBeautyClick(1);
                return;
            case R.id.skin_level_2:
                applyBeautyLevel(2);
                logBeautyClick(2);
                return;
            case R.id.skin_level_3:
                applyBeautyLevel(3);
                logBeautyClick(3);
                return;
            case R.id.skin_level_4:
                applyBeautyLevel(4);
                logBeautyClick(4);
                return;
            case R.id.skin_level_5:
                applyBeautyLevel(5);
                logBeautyClick(5);
                return;
            case R.id.tone_level_none:
                applyBeautyLevel(0);
                logBeautyClick(0);
                return;

            case R.id.tone_level_1:
                applyBeautyLevel(1);
                logBeautyClick(1);
                return;
            case R.id.tone_level_2:
                applyBeautyLevel(2);
                logBeautyClick(2);
                return;
            case R.id.tone_level_3:
                applyBeautyLevel(3);
                logBeautyClick(3);
                return;
            case R.id.tone_level_4:
                applyBeautyLevel(4);
                logBeautyClick(4);
                return;
            case R.id.tone_level_5:
                applyBeautyLevel(5);
                logBeautyClick(5);
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Config fetch and ad loading are skipped for ad-free devices. Otherwise the config is
        // requested when more than 86400 seconds have passed since the stored request time. For
        // example, 25 hours gives 90000 s and a request. A missing value reads as 0, so it
        // requests.
        if (!DeviceInfo.isAdFree(ContextHolder.getContext())) {
            long nowTime = System.currentTimeMillis();
            long spTime = PreferenceManager.getDefaultSharedPreferences(this).getLong("data_request_time", 0);
            long diffTime = nowTime - spTime;
            diffTime = diffTime / 1000;
            if (diffTime > 24 * 3600) {
                // pick the config address for this package variant
                if (ShareUtils.isArabicPackage(getPackageName())) {
                    ApiConfig.apiUrl = "uw0MvDh4d1MyK+WBStKDjPV9zQcPWF+XphKyhb6Fo2RuqHcTrqnTqMy9N1SVDWe8Tx9sYIOaWscyBBeBZWWBaw==";
                } else if (ShareUtils.isBrightPackage(getPackageName())) {
                    ApiConfig.apiUrl = "uw0MvDh4d1Og4YJhIG4plR8zqvA1rdPSWQvqd+yw2PqXprzZyaLOrntcjHYT19AyUpbr77w/Cxv31lowYwyWsgap8qioxMBg";
                } else if (ShareUtils.isBrightSecondPackage(getPackageName())) {
                    ApiConfig.apiUrl = "uw0MvDh4d1Og4YJhIG4plR8zqvA1rdPSWQvqd+yw2PqXprzZyaLOrntcjHYT19AyhGj92Ugb1mXQ96LkQd2Rt7h1ETmftdNe";
                } else if (ShareUtils.isEditorPackage(getPackageName())) {
                    ApiConfig.apiUrl = "uw0MvDh4d1Mo6LMjAtFvoXs+G6+7abpXyJ9XOjegGYZuqHcTrqnTqKxzTL0SQmy43gWIP265SDHQ96LkQd2Rt7h1ETmftdNe";
                } else if (ShareUtils.isPaintingPackage(getPackageName())) {
                    ApiConfig.apiUrl = "uw0MvDh4d1Mo6LMjAtFvoXs+G6+7abpXyJ9XOjegGYZuqHcTrqnTqKxzTL0SQmy4qOBCISZVnFInhIvJkTKKFeJDaBJf1NOM";
                } else if (ShareUtils.isSketchPackage(getPackageName())) {
                    ApiConfig.apiUrl = "uw0MvDh4d1Mo6LMjAtFvoXs+G6+7abpXyJ9XOjegGYZuqHcTrqnTqKxzTL0SQmy4jxEY16xF274nhIvJkTKKFeJDaBJf1NOM";
                } else if (ShareUtils.isBrightThirdPackage(getPackageName())) {
                    ApiConfig.apiUrl = "uw0MvDh4d1Og4YJhIG4plR8zqvA1rdPSWQvqd+yw2PqXprzZyaLOrntcjHYT19AyjxEY16xF274nhIvJkTKKFeJDaBJf1NOM";
                } else {
                    ApiConfig.apiUrl = "uw0MvDh4d1MyK+WBStKDjPV9zQcPWF+XphKyhb6Fo2RuqHcTrqnTqBhR6F1HoAs2Z9yGQX+5G8ZgsE129cmy7w==";
                }
                // apiUrl holds the encoded form. decryptUrl turns it into the request address, and
                // ConfigCallback handles the reply.
                String apiFull = ShareUtils.decryptUrl(ApiConfig.apiUrl);
                new GetRequest<>(apiFull).execute(new ConfigCallback(this));
            }
            boolean isRemoveAd = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false);
            boolean isPrimeMonth = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false);
            // Ads load only when neither the remove-ad flag nor the monthly prime flag is set.
            if (!isRemoveAd && !isPrimeMonth) {
                AdHelper.getInstance(getApplicationContext()).loadAd(this);
            }
        }
        filterModes = new ArrayList<>();
        // Every action in this filter goes to actionReceiver through the app-local broadcast
        // manager. onDestroy unregisters it.
        IntentFilter closeGalleryFilter = new IntentFilter();
        closeGalleryFilter.addAction("close_gallery_animation");
        closeGalleryFilter.addAction("show_online_sticker");
        closeGalleryFilter.addAction("restart_main_activity");
        closeGalleryFilter.addAction("is_not_support_flash");
        closeGalleryFilter.addAction("reset_enter_production_activity_count");
        closeGalleryFilter.addAction("all_download_successful");
        closeGalleryFilter.addAction("remove_scenes_effect_when_not_full_mode");
        closeGalleryFilter.addAction("start_sleep_timer");
        closeGalleryFilter.addAction("stop_sleep_timer");
        closeGalleryFilter.addAction("show_camera_preview");
        closeGalleryFilter.addAction("show_review_picture");
        closeGalleryFilter.addAction("show_camera_exposure");
        closeGalleryFilter.addAction("cancel_collage_mode");
        closeGalleryFilter.addAction("click_indicator_btn");
        closeGalleryFilter.addAction("show_goto_filter_first_item_layout");
        closeGalleryFilter.addAction("update_sticker_state");
        closeGalleryFilter.addAction("show_prime_view");
        closeGalleryFilter.addAction("face_detector_failed");
        closeGalleryFilter.addAction("update_hdr_state");
        closeGalleryFilter.addAction("enable_pause_record_video");
        closeGalleryFilter.addAction("end_record_video");
        closeGalleryFilter.addAction("set_favorite_filter_status");
        closeGalleryFilter.addAction("show_prime_full_dialog_view");
        closeGalleryFilter.addAction("ad_close");

        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, closeGalleryFilter);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Uses the activity's display metrics first. If reading them throws, it falls back to the
        // system display metrics.
        try {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            float bb1 = 1.0f * screenHeight / screenWidth;
            screenRatio = bb1;
        } catch (Exception e) {
            int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
            float bb1 = 1.0f * screenHeight / screenWidth;
            screenRatio = bb1;
        }
        try {
            if (screenRatio > 2.05) {
                setContentView(R.layout.camera_preview_max);
            } else if (screenRatio > 1.9 && screenRatio <= 2.05) {
                setContentView(R.layout.camera_preview_s8);
            } else {
                try {
                    // scale the system density so that the screen is 360dp wide
                    float density = DeviceInfo.displayMetrics.widthPixels / 360.0F;
                    // Keeps the original font-to-density ratio. For example, width 1080 gives
                    // density 3.0 and dpi 480; an original 3.025/2.75 gives a scaledDensity of
                    // 3.3.
                    float scaledDensity = DeviceInfo.originalScaledDensity / DeviceInfo.originalDensity * density;
                    int densityDpi = (int) (160.0F * density);
                    DisplayMetrics systemMetrics = Resources.getSystem().getDisplayMetrics();
                    // The system metrics change only when all three values are positive and the
                    // screen is not large. This happens before setContentView, so the inflated
                    // layout picks it up. Errors here leave the metrics as they were.
                    if (density > 0.0F && densityDpi > 0 && scaledDensity > 0.0F && !DeviceInfo.isLargeScreen(this)) {
                        systemMetrics.density = density;
                        systemMetrics.densityDpi = densityDpi;
                        systemMetrics.scaledDensity = scaledDensity;
                    }
                } catch (Exception e) {

                }
                setContentView(R.layout.camera_preview);
            }
            // Any failure in layout or startup data reports the error, shows a toast and finishes
            // the activity. finish() does not return early, so the rest of onCreate still runs.
            loadStartupData();
        } catch (Exception e) {
            try {
                MobclickAgent.reportError(this, "start_error:" + e.getMessage());
                ToastUtils.makeText(this, "Initialization failed, please re-enter", 0)
                        .show();
                finish();
            } catch (Exception e1) {
            }
        }

        instance = this;
        cameraController = new OrientationState(this);

        orientationListener = new ScreenOrientationListener(this, CameraApplication.appContext);

        final View rootView = findViewById(android.R.id.content);
        // This runs after the first layout pass. From then on, navigation bar height changes cause
        // refreshLayout.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                flashHdrOn = true;
            }
        });
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (flashHdrOn) {
                    int vis = DeviceInfo.getNavigationBarHeight();
                    if (vis != burstCount) {
                        cameraController.refreshLayout();
                        burstCount = vis;
                    }
                }
            }
        });

        // Drops the window background behind the full-screen content.
        getWindow().setBackgroundDrawable(null);

        // Keeps the display on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                // Launches for image capture or still-image camera save a flag in preferences.
                // Nothing here ever clears it.
                if (action.equals(MediaStore.ACTION_IMAGE_CAPTURE)
                        || action.equals(MediaStore.ACTION_IMAGE_CAPTURE_SECURE)
                        || action.equals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA)
                        || action.equals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE)) {
                    PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("deal_with_third_party_camera_photo", true).apply();
                }
            }

        }
        // Only is_remove_ad is checked here, so cameraInterface can stay null. onDestroy
        // null-checks it.
        boolean isRemoveAd = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false);

        if (!isRemoveAd) {
            cameraInterface = new ModeListener(this, this);
        }
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // getDefaultSensor returns null on devices without an accelerometer.
        accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // Reset to true on every creation.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("first_get_indicator_select_index", true).apply();
        try {
            // Free space in MB, rounded down. For example, 4096-byte blocks times 2621440 free
            // blocks gives 10240. On any failure it falls back to 20.
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            availableStorageMb = (blockSize * availableBlocks) / 1024 / 1024;
        } catch (Exception e) {
            availableStorageMb = 20;
        }


        // One-time migration. The flag defaults to true, so it forces focus-shoot off once and
        // then marks the migration done.
        boolean isOldUserSetting = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_old_user_setting", true);
        if (isOldUserSetting) {
            boolean isOldFace = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_photo_focus_shoot", false);
            if (isOldFace) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("preference_photo_focus_shoot", false).apply();
            }
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_old_user_setting", false).apply();
        }
        // Overwritten to true on every launch.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("use_default_theme", true).apply();
        // Runs off the main thread. On Android 10 and later it copies empty.mp4 from the assets
        // once, if the file is absent. Errors, including a null external files dir, are swallowed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        String emptyPath = getExternalFilesDir(null).getAbsolutePath() + File.separator + "empty.mp4";
                        boolean isExist = FileUtils.exists(emptyPath);
                        if (!isExist) {
                            ShareUtils.copyAsset(CameraMainActivity.this, "emptyvideo.mp4", getExternalFilesDir(null).getAbsolutePath() + File.separator + "empty.mp4");
                        }
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Teardown order matters. The preview stops before the controller is released. Callbacks and
     * context references are cleared after that, and static flags are reset last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (actionReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
        }
        CameraController controller = this.cameraController2;
        if (controller != null) {
            GLRender controllerRender = controller.render;
            if (controllerRender != null) {
                CameraProxy renderProxy = controllerRender.cameraProxy;
                // stopPreview is called only while previewing.
                if (renderProxy != null && renderProxy.previewing) {
                    renderProxy.stopPreview();
                }
            }
            this.cameraController2.release();
            CameraController releasedController = this.cameraController2;
            CameraProxy cameraProxy = releasedController.cameraProxy;
            if (cameraProxy != null) {
                if (cameraProxy.previewCallback != null) {
                    cameraProxy.previewCallback = null;
                }
                if (cameraProxy.pictureCallback != null) {
                    cameraProxy.pictureCallback = null;
                }
                GLRender proxyRender = cameraProxy.render;
                if (proxyRender != null) {
                    proxyRender.release();
                }
                if (cameraProxy.context != null) {
                    cameraProxy.context = null;
                }
                if (cameraProxy.focusCallback != null) {
                    cameraProxy.focusCallback = null;
                }
                if (cameraProxy.shutterCallback != null) {
                    cameraProxy.shutterCallback = null;
                }
                if (cameraProxy.errorCallback != null) {
                    cameraProxy.errorCallback = null;
                }
                Camera camera = cameraProxy.camera;
                if (camera != null) {
                    camera.setFaceDetectionListener(null);
                }
                // The preview size is static, so it is zeroed for the next instance.
                CameraProxy.previewWidth = 0;
                CameraProxy.previewHeight = 0;
            }
            GLRender releasedRender = releasedController.render;
            if (releasedRender != null) {
                releasedRender.release();
            }
            if (releasedController.context != null) {
                releasedController.context = null;
            }
            if (releasedController.activity != null) {
                releasedController.activity = null;
            }
            if (releasedController.previewView != null) {
                releasedController.previewView = null;
            }
            if (releasedController.listener != null) {
                releasedController.listener = null;
            }
            if (releasedController.surfaceTexture != null) {
                releasedController.surfaceTexture = null;
            }
            if (releasedController.surface != null) {
                releasedController.surface = null;
            }
            if (releasedController.faceCallback != null) {
                releasedController.faceCallback = null;
            }
            if (releasedController.frameCallback != null) {
                releasedController.frameCallback = null;
            }
            Handler controllerHandler = releasedController.handler;
            if (controllerHandler != null) {
                // Removes only pending what == 0 messages from the controller's handler.
                controllerHandler.removeMessages(0);
            }
            CaptureFlags captureFlags = releasedController.captureFlags;
            if (captureFlags != null && captureFlags.listener != null) {
                captureFlags.listener = null;
            }
            FrameLayout container = releasedController.container;
            if (container != null) {
                container.removeAllViews();
                releasedController.container = null;
            }
        }
        OrientationWatcher watcher = this.orientationWatcher;
        if (watcher != null) {
            // The listener is disabled only while enabled, which keeps the enabled flag in step
            // with the listener.
            if (watcher.enabled) {
                watcher.enabled = false;
                watcher.listener.disable();
            }
            this.orientationWatcher = null;
        }
        EffectRenderBridge bridge = this.cameraConfig;
        if (bridge != null) {
            GLRender bridgeRender = bridge.render;
            // Locks recorderLock and then recorder.lock. Other code taking both must use the same
            // order to avoid a deadlock. bridge.render must be non-null whenever cameraConfig is
            // set.
            synchronized (bridgeRender.recorderLock) {
                if (bridgeRender.recorder != null) {
                    VideoRecorder recorder = (VideoRecorder) bridgeRender.recorder;
                    synchronized (recorder.lock) {
                        if (recorder.started) {
                            recorder.capturing = false;
                            recorder.started = false;
                            if (recorder.encoder != null) {
                                try {
                                    // Close failures are ignored. The recorder state flags are
                                    // reset regardless.
                                    recorder.encoder.close();
                                } catch (Exception e) {
                                }
                            }
                            recorder.callback = null;
                            // Clears the app-wide recording flag along with the recorder.
                            CameraApplication.isRecording = false;
                            recorder.paused = false;
                        }
                    }
                    bridgeRender.recorder = null;
                }
            }
            bridge.preview.release();
            this.cameraConfig = null;
        }
        activeEffect = null;
        PreviewCache previewCache = PreviewCache.instance;
        if (previewCache != null) {
            previewCache.listener = null;
        }
        lastPitch = 0;
        zoomLevel = 0;
        if (focusHandler != null) {
            focusHandler.removeCallbacksAndMessages(null);
        }
        // Drops every queued task in the shared queue.
        TaskQueue.Holder.instance.clear();
        beautyMode = true;
        toneMode = false;
        beautyFaceliftOn = false;
        beautyBigEyesOn = false;
        isAutoIso = false;
        // These app-wide and static flags survive the activity, so they are reset here.
        CameraApplication.isMainActivityActive = false;
        CameraApplication.isMainActivityPrepared = false;
        IndicatorScroller.isScrolling = false;
        CameraState.captureActive = false;
        CameraState.recordActive = false;
        CameraState.previewActive = false;
        if (backgroundHandler != null) {
            backgroundHandler.removeCallbacksAndMessages(null);
        }
        if (uiHandler != null) {
            // Quits the looper this handler runs on, then drops its queued work.
            uiHandler.getLooper().quit();
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (sensorManager != null) {
            sensorManager = null;
        }
        if (glRootView != null) {
            glRootView.setOnSpreadHeightListener(null);
        }
        if (cameraContainer != null) {
            cameraContainer.removeAllViews();
        }
        if (cameraInterface != null) {
            cameraInterface.destroy();
            cameraInterface = null;
        }
        // These statics persist across instances in the same process, so they are zeroed here.
        sensorTilt = 0;
        lastTilt = 0;
        touchStartX = 0;
        touchStartY = 0;
        instance = null;
        flashOffHandler.removeMessages(MSG_FLASH_OFF);
        cancelAnimators();
        // Repeated gc calls are only requests; the runtime may ignore them.
        System.gc();
        Runtime.getRuntime().gc();
        System.gc();
        Runtime.getRuntime().gc();
        System.gc();
        Runtime.getRuntime().gc();

    }

}
