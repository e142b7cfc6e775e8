package com.camera.function.main.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.StatFs;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import com.image.singleselector.ShareUtils;
import app.camera.base.core.callbacks.DelayedFlashRunnable;
import app.camera.callbacks.BeautyClickListener;
import app.camera.callbacks.CameraPreviewController;
import app.camera.callbacks.CaptureGuard;
import app.camera.callbacks.CollageController;
import app.camera.callbacks.ColorTemperatureChangeListener;
import app.camera.callbacks.CompareTouchListener;
import app.camera.callbacks.ConsumeTouchListener;
import app.camera.callbacks.EnlargeClickListener;
import app.camera.callbacks.ExposureAdjustRunnable;
import app.camera.callbacks.FaceliftClickListener;
import app.camera.callbacks.FilterSelectListener;
import app.camera.callbacks.FlashToggleClickListener;
import app.camera.callbacks.RearZoom1xClickListener;
import app.camera.callbacks.FrontFlashClickListener;
import app.camera.callbacks.IndicatorScrollListener;
import app.camera.callbacks.IndicatorTabListener;
import app.camera.callbacks.MainActivityBinder;
import app.camera.callbacks.MainActivityHandler;
import app.camera.callbacks.MainActivityHolder;
import app.camera.callbacks.MainPageChangeListener;
import app.camera.callbacks.MainTouchListener;
import app.camera.callbacks.CaptureCountdownResetTask;
import app.camera.callbacks.OrientationState;
import app.camera.callbacks.PanelToggleClickListener;
import app.camera.callbacks.RatioClickListener;
import app.camera.callbacks.RecyclerScrollListener;
import app.camera.callbacks.ShowProPanelRunnable;
import app.camera.callbacks.SceneUtils;
import app.camera.callbacks.ScrollToTopClickListener;
import app.camera.callbacks.ShortVideoStartRunnable;
import app.camera.callbacks.SelfTimerShotTask;
import app.camera.callbacks.ShowMessageRunnable;
import app.camera.callbacks.TouchConsumeListener;
import app.camera.callbacks.UhdVideoSizeClickListener;
import app.camera.callbacks.VideoSizeSettingsFragment;
import app.camera.controller.ModeController;
import app.camera.core.base.graphics.opengl.filter.effect.FilterCallbacks;
import app.camera.core.common.ui.CollageFlashTask;
import app.camera.core.lib.util.PhotoCallbacks;
import app.camera.core.main.callbacks.BubbleConfig;
import app.camera.core.main.callbacks.ProgressChangeListener;
import app.camera.core.main.callbacks.RearExposureRunnable;
import app.camera.core.main.callbacks.SectionLabelFormatter;
import app.camera.core.main.callbacks.FlipRotator;
import app.camera.core.main.capture.FocusCallback;
import app.camera.core.main.capture.PreviewStartRunnable;
import app.camera.core.main.prime.ModeListener;
import app.camera.core.main.tasks.CaptureFlags;
import app.camera.core.main.tasks.SwitchCameraTask;
import app.camera.device.CameraController;
import app.camera.device.CameraFocusController;
import app.camera.dialog.PromptDialog;
import app.camera.effect.online.download.EffectDownloader;
import app.camera.effect.online.ui.dialog.EffectDownloadDialog;
import app.camera.effect.resource.EffectResources;
import app.camera.focus.DelayedCaptureRunnable;
import app.camera.focus.UiEffectRunnable;
import app.camera.lib.main.callbacks.AutoCollageClickListener;
import app.camera.lib.main.callbacks.BottomBarInitRunnable;
import app.camera.lib.main.callbacks.CancelProModeClickListener;
import app.camera.lib.main.callbacks.CollageClickListener;
import app.camera.lib.main.callbacks.ColorTemperatureClickListener;
import app.camera.lib.main.callbacks.DownloadEffectChangeListener;
import app.camera.lib.main.callbacks.EffectChangeListener;
import app.camera.lib.main.callbacks.EffectGridLayoutManager;
import app.camera.lib.main.callbacks.ExposureLockClickListener;
import app.camera.lib.main.callbacks.FasterSpeedClickListener;
import app.camera.lib.main.callbacks.FhdVideoSizeClickListener;
import app.camera.lib.main.callbacks.FilterClickListener;
import app.camera.lib.main.callbacks.FloatingCameraClickListener;
import app.camera.lib.main.callbacks.FrontZoom1xClickListener;
import app.camera.lib.main.callbacks.FrontZoom2xClickListener;
import app.camera.lib.main.callbacks.GalleryClickListener;
import app.camera.lib.main.callbacks.HdVideoSizeClickListener;
import app.camera.lib.main.callbacks.HomepageClickListener;
import app.camera.lib.main.callbacks.MoreClickListener;
import app.camera.lib.main.callbacks.MoreItemClickListener;
import app.camera.lib.main.callbacks.NormalSpeedClickListener;
import app.camera.lib.main.callbacks.OnlineEffectChangeListener;
import app.camera.lib.main.callbacks.OnlineEffectGridLayoutManager;
import app.camera.lib.main.callbacks.OnlineFrameEffectChangeListener;
import app.camera.lib.main.callbacks.RandomFilterClickListener;
import app.camera.lib.main.callbacks.RearZoom2xClickListener;
import app.camera.lib.main.callbacks.RearZoom3xClickListener;
import app.camera.lib.main.callbacks.RemoveFilterClickListener;
import app.camera.lib.main.callbacks.RemoveStickerClickListener;
import app.camera.lib.main.callbacks.SleepTipClickListener;
import app.camera.lib.main.callbacks.SlowerSpeedClickListener;
import app.camera.lib.main.callbacks.SmoothTabClickListener;
import app.camera.lib.main.callbacks.SquareVideoSizeClickListener;
import app.camera.lib.main.callbacks.StickerClickListener;
import app.camera.lib.main.callbacks.StickerItemClickListener;
import app.camera.lib.main.callbacks.StickerTabClickListener;
import app.camera.lib.main.callbacks.SwitchCameraClickListener;
import app.camera.lib.main.callbacks.TakePhotoClickListener;
import app.camera.lib.main.callbacks.TakePhotoLongClickListener;
import app.camera.lib.main.callbacks.TakePhotoScrollListener;
import app.camera.lib.main.callbacks.TakePhotoTouchListener;
import app.camera.lib.main.callbacks.TimerClickListener;
import app.camera.lib.main.callbacks.ToneTabClickListener;
import app.camera.lib.main.callbacks.VgaVideoSizeClickListener;
import app.camera.lib.main.callbacks.VideoSpeedClickListener;
import app.camera.lib.main.callbacks.VignetteSeekBarListener;
import app.camera.lib.main.db.StickerDbHelper;
import app.camera.lib.main.gl.media.pipeline.api.PipelineConfig;
import app.camera.lib.main.gl.media.pipeline.impl.DefaultMediaPipeline;
import app.camera.lib.main.gl.media.sensor.OrientationDetector;
import app.camera.lib.main.util.NetworkUtils;
import app.camera.lib.main.util.StickerConfigCallback;
import app.camera.lib.main.util.TransfConfigCallback;
import app.camera.listeners.gl.EffectRenderBridge;
import app.camera.main.core.util.ModeHelper;
import app.camera.main.core.util.NameUtils;
import app.camera.settings.SettingsManager;
import app.camera.state.CameraState;
import app.camera.util.CancelClickListener;
import app.camera.util.DeviceInfo;
import app.camera.util.MediaRecorderHelper;
import app.camera.util.OkClickListener;
import app.camera.util.OrientationListener;
import app.camera.utils.ShutterSoundPlayer;
import app.common.base.file.FileUtils;
import app.common.context.ContextHolder;
import app.common.helper.BroadcastHelper;
import app.common.toast.ToastUtils;
import app.common.util.PermissionRequestHandle;
import app.display.metrics.DensityUtils;
import app.effect.resource.EffectInstaller;
import app.effect.resource.EffectPaths;
import app.effect.resource.EffectRegistry;
import app.helper.io.file.StoragePaths;
import app.helper.io.file.StreamUtils;
import app.selector.image.db.FavoriteDbHelper;
import app.selector.image.store.FavoriteStore;
import app.util.view.style.ViewTintHelper;
import camera.one.s20.camera.R;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShopActivity;
import com.camera.function.main.billing.PrimeActivity;
import com.camera.function.main.billing.PrimeDialogActivity;
import com.camera.function.main.billing.SplashPrimeActivity;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.flyu.DownloadEffectAdapter;
import com.camera.function.main.flyu.EffectAdapter;
import com.camera.function.main.flyu.OnlineEffectAdapter;
import com.camera.function.main.flyu.OnlineFrameEffectAdapter;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.glessential.GLRootView;
import com.camera.function.main.indicator.IndicatorScroller;
import com.camera.function.main.indicator.IndicatorView;
import com.camera.function.main.live.OpJobService;
import com.camera.function.main.loading.RotateLoading;
import com.camera.function.main.sticker.StickerView;
import com.camera.function.main.ui.adapter.ColorAdapter;
import com.camera.function.main.ui.adapter.FocusAdapter;
import com.camera.function.main.ui.adapter.ISOAdapter;
import com.camera.function.main.ui.adapter.MoreAdapter;
import com.camera.function.main.ui.adapter.SceneAdapter;
import com.camera.function.main.ui.adapter.WhiteBalanceAdapter;
import com.camera.function.main.ui.module.CircleProgressBar;
import com.camera.function.main.ui.module.CollageIndicatorView;
import com.camera.function.main.ui.module.ColorTemperatureSeekBar;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.function.main.ui.seekbar.BubbleSeekBar;
import com.common.code.util.PermissionUtils;
import com.common.code.util.UtilsTransActivity;
import com.image.singleselector.entry.Image;
import com.image.singleselector.view.CustomViewPager;
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;
import com.image.singleselector.ImageUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import lib.ad.core.AdHelper;
import lib.android.base.compat.net.UrlHelper;
import lib.base.core.ad.AdState;
import lib.base.ui.widget.AppUtils;
import lib.camera.core.main.device.CameraProxy;
import lib.camera.core.main.effect.record.VideoRecorder;
import lib.camera.core.main.effect.sticker.cache.PreviewCache;
import lib.camera.sdk.core.database.FilterDbHelper;
import lib.net.base.config.ApiConfig;
import lib.net.base.config.ConfigCallback;
import lib.task.core.TaskQueue;
import org.json.JSONException;
import vendor.camera.main.core.camera.CameraDevice;
import vendor.camera.main.core.filter.basic.BasicFilter;
import vendor.camera.main.core.filter.denoise.DenoiseFilter;
import vendor.camera.main.core.gl.effect.filter.base.ConfigParser;
import vendor.camera.main.core.gl.effect.filter.base.OriginalFilter;
import vendor.camera.main.core.gl.effect.filter.dynamic.DynamicConfig;
import vendor.camera.main.core.gl.effect.filter.dynamic.DynamicFilter;
import vendor.camera.main.core.gl.effect.filter.extra.ExtraConfig;
import vendor.camera.main.core.gl.effect.filter.extra.ExtraEmptyFilter;
import vendor.camera.main.core.gl.effect.filter.extra.ExtraFilter;
import vendor.camera.main.core.gl.effect.filter.extra.ExtraPresetFilter;
import vendor.camera.main.core.gl.effect.filter.face.FaceConfig;
import vendor.camera.main.core.gl.effect.filter.face.FaceFilter;
import vendor.camera.main.core.gl.effect.filter.group.ConfigFilterGroup;
import vendor.camera.main.core.gl.effect.filter.group.FilterGroup;
import vendor.camera.main.core.gl.effect.filter.group.GroupConfig;
import vendor.camera.main.core.gl.effect.filter.makeup.MakeupConfig;
import vendor.camera.main.core.gl.effect.filter.makeup.MakeupFilter;
import vendor.camera.main.core.gl.effect.model.EffectModel;
import vendor.camera.main.core.gl.sticker.StickerDrawer;
import vendor.camera.main.core.helper.SettingsHelper;
import vendor.camera.main.core.helper.popup.PopupController;
import vendor.permission.util.request.ShouldRequestImpl;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen that hosts the camera preview, its panels and the capture controls. It is its own
 * listener for clicks, touches, sensor events, the effect chain and billing updates. Most state is
 * kept in public fields, and the static flags outlive any one instance of the activity.
 * The static helpers below take the activity as an argument and reach into its
 * public fields directly, so renaming or retyping a field affects them too.
 * Several modes here exclude each other, and each keeps its on/off label at a
 * fixed index of moreOptions: 1 HDR, 6 tilt shift, 7 noise reduction, 12 food. moreOptions must
 * therefore hold at least 13 entries before these toggles run.
 * It also switches the preview between 1x1, 4x3 and full screen.
 */
public class CameraMainActivity extends AppCompatActivity implements FilterCallbacks.Listener, View.OnClickListener,
        View.OnTouchListener, SensorEventListener, ModeListener.PurchaseListener {

    // Sends the record tick (message 274) to the record handler.
    public class RecordTimerTask extends TimerTask {
        public RecordTimerTask() {}

        @Override
        public void run() {
            // The handler is read once into a local so the null check and the send use the same
            // reference. This runs on the Timer's own thread, and a tick that arrives while
            // recordHandler is null is dropped without being sent later.
            Handler handler = CameraMainActivity.this.recordHandler;
            if (handler != null) {
                handler.sendEmptyMessage(274);
            }
        }
    }

    // Sends the sleep tick (message 273) to the sleep handler.
    public class SleepTimerTask extends TimerTask {
        public SleepTimerTask() {}

        @Override
        public void run() {
            // Same pattern as the record tick: one read into a local, and the tick is dropped if
            // sleepHandler is null when the timer fires.
            Handler sleepHandler = CameraMainActivity.this.sleepHandler;
            if (sleepHandler != null) {
                sleepHandler.sendEmptyMessage(273);
            }
        }
    }

    /**
     * Pager whose pages are the given views themselves, so each page object is also its own key. A
     * view can have only one parent, so a view in this list must not already be attached elsewhere
     * when the pager asks for it, or addView throws.
     */
    public class ViewListPagerAdapter extends PagerAdapter {
        public ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup group, int position, Object object) {
            // Removes the same instance that instantiateItem added at this position, which keeps
            // the list and the container in step.
            group.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup group, int position) {
            View view = views.get(position);
            group.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison is enough because instantiateItem returns the view itself as the
            // key.
            return view == object;
        }
    }

    /**
     * Runs on the hint Timer's thread and hops to the UI thread because views may only be changed
     * there.
     */
    public class HideHintTask extends TimerTask {
        public HideHintTask() {}

        @Override
        public void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CameraMainActivity activity = CameraMainActivity.this;
                    // hintTask is checked when the UI runnable runs, not when the timer fired. If
                    // it was cleared in between, neither the counter nor the hint changes.
                    if (activity.hintTask != null) {
                        activity.hintCount = 0;
                        CameraMainActivity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Same body as HideHintTask: it resets hintCount to 0 and hides hintText while a hint task is
     * set.
     */
    public class DelayedHideHintTask extends TimerTask {
        public DelayedHideHintTask() {}

        @Override
        public void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CameraMainActivity activity = CameraMainActivity.this;
                    if (activity.hintTask != null) {
                        activity.hintCount = 0;
                        CameraMainActivity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }
    /**
     * Static fields are shared by every instance of the activity and keep their values after it is
     * destroyed. Only isFirstResume, soundEnabled and canCapture start true, and frameInterval
     * starts at 20.
     */
    public static float previewRatio;
    public static int displayRotation;
    public static float touchDownX;
    public static float touchDownY;
    public static float touchUpX;
    public static float touchUpY;
    /**
     * Set in onCreate and cleared in onDestroy. Between those it points at the live activity.
     */
    public static CameraMainActivity instance;
    public static long frameInterval = 20L;
    public static boolean isFrontCamera;
    public static boolean isRecording;
    public static boolean isFirstResume = true;
    public static boolean soundEnabled = true;
    public static boolean isFilterPanelShown;
    public static boolean isStickerPanelShown;
    public static boolean isTimerOn;
    public static boolean canCapture = true;
    public static boolean isActivityPaused;
    public long lastCaptureTime;
    public RecyclerView focusRecyclerView;
    public IndicatorView indicatorView;
    public LinearLayout pickerBottomLayout;
    public ArrayList<String> downloadedStickers;
    public List<String> focusModes;
    public IndicatorScroller indicatorScroller;
    public CustomViewPager pickerViewPager;
    public CircleImageView thumbnailView;
    public OrientationEventListener orientationListener;
    public FocusAdapter focusAdapter;
    public GestureDetector gestureDetector;
    public FrameLayout templateFrame;
    public FloatingCameraButton floatingCameraButton;
    public TextView hintText;
    public Sensor accelerometer;
    public FrameLayout layoutFrame;
    public ImageButton autoCollageButton;
    public ImageView hintIcon;
    public SensorManager sensorManager;
    public FrameLayout borderFrame;
    public ImageButton switchCameraButton;
    public AudioManager audioManager;
    public View hintLayout;
    public ImageButton downloadCloseButton;
    public FrameLayout backgroundFrame;
    public ImageButton flashButton;
    public double accelX;
    public LinearLayout downloadLayout;
    public ImageView templateIcon;
    public ImageButton timerButton;
    public TimerTask delayTask;
    public TimerTask indicatorTask;
    public boolean sensorRegistered;
    public TextView downloadTitle;
    public ImageView layoutIcon;
    public ImageButton ratioButton;
    public double accelY;
    public TextView downloadSizeText;
    public ImageView borderIcon;
    public ImageButton filterButton;
    public double accelZ;
    public TextView downloadProgressText;
    public ImageView backgroundIcon;
    public ImageButton moreButton;
    public TimerTask hintTask;
    public double lastAcceleration;
    public PromptDialog promptDialog;
    public TextView templateLabel;
    public TextView burstCountText;
    public long promptShownTime;
    public TextView layoutLabel;
    public StickerView stickerView;
    public File outputFile;
    public TextView borderLabel;
    public boolean isStickerMode;
    public boolean isSaving = false;
    public ObjectAnimator hintAnimator;
    public RelativeLayout gridPanel;
    public TextView backgroundLabel;
    public TextView zoomText;
    public boolean isFrontFlashOn;
    public SeekBar exposureSeekBar;
    public LinearLayout gridTopRow;
    public TextView brightnessLabel;
    public GLRootView glRootView;
    public View flashScreenView;
    public ImageView exposureMinusIcon;
    public LinearLayout gridBottomRow;
    public boolean isDownloading;
    public TextView contrastLabel;
    public CameraPreviewController previewController;
    public boolean isFrontFlashing;
    public ImageView exposurePlusIcon;
    public ImageView gridNoneIcon;
    public boolean isDownloadCanceled;
    public TextView saturationLabel;
    public RelativeLayout rootLayout;
    public ImageButton flashOffButton;
    public ImageView gridThirdsIcon;
    public Handler workerHandler;
    public TextView sharpnessLabel;
    public LinearLayout colorOption;
    public ImageButton flashAutoButton;
    public SeekBar zoomSeekBar;
    public ImageView gridSquareIcon;
    public Handler saveHandler;
    public TextView speedNormalText;
    public ImageButton flashOnButton;
    public RecyclerView moreRecyclerView;
    public ImageView gridDiagonalIcon;
    public HandlerThread workerThread;
    public TextView warmthLabel;
    public ImageButton flashTorchButton;
    public MoreAdapter moreAdapter;
    public ImageView gridGoldenIcon;
    public AnimatorSet showFilterAnimator;
    public TextView tintLabel;
    public ImageButton frontFlashOffButton;
    public List<String> moreItems;
    public AnimatorSet hideFilterAnimator;
    public TextView highlightsLabel;
    public ImageButton frontFlashOnButton;
    public FrameLayout gridContainer;
    public AnimatorSet showStickerAnimator;
    public TextView shadowsLabel;
    public LinearLayout flashLayout;
    public CollageController collageController;
    public AnimatorSet hideStickerAnimator;
    public TextView vignetteLabel;
    public FrameLayout effectSheet;
    public LinearLayout timerLayout;
    public CollageIndicatorView collageIndicator;
    public AnimatorSet showMoreAnimator;
    public TextView grainLabel;
    public ShutterSoundPlayer shutterSoundPlayer;
    public LinearLayout ratioLayout;
    public boolean isCollageMode = false;
    public boolean isPickerOpen;
    public AnimatorSet hideMoreAnimator;
    public TextView fadeLabel;
    public SettingsManager settingsManager;
    public ValueAnimator zoomAnimator;
    public LinearLayout gridLayout;
    public AnimatorSet showSceneAnimator;
    public TextView hueLabel;
    public FrameLayout rootContainer;
    public FilterAdapter filterAdapter;
    public LinearLayout touchShotLayout;
    public boolean isSwitchingCamera;
    public AnimatorSet hideSceneAnimator;
    public TextView clarityLabel;
    public RecyclerView filterRecyclerView;
    public EffectAdapter effectAdapter;
    public LinearLayout soundLayout;
    public boolean isCameraOpened;
    public AnimatorSet bounceAnimator;
    public TextView structureLabel;
    public RecyclerView stickerRecyclerView;
    public StickerAdapter stickerAdapter;
    public LinearLayout mirrorLayout;
    public String pictureSize;
    public ObjectAnimator arrowAnimator;
    public TextView blurLabel;
    public RecyclerView stickerTabRecyclerView;
    public OnlineEffectAdapter onlineEffectAdapter;
    public LinearLayout levelLayout;
    public boolean isFaceDetected;
    public ImageButton arrowButton;
    public ImageView ratioSquareIcon;
    public RecyclerView onlineEffectRecyclerView;
    public StickerTabAdapter stickerTabAdapter;
    public LinearLayout moreSettingsLayout;
    public boolean isSmileShot;
    public LinearLayout editLayout;
    public ImageView ratioPortraitIcon;
    public RecyclerView frameRecyclerView;
    public OnlineFrameEffectAdapter onlineFrameAdapter;
    public HorizontalScrollView modeScrollView;
    public FrameLayout thumbnailLayout;
    public LinearLayout beautyLayout;
    public AnimatorSet showCollageAnimator;
    public ImageView ratioLandscapeIcon;
    public ScrollView settingsScrollView;
    public DownloadEffectAdapter downloadEffectAdapter;
    public MarqueeTextView modeCollageText;
    public ImageView thumbnailImage;
    public LinearLayout cropLayout;
    public AnimatorSet hideCollageAnimator;
    public ImageView ratioFullIcon;
    public ImageButton closeButton;
    public CameraStaggeredGridLayoutManager effectLayoutManager;
    public MarqueeTextView modeBeautyText;
    public ImageView thumbnailPlayIcon;
    public LinearLayout rotateLayout;
    public AnimatorSet thumbnailAnimator;
    public View ratioSquareMark;
    public TakePhotoButton takePhotoButton;
    public CameraStaggeredGridLayoutManager stickerLayoutManager;
    public MarqueeTextView modePhotoText;
    public TextView recordTimeText;
    public LinearLayout shareLayout;
    public View ratioPortraitMark;
    public ImageButton filterCloseButton;
    public CameraStaggeredGridLayoutManager onlineEffectLayoutManager;
    public MarqueeTextView modeVideoText;
    public long recordStartTime;
    public LinearLayout toolsLayout;
    public View ratioLandscapeMark;
    public ImageButton stickerCloseButton;
    public LinearLayoutManager filterLayoutManager;
    public MarqueeTextView modeStickerText;
    public Timer sleepTimer;
    public ImageView editIcon;
    public EffectDownloader effectDownloader;
    public View ratioFullMark;
    public ImageButton beautyButton;
    public CameraStaggeredGridLayoutManager frameLayoutManager;
    public MarqueeTextView modeFilterText;
    public SleepTimerTask sleepTimerTask;
    public ImageView beautyIcon;
    public EffectDownloadDialog downloadDialog;
    public TextView ratioSquareText;
    public ImageButton stickerButton;
    public LinearLayoutManager stickerTabLayoutManager;
    public RecyclerView sceneRecyclerView;
    public Timer recordTimer;
    public ImageView cropIcon;
    public TextView ratioPortraitText;
    public ImageButton galleryButton;
    public LinearLayoutManager focusLayoutManager;
    public List<String> sceneModes;
    public RecordTimerTask recordTimerTask;
    public ImageView rotateIcon;
    public TextView ratioLandscapeText;
    public LinearLayout bottomButtonsLayout;
    public LinearLayoutManager sceneLayoutManager;
    public SceneAdapter sceneAdapter;
    public long recordDuration;
    public ImageView shareIcon;
    public TextView ratioFullText;
    public ImageButton videoButton;
    public LinearLayoutManager whiteBalanceLayoutManager;
    public RecyclerView whiteBalanceRecyclerView;
    public CircleProgressBar recordProgressBar;
    public TextView editText;
    public boolean hasPreviewBitmap;
    public View ratioSquareDivider;
    public FrameLayout filterLayout;
    public LinearLayoutManager colorLayoutManager;
    public List<String> whiteBalanceModes;
    public int recordProgress;
    public TextView beautyText;
    public Bitmap previewBitmap;
    public View ratioPortraitDivider;
    public FrameLayout stickerLayout;
    public WhiteBalanceAdapter whiteBalanceAdapter;
    public TextView recordProgressText;
    public TextView cropText;
    public Bitmap blurBitmap;
    public View ratioLandscapeDivider;
    public ImageButton effectButton;
    public RecyclerView colorRecyclerView;
    public FrameLayout recordLayout;
    public TextView rotateText;
    public boolean isBlurReady;
    public View ratioFullDivider;
    public ImageButton effectCloseButton;
    public List<String> colorModes;
    public Vibrator vibrator;
    public TextView shareText;
    public boolean isBitmapRecycled;
    public int previewWidth;
    /**
     * Colors的适配器
     */
    public ColorAdapter colorAdapter;
    public LinearLayout loadingLayout;
    public String currentFilterName;
    public int previewHeight;
    public GLRender glRender;
    public RecyclerView isoRecyclerView;
    public LinearLayout loadingContent;
    public FilterType lastFilterType;
    public FrameLayout pickerContainer;
    public ArrayList<String> isoValues = new ArrayList<>();
    public RotateLoading rotateLoading;
    public LinearLayout pickerTabLayout;
    public ISOAdapter isoAdapter;
    public boolean isLoading;
    public LinearLayout pickerPhotoLayout;
    /**
     * Each task is set to null after cancel, so a null field means no task of that kind is
     * pending.
     */
    public TimerTask countdownTask;
    public BubbleSeekBar manualSeekBar;
    public RelativeLayout indicatorLayout;
    public LinearLayout pickerCollageLayout;
    /**
     * Start state: no filter type, no effect, sticker or frame chosen, and both flash modes set to
     * their off strings.
     */
    public FilterType currentFilterType = FilterType.NONE;
    public EffectResources.Effect currentEffect = null;
    public EffectResources.Sticker currentSticker = null;
    public EffectResources.Frame currentFrame = null;
  public EffectRegistry.EffectItem pendingEffect = null;
    /**
     * These defaults match the preference default read in updateFlashIcon.
     */
    public String flashMode = "flash_off";
    public String frontFlashMode = "front_flash_off";
    public boolean isFilterShown = false;
    public boolean isStickerShown = false;
    public boolean isMoreShown = false;
    public boolean canSwitchCamera = true;
    public boolean isTakingPicture = false;
    public boolean isCountingDown = false;
    public boolean isCapturePending = false;
    /**
     * The counters marked volatile make a write on a timer thread visible to the UI thread and the
     * other way round. volatile does not make a read-modify-write such as ++ atomic.
     */
    public volatile int countdownSeconds = 0;
    /**
     * java.util.Timer starts its own background thread when it is built, so each final Timer here
     * starts a thread as soon as the activity object is created. A cancelled Timer cannot schedule
     * again, and being final it cannot be replaced.
     */
    public final Timer countdownTimer = new Timer();
    /**
     * Pinch distances start at 0.0 until a two-finger gesture sets them.
     */
    public double pinchStartDistance = 0.0;
    public double pinchCurrentDistance = 0.0;
    public final Timer delayTimer = new Timer();
    public volatile int delayCount = 0;
    public boolean isDelayRunning = false;
    public int delayIndex = 0;
    /**
     * The path lists start empty, never null, so callers can add to them without a check.
     */
    public ArrayList<String> photoPaths = new ArrayList<>();
    public final Timer indicatorTimer = new Timer();
    public volatile int indicatorCount = 0;
    public final Timer hintTimer = new Timer();
    public volatile int hintCount = 0;
    public boolean isBurstMode = false;
    public boolean isExposureAuto = true;
    public long lastShotTime = 0L;
    public int collageIndex = 0;
    public final float[] sensorValues = new float[3];
    public RectF focusRect = new RectF();
    public boolean isFocusAreaSet = false;
    public int gridType = 0;
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public ArrayList<String> collagePaths = new ArrayList<>();
    public boolean isPickerFirstOpen = true;
    public boolean canShowPicker = true;
    public ArrayList<String> effectNames = new ArrayList<>();
    public boolean filterPanelShowing = false;
    public boolean stickerPanelShowing = false;
    public boolean effectPanelShowing = false;
    public boolean morePanelShowing = false;
    public boolean scenePanelShowing = false;
    public boolean whiteBalancePanelShowing = false;
    public boolean colorPanelShowing = false;
    public boolean isoPanelShowing = false;
    public boolean promptShown = false;
    // Clears the capture guard when message 0 arrives.
    public Handler captureGuardHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                CaptureGuard.busy = false;
            }
        }
    };
    public ArrayList<String> downloadedEffects = new ArrayList<>();
    public int burstCount = 0;
    /**
     * Message 0 does not shoot inline; it posts burstRunnable onto this same handler, so the shot
     * runs later on the handler's thread. Other codes are ignored.
     */
    public Handler burstHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                CameraMainActivity activity = CameraMainActivity.this;
                activity.burstHandler.post(activity.burstRunnable);
            }
        }
    };
    // Takes up to five burst shots, showing the running count; otherwise resets the burst state.
    public Runnable burstRunnable = new Runnable() {
        @Override
        public void run() {
            CameraMainActivity activity = CameraMainActivity.this;
            // burstCount stays in 0..5. Starting from 0, five runs show 1, 2, 3, 4 and 5. The
            // sixth run finds 5, takes the else branch and resets everything.
            if (activity.isBurstMode && activity.burstCount < 5) {
                activity.focusAndExpose();
                CameraMainActivity current = CameraMainActivity.this;
                // Pre-increment, so the text shows the count that includes the shot just started.
                int count = ++current.burstCount;
                current.burstCountText.setText(String.valueOf(count));
                CameraMainActivity.this.burstCountText.setVisibility(View.VISIBLE);
            } else {
                CameraMainActivity current = CameraMainActivity.this;
                current.burstCount = 0;
                CameraApplication.isBurstShooting = false;
                current.burstCountText.setText("");
                CameraMainActivity.this.burstCountText.setVisibility(View.GONE);
                // Drops queued trigger messages so no further burst step starts after the reset.
                CameraMainActivity.this.burstHandler.removeMessages(0);
            }
        }
    };
    /**
     * On press, the shutter button is marked not idle as soon as the animation starts. invalidate
     * is needed because changing the field alone does not redraw the view. The other callbacks do
     * nothing.
     */
    public Animator.AnimatorListener shutterPressListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            TakePhotoButton button = CameraMainActivity.this.takePhotoButton;
            button.idle = false;
            button.invalidate();
        }

        @Override
        public void onAnimationCancel(Animator animator) {}

        @Override
        public void onAnimationEnd(Animator animator) {}

        @Override
        public void onAnimationRepeat(Animator animator) {}
    };
    public Animator.AnimatorListener shutterReleaseListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationEnd(Animator animator) {
            // Idle is restored only at the end of the release animation, not at its start, so the
            // button is drawn as busy for the whole release animation.
            TakePhotoButton button = CameraMainActivity.this.takePhotoButton;
            button.idle = true;
            button.invalidate();
        }

        @Override
        public void onAnimationCancel(Animator animator) {}

        @Override
        public void onAnimationRepeat(Animator animator) {}

        @Override
        public void onAnimationStart(Animator animator) {}
    };
    /**
     * Starts at 1.
     */
    public int previewScale = 1;

    /**
     * Static, so the count outlives this activity; the reset_enter_production_activity_count
     * broadcast sets it back to 0.
     */
    public static int enterProductionCount;
    public static boolean isRatio4x3 = true;
    public static boolean isRatioSquare;
    public static boolean isRatioFullScreen;
    public CameraController deviceController;
    public TextView longPressTip;

    public LinearLayout hdSizeLayout;
    public LinearLayout proToggleLayout;
    public ImageButton frontFlashButton;
    public ImageButton whiteBalanceOptionButton;
    public RelativeLayout modeBar;
    public RecyclerView filterRecycler2;
    public HorizontalScrollView horizontalScrollView;

    public ScrollView settingsScroll;

    public FrameLayout previewFrame;
    public FrameLayout topFrame;
    public FrameLayout switchMaskView;
    public RecyclerView stickerList;
    public RecyclerView effectRecyclerView;
    public LinearLayout exposureBarLayout;
    public List<String> modeValues;
    public RecyclerView onlineEffectList;

    public RecyclerView stickerTabList;

    /**
     * Static, so the pause state set while recording is visible across instances. It is cleared
     * when recording ends.
     */
    public static boolean isPaused = false;

    public LinearLayout rearZoomLayout;
    public LinearLayout frontZoomLayout;

    public ImageButton videoSizeButton;

    public ArrayList<String> filePaths = new ArrayList<>();

    public ObjectAnimator animator;

    public boolean fastSwitch;

    public static boolean isFocusLocked;

    public int appliedBeautyLevel;
    public OrientationDetector orientationDetector;
    public ImageButton randomFilterButton;
    public ImageButton switchButton;

    /**
     * Holds the time a prime or home screen was last opened, for the 500 ms debounce.
     */
    public long lastScreenOpenTime;

    public EffectRegistry.EffectItem effectEntry = null;
    /**
     * Read 500 ms after show_camera_preview: 1 or 2 selects that indicator index, and 0 restores
     * the ratio saved at exit.
     */
    public int savedIndicatorIndex = 0;
    public ArrayList<String> filterTypeNames = new ArrayList<>();
    public ArrayList<String> filterFavoriteNames = new ArrayList<>();
    public boolean isFirstShow = true;
    public boolean isFoodMode = false;
    public boolean countdownActive = false;

    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Only message 0 is handled, and it reposts burstRunnable on this same handler. The
            // handler is created with the activity on the main thread, so that runnable runs on
            // the UI thread.
            if (message.what == 0) {
                uiHandler.post(burstRunnable);
            }
        }
    };

    /**
     * TimerTask runs on the timer's own thread, so the view change is sent to the UI thread. It
     * hides the pro label only while proLabelHideTask is still set.
     */
    public class HideTextTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != proLabelHideTask) {
                        proLabelState = 0;
                        proOptionLabel.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * This is a single receiver for the in-app actions, told apart by action string. Several
     * branches swallow every exception, so a failure leaves state partly updated with no sign.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            String path = intent.getStringExtra("path");
            if (action.equals("close_gallery_animation")) {
                setGalleryHighlight(false);
            } else if (action.equals("show_online_sticker")) {
                // The show_online_sticker broadcast must carry a "path" extra, since path is read
                // without a null check.
                if (path.contains("weather")) {
                    stickerTabAdapter.selectedPosition = 3;
                    stickerTabAdapter.notifyDataSetChanged();
                }
                stickerList.setVisibility(View.VISIBLE);
                settingsScroll.setVisibility(View.INVISIBLE);
                effectRecyclerView.setVisibility(View.GONE);
                onlineEffectList.setVisibility(View.INVISIBLE);
                // The old paths are dropped first. If the path is not an existing directory, the
                // adapter gets an empty list.
                filePaths.clear();

                outputFile = new File(path);
                if (outputFile != null && outputFile.exists() && outputFile.isDirectory()) {
                    loadFiles(outputFile.getAbsolutePath());
                }

                // Marks the adapter's data as loaded files rather than built-in stickers before it
                // is handed the paths.
                stickerAdapter.isBuiltIn = false;
                stickerAdapter.setData(filePaths);

                stickerAdapter.notifyDataSetChanged();
                stickerAdapter.onStickersLoaded();
            } else if (action.equals("restart_main_activity")) {
                // The intent is built against the application context, and the new-task flag lets
                // it launch from there.
                Intent intentMain = new Intent(CameraApplication.appContext, CameraMainActivity.class);
                intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentMain);
            } else if (action.equals("is_not_support_flash")) {
                if (null != flashButton) {
                    flashButton.setVisibility(View.INVISIBLE);
                }
                if (null != frontFlashButton) {
                    frontFlashButton.setVisibility(View.VISIBLE);
                }
            } else if (action.equals("reset_enter_production_activity_count")) {
                enterProductionCount = 0;
            } else if ("all_download_successful".equals(action)) {
                // Favorites are cleared before refreshFilterList and then reloaded from
                // filter_table. Without this, entries from before the download would stay
                // alongside the reloaded ones.
                if (FilterAdapter.favoriteNames.size() > 0) {
                    FilterAdapter.favoriteNames.clear();
                    FilterAdapter.favoriteTypeNames.clear();
                    FilterAdapter.favoriteCount = 0;
                }
                filterAdapter.refreshFilterList();
                filterAdapter.notifyDataSetChanged();
                try {
                    // The whole table is read; each row may hold a type name, a favorite name, or
                    // both, and null columns are skipped.
                    Cursor cursor = FilterDbHelper.getInstance(CameraMainActivity.this).getReadableDatabase().query("filter_table", null, null, null, null, null, null, null);
                    filterTypeNames.clear();
                    filterFavoriteNames.clear();
                    if (cursor != null && cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            String filter_type_name = cursor.getString(cursor.getColumnIndexOrThrow("filter_type_name"));
                            String filter_favorite_name = cursor.getString(cursor.getColumnIndexOrThrow("filter_favorite_name"));
                            if (filter_type_name != null) {
                                filterTypeNames.add(filter_type_name);
                            }
                            if (filter_favorite_name != null) {
                                filterFavoriteNames.add(filter_favorite_name);
                            }
                        }
                    }
                    cursor.close();

                    new ArrayList<String>().clear();
                    // This is the adapter's own list, not a copy, so the inserts below change
                    // filterAdapter.filterTypes directly.
                    List<FilterType> arrayList = filterAdapter.filterTypes;

                    // Favorites are replaced only when the table gave at least one favorite name.
                    // If it gave none, the cleared lists stay empty.
                    if (filterFavoriteNames != null && filterFavoriteNames.size() > 0) {
                        FilterAdapter.favoriteNames.clear();
                        for (String str : filterFavoriteNames) {
                            FilterAdapter.favoriteNames.add(str);
                        }
                        FilterAdapter.favoriteCount = FilterAdapter.favoriteNames.size();
                        FilterAdapter.favoriteTypeNames.clear();
                        FilterAdapter.favoriteTypeNames.addAll(filterTypeNames);
                    }
                    if (filterTypeNames != null && filterTypeNames.size() > 0) {
                        for (int i = 0; i < filterTypeNames.size(); i++) {
                            // Each name is inserted at index 2, so the rows end up in reverse
                            // order: for rows [A, B], B lands at index 2 and A at index 3. The
                            // list needs at least two entries first. An unknown name makes valueOf
                            // throw, which stops the loop with only some rows inserted.
                            arrayList.add(2, FilterType.valueOf(filterTypeNames.get(i)));
                        }
                    }
                    filterAdapter.filterTypes = arrayList;
                    filterAdapter.notifyDataSetChanged();
                } catch (IllegalArgumentException ignored) {
                } catch (SQLiteException unused) {
                } catch (Exception ignored) {
                }
            } else if (action.equals("remove_scenes_effect_when_not_full_mode")) {
            } else if (action.equals("start_sleep_timer")) {
                startSleepTimer(CameraMainActivity.this);
            } else if (action.equals("stop_sleep_timer")) {
                resetSleepTimer(CameraMainActivity.this);
            } else if (action.equals("show_camera_preview")) {
                try {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this);
                    if (sharedPreferences.getBoolean("first_get_indicator_select_index", false)) {
                        getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A nonzero savedIndicatorIndex only moves the indicator, to
                                // index 1 or 2; any other nonzero value does nothing. Only index 0
                                // restores the ratio saved at exit.
                                int i = savedIndicatorIndex;
                                if (i != 0) {
                                    if (i == 1) {
                                        indicatorView.selectIndex(1);
                                        return;
                                    } else if (i != 2) {
                                        return;
                                    } else {
                                        indicatorView.selectIndex(2);
                                        return;
                                    }
                                }
                                // Full screen is checked before square, so if both exit flags are
                                // set, full screen wins. Each flag is cleared once applied, so a
                                // saved ratio is restored only once.
                                if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("is_ratio_fs_when_exit_app", false)) {
                                    isRatio4x3 = false;
                                    isRatioFullScreen = true;
                                    isRatioSquare = false;
                                    ratioButton.setImageResource(R.drawable.ic_ratio_fs);
                                    CameraState.settingsChanged = true;
                                    showMainUi(CameraMainActivity.this);
                                    if (null != rearZoomLayout) {
                                        rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                                    }
                                    if (null != frontZoomLayout) {
                                        frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                                    }
                                    PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("is_ratio_fs_when_exit_app", false).apply();
                                    return;
                                } else if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("is_ratio_square_when_exit_app", false)) {
                                    isRatio4x3 = false;
                                    isRatioFullScreen = false;
                                    isRatioSquare = true;
                                    ratioButton.setImageResource(R.drawable.ic_ratio_1x1);
                                    CameraState.settingsChanged = true;
                                    showMainUi(CameraMainActivity.this);
                                    if (null != rearZoomLayout) {
                                        rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                                    }
                                    if (null != frontZoomLayout) {
                                        frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                                    }
                                    PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("is_ratio_square_when_exit_app", false).apply();
                                    return;
                                } else {
                                    // With no saved ratio, isRatio4x3 goes back to true and both
                                    // ratio flags are cleared.
                                    isRatio4x3 = true;
                                    isRatioFullScreen = false;
                                    isRatioSquare = false;
                                    return;
                                }
                            }
                        }, 500);
                        // The flag is cleared now, before the delayed restore runs 500 ms later.
                        // So only the first show_camera_preview after it is set schedules a
                        // restore.
                        PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("first_get_indicator_select_index", false).apply();
                    }
                } catch (Exception ignored) {
                }
            } else if (action.equals("show_review_picture")) {
                try {
                    String path_ = intent.getStringExtra("review_picture_data");
                    // The thumbnail shows the picture just saved, as after a video.
                    loadLatestThumbnail();
                    openPictureReview(path_);
                } catch (Exception ignored) {
                }
            } else if (action.equals("show_camera_exposure")) {
            } else if (action.equals("cancel_collage_mode")) {
                // The order matters: hide the indicator and clear the flag, put the controller
                // back to collage mode 0, then exit the mode. Nothing happens when collage mode is
                // already off.
                if (isCollageMode) {
                    collageIndicator.setVisibility(View.GONE);
                    isCollageMode = false;
                    deviceController.setCollageLayout(0);
                    exitCollageMode(CameraMainActivity.this);
                    return;
                }
            } else if (action.equals("click_indicator_btn")) {
                // The main UI is redrawn only after a ratio change. fastSwitch is cleared first so
                // showMainUi takes the regular path.
                if (CameraState.settingsChanged) {
                    fastSwitch = false;
                    showMainUi(CameraMainActivity.this);
                    return;
                }
                return;
            } else if (action.equals("show_goto_filter_first_item_layout")) {
                // The hint layout is shown for 2 seconds and then hidden. Both steps check for
                // null, since the view may not be bound yet.
                if (filterFirstItemLayout != null) {
                    filterFirstItemLayout.setVisibility(View.VISIBLE);
                }
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (filterFirstItemLayout != null) {
                            filterFirstItemLayout.setVisibility(View.GONE);
                        }
                    }
                }, 2000);
            } else if (action.equals("update_sticker_state")) {
                if (onlineEffectAdapter != null) {
                    onlineEffectAdapter.notifyDataSetChanged();
                }
                if (onlineFrameAdapter != null) {
                    onlineFrameAdapter.notifyDataSetChanged();
                }
            } else if (action.equals("show_prime_view")) {
                long currentTimeMillis = System.currentTimeMillis();
                // lastScreenOpenTime is a shared 500 ms debounce for opening prime screens. The
                // ad_close branch uses it too, so a prime screen opened from one branch delays the
                // other.
                if ((currentTimeMillis - lastScreenOpenTime) > 500) {
                    try {
                        if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("is_remove_ad", false)
                                || PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("is_prime_month", false)) {
                            ToastUtils.makeText(CameraMainActivity.this, getResources().getString(R.string.prime_user_toast), Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent_ = new Intent(CameraMainActivity.this, PrimeActivity.class);
                            intent_.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The screen is started only if it resolves, so a missing activity
                            // does not throw.
                            if (getPackageManager().resolveActivity(intent_, 0) != null) {
                                startActivity(intent_);
                                overridePendingTransition(R.anim.activity_in, 0);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    lastScreenOpenTime = System.currentTimeMillis();
                }
            } else if (action.equals("face_detector_failed")) {
            } else if (action.equals("update_hdr_state")) {
                try {
                    // Slot 1 of modeValues holds the HDR state, and an "hdr_on" value is never
                    // changed here. Otherwise it becomes off or useless depending on support, and
                    // countdown or food mode force useless even when HDR is supported.
                    if (!modeValues.get(1).equals("hdr_on")) {
                        if (isHdrAvailable()) {
                            modeValues.set(1, "hdr_off");
                        } else {
                            modeValues.set(1, "hdr_useless");
                        }
                        if (countdownActive || isFoodMode) {
                            modeValues.set(1, "hdr_useless");
                        }
                        moreAdapter.notifyDataSetChanged();
                    }
                } catch (Exception ignored) {
                }
            } else if (action.equals("enable_pause_record_video")) {
                if (CameraState.mode == 1) {
                    // The thumbnail turns into a play icon and isPaused is set. end_record_video
                    // clears isPaused again.
                    thumbnailView.setImageResource(R.drawable.ic_video_play);
                    isPaused = true;
                }
            } else if (action.equals("end_record_video")) {
                if (CameraState.mode == 1) {
                    // Ending a recording stops the animator and clears both the pause flag and the
                    // focus lock. This way the next recording starts unlocked.
                    if (animator != null) {
                        animator.cancel();
                    }
                    isPaused = false;
                    isFocusLocked = false;
                }
            } else if (action.equals("set_favorite_filter_status")) {
                try {
                    // If either favorite list is empty, filter_table is recreated with no rows.
                    // Otherwise it is rebuilt with one row per favorite.
                    if (FilterAdapter.favoriteNames == null || FilterAdapter.favoriteNames.size() <= 0 || FilterAdapter.favoriteTypeNames == null || FilterAdapter.favoriteTypeNames.size() <= 0) {
                        SQLiteDatabase writableDatabase = FilterDbHelper.getInstance(CameraMainActivity.this).getWritableDatabase();
                        writableDatabase.execSQL("DROP TABLE IF EXISTS filter_table");
                        writableDatabase.execSQL("CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));");
                        return;
                    }
                    SQLiteDatabase writableDatabase2 = FilterDbHelper.getInstance(CameraMainActivity.this).getWritableDatabase();
                    writableDatabase2.execSQL("DROP TABLE IF EXISTS filter_table");
                    writableDatabase2.execSQL("CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));");
                    // Rows pair the two lists by index, so favoriteTypeNames must be at least as
                    // long as favoriteNames. If it is shorter, get() throws and the table keeps
                    // only the rows written before that.
                    int size = FilterAdapter.favoriteNames.size();
                    for (int i = 0; i < size; i++) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("filter_favorite_name", FilterAdapter.favoriteNames.get(i));
                        contentValues.put("filter_type_name", FilterAdapter.favoriteTypeNames.get(i));
                        writableDatabase2.insert("filter_table", null, contentValues);
                    }
                } catch (SQLException ignored) {
                } catch (Exception ignored) {
                }
            } else if (action.equals("show_prime_full_dialog_view")) {
                try {
                    Intent intent_ = new Intent(CameraMainActivity.this, SplashPrimeActivity.class);
                    intent_.putExtra("enter_from", "enter_from_gallery");
                    intent_.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (getPackageManager().resolveActivity(intent_, 0) != null) {
                        startActivity(intent_);
                        overridePendingTransition(R.anim.activity_in, 0);
                    }
                } catch (Exception ignored) {
                }
            } else if (action.equals("ad_close")) {
                try {
                    if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("is_remove_ad", false)) {
                    } else if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("is_prime_month", false)) {
                    } else {
                        // Only users with neither is_remove_ad nor is_prime_month get this flag.
                        PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("is_the_app_had_show_ad", true).apply();
                        if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("is_not_need_show_prime_dialog", false)) {
                        } else {
                            // The count goes up before it is checked. On close 1, the dialog opens
                            // only if first_show_prime_dialog_when_close_ad was never set, and
                            // that happens only once. On close 10 the count resets to 0, so later
                            // dialogs come at closes 20, 30 and so on.
                            AdState.adCloseCount++;
                            if (AdState.adCloseCount == 1 && !PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("first_show_prime_dialog_when_close_ad", false)) {
                                PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("first_show_prime_dialog_when_close_ad", true).apply();
                                if ((System.currentTimeMillis() - lastScreenOpenTime) > 500) {
                                    try {
                                        Intent intent_ = new Intent(CameraMainActivity.this, PrimeDialogActivity.class);
                                        intent_.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent_);
                                        overridePendingTransition(R.anim.activity_alpha_in, 0);
                                    } catch (Exception ignored) {
                                    }
                                    lastScreenOpenTime = System.currentTimeMillis();
                                }
                            } else if (AdState.adCloseCount == 10) {
                                AdState.adCloseCount = 0;
                                PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("other_show_prime_dialog_when_close_ad", true).apply();
                                if ((System.currentTimeMillis() - lastScreenOpenTime) > 500) {
                                    try {
                                        Intent intent_ = new Intent(CameraMainActivity.this, PrimeDialogActivity.class);
                                        intent_.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent_);
                                        overridePendingTransition(R.anim.activity_alpha_in, 0);
                                    } catch (Exception ignored) {
                                    }
                                    lastScreenOpenTime = System.currentTimeMillis();
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
    };

    public FrameLayout filterFirstItemLayout;
    /**
     * Screen height divided by width, set in onCreate. It picks the layout: 2400x1080 gives 2.22
     * and the max layout, 2160x1080 gives 2.0 and the s8 layout, and 1920x1080 gives 1.78 and the
     * default layout.
     */
    public static float screenRatio = 0;
    public ImageButton videoSpeedButton;
    public ImageButton colorTempButton;
    public LinearLayout speedLayout;
    public TextView countdownNumberText;
  public boolean encodingSupported = false;
    public RelativeLayout topBarLayout;
    public ImageButton captureButton;
    public ImageButton sceneOptionButton;
    public FrameLayout cameraContainer;
    public boolean hasPendingCapture = false;
    public RecyclerView whiteBalanceOptionList;
    public ImageButton exposureOptionButton;
    public View smoothIndicator;
    public TextView sleepModeLabel;
    public long lastInteractionTime;
    public MarqueeTextView focusOptionText;
    public Timer sleepPollTimer;
    public MarqueeTextView exposureOptionText;
    public SleepTickTask sleepPollTask;
    public RecyclerView sceneRecycler;
    public Timer recordProgressTimer;
    public ImageButton compareButton;
    public RecordTickTask recordProgressTask;
    public long lastSaveTime;
    public RecyclerView sceneRecycler2;
    public CircleProgressBar captureProgressBar;
    public FrameLayout removeFilterFrame;
    public int recordProgressTicks;
    public FrameLayout removeStickerFrame;
    public View maskView;
    public List<String> isoOptionValues;
    public int appliedToneLevel;
    public List<String> colorItems;
    public RotateLoading loadingIndicator;
    public FilterType currentFilter = FilterType.NONE;
    public EffectRegistry.BeautyItem pendingItem = null;
    public EffectRegistry.EffectItem pendingItem2 = null;

    //是否处于录像模式
    public boolean videoMode = false;
    public boolean videoRecording = false;
    public boolean controlsHidden = false;
    public double zoomLevel = 0.0;
    /**
     * Each java.util.Timer starts its own background thread when it is constructed, so tasks
     * scheduled on it run off the UI thread.
     */
    public final Timer uiTimer = new Timer();
    /**
     * Volatile because the countdown is read and written from Timer threads as well as the UI
     * thread.
     */
    public volatile int captureCountdown = 0;
    public final Timer exposureTimer = new Timer();
    public ArrayList<String> downloadNames = new ArrayList<String>();
    public boolean activityPaused = false;
    public boolean proPanelOpen = false;

    // Polls the record handler to advance the long-press record progress
    /**
     * Runs on the Timer thread. It only posts message 274, so the work itself happens wherever
     * recordHandler's looper runs. cancelTimerTasks removes the same message id, so the two values
     * must stay equal.
     */
    public class RecordTickTask extends TimerTask {
        @Override
        public void run() {
            Handler handler = recordHandler;
            if (handler != null) {
                handler.sendEmptyMessage(0x112);
            }
        }
    }

    // Polls the sleep handler to check for inactivity
    /**
     * Runs on the Timer thread and sends message 273 to sleepHandler. If the handler is null,
     * nothing is sent.
     */
    public class SleepTickTask extends TimerTask {
        @Override
        public void run() {
            if (sleepHandler != null) {
                sleepHandler.sendEmptyMessage(0x111);
            }
        }
    }

    /**
     * Same behaviour as FocusTouchTask and ColorTouchTask.
     */
    public class HideCountdownTextTaskCopy extends TimerTask {
        @Override
        public void run() {
            // Views are touched, so the work is posted to the UI thread. It runs only while
            // proLabelHideTask is set.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (proLabelHideTask != null) {
                        proLabelState = 0;
                        proOptionLabel.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    public boolean wasRatio4x3 = true;
    public ArrayList<View> levelPageViews = new ArrayList<View>();
    // 当前正在调节的项：美颜、肤色、瘦脸、大眼
    public boolean beautyMode = true;
    /**
     * applyBeautyLevel checks these flags in the order beauty, tone, facelift, big eyes. Only the
     * first true one decides which row of level buttons is redrawn and which key is saved.
     */
    public boolean toneMode = false;
    public boolean groupSkin = false;
    public boolean beautyFaceliftOn = false;

    public Handler sleepHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != 0x111) {  //0x111=273
                return;
            }
            long now = System.currentTimeMillis();
            // Sleep is entered only after more than 85000 ms with no interaction. Polls arrive 1 s
            // after startSleepTimer and then every 30 s, so with no touches the first poll past
            // the limit comes at about 91 s.
            if (now - lastInteractionTime > 85000) {
                if (deviceController != null) {
                    final CameraFocusController c = deviceController.focusController;
                    // The camera is released only if it is open, so repeated polls while asleep do
                    // not release it twice.
                    if(c != null && c.isOpened) {
                        c.stopAutoFocus();
                        c.releaseCamera();
                    }
                }
                if (sleepModeLabel != null)
                    sleepModeLabel.setVisibility(View.VISIBLE);
                MobclickAgent.onEvent(CameraMainActivity.this, "enter_sleepmode");
            } else {
                //取消轮询
                sleepHandler.removeMessages(0x111);
            }
        }
    };

    public Handler recordHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x112: //0x112=274, record progress tick
                    long now = System.currentTimeMillis();
                    // A normal recording's tick (RecordTimerTask) shows the elapsed mm:ss.
                    if (recordTimer != null) {
                        recordDuration = (now - recordStartTime) / 1000;
                        recordTimeText.setText(String.format(java.util.Locale.US, "%02d:%02d", recordDuration / 60, recordDuration % 60));
                        break;
                    }
                    // Recording is capped at 11000 ms after lastSaveTime. Once past it, the lock
                    // is cleared and recording is stopped as if the user had let go.
                    if (now - lastSaveTime > 11000) {
                        CameraApplication.captureLocked = false;
                        cancelTimerTasks(CameraMainActivity.this);
                        resetCaptureProgress();
                        if (deviceController != null) {
                            deviceController.stopRecording();
                            enableMoreButton();
                        }
                    } else {
                        // recordProgressTicks is used as the progress counter, one step per 100 ms
                        // tick. The first tick is at 500 ms, so by the 11 s cap the bar has
                        // reached about 105.
                        recordProgressTicks += 1;
                        if (captureProgressBar != null) {
                            captureProgressBar.setProgress(recordProgressTicks);
                        }
                        // Drops any ticks that queued up so one slow pass does not advance the bar
                        // twice.
                        recordHandler.removeMessages(0x112);
                    }
                    break;
                case 0x113: //0x113=275, start long-press record
                    // Both flags are set before any branch. Every exit path, whether saved, failed
                    // or unsupported, must clear savingMedia, or later captures stay blocked.
                    CameraApplication.savingMedia = true;
                    CameraApplication.captureLocked = true;
                    if (encodingSupported) {
                        if (glRender != null) {
                            // The listener is installed before startRecording so the saved-path
                            // callback is never missed.
                            glRender.photoListener = new PhotoCallbacks.Listener() {
                                @Override
                                public void onPhotoSaved(String path) {
                                    if (path != null) {
                                        if (!activityPaused) {
                                            // The short-video screen is opened only while the
                                            // activity is in the foreground. The 150 ms delay lets
                                            // the current frame finish first.
                                            getWindow().getDecorView().postDelayed(new ShortVideoStartRunnable(CameraMainActivity.this, path), 150L);
                                        }
                                        CameraApplication.savingMedia = false;
                                        finishLongPressRecord(CameraMainActivity.this);
                                    } else {
                                        CameraApplication.savingMedia = false;
                                        finishLongPressRecord(CameraMainActivity.this);
                                    }
                                }
                            };
                        }
                        if (deviceController != null) {
                            vibrator.vibrate(new long[]{20,250}, -1);

                            maskView.setVisibility(View.GONE);
                            captureProgressBar.setVisibility(View.VISIBLE);
                            lastSaveTime = System.currentTimeMillis();

                            deviceController.startRecording();
                            disableMoreButton();

                            // The Timer is created lazily and reused across recordings.
                            if (recordProgressTimer == null) {
                                recordProgressTimer = new Timer();
                            }
                            // Cancels any earlier ticker so two tasks never drive the same
                            // progress bar.
                            if (recordProgressTask != null) {
                                recordProgressTask.cancel();
                            }
                            if (recordProgressTimer != null) {
                                recordProgressTask = new RecordTickTask();
                                // First tick after 500 ms, then every 100 ms.
                                recordProgressTimer.schedule(recordProgressTask, 500, 100);
                            }
                            //判断是否是长按拍照
                            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean("is_long_press_record", true);
                            editor.apply();
                        }
                    } else {
                        String tips = getString(R.string.not_support_media_codec);
                        runOnUiThread(new ShowMessageRunnable(CameraMainActivity.this, tips));

                        CameraApplication.savingMedia = false;
                        CameraApplication.captureLocked = false;
                        finishLongPressRecord(CameraMainActivity.this);
                    }
                    break;
            }
        }
    };

    /**
     * Runs only when sleep mode is enabled. A cancelled java.util.Timer cannot schedule again, so
     * the field is nulled and startSleepTimer must build a new one.
     */
    public static void resetSleepTimer(CameraMainActivity cam) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(cam);
        if (sp.getBoolean("preference_sleep_mode", false)) {
            if (cam.sleepPollTimer != null) {
                cam.sleepPollTimer.cancel();
                cam.sleepPollTimer = null;
            }
            if (cam.sleepHandler != null) {
                cam.sleepHandler.removeMessages(0x111);
            }
            cam.lastInteractionTime = System.currentTimeMillis();
        }
    }

    public static void refreshSettingIcons(CameraMainActivity cam) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(cam);


        final String grid = sp.getString("preference_grid", "preference_grid_none");
        final String soundName = sp.getBoolean("preference_shutter_sound", false) ? "sound_on" : "sound_off";
        // Assumes modeValues holds at least five entries when not empty. Index 2 is the grid item
        // and index 4 is the shutter sound item.
        if(cam.modeValues != null && cam.modeValues.size() > 0) {
            // Drops the 11-character "preference_" prefix, e.g. "preference_grid_none" becomes
            // "grid_none".
            cam.modeValues.set(2, grid.substring(11, grid.length()));
            cam.modeValues.set(4, soundName);
            cam.moreAdapter.notifyDataSetChanged();
        }

        //自拍延时显示
        String timerValue = sp.getString("preference_timer", "0");
        int timerResId;
        switch (timerValue) {
            case "0":
                timerResId = R.drawable.ic_timer_off;
                break;
            case "3":
                timerResId = R.drawable.ic_timer_3s;
                break;
            case "5":
                timerResId = R.drawable.ic_timer_5s;
                break;
            case "10":
                timerResId = R.drawable.ic_timer_10s;
                break;
            case "15":
                timerResId = R.drawable.ic_timer_15s;
                break;
            // An unknown timer value leaves the current icon unchanged.
            default:
                return;
        }
        cam.timerButton.setImageResource(timerResId);
    }

    /**
     * Any earlier polling task is cancelled first so only one poller feeds sleepHandler.
     * Interaction time is reset so the 85 s count starts now.
     */
    public static void startSleepTimer(CameraMainActivity cam) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(cam);
        if (sp.getBoolean("preference_sleep_mode", false)) {
            if (cam.sleepPollTimer == null) {
                cam.sleepPollTimer = new Timer();
            }
            if (cam.sleepPollTask != null) {
                cam.sleepPollTask.cancel();
            }
            if (cam.sleepPollTimer != null) {
                cam.sleepPollTask = cam.new SleepTickTask();
                cam.sleepPollTimer.schedule(cam.sleepPollTask, 1000, 30000);
            }
            cam.lastInteractionTime = System.currentTimeMillis();
        }
    }

    /**
     * Applies the EXIF rotation to a decoded bitmap. Flip orientations and unknown values are
     * returned unchanged. Any exception or Error, including running out of memory, returns the
     * input as is.
     */
    public static Bitmap rotateBitmapByExif(CameraMainActivity cam, Bitmap source, String file) {
        try {
            ExifInterface exif = new ExifInterface(file);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            int rotation = 0;
            boolean applied;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    applied = true;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    applied = true;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    applied = true;
                    break;
                default:
                    applied = false;
            }

            if (applied) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
                // createBitmap can return the same instance. The source is recycled only when a
                // new bitmap was made, so callers must use the returned bitmap, not the one they
                // passed in.
                if(rotated != source) {
                    source.recycle();
                    source = rotated;
                }
                return source;
            }
        } catch (Exception | Error e) {
            return source;
        }

        return source;
    }

    /**
     * Rounding mode 4 is BigDecimal.ROUND_HALF_UP, e.g. 1.25 becomes 1.3 and 1.24 becomes 1.2.
     */
    public static float roundToOneDecimal(CameraMainActivity cam, float value) {
        return BigDecimal.valueOf(value).setScale(1, 4).floatValue();
    }

    public static void openFilterShop(CameraMainActivity cam) {
        Intent intent = new Intent(cam, FilterShopActivity.class);
        // Request code 3 identifies the result when the filter shop returns.
        cam.startActivityForResult(intent, 3);
        cam.overridePendingTransition(R.anim.activity_in, R.anim.activity_stay_alpha_out);
    }

    /**
     * Cycles the tilt item at index 6 of modeValues: off opens tilt shift, on switches to line
     * shift, and any other value closes it.
     */
    public static void toggleTiltShift(CameraMainActivity cam) {
        if (cam.modeValues.get(6).equals("tilt_shift_off")) {
            MobclickAgent.onEvent(cam, "main_click_tiltshift");
            cam.enableTiltShift();
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(cam);
            // The hint toast is shown only on the first open. The flag is cleared even if showing
            // the toast throws.
            if (sp.getBoolean("preference_first_open_tilt_shift", true)) {
                try {
                    int screenHeight = DeviceInfo.getScreenHeight();
                    ToastUtils tip = ToastUtils.makeText(cam, "", Toast.LENGTH_SHORT);
                    tip.toast.setView(View.inflate(cam, R.layout.toast_view, null));
                    tip.toast.setDuration(Toast.LENGTH_SHORT);
                    // Places the toast a quarter of the screen height above the bottom edge.
                    tip.toast.setGravity(Gravity.BOTTOM, 0, screenHeight / 4);
                    tip.show();
                } catch (Exception e) {
                }
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("preference_first_open_tilt_shift", false);
                editor.apply();
            }
            cam.hideMoreMenu();
            cam.removeStickerFrame.setVisibility(View.INVISIBLE);
            cam.removeFilterFrame.setVisibility(View.INVISIBLE);
            cam.randomFilterButton.setVisibility(View.INVISIBLE);
        } else if (cam.modeValues.get(6).equals("tilt_shift_on")) {
            MobclickAgent.onEvent(cam, "main_click_landscape_blur");
            cam.deviceController.setTiltShiftEnabled(false);
            // Turning on line shift closes the other effect and cancels any pending capture, so
            // only one of them is active at a time.
            if (cam.isCountdownOrRecording()) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(cam).edit();
                editor.putBoolean("preference_color_temperature_tilt_shift", true);
                editor.apply();
            }
            if (cam.isHdrOn()) {
                cam.updateHdrState();
            }
            if (cam.hasPendingCapture) {
                cam.disableNoiseReduction();
            }
            cam.modeValues.set(6, "tilt_line_shift");
            cam.deviceController.setTiltLineShiftEnabled(true);
            cam.hideMoreMenu();
            cam.removeStickerFrame.setVisibility(View.INVISIBLE);
            cam.removeFilterFrame.setVisibility(View.INVISIBLE);
            cam.randomFilterButton.setVisibility(View.INVISIBLE);
        } else {
            cam.disableTiltShift();
        }
        cam.moreAdapter.notifyDataSetChanged();
    }

    public static void refreshPanels(CameraMainActivity cam) {
        cam.hideBottomSheet();
    }

    /**
     * Only cancels running animators. No views are hidden here.
     */
    public static void stopAnimators(CameraMainActivity cam) {
        cam.cancelAnimators();
    }

    public static void enableShutterButton(CameraMainActivity cam) {
        if (cam.flashButton != null) {
            cam.flashButton.setClickable(true);
        }
        cam.updateFlashIcon();
    }

    /**
     * Any exception, e.g. glRender not yet created, leaves the flash layout as it was.
     */
    public static void updateFlashLayout(CameraMainActivity cam) {
        try {
            // The layout is hidden only when flashState is set and either the countdown or
            // recording check is true or flash is unsupported.
            if (cam.isCountdownOrRecording() || cam.proPanelOpen) {
                if (cam.glRender.isFrontCamera) {
                    cam.findViewById(R.id.flash_layout).setVisibility(View.GONE);
                } else {
                    cam.findViewById(R.id.flash_layout).setVisibility(View.VISIBLE);
                }
            } else {
                cam.findViewById(R.id.flash_layout).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Switches between photo and video mode, with videoMode as the mode flag. Panels and the bottom
     * sheet are closed first in both directions.
     */
    public static void toggleRecording(CameraMainActivity cam) {
        cam.closeEffectPanels();
        if(!cam.hasPendingCapture && !cam.isTiltShiftOn() && !cam.isTiltShiftLine()) {
            cam.updateFlashIcon();
        }
        cam.hideBottomSheet();
        if (cam.videoMode) {
            cam.videoMode = false;
            // If videoRecording is set, the recording on glRender is stopped before leaving video
            // mode, and the flag is then cleared.
            if (cam.videoRecording) {
                cam.glRender.stopRecording();
                cam.enableMoreButton();
            }

            cam.videoRecording = false;
            // Screens with a ratio above 1.8 get the tall variant of the shutter icon.
            if (screenRatio > 1.8) {
                cam.takePhotoButton.setImageResource(R.drawable.ic_take_photo_s8);
            } else {
                cam.takePhotoButton.setImageResource(R.drawable.ic_take_photo);
            }
            cam.floatingCameraButton.setImageResource(R.drawable.ic_take_photo);
            if (cam.glRender.isFrontCamera) {
                cam.flashButton.setVisibility(View.INVISIBLE);
            } else {
                cam.flashButton.setVisibility(View.VISIBLE);
            }
            cam.videoSizeButton.setVisibility(View.GONE);
            cam.videoSpeedButton.setVisibility(View.GONE);
            cam.speedLayout.setVisibility(View.GONE);
        } else {
            cam.videoMode = true;
            // Stickers are cleared when entering video mode.
            if (cam.hasStickers()) {
                cam.stickerView.removeAllStickers();
            }
            if (cam.isTimedShotPending()) {
                cam.cancelTimedShot();
            }
            if (screenRatio > 1.8) {
                cam.takePhotoButton.setImageResource(R.drawable.ic_record_s8);
            } else {
                cam.takePhotoButton.setImageResource(R.drawable.ic_record);
            }
            cam.floatingCameraButton.setImageResource(R.drawable.ic_record);
            // Without torch support the flash button is hidden, since video uses torch rather than
            // a one-shot flash.
            if (!cam.deviceController.isFlashModeSupported("flash_torch")) {
                cam.flashButton.setVisibility(View.INVISIBLE);
            }
            cam.videoSizeButton.setVisibility(View.VISIBLE);
            cam.updateVideoSizeUi();
            cam.videoSpeedButton.setVisibility(View.VISIBLE);
            // The speed panel is shown again only if the saved speed setting is on.
            if (PreferenceManager.getDefaultSharedPreferences(cam).getBoolean("preference_video_speed_value", false)) {
                cam.speedLayout.setVisibility(View.VISIBLE);
                cam.videoSpeedButton.setImageResource(R.drawable.ic_video_speed_on);
            } else {
                cam.videoSpeedButton.setImageResource(R.drawable.ic_video_speed_off);
            }
        }
    }
    /**
     * Static, so one value is shared by every instance of the activity. switchCamera clears it
     * before each camera switch.
     */
    public static boolean cameraReady = true;
    public ImageView proToggleIcon;
    public ImageButton moreCameraButton;
    public ImageButton collageButton;

    public boolean isBeautyOn = false;
    public RelativeLayout indicatorBar;
    public View flashOverlayView;
    public RelativeLayout topPanel;
    public LinearLayout topControlBar;
    public SeekBar vignetteSeekBar;
    public LinearLayout isoOption;
    public OrientationListener orientationHelper;
    public LinearLayout whiteBalanceOption;
    public boolean isColorAdjusting;
    public RecyclerView filterRecycler;
    public LinearLayout uhdSizeLayout;
    public DownloadEffectAdapter downloadAdapter;
    public MarqueeTextView sceneOptionText;
    public CameraStaggeredGridLayoutManager staggeredLayoutManager;
    public LinearLayout exposureOption;
    public LinearLayout squarePreviewPanel;
    public LinearLayoutManager linearLayoutManager;
    public LinearLayout cancelProModeLayout;
    public ImageButton isoOptionButton;
    public RecyclerView moreListRecycler;
    public ImageButton secondaryButton;
    public RecyclerView moreRecycler;
    public String filterName;
    public FilterType filterType = FilterType.NONE;

    public boolean beautyEnabled = false;
    public RelativeLayout bottomOverlay;
    public EffectRegistry.EffectItem selectedEffect = null;
    public EffectRegistry.ItemInfo selectedFilterConfig = null;
    public EffectRegistry.BeautyItem selectedBeautyItem = null;
    public EffectRegistry.EffectItem frontCameraEffect = null;
    public boolean beautyVisible = false;
    public boolean filterVisible = false;
    /**
     * Created once with the activity and final, so it is never replaced. A java.util.Timer cannot
     * take new tasks after cancel().
     */
    public final Timer focusTimer = new Timer();
    public boolean isFirstLaunch = true;
    public boolean isFlashFiring = false;
    public boolean isNightAutoPending = false;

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

    public class InnerHandlerTask extends TimerTask {
        public InnerHandlerTask() {
        }

        /**
         * TimerTask.run executes on the Timer's background thread, so the view change is posted to
         * the UI thread. Touching proOptionLabel directly here would fail off the main thread.
         */
        @Override
        public void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CameraMainActivity activity = CameraMainActivity.this;
                    // This does nothing unless proLabelHideTask is still set. When it is, the
                    // state is reset to 0 and the label is hidden.
                    if (activity.proLabelHideTask != null) {
                        activity.proLabelState = 0;
                        CameraMainActivity.this.proOptionLabel.setVisibility(View.INVISIBLE);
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
                    if (activity.proLabelHideTask != null) {
                        activity.proLabelState = 0;
                        CameraMainActivity.this.proOptionLabel.setVisibility(View.INVISIBLE);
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
        activity.hideMoreMenu();
        activity.topControlBar.setVisibility(View.VISIBLE);
        activity.topPanel.setVisibility(View.VISIBLE);
        activity.indicatorBar.setVisibility(View.VISIBLE);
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
        // CameraState.mode 0 and 1 take separate paths. Any other mode only gets the common
        // visibility changes above.
        int mode = CameraState.mode;
        if (mode == 0) {
            if (activity.isNightAutoPending || activity.proPanelOpen) {
                // ShowProPanelRunnable runs 100 ms later on the UI thread, after the visibility changes in
                // this pass have been applied.
                activity.getWindow().getDecorView().postDelayed(new ShowProPanelRunnable(activity), 100L);
                activity.secondaryButton.setVisibility(View.INVISIBLE);
                activity.beautyButton.setVisibility(View.INVISIBLE);
                activity.filterButton.setVisibility(View.GONE);
                activity.collageButton.setVisibility(View.GONE);
                activity.ratioButton.setVisibility(View.GONE);
                activity.stickerButton.setVisibility(View.INVISIBLE);
                activity.indicatorBar.setVisibility(View.INVISIBLE);
                activity.cancelProModeLayout.setVisibility(View.VISIBLE);
            }
            // countdownActive is set in the mode 1 branch and consumed here once. The food-mode UI
            // is applied, then the flag is cleared, so a second call does not repeat it.
            if (activity.countdownActive) {
                activity.isFoodMode = true;
                activity.cancelProModeLayout.setVisibility(View.VISIBLE);
                activity.autoCollageButton.setImageResource(R.drawable.ic_food_flash_off);
                activity.autoCollageButton.setColorFilter(Color.WHITE);
                ((TextView) activity.findViewById(R.id.tv_pro_mode))
                        .setText(activity.getResources().getString(R.string.food_mode));
                activity.colorTempButton.setVisibility(View.VISIBLE);
                activity.beautyButton.setVisibility(View.INVISIBLE);
                activity.stickerButton.setVisibility(View.INVISIBLE);
                activity.collageButton.setVisibility(View.GONE);
                activity.ratioButton.setVisibility(View.GONE);
                activity.countdownActive = false;
            }
        } else if (mode == 1) {
            if (activity.proPanelOpen) {
                ((RelativeLayout) activity.findViewById(R.id.pro_mode))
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
                activity.autoCollageButton.setImageResource(R.drawable.ic_flash_off);
                activity.autoCollageButton.setColorFilter(Color.WHITE);
                activity.countdownActive = true;
            }
            // The collage fragment, or its view, may be absent even while isOpen is true, so both
            // are null-checked before clicking its 1x1 ratio button.
            if (CollageFragment.collageMode) {
                Fragment collageFragment = activity.getFragmentManager()
                        .findFragmentById(R.id.fragment_collage);
                if (collageFragment != null) {
                    View view = collageFragment.getView();
                    if (view != null) {
                        view.findViewById(R.id.ib_ratio_1x1).performClick();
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

        activity.applyPreviewRatio(activity.getAspectRatioKey(videoSize));
    }

    /**
     * Hides the main controls and rewrites the modeValues entries the more-panel shows. Indexes 1,
     * 6, 7, 9, 11 and 12 are written, so the list needs at least 13 entries.
     */
    public static void hideMainUi(CameraMainActivity activity) {
        // A pending timed shot is cancelled before the controls go invisible.
        activity.cancelTimedShot();
        activity.topControlBar.setVisibility(View.INVISIBLE);
        activity.topPanel.setVisibility(View.INVISIBLE);
        activity.indicatorBar.setVisibility(View.INVISIBLE);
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

        if (CollageFragment.collageMode) {
            Fragment collageFragment = activity.getFragmentManager()
                    .findFragmentById(R.id.fragment_collage);
            if (collageFragment != null) {
                View view = collageFragment.getView();
                if (view != null) {
                    view.findViewById(R.id.ib_ratio_1x1).performClick();
                }
            }
        }

        // Index 1 may still be overwritten below. Food mode forces "hdr_useless" even when HDR is
        // supported, so this order decides which value is shown.
        if (activity.isHdrOn()) {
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

        if (activity.isNightAutoPending || activity.proPanelOpen) {
            activity.modeValues.set(11, "pro_on");
            ((RelativeLayout) activity.findViewById(R.id.pro_mode))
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
            if (!activity.isHdrOn()) {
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
        Timer timer = activity.recordProgressTimer;
        if (timer != null) {
            timer.cancel();
            activity.recordProgressTimer = null;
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
                activity.timerButton.setImageResource(R.drawable.ic_timer_3s);
                activity.flashOffHandler.removeMessages(0);
                break;
            case "3":
                timerValue = "5";
                activity.timerButton.setImageResource(R.drawable.ic_timer_5s);
                activity.flashOffHandler.removeMessages(0);
                break;
            case "5":
                timerValue = "10";
                activity.timerButton.setImageResource(R.drawable.ic_timer_10s);
                activity.flashOffHandler.removeMessages(0);
                break;
            case "10":
                timerValue = "15";
                activity.timerButton.setImageResource(R.drawable.ic_timer_15s);
                activity.flashOffHandler.removeMessages(0);
                break;
            case "15":
                timerValue = "0";
                activity.timerButton.setImageResource(R.drawable.ic_timer_off);
                activity.flashOffHandler.removeMessages(0);
                break;
            default:
                timerValue = "0";
                activity.timerButton.setImageResource(R.drawable.ic_timer_off);
                break;
        }

        // The picture is taken only when the cycle lands on "0" while a timed shot is pending.
        if (timerValue.equals("0") && activity.isTimedShotPending()) {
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
            cameraReady = false;
            if (activity.isSwitchSelected()) {
                activity.hideMoreMenu();
            }
            activity.hideBottomSheet();

            if (activity.frontFlashButton.isSelected()) {
                activity.hideExposure();
            }

            if (activity.isoOptionButton.isSelected()) {
                activity.resetExposureLock();
            }

            // isFrontCamera still describes the camera in use before the switch, so this branch is
            // the move to the rear camera.
            if (activity.glRender.isFrontCamera) {
                EffectRegistry.EffectItem effectItem = activity.selectedEffect;
                // This is a reference comparison with the first registry item. That effect is
                // saved in frontCameraEffect and swapped for a passthrough effect. It is re-applied
                // in the else branch when returning to the front camera.
                if (effectItem != null && effectItem == EffectRegistry.effectItems.get(0)) {
                    activity.frontCameraEffect = activity.selectedEffect;
                    activity.applyEffectItem(new EffectRegistry.EffectItem("none", -1, "none", "passthrough"));
                }
                MobclickAgent.onEvent(activity, "main_click_rear_camera");
                // Leaving the front camera always stores the front flash as off.
                PreferenceManager.getDefaultSharedPreferences(activity)
                        .edit()
                        .putString("preference_front_flash", "front_flash_off")
                        .apply();
            } else {
                EffectRegistry.EffectItem savedEffect = activity.frontCameraEffect;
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
            if (activity.proPanelOpen) {
                if (!activity.videoMode) {
                    activity.findViewById(R.id.pro_mode).setAlpha(0.0f);
                } else {
                    activity.findViewById(R.id.pro_mode).setAlpha(1.0f);
                    ImageView overlay = activity.proToggleIcon;
                    if (overlay != null) {
                        overlay.setVisibility(View.GONE);
                    }
                }
            }
            activity.glRender.runOnGlThread(new SwitchCameraTask(activity, cameraId));
        }
    }

    public static void refreshPreview(CameraMainActivity activity) {
        activity.refreshRatio();
    }

    /**
     * The exposure range can be null. When it is, the slider is set up and the hide is scheduled,
     * but progress is not touched.
     */
    public static void updateExposureSeekBar(CameraMainActivity activity) {
        CameraFocusController.ExposureInfo exposureRange =
                activity.deviceController.focusController.getExposureInfo();
        // setupExposureSlider runs only on the first call for this activity instance.
        if (activity.isFirstLaunch) {
            activity.setupExposureSeekBar();
            activity.isFirstLaunch = false;
        }

        if (activity.isPanoramaMode()) {
            activity.hideZoomControls();
        }

        activity.showExposureSlider(4500L);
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
        if (CameraState.mode == 1) {
            if (activity.glRender.isFrontCamera) {
                activity.uhdSizeLayout.setVisibility(View.GONE);
                if (PreferenceManager.getDefaultSharedPreferences(activity)
                        .getBoolean("is_support_preview_square_1440", false)) {
                    activity.squarePreviewPanel.setVisibility(View.VISIBLE);
                } else {
                    activity.squarePreviewPanel.setVisibility(View.GONE);
                }
            } else {
                if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_support_4k_record", false)) {
                    activity.uhdSizeLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.uhdSizeLayout.setVisibility(View.GONE);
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
            if (CameraState.mode == 1) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                SharedPreferences.Editor editor = preferences.edit();
                boolean isSpeedOn = preferences.getBoolean("preference_video_speed_value", false);
                if (isSpeedOn) {
                    activity.videoSpeedButton.setImageResource(R.drawable.ic_video_speed_off);
                    activity.speedNormalText.performClick();
                    activity.speedLayout.setVisibility(View.GONE);
                    MobclickAgent.onEvent(activity, "main_click_speed_off");
                } else {
                    // Hidden controls are restored before the speed layout is shown.
                    if (activity.controlsHidden) {
                        activity.closeEffectSheet();
                    }
                    activity.videoSpeedButton.setImageResource(R.drawable.ic_video_speed_on);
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
        TextView messageView = (TextView) activity.findViewById(R.id.show_message);
        if (messageView != null) {
            messageView.setVisibility(View.GONE);
        }

        String filterConfigFile = activity.filterName;
        FilterType filterType;
        if (filterConfigFile != null && (filterType = activity.filterType) != null) {
            activity.glRender.setFilter(filterConfigFile, filterType);
        } else {
            activity.glRender.setFilterType(activity.currentFilter);
        }

        // Only the first available source is applied, in this order: selectedEffect, with
        // frontCameraEffect taking priority when present, then selectedFilterConfig, then
        // selectedBeautyItem. hasPendingCapture is true exactly when one of them was applied.
        EffectRegistry.EffectItem effectItem = activity.selectedEffect;
        if (effectItem != null) {
            EffectRegistry.EffectItem savedEffect = activity.frontCameraEffect;
            if (savedEffect != null) {
                activity.applyEffectItem(savedEffect);
                activity.hasPendingCapture = true;
            } else {
                activity.applyEffectItem(effectItem);
                activity.hasPendingCapture = true;
            }
        } else {
            EffectRegistry.ItemInfo itemInfo = activity.selectedFilterConfig;
            if (itemInfo != null) {
                activity.applyFilterConfig(itemInfo);
                activity.hasPendingCapture = true;
            } else {
                EffectRegistry.BeautyItem beautySettings = activity.selectedBeautyItem;
                if (beautySettings != null) {
                    activity.applyBeautyItem(beautySettings);
                    activity.hasPendingCapture = true;
                } else {
                    activity.hasPendingCapture = false;
                }
            }
        }

        // Zero means no beauty and no tone level, so the renderer is left unchanged for those.
        int beautyLevel = activity.appliedBeautyLevel;
        if (beautyLevel != 0) {
            activity.glRender.setBeautyLevel(activity, beautyLevel);
        }
        int toneLevel = activity.appliedToneLevel;
        if (toneLevel != 0) {
            activity.glRender.setToneLevel(toneLevel);
        }
    }

  public static long frameIntervalMs = 20L;
  public ArrayList<String> filterModes;
  public List<String> focusItems;
  public boolean hasFrontFlash;
  public GLRootView glSurfaceView;
  public ModeController modeController;
  public RelativeLayout mainLayout;
  public AnimatorSet mask4x3FromFullAnimator;
  public TextView toneLevel5Text;
  public ImageButton exposureLockToggle;
  public LinearLayout proOptionsBar;
  public FrameLayout blurLayout;
  public ImageView blurImage1;
  public ImageView blurImage2;
  public LinearLayout bottomSheetLayout;
  public LinearLayoutManager filterLinearManager;
  public LinearLayoutManager isoLayoutManager;
  public int cameraRotation;
  public FrameLayout overlayLayout;
  public TimerTask timedShotTask;
  public BubbleSeekBar bubbleSeekBar;
  public EffectRegistry.ItemInfo pendingAltEffect = null;
  /**
   * Set to 1 while a timed shot is pending and reset to 0 when focusAndExpose starts.
   */
  public volatile int cameraState = 0;
  /**
   * One java.util.Timer runs all its tasks in order on a single background thread. It is final, so
   * it is never replaced.
   */
  public final Timer timedShotTimer = new Timer();
  public double lastPitch = 0.0;
  public volatile int proLabelState = 0;
  public volatile int captureCount = 0;
  public long lastPreviewTime = 0L;
  public boolean focusEnabled = true;
  /**
   * Turns a what == 0 message into a post of burstRunnable on this same handler. onDestroy
   * clears both its messages and its callbacks.
   */
  public Handler focusHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 0) {
        CameraMainActivity.this.focusHandler.post(CameraMainActivity.this.burstRunnable);
      }
    }
  };

  public static void playBlurRotation(CameraMainActivity activity, Bitmap newImage, float rotationAngle) {
    Matrix mirrorMatrix = new Matrix();
    mirrorMatrix.setScale(0.1f, -0.1f);
    Bitmap mirroredImage = Bitmap.createBitmap(newImage, 0, 0, newImage.getWidth(), newImage.getHeight(), mirrorMatrix, false);
    Bitmap blurredMirror = SceneUtils.blurBitmap(CameraApplication.appContext, mirroredImage, 10, 0.5f);
    activity.blurImage1.setImageBitmap(newImage);
    activity.blurImage2.setImageBitmap(blurredMirror);
    float density = activity.getResources().getDisplayMetrics().density;
    // A large camera distance keeps the 3D flip from distorting the layout as it turns. For
    // example, density 3 gives 30000.
    float cameraDistance = density * 10000;
    activity.blurLayout.setCameraDistance(cameraDistance);
    FlipRotator.Builder builder = new FlipRotator.Builder(activity.blurLayout);
    builder.frontViewId = R.id.blur_image1;
    builder.backViewId = R.id.blur_image2;
    builder.direction = 1;
    // Distance and count limits exclude each other. The fresh builder must still hold -1 for the
    // distance before a count is set here.
    if (builder.rotationDistance != -1.0F) {
      throw new IllegalArgumentException(
        "You cannot specify both distance and count for rotation limitation.");
    } else {
      builder.rotationCount = 1.0F;
      FlipRotator rotator = new FlipRotator(builder);
      rotator.touchEnabled = false;
      // Only the first flip starts by snapping the view to 180 degrees. Every call then snaps to 0
      // with no duration and animates to rotationAngle over 1000 ms.
      if (activity.lastPreviewTime == 0L) {
        rotator.rotate(1, 180.0f, 0);
      }
      rotator.rotate(1, 0.0f, 0);
      activity.lastPreviewTime = System.currentTimeMillis();
      rotator.rotate(1, rotationAngle, 1000);
    }
  }

  public static void updateFlashButtons(CameraMainActivity activity) {
    try {
      GLRender renderer = activity.glRender;
      // No renderer is treated like the front camera. flashButton serves the rear camera and
      // frontFlashButton the front, and only one of them is visible.
      if (renderer == null || renderer.isFrontCamera) {
        if (activity.flashButton != null) {
          activity.flashButton.setClickable(false);
          activity.flashButton.setVisibility(View.INVISIBLE);
        }
        if (activity.frontFlashButton != null) {
          activity.frontFlashButton.setSelected(false);
          activity.frontFlashButton.setVisibility(View.VISIBLE);
          // While proPanelOpen is set, the front flash button is disabled and grey. Otherwise
          // the front flash is reset to off.
          if (activity.proPanelOpen) {
            activity.frontFlashButton.setClickable(false);
            activity.frontFlashButton.setImageResource(R.drawable.ic_flash_useless);
            activity.frontFlashButton.setColorFilter(-6447715);
          } else {
            activity.frontFlashButton.setClickable(true);
            activity.frontFlashButton.setImageResource(R.drawable.ic_flash_off);
            activity.frontFlashButton.setColorFilter(Color.WHITE);
            activity.frontFlashMode = "front_flash_off";
          }
        }
      } else {
        if (activity.flashButton != null) {
          activity.flashButton.setClickable(true);
          activity.flashButton.setVisibility(View.VISIBLE);
        }
        if (activity.frontFlashButton != null) {
          activity.frontFlashButton.setVisibility(View.INVISIBLE);
        }
      }
      // Collage mode disables the rear flash button whichever camera is active.
      if (activity.isCollageMode) {
        if (activity.flashButton != null) {
          activity.flashButton.setImageResource(R.drawable.ic_flash_useless);
          activity.flashButton.setColorFilter(-6447715);
          activity.flashButton.setClickable(false);
        }
      } else {
        activity.updateFlashIcon();
      }
    } catch (Exception e) {
      // Ignore
    }
  }

  public static void setupExposureSeekBar(CameraMainActivity activity) {
    CameraController cameraController = activity.deviceController;
    int minExposure = cameraController.minExposureIndex;
    int maxExposure = cameraController.maxExposureIndex;
    float minValue = cameraController.exposureValueAt(minExposure);
    float maxValue = activity.deviceController.exposureValueAt(maxExposure);
    // One section per exposure index. A range of -12 to 12 gives 24 sections.
    int progressSteps = maxExposure - minExposure;

    // The builder values are copied straight onto the bar below. The bar starts at progress 0.0
    // whatever the min and max values are.
    BubbleConfig.Builder configBuilder = activity.bubbleSeekBar.getConfigBuilder();
    configBuilder.min = minValue;
    configBuilder.progress = minValue;
    configBuilder.max = maxValue;
    configBuilder.progress = 0.0f;
    configBuilder.floatType = true;
    configBuilder.sectionCount = progressSteps;
    configBuilder.showSectionText = true;
    configBuilder.sectionTextPosition = 2;
    configBuilder.autoAdjustSectionMark = true;

    // Apply the builder's settings to the seek bar
    BubbleSeekBar bar = configBuilder.bubbleSeekBar;
    bar.min = minValue;
    bar.max = maxValue;
    bar.progress = 0.0f;
    bar.floatType = true;
    bar.trackSize = configBuilder.trackSize;
    bar.secondTrackSize = configBuilder.secondTrackSize;
    bar.thumbRadius = configBuilder.thumbRadius;
    bar.thumbRadiusOnDragging = configBuilder.thumbRadiusOnDragging;
    bar.trackColor = configBuilder.trackColor;
    bar.secondTrackColor = configBuilder.secondTrackColor;
    bar.thumbColor = configBuilder.thumbColor;
    bar.sectionCount = progressSteps;
    bar.showSectionMark = configBuilder.showSectionMark;
    bar.autoAdjustSectionMark = true;
    bar.showSectionText = true;
    bar.sectionTextSize = configBuilder.sectionTextSize;
    bar.sectionTextColor = configBuilder.sectionTextColor;
    bar.sectionTextPosition = 2;
    bar.sectionTextInterval = configBuilder.sectionTextInterval;
    bar.showThumbText = configBuilder.showThumbText;
    bar.thumbTextSize = configBuilder.thumbTextSize;
    bar.thumbTextColor = configBuilder.thumbTextColor;
    bar.showProgressInFloat = configBuilder.showProgressInFloat;
    long animDuration = configBuilder.animDuration;
    // A negative duration means unset and becomes 200 ms.
    if (animDuration < 0L) {
      bar.animDuration = 200L;
    } else {
      bar.animDuration = animDuration;
    }
    bar.touchToSeek = configBuilder.touchToSeek;
    bar.seekStepSection = configBuilder.seekStepSection;
    bar.seekBySection = configBuilder.seekBySection;
    bar.bubbleColor = configBuilder.bubbleColor;
    bar.bubbleTextSize = configBuilder.bubbleTextSize;
    bar.bubbleTextColor = configBuilder.bubbleTextColor;
    bar.alwaysShowBubble = configBuilder.alwaysShowBubble;
    bar.alwaysShowBubbleDelay = configBuilder.alwaysShowBubbleDelay;
    bar.hideBubble = configBuilder.hideBubble;
    bar.rtl = configBuilder.rtl;
    bar.initConfigByPriority();
    bar.calculateRadiusOfBubble();
    // An existing listener is told the initial progress once, before the labels and listener below
    // replace the old ones.
    BubbleSeekBar.OnProgressChangedListener listener = bar.progressListener;
    if (listener != null) {
      int progress = bar.getProgress();
      float progressFloat = bar.getProgressFloat();
      listener.onProgressChanged(bar, progress, progressFloat);
      bar.getProgress();
      bar.getProgressFloat();
    }
    // The builder is dropped once applied, so later reads of bar.configBuilder see null.
    bar.configBuilder = null;
    bar.requestLayout();

    // Labels and the new listener both take the step count and minimum index used to build the
    // sections.
    activity.bubbleSeekBar.setCustomSectionTextArray(new SectionLabelFormatter(activity, progressSteps, minExposure));
    activity.bubbleSeekBar.setOnProgressChangedListener(new ProgressChangeListener(activity, progressSteps, minExposure));
  }

  public static void restoreFlashMode(CameraMainActivity activity) {
    GLRender renderer = activity.glRender;
    if (renderer == null) return;
    // The rear camera only reapplies its saved exposure, 200 ms later on the UI thread. Front
    // flash icons are left untouched.
    if (!renderer.isFrontCamera) {
      int rearCameraExposure = PreferenceManager.getDefaultSharedPreferences(activity).getInt("rear_camera_exposure", 0);
      activity.getWindow().getDecorView().postDelayed(new RearExposureRunnable(activity, rearCameraExposure), 200L);
      return;
    }

    int frontCameraExposure = PreferenceManager.getDefaultSharedPreferences(activity).getInt("front_camera_exposure", 0);
    activity.frontFlashMode = PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_front_flash", "front_flash_off");
    String frontFlashMode = activity.frontFlashMode;
    // A stored front flash value outside these three strings leaves both the icon and frontFlashOn
    // as they were.
    if (frontFlashMode.equals("front_flash_off")) {
      CameraApplication.frontFlashOn = false;
      if (activity.isFoodMode) {
        activity.frontFlashButton.setImageResource(R.drawable.ic_food_flash_off);
        activity.frontFlashButton.setColorFilter(Color.WHITE);
      } else {
        activity.frontFlashButton.setImageResource(R.drawable.ic_flash_off);
        activity.frontFlashButton.setColorFilter(Color.WHITE);
      }
    } else if (activity.frontFlashMode.equals("front_flash_on")) {
      CameraApplication.frontFlashOn = true;
      activity.frontFlashButton.setImageResource(R.drawable.ic_flash_on);
      activity.frontFlashButton.setColorFilter(activity.getResources().getColor(R.color.s20_accent_color));
    } else if (activity.frontFlashMode.equals("front_led_on")) {
      CameraApplication.frontFlashOn = false;
      activity.frontFlashButton.setImageResource(R.drawable.ic_led_on);
      activity.frontFlashButton.setColorFilter(activity.getResources().getColor(R.color.s20_accent_color));
      activity.getWindow().getDecorView().postDelayed(new ExposureAdjustRunnable(activity, frontCameraExposure), 200L);
    }
  }

  /**
   * Returns false before moreButton is bound.
   */
  public boolean isSwitchSelected() {
    if (this.moreButton == null) {
      return false;
    }
    return this.moreButton.isSelected();
  }

  public final void takePicture() {
    if (DeviceInfo.isBlocked(ContextHolder.getContext())) {
      return;
    }
    if (!cameraReady) {
      return;
    }
    // A frameIntervalMs below 10 blocks capture and shows the storage toast.
    if (frameIntervalMs < 10L) {
      try {
        ToastUtils.makeText(this, "Not enough storage", Toast.LENGTH_SHORT).show();
      } catch (Exception e) {
      }
      return;
    }
    // A tap while a timed shot is pending cancels it instead of taking another picture.
    if (this.isTimedShotPending()) {
      this.cancelTimedShot();
      try {
        ToastUtils.makeText(this,
          this.getResources().getString(R.string.cancelled_timer), 0).show();
      } catch (Exception e) {
      }
      return;
    }
    // Mode type 1 records audio, so the shot waits until RECORD_AUDIO is granted.
    if (CameraState.mode == 1 && !PermissionUtils.isGranted("android.permission.RECORD_AUDIO")) {
      this.requestMicrophonePermission();
      return;
    }
    // The timer is bypassed when videoRecording or skipTimer is set.
    if (!this.videoRecording && !CameraApplication.skipTimer) {
      String timerValue = PreferenceManager.getDefaultSharedPreferences(this).getString("preference_timer", "0");
      long timerMs;
      try {
        // The preference stores seconds as text, so "3" gives 3000 ms. Text that is not a number
        // falls back to 0, an immediate shot.
        timerMs = Integer.parseInt(timerValue) * 1000L;
      } catch (NumberFormatException e) {
        timerMs = 0L;
      }

      if (timerMs == 0L) {
        this.onCaptureClicked();
      } else {
        // Marks a timed shot as pending. lastCaptureTime holds the moment it fires.
        this.cameraState = 1;
        this.lastCaptureTime = System.currentTimeMillis() + timerMs;
        this.timedShotTask = new SelfTimerShotTask(this);
        // The task runs on the Timer's background thread, not the UI thread.
        this.timedShotTimer.schedule(this.timedShotTask, timerMs);
        // The seconds left count down on the countdown number until the shot or its cancel.
        final int[] secondsLeft = {(int) (timerMs / 1000L)};
        this.countdownNumberText.setVisibility(View.VISIBLE);
        this.countdownNumberText.post(new Runnable() {
          @Override
          public void run() {
            if (isTimedShotPending() && secondsLeft[0] > 0) {
              countdownNumberText.setText(String.valueOf(secondsLeft[0]--));
              countdownNumberText.postDelayed(this, 1000L);
            } else {
              countdownNumberText.setVisibility(View.INVISIBLE);
            }
          }
        });
      }
    } else {
      this.onCaptureClicked();
    }
  }

  public boolean isCountdownOrRecording() {
    return this.captureCountdown == 1;
  }

  public final void focusAndExpose() {
    this.cameraState = 0;
    CameraController deviceController = this.deviceController;
    if (deviceController == null) return;
    CameraFocusController cameraFocusController = deviceController.focusController;
    if (cameraFocusController == null) return;

    GLRender glRender = this.glRender;
    // With the front camera and front flash on, the screen acts as the flash. The overlay is shown
    // and window brightness is forced to full before focusing.
    if (glRender != null && glRender.isFrontCamera && CameraApplication.frontFlashOn) {
      this.overlayLayout.setVisibility(View.VISIBLE);
      Window window = getWindow();
      WindowManager.LayoutParams layoutParams = window.getAttributes();
      layoutParams.screenBrightness = 1.0F;
      window.setAttributes(layoutParams);
    }

    try {
      if (cameraFocusController.camera == null) return;
      int rotation = cameraFocusController.rotation;
      // Rotation is written under the controller's lock, and camera is re-checked inside it
      // because it can be cleared between the check above and here.
      synchronized (cameraFocusController) {
        if (cameraFocusController.camera != null) {
          Camera.Parameters params = cameraFocusController.camera.getParameters();
          params.setRotation(rotation);
          cameraFocusController.camera.setParameters(params);
        }
      }

      cameraFocusController.capturedFrames.clear();
      cameraFocusController.exposureBracket = null;
      cameraFocusController.bracketCount = 0;
      cameraFocusController.bracketEnabled = ((CameraMainActivity) cameraFocusController.activity).isHdrOn();

      if (cameraFocusController.bracketEnabled) {
        if (cameraFocusController.activity != null) {
          cameraFocusController.activity.runOnUiThread(new PreviewStartRunnable(cameraFocusController));
        }
        Camera.Parameters params = cameraFocusController.camera.getParameters();
        // Integer division: a bracketStepCount of 5 gives 2 steps on each side.
        int targetEvStep = cameraFocusController.bracketStepCount / 2;
        int maxExposureComp = params.getMaxExposureCompensation();
        int minExposureComp = params.getMinExposureCompensation();
        Camera.Parameters followParams = cameraFocusController.camera.getParameters();
        float exposureStep = 0.33333334F;
        float reportedStep = 0.33333334F;
        try {
          reportedStep = followParams.getExposureCompensationStep();
        } catch (Exception e) {
        }
        // A reported step of 0, or one that throws, keeps the 1/3 EV fallback so the later
        // division never uses zero.
        if (reportedStep != 0.0F) {
          exposureStep = reportedStep;
        }

        int currentEv = 0;
        try {
          if (cameraFocusController.camera != null) {
            Camera.Parameters currentParams = cameraFocusController.camera.getParameters();
            currentEv = currentParams.getExposureCompensation();
          }
        } catch (Exception e) { }

        double evRange = cameraFocusController.bracketEvRange;
        double evStepTarget = targetEvStep;
        // The epsilon keeps exact ratios from truncating one step short. With bracketEvRange 2.0
        // and bracketStepCount 5, targetEvStep is 2 and targetStep is 1.00001. Divided by a 1/3 EV
        // step that gives 3.00003, so 3 steps. Without the epsilon it would be 2.99999994, which
        // truncates to 2.
        double targetStep = evRange / evStepTarget + 1.0E-5D;
        double actualEvStep = exposureStep;
        int bracketSteps = Math.max((int) (targetStep / actualEvStep), 1);

        ArrayList<Integer> bracketedEvs = new ArrayList<>();
        bracketedEvs.add(currentEv);
        // targetEvStep brackets on each side of the current value, bracketSteps apart, kept inside
        // the camera's range.
        for (int i = 1; i <= targetEvStep; i++) {
          bracketedEvs.add(Math.max(currentEv - i * bracketSteps, minExposureComp));
          bracketedEvs.add(Math.min(currentEv + i * bracketSteps, maxExposureComp));
        }
        cameraFocusController.exposureBracket = bracketedEvs;
        cameraFocusController.bracketCount = bracketedEvs.size();
      }
    } catch (Exception e) {
      return;
    }

    try {
      // Capture skips autofocus only when proPanelOpen is true and the stored focus mode is
      // "focus_mode_auto". Otherwise a camera whose current mode is "auto" captures at once, and
      // any other mode autofocuses first.
      if (!((CameraMainActivity) cameraFocusController.activity).proPanelOpen || !cameraFocusController.getFocusModeValue().equals("focus_mode_auto")) {
        try {
          if (cameraFocusController.camera != null) {
            Camera.Parameters params = cameraFocusController.camera.getParameters();
            if (params.getFocusMode().equals("auto")) {
              cameraFocusController.capture();
            } else {
              cameraFocusController.autoFocus(new FocusCallback(cameraFocusController));
            }
          }
          return;
        } catch (Exception e) {
          cameraFocusController.autoFocus(new FocusCallback(cameraFocusController));
          return;
        }
      }
      cameraFocusController.capture();
    } catch (Exception e) { }
  }

  public boolean isProLabelShown() {
    return this.proLabelState == 1;
  }

  public final void exitProMode() {
    // Clearing this lets updateFlashButtons enable the front flash button again.
    proPanelOpen = false;
    MobclickAgent.onEvent(this, "main_click_pro_off");
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    ((RelativeLayout) findViewById(R.id.pro_mode)).setVisibility(View.INVISIBLE);
    proOptionsBar.setVisibility(View.INVISIBLE);
    deviceController.close();
    beautyButton.setVisibility(View.VISIBLE);
    // Collage and ratio stay hidden in mode type 1, and the bottom panel stays hidden in mode type
    // 2.
    if (CameraState.mode != 1) {
      collageButton.setVisibility(View.VISIBLE);
      ratioButton.setVisibility(View.VISIBLE);
    }
    filterButton.setVisibility(View.VISIBLE);
    stickerButton.setVisibility(View.VISIBLE);
    if (CameraState.mode != 2) {
      indicatorBar.setVisibility(View.VISIBLE);
    }

    cancelProModeLayout.setVisibility(View.GONE);
    GLRender renderer = glRender;
    if (renderer != null && renderer.isFrontCamera) {
      frontFlashButton.setClickable(true);
      frontFlashButton.setImageResource(R.drawable.ic_flash_off);
      frontFlashButton.setColorFilter(Color.WHITE);
      frontFlashMode = "front_flash_off";
    }

    updateLayoutVisibility();
    GLRender renderer2 = glRender;
    if (renderer2 != null && renderer2.isFrontCamera) {
      // The front camera's beauty level is restored from preferences, defaulting to 3.
      setBeautyLevel(prefs.getInt("preference_front_beauty_level", 3));
    }

    // modeValues must have at least 12 entries, or this throws IndexOutOfBoundsException. The
    // adapter is then refreshed to show the change.
    modeValues.set(11, "pro_off");
    moreAdapter.notifyDataSetChanged();
  }

  public boolean isPanoramaMode() {
    return this.captureCount == 1;
  }
    public List<String> focusModeList;
    public CircleImageView thumbnailImageView;
    public TextView hintTextView;
    public ImageView hintIconView;
    public ImageView exposureMinIcon;
    public boolean proSettingsApplied;
    public ModeHelper modeHelper;
    public ImageView exposureMaxIcon;
    public boolean proValuesEdited;
    public List<String> moreStates;
    public LinearLayout sceneLayout;
    public LinearLayout whiteBalanceLayout;
    public LinearLayout colorLayout;
    public LinearLayout isoLayout;
    public LinearLayout focusLayout;
    public ImageView smoothIcon;
    public LinearLayout proSettingsLayout;
    public ImageView toneIcon;
    public ImageView faceliftIcon;
    public MarqueeTextView sceneText;
    public ImageView bigEyesIcon;
    public MarqueeTextView whiteBalanceText;
    public MarqueeTextView colorText;
    public MarqueeTextView isoText;
    public MarqueeTextView exposureText;
    public MarqueeTextView focusText;
    public TextView smoothText;
    public TextView toneText;
    public List<String> sceneList;
    public TextView faceliftText;
    public LinearLayoutManager layoutManager;
    public TextView bigEyesText;
    public ImageButton exposureLockButton;
    public List<String> whiteBalanceList;
    public TextView modeTextView;
    public List<String> colorList;
    public List<String> isoList;
    public FilterGroup.Item filterItem = null;
    public boolean isTakingPhoto = false;
    public boolean canTakePhoto = true;
    /**
     * Volatile so a write from a capture thread is seen by the UI thread without locking. The
     * value 1 means a capture is in progress.
     */
    public volatile int captureState = 0;
    public double zoomRatio = 0.0;
    /**
     * This is a single background thread shared by every TimerTask in this class. Tasks run one
     * after another, never on the UI thread.
     */
    public final Timer timer = new Timer();
    public boolean isProMode = false;
    public boolean isPanoramaMode = false;
    public boolean smoothSelected = true;
    public boolean toneSelected = false;
    public boolean faceliftSelected = false;
    public boolean bigEyesSelected = false;

    /** Posts message 273 to the UI handler. */
    public class RefreshTimerTask extends TimerTask {
        @Override
        public void run() {
            Handler handler = CameraMainActivity.this.uiHandler;
            // This runs on the Timer thread, and the handler may not exist yet. The message is
            // handled on the handler's own thread.
            if (handler != null) {
                handler.sendEmptyMessage(273);
            }
        }
    }

    /**
     * Holds the caller's list, not a copy, and uses each page view itself as the page key. A view
     * can be added to only one parent at a time.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        public ArrayList<View> views;

        public ViewPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup group, int position, Object object) {
            group.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup group, int position) {
            // Views are reused rather than inflated per page. A view must have no parent when
            // added, which destroyItem ensures by removing it.
            View view = views.get(position);
            group.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key returned by instantiateItem is the view itself, so an identity check is
            // enough.
            return view == object;
        }
    }

    public class HideHintTextTask extends TimerTask {
        @Override
        public void run() {
            // TimerTask.run executes on the Timer's own thread, so the view change is posted to
            // the UI thread.
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CameraMainActivity activity = CameraMainActivity.this;
                    // The hint is hidden only if hintHideTask is still set when this runs on the
                    // UI thread. Clearing that field after the timer fires, but before this
                    // runnable runs, keeps the hint visible. INVISIBLE keeps its layout space.
                    if (activity.hintHideTask != null) {
                        activity.hintTimerState = 0;
                        CameraMainActivity.this.hintTextView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    public class HideTipTask extends TimerTask {
        @Override
        public void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CameraMainActivity activity = CameraMainActivity.this;
                    // Same rule as the hint task: nothing is hidden once hintHideTask has been
                    // cleared.
                    if (activity.hintHideTask != null) {
                        activity.hintTimerState = 0;
                        CameraMainActivity.this.hintTextView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    public class HideLabelTask extends TimerTask {
        @Override
        public void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CameraMainActivity activity = CameraMainActivity.this;
                    // Same rule as the hint task: nothing is hidden once hintHideTask has been
                    // cleared.
                    if (activity.hintHideTask != null) {
                        activity.hintTimerState = 0;
                        CameraMainActivity.this.hintTextView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    public class HideNoticeTask extends TimerTask {
        @Override
        public void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CameraMainActivity activity = CameraMainActivity.this;
                    // Same rule as the hint task: nothing is hidden once hintHideTask has been
                    // cleared.
                    if (activity.hintHideTask != null) {
                        activity.hintTimerState = 0;
                        CameraMainActivity.this.hintTextView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /** Switches to pro mode and fills the pro setting lists from the camera's capabilities. */
    public final void enterProMode() {
        isProMode = true;
        MobclickAgent.onEvent(this, "main_click_pro");
        // This is checked before index 10 is overwritten, so the night state is only undone when
        // it was actually on.
        if (moreStates.get(10).equals("night_on")) {
            toggleNightScene();
        }
        // Index 10 holds the night state and index 11 holds the pro state.
        moreStates.set(10, "night_off");
        moreStates.set(11, "pro_on");
        moreAdapter.notifyDataSetChanged();
        ((TextView) findViewById(R.id.tv_pro_mode))
                .setText(getResources().getString(R.string.pro_mode));
        if (isSpecialModeActive()) {
            exitSpecialMode();
        }
        // Both flags are cleared before the panel opens, so the new pro session starts with
        // nothing applied or edited.
        proSettingsApplied = false;
        proValuesEdited = false;
        // The panel setup runs on the UI thread 100 ms later, not inline. Everything below reads
        // camera and preference state as of that moment.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this);
                CameraMainActivity.showProPanel(CameraMainActivity.this);
                CameraMainActivity.this.modeController.reset();
                CameraMainActivity activity = CameraMainActivity.this;
                GLRender render = activity.glRender;
                // The front camera gets its flash switched off if it was on. The button then stays
                // unclickable until other code re-enables it.
                if (render != null && render.isFrontCamera) {
                    if (activity.flashButton.isSelected()) {
                        CameraMainActivity.this.turnOffFlash();
                    }
                    CameraMainActivity.this.flashButton.setClickable(false);
                    CameraMainActivity.this.flashButton.setImageResource(R.drawable.ic_flash_useless);
                    CameraMainActivity.this.flashButton.setColorFilter(-6447715);
                }
                String scene = defaultSharedPreferences.getString("preference_scene", "auto");
                String whiteBalance = defaultSharedPreferences.getString("preference_white_balance", "auto");
                String color = defaultSharedPreferences.getString("preference_color", "none");
                String iso = defaultSharedPreferences.getString("preference_iso", "auto");
                String focusMode = defaultSharedPreferences.getString("preference_focus_mode", "focus_mode_auto");
                CameraMainActivity.this.sceneText.setText(NameUtils.toDisplayName(scene));
                CameraMainActivity.this.whiteBalanceText.setText(NameUtils.toDisplayName(whiteBalance));
                // A stored "none" colour effect is displayed as "standard".
                String colorName = color.equals("none") ? "standard" : color;
                CameraMainActivity.this.colorText.setText(NameUtils.toDisplayName(colorName));
                CameraMainActivity.this.isoText.setText(NameUtils.toDisplayName(iso));
                CameraMainActivity.this.exposureText.setText("0");
                CameraMainActivity.setupExposureSeekBar(CameraMainActivity.this);
                // Strip the "focus_mode_" prefix
                CameraMainActivity.this.focusText.setText(NameUtils.toDisplayName(focusMode.substring(11, focusMode.length())));
                try {
                    if (CameraMainActivity.this.modeController != null) {
                        List<String> list = CameraMainActivity.this.deviceController.supportedIsoValues;
                        if (list != null) {
                            // Each list is filled only while empty, so entering pro mode again
                            // does not duplicate entries. A null capability list hides its row
                            // instead.
                            if (CameraMainActivity.this.isoList.size() == 0) {
                                for (String value : list) {
                                    CameraMainActivity.this.isoList.add(value);
                                }
                                CameraMainActivity.this.isoAdapter.notifyDataSetChanged();
                            }
                        } else {
                            CameraMainActivity.this.isoLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading ISO values hides the ISO row rather than aborting
                    // the panel setup.
                    CameraMainActivity.this.isoLayout.setVisibility(View.GONE);
                }
                List<String> list = CameraMainActivity.this.deviceController.sceneModes;
                if (list != null) {
                    if (CameraMainActivity.this.sceneList.size() == 0) {
                        for (String value : list) {
                            // Only values the adapter has an entry for are listed. Camera values
                            // it has no mapping for are dropped.
                            if (CameraMainActivity.this.sceneAdapter.iconResources.containsKey(value)) {
                                CameraMainActivity.this.sceneList.add(value);
                            }
                        }
                        CameraMainActivity.this.sceneAdapter.notifyDataSetChanged();
                    }
                } else {
                    CameraMainActivity.this.sceneLayout.setVisibility(View.GONE);
                }
                List<String> whiteBalances = CameraMainActivity.this.deviceController.whiteBalances;
                if (whiteBalances != null) {
                    if (CameraMainActivity.this.whiteBalanceList.size() == 0) {
                        for (String value : whiteBalances) {
                            if (CameraMainActivity.this.whiteBalanceAdapter.itemMap.containsKey(value)) {
                                CameraMainActivity.this.whiteBalanceList.add(value);
                            }
                        }
                        CameraMainActivity.this.whiteBalanceAdapter.notifyDataSetChanged();
                    }
                } else {
                    CameraMainActivity.this.whiteBalanceLayout.setVisibility(View.GONE);
                }
                List<String> colorEffects = CameraMainActivity.this.deviceController.colorEffects;
                if (colorEffects != null) {
                    if (CameraMainActivity.this.colorList.size() == 0) {
                        for (String value : colorEffects) {
                            if (CameraMainActivity.this.colorAdapter.itemMap.containsKey(value)) {
                                CameraMainActivity.this.colorList.add(value);
                            }
                        }
                        CameraMainActivity.this.colorAdapter.notifyDataSetChanged();
                    }
                } else {
                    CameraMainActivity.this.colorLayout.setVisibility(View.GONE);
                }
                GLRender renderer = CameraMainActivity.this.glRender;
                if (renderer != null) {
                    if (renderer.isFrontCamera) {
                        // The focus row is shown only for the rear camera.
                        CameraMainActivity.this.focusLayout.setVisibility(View.GONE);
                    } else {
                        CameraMainActivity.this.focusLayout.setVisibility(View.VISIBLE);
                    }
                }
                CameraMainActivity.setupFocusList(CameraMainActivity.this);
                List<String> focusModes = CameraMainActivity.this.deviceController.focusModes;
                // Focus modes follow the same fill-once rule. A null list leaves the row as set
                // above rather than hiding it.
                if (focusModes != null && CameraMainActivity.this.focusModeList.size() == 0) {
                    for (String value : focusModes) {
                        if (CameraMainActivity.this.focusAdapter.itemMap.containsKey(value)) {
                            CameraMainActivity.this.focusModeList.add(value);
                        }
                    }
                    CameraMainActivity.this.focusAdapter.notifyDataSetChanged();
                }
                CameraMainActivity.this.selectProTab(0);
                CameraMainActivity.this.canTakePhoto = true;
                // A sticker on screen is cleared when pro mode opens.
                if (CameraMainActivity.this.hasStickers()) {
                    CameraMainActivity.this.stickerView.clearSticker();
                }
            }
        }, 100L);
    }

    public boolean isCapturing() {
        // Every value other than 1 counts as not capturing.
        return captureState == 1;
    }

    public void resetExposureLock() {
        exposureLockButton.setImageResource(R.drawable.exposure_unlocked);
        exposureLockButton.setSelected(false);
        // On the rear camera the lock button is hidden, while the front camera leaves it as it
        // was. Both show the seek bar and its icons.
        if (!glRender.isFrontCamera) {
            exposureLockButton.setVisibility(View.INVISIBLE);
            exposureSeekBar.setVisibility(View.VISIBLE);
            exposureMinIcon.setVisibility(View.VISIBLE);
            exposureMaxIcon.setVisibility(View.VISIBLE);
        } else {
            exposureSeekBar.setVisibility(View.VISIBLE);
            exposureMinIcon.setVisibility(View.VISIBLE);
            exposureMaxIcon.setVisibility(View.VISIBLE);
        }
        // The camera's exposure lock is released after the UI reset, on either camera.
        deviceController.unlockExposure();
    }

    public boolean isSpecialModeActive() {
        return isPanoramaMode || isCollageMode;
    }

    /** Highlights the selected beauty tab and applies its stored level. */
    public final void updateBeautyTabs() {
        // Every tab is first reset to white. Then only the selected one is highlighted.
        smoothIcon.setImageResource(R.drawable.ic_beauty_smooth);
        smoothIcon.setColorFilter(Color.WHITE);
        toneIcon.setImageResource(R.drawable.ic_beauty_tone);
        toneIcon.setColorFilter(Color.WHITE);
        faceliftIcon.setImageResource(R.drawable.ic_beauty_facelift);
        faceliftIcon.setColorFilter(Color.WHITE);
        bigEyesIcon.setImageResource(R.drawable.ic_beauty_big_eyes);
        bigEyesIcon.setColorFilter(Color.WHITE);
        smoothText.setTextColor(Color.WHITE);
        toneText.setTextColor(Color.WHITE);
        faceliftText.setTextColor(Color.WHITE);
        bigEyesText.setTextColor(Color.WHITE);
        int level = 0;
        // Only the first selected flag counts, in the order smooth, tone, facelift, big eyes. If
        // none is set, level 0 is applied.
        if (beautyMode) {
            smoothIcon.setImageResource(R.drawable.ic_beauty_smooth_sel);
            smoothIcon.setColorFilter(getResources().getColor(R.color.s20_accent_color));
            smoothText.setTextColor(getResources().getColor(R.color.primary_color_blue));
            GLRender render = glRender;
            if (render != null) {
                // Smoothing keeps separate levels per camera, defaulting to 3 on the front and 0
                // on the rear. With no renderer the level stays 0.
                level = render.isFrontCamera
                        ? PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_front_beauty_level", 3)
                        : PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_rear_beauty_level", 0);
            }
        } else if (toneMode) {
            toneIcon.setImageResource(R.drawable.ic_beauty_tone_sel);
            toneIcon.setColorFilter(getResources().getColor(R.color.s20_accent_color));
            toneText.setTextColor(getResources().getColor(R.color.primary_color_blue));
            level = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_tone_level", 0);
        } else if (beautyFaceliftOn) {
            faceliftIcon.setImageResource(R.drawable.ic_beauty_facelift_sel);
            faceliftIcon.setColorFilter(getResources().getColor(R.color.s20_accent_color));
            faceliftText.setTextColor(getResources().getColor(R.color.primary_color_blue));
            level = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_facelift_level", 0);
        } else if (beautyBigEyesOn) {
            bigEyesIcon.setImageResource(R.drawable.ic_beauty_big_eyes_sel);
            bigEyesIcon.setColorFilter(getResources().getColor(R.color.s20_accent_color));
            bigEyesText.setTextColor(getResources().getColor(R.color.primary_color_blue));
            level = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_bigeyes_level", 0);
        }
        // The level is applied even when it is 0, so switching tabs also resets the effect
        // strength shown.
        applyBeautyLevel(level);
    }

    public boolean isHdrOn() {
        // Index 1 of moreStates holds the HDR state.
        return moreStates.get(1).equals("hdr_on");
    }

    /** Binds the exposure seek bar to the camera's exposure compensation range. */
    public void setupExposureSeekBar() {
        try {
            final CameraFocusController device = deviceController.focusController;
            if (device != null) {
                final CameraFocusController.ExposureInfo features = device.getExposureInfo();
                if (features != null) {
                    if (features.isExposureCompensationSupported) {
                        exposureSeekBar.setMax(features.maxExposure - features.minExposure);
                        SeekBar bar = exposureSeekBar;
                        int exposureCompensation;
                        try {
                            if (device.camera != null) {
                                exposureCompensation = device.camera.getParameters().getExposureCompensation();
                            } else {
                                exposureCompensation = 0;
                            }
                        } catch (Exception e) {
                            exposureCompensation = 0;
                        }
                        // The bar runs from 0 to max - min, so progress is the compensation
                        // shifted by minExposure. With a range of -12 to 12, max is 24 and a
                        // compensation of 0 puts the thumb at 12.
                        bar.setProgress(exposureCompensation - features.minExposure);
                        exposureSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                synchronized (device) {
                                    if (device.isOpened) {
                                        try {
                                            // This turns progress back into compensation: with min
                                            // -12, progress 12 sends 0. It locks on the device and
                                            // applies only while the camera is open. A
                                            // RuntimeException from the device is shown as a toast
                                            // and not rethrown.
                                            device.setExposureCompensation(features.minExposure + progress);
                                        } catch (RuntimeException e) {
                                            try {
                                                ToastUtils.makeText(CameraMainActivity.this,
                                                        CameraMainActivity.this.getResources()
                                                        .getString(R.string.failed_to_adjust_exposure_compensation),
                                                        0).show();
                                            } catch (Exception ignored) {}
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar bar) {
                                int progress = bar.getProgress();
                                // The same progress value is stored under both the front and rear
                                // keys, whichever camera is active.
                                PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit()
                                        .putInt("front_camera_exposure", progress).apply();
                                PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit()
                                        .putInt("rear_camera_exposure", progress).apply();
                                CameraMainActivity.this.exposureChanged = true;
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar bar) {}
                        });
                        exposureSeekBar.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent event) {
                                CameraMainActivity activity = CameraMainActivity.this;
                                if (!activity.glRender.isFrontCamera) {
                                    if (activity.isSwitchSelected()) {
                                        CameraMainActivity.this.hideMoreMenu();
                                    }
                                    CameraMainActivity.this.showExposureSlider(3000L);
                                }
                                // Returning false lets the seek bar still handle the drag. This
                                // listener only hides the settings panel and reschedules the
                                // auto-hide on the rear camera.
                                return false;
                            }
                        });
                        // Compensation is set to 0 whether or not it is supported. The progress
                        // above was read before this call.
                        device.setExposureCompensation(0);
                    } else {
                        device.setExposureCompensation(0);
                    }
                }
            }
        } catch (Exception e) {}
    }

    public boolean isTiltShiftLine() {
        // Index 6 of moreStates holds the grid line state.
        return moreStates.get(6).equals("tilt_line_shift");
    }
    public ImageView oneToOneIcon;
    public View bigEyesIndicator;

    /**
     * Posted to the UI thread so it can be called from any thread. The null checks let it run
     * before the views or animator exist.
     */
    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }

                if (loadingIndicator != null) {
                    loadingIndicator.stop();
                }

                if (blinkAnimator != null) {
                    blinkAnimator.cancel();
                    blinkAnimator = null;
                }
            }
        });

    }

    public boolean isVignetteOn() {
        // Needs modeValues to hold at least 6 entries. Index 5 is compared against the exact text.
        return modeValues.get(5).equals("vignette_on");
    }

    public boolean justCaptured = false;
    public boolean canReview;
    public boolean filterActive = false;
    public boolean beautyApplied = false;
    /**
     * Stays false until the first post on the content view runs. The global layout listener
     * ignores layout passes before that.
     */
    public boolean layoutReady = false;
    public boolean galleryReady;
    public boolean isCountdownRunning = false;

    public boolean galleryRefreshEnabled = true;

    /**
     * The first true flag wins. Since beautyMode starts true, the other events are sent only after
     * it is turned off.
     */
    public final void logBeautyClick(int paramIndex) {
        if (beautyMode) {
            MobclickAgent.onEvent(this, "beauty_click_skin_para", String.valueOf(paramIndex));
        } else if (toneMode) {
            MobclickAgent.onEvent(this, "beauty_click_tone_para", String.valueOf(paramIndex));
        } else if (beautyFaceliftOn) {
            MobclickAgent.onEvent(this, "beauty_click_facelift_para", String.valueOf(paramIndex));
        } else if (beautyBigEyesOn) {
            MobclickAgent.onEvent(this, "beauty_click_enlarge_para", String.valueOf(paramIndex));
        }
    }

    public boolean isTiltShiftOn() {
        // Needs modeValues to hold at least 7 entries.
        return modeValues.get(6).equals("tilt_shift_on");
    }


    public void showGalleryThumb(Bitmap thumbnail) {
        // Brightness is restored only for the front camera with screen flash on.
        if (glRender != null && glRender.isFrontCamera) {
            if (CameraApplication.frontFlashOn) {
                // restore the system brightness after the screen flash
                overlayLayout.setVisibility(View.GONE);
                ContentResolver contentResolver = this.getApplicationContext().getContentResolver();
                int brightness = 0;

                try {
                    brightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
                } catch (Settings.SettingNotFoundException e) {
                }

                Window window = this.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // SCREEN_BRIGHTNESS is an integer from 0 to 255, but the window field takes 0 to
                // 1, so a stored 128 becomes about 0.50. If the setting is not found, brightness
                // stays at 0.
                attributes.screenBrightness = (float) brightness / 255.0F;
                window.setAttributes(attributes);
            }
        }

        ((CircleImageView) this.findViewById(R.id.civ_gallery)).setImageBitmap(thumbnail);
        Animation animation;
        // The scale-out animation plays only right after a capture, when review is allowed or the
        // gallery is ready, and only if the review-pictures preference is off. Clearing
        // galleryReady keeps it to one run.
        if (justCaptured && (canReview || galleryReady) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_review_pictures", false)) {
            this.galleryReady = false;
            this.thumbnailView.setVisibility(View.VISIBLE);
            animation = AnimationUtils.loadAnimation(this, R.anim.anim_gallery_scale_out);
            this.thumbnailView.startAnimation(animation);
            if (this.isCapturing()) {
                this.cancelZoomHide();
            }

            this.captureCountdown = 1;
            // The task runs on uiTimer's background thread 3 s later, not on the UI thread.
            this.uiTimer.schedule(this.countdownTask = new CaptureCountdownResetTask(this), 3000L);
        }

        // canReview is cleared on every call, whether or not the animation ran.
        this.canReview = false;
        if (this.isCountdownRunning) {
            // The focus message is delayed 350 ms when there is no watermark, capture effect,
            // filter or beauty setting. With any of them set, the delay is 100 ms.
            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_photo_watermark", false) && !hasCaptureEffect() && !this.filterActive && !this.beautyApplied && !this.beautyEnabled) {
                this.focusHandler.sendEmptyMessageDelayed(0, 350L);
            } else {
                this.focusHandler.sendEmptyMessageDelayed(0, 100L);
            }
        }

    }
    public TimerTask pendingTimerTask;
    public OrientationListener cameraCallbackHolder;

    /**
     * Finds the newest listed image or video in MediaStore and shows a small bitmap of it. With
     * nothing found, it shows the empty-gallery icon.
     */
    public void loadLatestThumbnail() {
        (new AsyncTask<Void, Void, Bitmap>() {
            public Bitmap doInBackground(Void... params) {
                Bitmap bitmap = null;

                Bitmap frame;
                MediaMetadataRetriever mediaMetadataRetriever;
                try {
                    Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    ContentResolver contentResolver = CameraMainActivity.this.getApplicationContext().getContentResolver();
                    String[] imageColumns = new String[]{"_data", "_display_name", "_size", "date_added", "_id",};
                    Cursor cursor = contentResolver.query(imagesUri, imageColumns, null, null, "date_added DESC");
                    ArrayList list = new ArrayList();
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(cursor.getColumnIndex("_data"));
                            String displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                            long dateAdded = cursor.getLong(cursor.getColumnIndex("date_added"));
                            long size = cursor.getLong(cursor.getColumnIndex("_size"));
                            // Only images with a size above 0 and below 100 MiB (104857600 bytes)
                            // are listed.
                            if (size > 0L && size < 100L * 1024 * 1024) {
                                String dateText = String.valueOf(dateAdded);
                                // millisecond timestamps are cut down to seconds
                                if (dateText.length() == 13) {
                                    dateText = dateText.substring(0, 10);
                                    list.add(new Image(path, Long.valueOf(dateText).longValue(), displayName, 0L));
                                } else {
                                    list.add(new Image(path, dateAdded, displayName, 0L));
                                }
                            }
                        }
                        cursor.close();
                    }
                    Uri videosUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    String[] videoColumns = new String[]{"_data", "_display_name", "date_added", "_id", "duration"};
                    Cursor videoCursor = contentResolver.query(videosUri, videoColumns, null, null, "date_added DESC");
                    if (videoCursor != null) {
                        while (videoCursor.moveToNext()) {
                            String path = videoCursor.getString(videoCursor.getColumnIndex("_data"));
                            String displayName = videoCursor.getString(videoCursor.getColumnIndex("_display_name"));
                            long dateAdded = videoCursor.getLong(videoCursor.getColumnIndex("date_added"));
                            long duration = videoCursor.getLong(videoCursor.getColumnIndex("duration"));
                            // Videos are filtered by a duration above 0 rather than by size.
                            if (duration > 0L) {
                                String dateText = String.valueOf(dateAdded);
                                // Same seconds cut as for images: 13 digits keep their first 10,
                                // which divides by 1000 and drops the remainder.
                                if (dateText.length() == 13) {
                                    dateText = dateText.substring(0, 10);
                                    list.add(new Image(path, Long.valueOf(dateText).longValue(), displayName, duration));
                                } else {
                                    list.add(new Image(path, dateAdded, displayName, duration));
                                }
                            }
                        }
                        videoCursor.close();
                    }
                    // The images and videos share one list. After sorting with Image's comparator
                    // and reversing, index 0 is the single entry used for the thumbnail.
                    Collections.sort(list, new Image());
                    Collections.reverse(list);
                    if (list.size() > 0) {
                        String latestPath = ((Image) list.get(0)).path;
                        if (ShareUtils.isImageFile(latestPath)) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Decodes at a quarter of each side, a sixteenth of the pixels, so
                            // 4000x3000 loads as 1000x750.
                            options.inSampleSize = 4;
                            // From API 29 the image is decoded through ShareUtils. Below 29 it is
                            // read from the raw path and rotated by its EXIF data.
                            if (Build.VERSION.SDK_INT >= 29) {
                                bitmap = ShareUtils.decodeBitmap(CameraMainActivity.this, latestPath, options);
                            } else {
                                Bitmap decoded = BitmapFactory.decodeFile(latestPath, options);
                                bitmap = rotateBitmapByExif(CameraMainActivity.this, decoded, latestPath);
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= 29) {
                                mediaMetadataRetriever = new MediaMetadataRetriever();
                                mediaMetadataRetriever.setDataSource(CameraMainActivity.this, ShareUtils.getMediaUri(CameraMainActivity.this, latestPath));
                                // The time is in microseconds, so 1000000 asks for the key frame
                                // nearest to 1 s.
                                frame = mediaMetadataRetriever.getFrameAtTime(1000000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                mediaMetadataRetriever.release();
                                if (frame == null) {
                                    // A null frame gets one retry after 500 ms. The second result
                                    // is returned as is, even when it is null.
                                    Thread.sleep(500L);
                                    mediaMetadataRetriever = new MediaMetadataRetriever();
                                    mediaMetadataRetriever.setDataSource(CameraMainActivity.this, ShareUtils.getMediaUri(CameraMainActivity.this, latestPath));
                                    frame = mediaMetadataRetriever.getFrameAtTime(1000000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                    mediaMetadataRetriever.release();
                                    return frame;
                                }
                                bitmap = frame;
                            } else {
                                // If the micro thumbnail is null, the fallback pulls
                                // the frame at 1 s. If both fail, the whole pair is tried once
                                // more after 500 ms.
                                Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(latestPath, MediaStore.Images.Thumbnails.MICRO_KIND);
                                if (thumbnail == null) {
                                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                    retriever.setDataSource(latestPath);
                                    thumbnail = retriever.getFrameAtTime(1000000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                    retriever.release();
                                }

                                if (thumbnail != null) {
                                    return thumbnail;
                                }

                                Thread.sleep(500L);
                                thumbnail = ThumbnailUtils.createVideoThumbnail(latestPath, MediaStore.Images.Thumbnails.MICRO_KIND);
                                if (thumbnail == null) {
                                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                    retriever.setDataSource(latestPath);
                                    thumbnail = retriever.getFrameAtTime(1000000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                    retriever.release();
                                    return thumbnail;
                                }

                                return thumbnail;
                            }
                        }
                    }
                } catch (Exception exception) {

                } catch (OutOfMemoryError error) {

                }
                // This is also reached after any Exception or OutOfMemoryError. The result is then
                // null unless a bitmap was set before the failure, and null shows the placeholder.
                return bitmap;
            }

            // This runs on the UI thread, so views can be touched here.
            protected void onPostExecute(Bitmap result) {
                if (result != null) {
                    CameraMainActivity.this.showGalleryThumb(result);
                    CameraMainActivity.this.setGalleryHighlight(false);
                } else {
                    CameraMainActivity activity = CameraMainActivity.this;
                    CircleImageView galleryView = (CircleImageView) CameraMainActivity.this.findViewById(R.id.civ_gallery);
                    // The padding is read before the placeholder is set and applied again after,
                    // so it stays as it was.
                    int paddingBottom = galleryView.getPaddingBottom();
                    int paddingTop = galleryView.getPaddingTop();
                    int paddingRight = galleryView.getPaddingRight();
                    int paddingLeft = galleryView.getPaddingLeft();
                    galleryView.setImageBitmap((Bitmap) null);
                    galleryView.setImageResource(R.drawable.ic_gallery_none);
                    galleryView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    activity.canReview = false;
                    CameraMainActivity.this.setGalleryHighlight(false);
                }
                // All three animators are cancelled and nulled, so later null checks treat them as
                // finished.
                if (galleryAnimator != null) {
                    galleryAnimator.cancel();
                    galleryAnimator = null;
                }
                if (galleryResetAnimator != null) {
                    galleryResetAnimator.cancel();
                    galleryResetAnimator = null;
                }
                if (blinkAnimator != null) {
                    blinkAnimator.cancel();
                    blinkAnimator = null;
                }
            }
        }).execute(new Void[0]);
    }

    public AnimatorSet galleryAnimator, galleryResetAnimator, blinkAnimator;
    public AnimatorSet animatorSet1;
    public AnimatorSet mask4x3Animator;
    public AnimatorSet squareMaskAnimator;
    public AnimatorSet animatorSet4;
    public AnimatorSet mask4x3From1x1Animator;
    public AnimatorSet squareMaskFrom4x3Animator;
    public AnimatorSet animatorSet;
    public AnimatorSet squareMaskFromFullAnimator;
    public TimerTask autoHideTask;
    /**
     * 隐藏文字图标定时任务
     */
    public TimerTask proLabelHideTask;

    public ArrayList<String> itemNames;
    public ImageButton toolButton;
    public TextView tipText;
    public LinearLayout menuLayout;
    public ImageView exposureHighIcon;
    public ImageView exposureLessIcon;
    public List<String> itemValues;
    public boolean foodModeOn;
    public RecyclerView recyclerView;
    public ImageView uhdIcon;
    public ImageView fhdIcon;
    public ImageView hdIcon;
    public ImageView vgaIcon;
    public TextView uhdLabel;
    public TextView fhdLabel;
    public TextView hdLabel;
    public TextView oneToOneLabel;
    public TextView vgaLabel;

    /**
     * Refreshes the video size selector and returns at once outside mode 1. The stored size is
     * kept per camera, and its default depends on CameraApplication.ramMb. Front defaults to vga
     * up to 1024 and hd above that. Rear defaults to vga up to 1024, hd from 1025 to 2048 and fhd
     * above. Example: a rear camera on a 1536 MB device with nothing stored shows hd.
     */
    public final void updateVideoSizeUi() {
        if (CameraState.mode != 1) {
            return;
        }
        String currentVideoSize;
        // The front list has no uhd entry, so uhdIcon and uhdLabel are left untouched in this
        // branch. A stored value that matches no branch leaves every view as it was.
        if (glRender.isFrontCamera) {
            if (CameraApplication.ramMb <= 1024L) {
                currentVideoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.appContext)
                        .getString("front_camera_video_size", "video_size_vga");
            } else {
                currentVideoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.appContext)
                        .getString("front_camera_video_size", "video_size_hd");
            }
            if (currentVideoSize != null) {
                if (currentVideoSize.equals("video_size_fhd")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_fhd);
                    fhdIcon.setImageResource(R.drawable.ic_video_item_fhd_sel);
                    ViewTintHelper.applyImageTint(this, R.color.s20_accent_color, fhdIcon);
                    oneToOneIcon.setImageResource(R.drawable.ic_video_item_1_1);
                    oneToOneIcon.setColorFilter(Color.WHITE);
                    hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                    hdIcon.setColorFilter(Color.WHITE);
                    vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
                    vgaIcon.setColorFilter(Color.WHITE);
                    ViewTintHelper.applyTextColor(this, R.color.s20_accent_color, fhdLabel);
                    oneToOneLabel.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.WHITE);
                    vgaLabel.setTextColor(Color.WHITE);
                } else if (currentVideoSize.equals("video_size_1_1")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_1_1);
                    fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    fhdIcon.setColorFilter(Color.WHITE);
                    oneToOneIcon.setImageResource(R.drawable.ic_video_item_1_1_sel);
                    ViewTintHelper.applyImageTint(this, R.color.s20_accent_color, oneToOneIcon);
                    hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                    hdIcon.setColorFilter(Color.WHITE);
                    vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
                    vgaIcon.setColorFilter(Color.WHITE);
                    fhdLabel.setTextColor(Color.WHITE);
                    ViewTintHelper.applyTextColor(this, R.color.s20_accent_color, oneToOneLabel);
                    hdLabel.setTextColor(Color.WHITE);
                    vgaLabel.setTextColor(Color.WHITE);
                } else if (currentVideoSize.equals("video_size_hd")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_hd);
                    fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    fhdIcon.setColorFilter(Color.WHITE);
                    oneToOneIcon.setImageResource(R.drawable.ic_video_item_1_1);
                    oneToOneIcon.setColorFilter(Color.WHITE);
                    hdIcon.setImageResource(R.drawable.ic_video_item_hd_sel);
                    ViewTintHelper.applyImageTint(this, R.color.s20_accent_color, hdIcon);
                    vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
                    vgaIcon.setColorFilter(Color.WHITE);
                    fhdLabel.setTextColor(Color.WHITE);
                    oneToOneLabel.setTextColor(Color.WHITE);
                    ViewTintHelper.applyTextColor(this, R.color.s20_accent_color, hdLabel);
                    vgaLabel.setTextColor(Color.WHITE);
                } else if (currentVideoSize.equals("video_size_vga")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_vga);
                    fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    fhdIcon.setColorFilter(Color.WHITE);
                    oneToOneIcon.setImageResource(R.drawable.ic_video_item_1_1);
                    oneToOneIcon.setColorFilter(Color.WHITE);
                    hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                    hdIcon.setColorFilter(Color.WHITE);
                    vgaIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
                    ViewTintHelper.applyImageTint(this, R.color.s20_accent_color, vgaIcon);
                    fhdLabel.setTextColor(Color.WHITE);
                    oneToOneLabel.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.WHITE);
                    ViewTintHelper.applyTextColor(this, R.color.s20_accent_color, vgaLabel);
                }
            } else {
                // A null size highlights vga, the same as the lowest default.
                videoSizeButton.setImageResource(R.drawable.ic_video_vga);
                fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                fhdIcon.setColorFilter(Color.WHITE);
                oneToOneIcon.setImageResource(R.drawable.ic_video_item_1_1);
                oneToOneIcon.setColorFilter(Color.WHITE);
                hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                hdIcon.setColorFilter(Color.WHITE);
                vgaIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
                ViewTintHelper.applyImageTint(this, R.color.s20_accent_color, vgaIcon);
                fhdLabel.setTextColor(Color.WHITE);
                oneToOneLabel.setTextColor(Color.WHITE);
                hdLabel.setTextColor(Color.WHITE);
                ViewTintHelper.applyTextColor(this, R.color.s20_accent_color, vgaLabel);
            }
        } else {
            if (CameraApplication.ramMb <= 1024L) {
                currentVideoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.appContext)
                        .getString("rear_camera_video_size", "video_size_vga");
            } else if (CameraApplication.ramMb > 1024L && CameraApplication.ramMb <= 2048L) {
                currentVideoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.appContext)
                        .getString("rear_camera_video_size", "video_size_hd");
            } else {
                currentVideoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.appContext)
                        .getString("rear_camera_video_size", "video_size_fhd");
            }
            // Exactly one option gets its _sel drawable and the accent tint. Every other icon and
            // label is reset to white so an earlier selection does not stay highlighted.
            if (currentVideoSize != null) {
                if (currentVideoSize.equals("video_size_uhd")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_uhd);
                    uhdIcon.setImageResource(R.drawable.ic_video_item_uhd_sel);
                    ViewTintHelper.applyImageTint(this, R.color.s20_accent_color, uhdIcon);
                    fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    fhdIcon.setColorFilter(Color.WHITE);
                    oneToOneIcon.setImageResource(R.drawable.ic_video_item_1_1);
                    oneToOneIcon.setColorFilter(Color.WHITE);
                    hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                    hdIcon.setColorFilter(Color.WHITE);
                    vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
                    vgaIcon.setColorFilter(Color.WHITE);
                    ViewTintHelper.applyTextColor(this, R.color.s20_accent_color, uhdLabel);
                    fhdLabel.setTextColor(Color.WHITE);
                    oneToOneLabel.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.WHITE);
                    vgaLabel.setTextColor(Color.WHITE);
                } else if (currentVideoSize.equals("video_size_fhd")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_fhd);
                    uhdIcon.setImageResource(R.drawable.ic_video_item_uhd);
                    uhdIcon.setColorFilter(Color.WHITE);
                    fhdIcon.setImageResource(R.drawable.ic_video_item_fhd_sel);
                    ViewTintHelper.applyImageTint(this, R.color.s20_accent_color, fhdIcon);
                    oneToOneIcon.setImageResource(R.drawable.ic_video_item_1_1);
                    oneToOneIcon.setColorFilter(Color.WHITE);
                    hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                    hdIcon.setColorFilter(Color.WHITE);
                    vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
                    vgaIcon.setColorFilter(Color.WHITE);
                    uhdLabel.setTextColor(Color.WHITE);
                    ViewTintHelper.applyTextColor(this, R.color.s20_accent_color, fhdLabel);
                    oneToOneLabel.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.WHITE);
                    vgaLabel.setTextColor(Color.WHITE);
                } else if (currentVideoSize.equals("video_size_1_1")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_1_1);
                    uhdIcon.setImageResource(R.drawable.ic_video_item_uhd);
                    uhdIcon.setColorFilter(Color.WHITE);
                    fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    fhdIcon.setColorFilter(Color.WHITE);
                    oneToOneIcon.setImageResource(R.drawable.ic_video_item_1_1_sel);
                    ViewTintHelper.applyImageTint(this, R.color.s20_accent_color, oneToOneIcon);
                    hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                    hdIcon.setColorFilter(Color.WHITE);
                    vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
                    vgaIcon.setColorFilter(Color.WHITE);
                    uhdLabel.setTextColor(Color.WHITE);
                    fhdLabel.setTextColor(Color.WHITE);
                    ViewTintHelper.applyTextColor(this, R.color.s20_accent_color, oneToOneLabel);
                    hdLabel.setTextColor(Color.WHITE);
                    vgaLabel.setTextColor(Color.WHITE);
                } else if (currentVideoSize.equals("video_size_hd")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_hd);
                    uhdIcon.setImageResource(R.drawable.ic_video_item_uhd);
                    uhdIcon.setColorFilter(Color.WHITE);
                    fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    fhdIcon.setColorFilter(Color.WHITE);
                    oneToOneIcon.setImageResource(R.drawable.ic_video_item_1_1);
                    oneToOneIcon.setColorFilter(Color.WHITE);
                    hdIcon.setImageResource(R.drawable.ic_video_item_hd_sel);
                    ViewTintHelper.applyImageTint(this, R.color.s20_accent_color, hdIcon);
                    vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
                    vgaIcon.setColorFilter(Color.WHITE);
                    uhdLabel.setTextColor(Color.WHITE);
                    fhdLabel.setTextColor(Color.WHITE);
                    oneToOneLabel.setTextColor(Color.WHITE);
                    ViewTintHelper.applyTextColor(this, R.color.s20_accent_color, hdLabel);
                    vgaLabel.setTextColor(Color.WHITE);
                } else if (currentVideoSize.equals("video_size_vga")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_vga);
                    uhdIcon.setImageResource(R.drawable.ic_video_item_uhd);
                    uhdIcon.setColorFilter(Color.WHITE);
                    fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    fhdIcon.setColorFilter(Color.WHITE);
                    oneToOneIcon.setImageResource(R.drawable.ic_video_item_1_1);
                    oneToOneIcon.setColorFilter(Color.WHITE);
                    hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                    hdIcon.setColorFilter(Color.WHITE);
                    vgaIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
                    ViewTintHelper.applyImageTint(this, R.color.s20_accent_color, vgaIcon);
                    uhdLabel.setTextColor(Color.WHITE);
                    fhdLabel.setTextColor(Color.WHITE);
                    oneToOneLabel.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.WHITE);
                    ViewTintHelper.applyTextColor(this, R.color.s20_accent_color, vgaLabel);
                }
            } else {
                videoSizeButton.setImageResource(R.drawable.ic_video_vga);
                uhdIcon.setImageResource(R.drawable.ic_video_item_uhd);
                uhdIcon.setColorFilter(Color.WHITE);
                fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                fhdIcon.setColorFilter(Color.WHITE);
                oneToOneIcon.setImageResource(R.drawable.ic_video_item_1_1);
                oneToOneIcon.setColorFilter(Color.WHITE);
                hdIcon.setImageResource(R.drawable.ic_video_item_hd);
                hdIcon.setColorFilter(Color.WHITE);
                vgaIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
                ViewTintHelper.applyImageTint(this, R.color.s20_accent_color, vgaIcon);
                uhdLabel.setTextColor(Color.WHITE);
                fhdLabel.setTextColor(Color.WHITE);
                oneToOneLabel.setTextColor(Color.WHITE);
                hdLabel.setTextColor(Color.WHITE);
                ViewTintHelper.applyTextColor(this, R.color.s20_accent_color, vgaLabel);
            }
        }
    }

    public final boolean isFullHardwareLevel() {
        boolean isFullLevel = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                // Only camera id "0" is queried, so the result describes that device whichever
                // lens glRender is currently using.
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics("0");
                Integer hardwareLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                // Unboxing a null hardware level throws NullPointerException, which the catch
                // turns into false. Only an exact match with the FULL constant gives true.
                isFullLevel = hardwareLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL;
            } catch (Exception | Error ignored) {
            }
        }
        return isFullLevel;
    }

    /**
     * Returns the same flag that hides the bottom panel in updateLayoutVisibility and makes
     * enableFoodMode call exitProMode.
     */
    public boolean isProPanelOpen() {
        return proPanelOpen;
    }

    public final void updateLayoutVisibility() {
        // The panel is hidden while proPanelOpen, controlsHidden or mode 2 holds. Each view is
        // null-checked, so this can run before the views are bound.
        if (proPanelOpen || controlsHidden || CameraState.mode == 2) {
            if (indicatorBar != null) {
                indicatorBar.setVisibility(View.INVISIBLE);
            }
        } else if (indicatorBar != null && !controlsHidden) {
            indicatorBar.setVisibility(View.VISIBLE);
        }

        // Defaults to true when the key is absent. When it is on, the front camera shows
        // frontZoomLayout and the rear camera shows rearZoomLayout. When it is off, both are GONE.
        final boolean showPhotoZoomLens = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("preference_photo_zoom_lens", true);
        if (showPhotoZoomLens) {
            if (glRender.isFrontCamera) {
                if (rearZoomLayout != null) rearZoomLayout.setVisibility(View.GONE);
                if (frontZoomLayout != null) frontZoomLayout.setVisibility(View.VISIBLE);
            } else {
                if (rearZoomLayout != null) rearZoomLayout.setVisibility(View.VISIBLE);
                if (frontZoomLayout != null) frontZoomLayout.setVisibility(View.GONE);
            }
        } else {
            if (rearZoomLayout != null) rearZoomLayout.setVisibility(View.GONE);
            if (frontZoomLayout != null) frontZoomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each set is null-checked, so this can run before any of them has been assigned.
     */
    public final void cancelAnimators() {
        if (animatorSet1 != null) animatorSet1.cancel();
        if (mask4x3Animator != null) mask4x3Animator.cancel();
        if (squareMaskAnimator != null) squareMaskAnimator.cancel();
        if (animatorSet4 != null) animatorSet4.cancel();
        if (mask4x3From1x1Animator != null) mask4x3From1x1Animator.cancel();
        if (squareMaskFrom4x3Animator != null) squareMaskFrom4x3Animator.cancel();
        if (animatorSet != null) animatorSet.cancel();
        if (mask4x3FromFullAnimator != null) mask4x3FromFullAnimator.cancel();
        if (squareMaskFromFullAnimator != null) squareMaskFromFullAnimator.cancel();
    }

    /**
     * Returns false when exposureSeekBar is null, and also when it is INVISIBLE or GONE.
     */
    public boolean isZoomBarVisible() {
        return exposureSeekBar != null && exposureSeekBar.getVisibility() == View.VISIBLE;
    }

    /**
     * Does nothing unless isCapturing() returns true. TimerTask.cancel stops only future runs; a
     * run already in progress still finishes. captureCountdown is reset even when no task was
     * pending.
     */
    public void cancelZoomHide() {
        if (isCapturing()) {
            if (countdownTask != null) {
                countdownTask.cancel();
                countdownTask = null;
            }
            captureCountdown = 0;
        }
    }

    public boolean isInVideoMode() {
        return videoMode;
    }

    /**
     * Does nothing outside isPanoramaMode(). It cancels the pending auto-hide task, resets
     * captureCount and hides the seek bar with its two icons.
     */
    public void hideZoomControls() {
        if (isPanoramaMode()) {
            if (autoHideTask != null) {
                autoHideTask.cancel();
                autoHideTask = null;
            }
            captureCount = 0;
            exposureSeekBar.setVisibility(View.INVISIBLE);
            exposureHighIcon.setVisibility(View.INVISIBLE);
            exposureLessIcon.setVisibility(View.INVISIBLE);
            if (exposureLockToggle.isSelected()) {
                exposureLockToggle.setVisibility(View.INVISIBLE);
            } else {
                exposureLockToggle.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Switches to food mode. Beauty is turned off, both food flags are set, and the flash follows
     * preference_open_torch_in_food (default false). Night is turned off, the beauty level is
     * zeroed if it was applied, and the colour temperature control is shown with its saved value.
     */
    public void enableFoodMode() {
        this.isBeautyOn = false;
        this.isFoodMode = true;
        this.foodModeOn = true;
        boolean openTorchInFood = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("preference_open_torch_in_food", false);
        CameraFocusController focusController = deviceController.focusController;
        if (openTorchInFood) {
            flashButton.setImageResource(R.drawable.ic_food_flash_torch);
            flashButton.setColorFilter(getResources().getColor(R.color.s20_accent_color));
            // The button icon and tint change even when focusController is null. flashMode is
            // updated only together with the controller, so with no controller it keeps its
            // previous value.
            if (focusController != null) {
                flashMode = "flash_torch";
                focusController.setFlashMode("flash_torch");
            }
        } else {
            flashButton.setImageResource(R.drawable.ic_food_flash_off);
            flashButton.setColorFilter(Color.WHITE);
            if (focusController != null) {
                flashMode = "flash_off";
                focusController.setFlashMode("flash_off");
            }
        }
        // modeValues holds the night setting at index 10 and the food setting at 12, so it needs
        // at least 13 entries. toggleNightScene runs before the overwrite and still sees
        // "night_on". The value is then forced to "night_off" whether or not it was on.
        if (modeValues.get(10).equals("night_on")) {
            toggleNightScene();
        }
        modeValues.set(10, "night_off");
        modeValues.set(12, "food_on");
        // Called once after both entries change, so the list redraws with night and food updated
        // together.
        moreAdapter.notifyDataSetChanged();
        ((TextView) findViewById(R.id.tv_pro_mode)).setText(getResources().getString(R.string.food_mode));
        if (proPanelOpen) {
            exitProMode();
        }
        // HDR state is refreshed only when isHdrOn() reports it on.
        if (isHdrOn()) {
            updateHdrState();
        }
        if (beautyApplied) {
            setBeautyLevel(0);
        }
        colorTempButton.setVisibility(View.VISIBLE);
        beautyButton.setVisibility(View.INVISIBLE);
        stickerButton.setVisibility(View.INVISIBLE);
        // Collage and ratio buttons are hidden only in mode 0; in other modes their visibility is
        // left as it is.
        if (CameraState.mode == 0) {
            collageButton.setVisibility(View.GONE);
            ratioButton.setVisibility(View.GONE);
        }

        glRender.setFoodMode(true);

        ColorTemperatureSeekBar seekBar = findViewById(R.id.sb_color_temperature);
        int temperature = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("preference_color_temperature_value", 75);
        seekBar.setProgress(temperature);
    }
    /**
     * Beauty level is stored separately for the front and rear camera. Tone, facelift and big-eyes
     * levels have one key each, shared by both cameras.
     */
    private static final String PREF_FRONT_BEAUTY_LEVEL = "preference_front_beauty_level";
    private static final String PREF_REAR_BEAUTY_LEVEL = "preference_rear_beauty_level";
    private static final String PREF_BEAUTY_TONE_LEVEL = "preference_beauty_tone_level";
    private static final String PREF_BEAUTY_FACELIFT_LEVEL = "preference_beauty_facelift_level";
    private static final String PREF_BEAUTY_BIGEYES_LEVEL = "preference_beauty_bigeyes_level";

    /**
     * These counters are volatile so that a write from one thread, such as a TimerTask, is seen by
     * the UI thread.
     */
    public volatile int fastCaptureCount = 0;

    public boolean fastCapture;
    public boolean switchMode = false;
    public ValueAnimator scanningAnimator;
    public double lastZoomLevel = 0.0;
    public TextView flashTimerLabel;
    public FrameLayout contentFrame;
    public FrameLayout bigEyesLevelNoneLayout, beautyNoneLayout, toneLevelNoneLayout;
    public TextView beautyLevel1Text,
            beautyLevel2Text,
            beautyLevel3Text,
            beautyLevel4Text,
            bigEyesLevel1Text,
            bigEyesLevel2Text,
            bigEyesLevel3Text,
            bigEyesLevel4Text,
            faceliftLevel1Text, faceliftLevel2Text,
            faceliftLevel3Text, faceliftLevel4Text,
            toneLevel1Text, toneLevel2Text, toneLevel3Text, toneLevel4Text;
    public ImageView faceliftNoneIcon, bigEyesNoneIcon;
    public boolean isAutoIso;
    public boolean beautyBigEyesOn = false;
    public View toneIndicator;
    public View faceliftIndicator;

    /**
     * Does nothing unless isTimedShotPending(). When a shot is pending, it drops timedShotTask and
     * returns cameraState to 0, so the state is never cleared while its task is left running.
     */
    public void cancelTimedShot() {
        if (isTimedShotPending()) {
            if (timedShotTask != null) {
                timedShotTask.cancel();
                timedShotTask = null;
            }
            cameraState = 0;
        }
    }

    /**
     * Same pattern as cancelTimedShot. Only while isProLabelShown(), it drops proLabelHideTask and
     * resets proLabelState to 0.
     */
    public void cancelProLabelHide() {
        if (isProLabelShown()) {
            if (proLabelHideTask != null) {
                proLabelHideTask.cancel();
                proLabelHideTask = null;
            }
            proLabelState = 0;
        }
    }

    /**
     * The collage indicator is hidden and any hidden controls are restored before the panel shows,
     * so the panel never opens over a stripped-down screen.
     */
    public final void showMorePanel() {
        MobclickAgent.onEvent(this, "main_click_more");
        if (isCollageMode) {
            collageIndicator.setVisibility(View.GONE);
        }
        if (controlsHidden) {
            closeEffectSheet();
        }
        ((FrameLayout) findViewById(R.id.rl_more)).setVisibility(View.VISIBLE);
        moreButton.setSelected(true);
        moreButton.setImageResource(R.drawable.ic_more);
    }

    /**
     * Handles one tap on a level button, level 0 to 5, where 0 is the "none" button. It redraws
     * the active row, saves the level, then re-reads all four levels to refresh the renderer, the
     * buttons and the indicators. A level outside 0 to 5 leaves every button in the row unselected
     * but is still saved.
     */
    public final void applyBeautyLevel(int level) {
        // Every button in the row is reset to the unselected look before one is highlighted, so at
        // most one button per row shows as selected.
        if (beautyMode) {
            beautyNoneIcon.setImageResource(R.drawable.ic_beauty_none);
            beautyNoneIcon.setColorFilter(0xffffffff);
            beautyNoneLayout.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            beautyLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            beautyLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            beautyLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            beautyLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            beautyLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);

            beautyLevel1Text.setTextColor(0xffffffff);
            beautyLevel2Text.setTextColor(0xffffffff);
            beautyLevel3Text.setTextColor(0xffffffff);
            beautyLevel4Text.setTextColor(0xffffffff);
            beautyLevel5Text.setTextColor(0xffffffff);
            // 根据选中的级别设置对应背景
            switch (level) {
                case 0: {
                    beautyNoneLayout.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    beautyNoneIcon.setImageResource(R.drawable.ic_beauty_none_sel);
                    AppUtils.setColorFilterRes(this, R.color.s20_accent_color, beautyNoneIcon);
                    break;
                }
                case 1: {
                    beautyLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    AppUtils.setTextColorRes(this, R.color.primary_color_blue, beautyLevel1Text);
                    break;
                }
                case 2: {
                    beautyLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    AppUtils.setTextColorRes(this, R.color.primary_color_blue, beautyLevel2Text);
                    break;
                }
                case 3: {
                    beautyLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    AppUtils.setTextColorRes(this, R.color.primary_color_blue, beautyLevel3Text);
                    break;
                }
                case 4: {
                    beautyLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    AppUtils.setTextColorRes(this, R.color.primary_color_blue, beautyLevel4Text);
                    break;
                }
                case 5: {
                    beautyLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    AppUtils.setTextColorRes(this, R.color.primary_color_blue, beautyLevel5Text);
                    break;
                }
            }
        }

        else if(toneMode){
            toneNoneIcon.setImageResource(R.drawable.ic_beauty_none);
            toneNoneIcon.setColorFilter(0xffffffff);
            toneLevelNoneLayout.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            toneLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            toneLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            toneLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            toneLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            toneLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);

            toneLevel1Text.setTextColor(0xffffffff);
            toneLevel2Text.setTextColor(0xffffffff);
            toneLevel3Text.setTextColor(0xffffffff);
            toneLevel4Text.setTextColor(0xffffffff);
            toneLevel5Text.setTextColor(0xffffffff);
            switch (level) {
                case 0: {
                    toneLevelNoneLayout.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    toneNoneIcon.setImageResource(R.drawable.ic_beauty_none_sel);
                    AppUtils.setColorFilterRes(this, R.color.s20_accent_color, toneNoneIcon);
                    break;
                }
                case 1: {
                    toneLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    AppUtils.setTextColorRes(this, R.color.primary_color_blue, toneLevel1Text);
                    break;
                }
                case 2: {
                    toneLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    AppUtils.setTextColorRes(this, R.color.primary_color_blue, toneLevel2Text);
                    break;
                }
                case 3: {
                    toneLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    AppUtils.setTextColorRes(this, R.color.primary_color_blue, toneLevel3Text);
                    break;
                }
                case 4: {
                    toneLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    AppUtils.setTextColorRes(this, R.color.primary_color_blue, toneLevel4Text);
                    break;
                }
                case 5: {
                    toneLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    AppUtils.setTextColorRes(this, R.color.primary_color_blue, toneLevel5Text);
                    break;
                }
            }
        }
        else if (beautyFaceliftOn){
            faceliftNoneIcon.setImageResource(R.drawable.ic_beauty_none);
            faceliftNoneIcon.setColorFilter(0xffffffff);
            faceliftLevelNoneLayout.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            faceliftLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            faceliftLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            faceliftLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            faceliftLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            faceliftLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);

            faceliftLevel1Text.setTextColor(0xffffffff);
            faceliftLevel2Text.setTextColor(0xffffffff);
            faceliftLevel3Text.setTextColor(0xffffffff);
            faceliftLevel4Text.setTextColor(0xffffffff);
            faceliftLevel5Text.setTextColor(0xffffffff);
            // 根据选中的级别设置对应背景
            switch (level) {
                case 0: {
                    faceliftLevelNoneLayout.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    faceliftNoneIcon.setImageResource(R.drawable.ic_beauty_none_sel);
                    AppUtils.setColorFilterRes(this, R.color.s20_accent_color, faceliftNoneIcon);
                    break;
                }
                case 1: {
                    faceliftLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    AppUtils.setTextColorRes(this, R.color.primary_color_blue, faceliftLevel1Text);
                    break;
                }
                case 2: {
                    faceliftLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    AppUtils.setTextColorRes(this, R.color.primary_color_blue, faceliftLevel2Text);
                    break;
                }
                case 3: {
                    faceliftLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    AppUtils.setTextColorRes(this, R.color.primary_color_blue, faceliftLevel3Text);
                    break;
                }
                case 4: {
                    faceliftLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    AppUtils.setTextColorRes(this, R.color.primary_color_blue, faceliftLevel4Text);
                    break;
                }
                case 5: {
                    faceliftLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    AppUtils.setTextColorRes(this, R.color.primary_color_blue, faceliftLevel5Text);
                    break;
                }
            }
        }
        else if (beautyBigEyesOn) {
            bigEyesNoneIcon.setImageResource(R.drawable.ic_beauty_none);
            bigEyesNoneIcon.setColorFilter(0xffffffff);
            bigEyesLevelNoneLayout.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            bigEyesLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            bigEyesLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            bigEyesLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            bigEyesLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            bigEyesLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);

            bigEyesLevel1Text.setTextColor(0xffffffff);
            bigEyesLevel2Text.setTextColor(0xffffffff);
            bigEyesLevel3Text.setTextColor(0xffffffff);
            bigEyesLevel4Text.setTextColor(0xffffffff);
            bigEyesLevel5Text.setTextColor(0xffffffff);

            switch (level) {
                case 0: {
                    bigEyesLevelNoneLayout.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    bigEyesNoneIcon.setImageResource(R.drawable.ic_beauty_none_sel);
                    AppUtils.setColorFilterRes(this, R.color.s20_accent_color, bigEyesNoneIcon);
                    break;
                }
                case 1: {
                    bigEyesLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    AppUtils.setTextColorRes(this, R.color.primary_color_blue, bigEyesLevel1Text);
                    break;
                }
                case 2: {
                    bigEyesLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    AppUtils.setTextColorRes(this, R.color.primary_color_blue, bigEyesLevel2Text);
                    break;
                }
                case 3: {
                    bigEyesLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    AppUtils.setTextColorRes(this, R.color.primary_color_blue, bigEyesLevel3Text);
                    break;
                }
                case 4: {
                    bigEyesLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    AppUtils.setTextColorRes(this, R.color.primary_color_blue, bigEyesLevel4Text);
                    break;
                }
                case 5: {
                    bigEyesLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    AppUtils.setTextColorRes(this, R.color.primary_color_blue, bigEyesLevel5Text);
                    break;
                }
            }
        }


        // The beauty level goes to the front key when glRender.isFrontCamera is true, otherwise to
        // the rear key. With no glRender the beauty level is not saved at all.
        if (beautyMode) {
            if (glRender != null) {
                if (glRender.isFrontCamera) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(PREF_FRONT_BEAUTY_LEVEL, level).apply();
                } else {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(PREF_REAR_BEAUTY_LEVEL, level).apply();
                }
            }
        } else if (toneMode) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(PREF_BEAUTY_TONE_LEVEL, level).apply();
        }
        else if (beautyFaceliftOn) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(PREF_BEAUTY_FACELIFT_LEVEL, level).apply();
        } else if (beautyBigEyesOn) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(PREF_BEAUTY_BIGEYES_LEVEL, level).apply();
        }

        int beautyLevel = 0;
        int toneLevel = 0;
        int faceliftLevel = 0;
        int bigEyesLevel = 0;

        // All four levels are read back, not only the one just edited. The defaults are 3 for
        // front beauty and 0 for everything else. For example, editing tone with no saved front
        // level and flashState true still yields beautyLevel 3.
        if (glRender != null) {
            if (glRender.isFrontCamera) {
                beautyLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt(PREF_FRONT_BEAUTY_LEVEL, 3);
            } else {
                beautyLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt(PREF_REAR_BEAUTY_LEVEL, 0);
            }
        }

        toneLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt(PREF_BEAUTY_TONE_LEVEL, 0);
        faceliftLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt(PREF_BEAUTY_FACELIFT_LEVEL, 0);
        bigEyesLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt(PREF_BEAUTY_BIGEYES_LEVEL, 0);

        // appliedBeautyLevel mirrors the effective beauty level. When the level is 0, the
        // secondary button is hidden only if no filter or beauty item keeps it in use.
        if (beautyLevel != 0) {
            beautyApplied = true;
            secondaryButton.setVisibility(View.VISIBLE);

            updateHdrState();

            appliedBeautyLevel = beautyLevel;
        } else {
            beautyApplied = false;
            if (!filterActive && !beautyEnabled) {
                secondaryButton.setVisibility(View.INVISIBLE);
            }
            appliedBeautyLevel = 0;
        }
        if (glRender != null) glRender.setBeautyLevel(this, beautyLevel);

        // Any non-zero facelift or big-eyes level selects a combined face-shape item. Choosing it
        // clears the selection in all four effect adapters and turns the sticker flag off.
        if (faceliftLevel != 0 || bigEyesLevel != 0) {
            beautyEnabled = true;
            secondaryButton.setVisibility(View.VISIBLE);
            // The item name joins both levels. Big eyes 2 with facelift 0 gives "eyes2face0".
            String lv = "eyes"+bigEyesLevel+"face"+faceliftLevel;
            int beauty = 0;
            // The loop does not break, so the last item with a matching name wins. If no name
            // matches, index 0 is used.
            for (int i = 0; i < EffectRegistry.beautyItems.size(); i++) {
                if (EffectRegistry.beautyItems.get(i).name.equals(lv)) {
                    beauty = i;
                }
            }
            applyBeautyItem(EffectRegistry.beautyItems.get(beauty));
            effectAdapter.clearSelection();
            onlineEffectAdapter.resetSelection();
            onlineFrameAdapter.clearSelection();
            downloadAdapter.clearSelection();
            stickerButton.setImageResource(R.drawable.selector_sticker);
            CameraApplication.isStickerOn = false;
        } else {
            // With no face-shape level, the earlier choice is restored in this order: a selected
            // effect, then a filter config, then a pending item. A pending item is replaced by
            // beauty item 0 and then cleared, so that reset happens only once.
            if (selectedEffect != null) {
                applyEffectItem(selectedEffect);
                beautyEnabled = true;
            } else if (selectedFilterConfig != null) {
                applyFilterConfig(selectedFilterConfig);
                beautyEnabled = true;
            } else if (pendingItem != null) {
                applyBeautyItem(EffectRegistry.beautyItems.get(0));
                beautyEnabled = false;
                pendingItem = null;
            }
            // Hide first, then show. Because of this order, beautyEnabled always ends with the
            // button visible, even when no filter or beauty level is active.
            if (!filterActive && !beautyApplied) {
                secondaryButton.setVisibility(View.INVISIBLE);
            }
            if (beautyEnabled)
                secondaryButton.setVisibility(View.VISIBLE);
        }

        // appliedToneLevel mirrors the tone level here. applyHdrMode tests it to decide whether
        // tone needs to be reset.
        if (toneLevel != 0) {
            secondaryButton.setVisibility(View.VISIBLE);
            appliedToneLevel = toneLevel;
        } else {
            if (!filterActive && !beautyEnabled && !beautyApplied) {
                secondaryButton.setVisibility(View.INVISIBLE);
            }
            appliedToneLevel = 0;
        }
        if (glRender != null) glRender.setToneLevel(toneLevel);
        // The beauty button shows its active icon when any of the four levels is non-zero.
        if (beautyLevel != 0 || toneLevel != 0 || faceliftLevel != 0 || bigEyesLevel != 0) {
            beautyButton.setImageResource(R.drawable.selector_beauty_slt);
        } else {
            beautyButton.setImageResource(R.drawable.selector_beauty);
        }
        // 调节开关的时候，调节提示也要显示相应
        if (beautyLevel == 0) {
            smoothIndicator.setVisibility(View.INVISIBLE);
        } else {
            smoothIndicator.setVisibility(View.VISIBLE);
        }
        if (toneLevel == 0) {
            toneIndicator.setVisibility(View.INVISIBLE);
        } else {
            toneIndicator.setVisibility(View.VISIBLE);
        }
        if (faceliftLevel == 0) {
            faceliftIndicator.setVisibility(View.INVISIBLE);
        } else {
            faceliftIndicator.setVisibility(View.VISIBLE);
        }
        if (bigEyesLevel == 0) {
            bigEyesIndicator.setVisibility(View.INVISIBLE);
        } else {
            bigEyesIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches the capture mode to HDR. First it turns off beauty, vignette, tilt-shift, noise
     * reduction and tone, and restores hidden controls. Then it shows a one-time tip and marks HDR
     * as on in the more panel.
     */
    public final void applyHdrMode() {
        resetBeauty();

        if (isVignetteOn()) {
            resetVignette();
        }
        // Tilt-shift is turned off only when no countdown or recording is in progress.
        if (isTiltShiftOn()) {
            if (!isCountdownOrRecording()) {
                disableTiltShift();
            }
        }

        if (isTiltShiftLine()) {
            if (!isCountdownOrRecording()) {
                disableTiltShift();
            }
        }


        if (hasPendingCapture) {
            disableNoiseReduction();
        }
        if (isFoodMode) {
            if (!isCountdownOrRecording()) {
                disableFoodMode();
            }
        }

        // Face beauty is set to 0 only if a beauty level was in effect.
        if (beautyApplied) {
            setBeautyLevel(0);
        }

        // Tone is reset in the renderer and in appliedToneLevel together, so the two stay in
        // agreement.
        if (appliedToneLevel != 0) {
            glRender.setToneLevel(0);
            appliedToneLevel = 0;
        }
        if (controlsHidden) {
            closeEffectSheet();
        }
        // 首次使用时显示帮助浮窗
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The tip flag is true when the key has never been written, so the tip appears on the
        // first HDR switch.
        boolean isFirstUse = sp.getBoolean("preference_first_use_hdr", true);

        if (isFirstUse) {
            final Dialog dialog;
            View popLayout = View.inflate(this, R.layout.dialog_tip, null);
            TextView title = (TextView) popLayout.findViewById(R.id.tip_title);
            TextView msg = (TextView) popLayout.findViewById(R.id.tip_msg);
            LinearLayout ok = (LinearLayout) popLayout.findViewById(R.id.tip_ok);
            title.setText(R.string.hdr_dialog_title);
            msg.setText(R.string.hdr_dialog_message);
            dialog = new Dialog(this);
            dialog.setContentView(popLayout);
            // 去除默认背景和分割线
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The title divider is looked up by name and may not exist, hence the null check.
            View titleDividerView = dialog.findViewById(getResources().getIdentifier("android:id/titleDivider", null, null));
            if (titleDividerView != null)
                titleDividerView.setBackgroundColor(Color.TRANSPARENT);
            ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // Window attributes are set after show(). Any exception from showing or sizing the
            // dialog is swallowed, so mode switching continues.
            try {
                dialog.show();
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // The width is fixed at 330 dp, converted to pixels and rounded. On a screen with
                // a density of 2.0 that is 660 px.
                params.width = Math.round(DensityUtils.dpToPx(this, 330f)); // dialog固定宽度
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER_VERTICAL;
                // Back can close the tip, but a tap outside it does not.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setAttributes(params);
            } catch (Exception ignored) {
            }
            // The flag is written outside the try block, so the tip is not attempted again even if
            // showing it failed.
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("preference_first_use_hdr", false);
            editor.apply();
        }
        MobclickAgent.onEvent(this, "main_click_hdr");

        // Index 1 of modeValues holds the HDR state shown in the more panel. The adapter is
        // notified so the panel redraws with the new value.
        modeValues.set(1, "hdr_on");
        moreAdapter.notifyDataSetChanged();
    }
    public ImageView coverImage;
    public TimerTask hideTimerTask;
    public TextView modeLabel;
    public RelativeLayout topBar;
    public ImageView exposureLowIcon;
    public boolean pendingResult;
    public RelativeLayout previewLayout;
    public ImageButton settingButton;
    public LinearLayout topLayout;
    public ImageButton gridButton;
    public ImageButton aspectButton;
    public ImageButton soundButton;
    public ImageButton touchShotButton;
    public List<String> moreOptions;
    public ImageButton locationButton;
    public LinearLayout settingsLayout;
    public LinearLayout optionsLayout;
    public boolean collageEnabled;
    public boolean noiseReductionEnabled;
    public RecyclerView stickerRecycler;
    public ScrollView settingsMenuLayout;
    public MarqueeTextView modeText;
    public MarqueeTextView subModeText;
    public EffectModel effectModel;
    public ImageView focusView;
    public PopupController popupController;
    public LinearLayout foodLayout;
    public ImageButton lockButton;
    public FrameLayout filterFrame;
    public FrameLayout stickerFrame;
    public ImageButton beautyResetButton;
    public FrameLayout overlayFrame;
    public boolean hdrDisabled = false;
    public boolean switching = false;
    public boolean panelShown = false;
    public boolean stickerActive = false;
    public boolean adapterDirty = false;
    public boolean firstResume = true;
    public boolean stickerHidden = false;
    public boolean torchOn = false;

    /**
     * Noise reduction excludes HDR, tilt shift, blur and stickers, so each of those is switched
     * off before the denoise filter goes in.
     */
    public void enableNoiseReduction() {
        noiseReductionEnabled = true;
        if (isHdrOn()) {
            updateHdrState();
        }
        if (isTiltShiftOn()) {
            // Tilt shift and blur are both turned off through disableTiltShift.
            disableTiltShift();
        }
        if (isTiltShiftLine()) {
            disableTiltShift();
        }
        moreOptions.set(7, "reduction_on");
        GLRender renderer = deviceController.render;
        DenoiseFilter filter = new DenoiseFilter(CameraApplication.appContext);
        // Slot 0 of the filter chain is the shared base filter. disableNoiseReduction puts a
        // BasicFilter back into the same slot.
        renderer.filterChain.setFilter(filter, 0);
        ImageButton button = stickerButton;
        if (button != null) {
            button.setVisibility(View.INVISIBLE);
        }
        clearStickers();
        stickerFrame.setVisibility(View.INVISIBLE);
        moreAdapter.notifyDataSetChanged();
    }

    public final void resetFaceShape() {
        // Two separate apply calls. Each one writes its own level back to 0.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_beauty_facelift_level", 0).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_beauty_bigeyes_level", 0).apply();
    }

    public void enableTiltShift() {
        // In food mode the tilt-shift choice is also saved under the colour-temperature key, so it
        // is kept with that mode's settings.
        if (isFoodMode) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean("preference_color_temperature_tilt_shift", true);
            editor.apply();
        }
        if (isHdrOn()) {
            updateHdrState();
        }
        // Noise reduction and tilt shift are exclusive. The denoise filter is removed before tilt
        // shift is enabled.
        if (noiseReductionEnabled) {
            disableNoiseReduction();
        }
        moreOptions.set(6, "tilt_shift_on");
        deviceController.setTiltShiftEnabled(true);
    }

    public void resetColorTemperature() {
        colorTempButton.setSelected(false);
        colorTempButton.setImageResource(R.drawable.selector_color_temperature);
        ((ColorTemperatureSeekBar) findViewById(R.id.sb_color_temperature)).setVisibility(View.INVISIBLE);
    }

    /**
     * Appends the entries of dirPath to filePaths and does not clear the list first. A folder that
     * cannot be listed adds nothing.
     */
    public void loadFiles(String dirPath) {
        int index = 0;
        try {
            File[] files = new File(dirPath).listFiles();
            if (files == null) {
                return;
            }
            // Directories first, then files ordered by their numeric base name
            Collections.sort(Arrays.asList(files), new Comparator<File>() {
                @Override
                public int compare(File first, File second) {
                    // Sorting Arrays.asList sorts the files array in place. Within the comparator,
                    // a directory sorts before a file. Any exception inside the comparator returns
                    // the current result, which is still 1, so an entry with no dot in its name or
                    // a non-numeric base name simply sorts after the other entry.
                    int result = 1;
                    try {
                        if (!first.isDirectory() || !second.isFile()) {
                            if (first.isFile() && second.isDirectory()) {
                                return result;
                            }
                            String firstName = first.getName().substring(0, first.getName().lastIndexOf("."));
                            String secondName = second.getName().substring(0, second.getName().lastIndexOf("."));
                            // Two files sort by descending numeric base name: "10.png", "3.png",
                            // "2.png". Equal numbers also return 1.
                            if (Integer.valueOf(firstName).intValue() <= Integer.valueOf(secondName).intValue()) {
                                return result;
                            }
                        }
                        result = -1;
                    } catch (Exception e) {}
                    return result;
                }
            });
            for (File file : files) {
                filePaths.add(file.getAbsolutePath());
            }
            // Reverses the whole of filePaths, including entries added before this call. For the
            // example above this gives 2, 3, 10, with any directories moved to the end.
            Collections.reverse(filePaths);
        } catch (Exception e) {
            // If the sort throws, the directory is listed again and sorted by File's natural path
            // order, with no reversal.
            File[] files = new File(dirPath).listFiles();
            Collections.sort(Arrays.asList(files));
            int length = files.length;
            for (; index < length; index++) {
                File file = files[index];
                filePaths.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * The whole body shares one try block. A failure part way through silently skips the remaining
     * steps and can leave a mix of food and normal UI state.
     */
    public void disableFoodMode() {
        try {
            torchOn = false;
            CameraDevice camera = deviceController.camera;
            flashMode = "flash_off";
            // The saved torch choice is cleared so that food mode does not turn the torch back on
            // next time.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("preference_open_torch_in_food", false).apply();
            camera.setFlashMode(flashMode);
            resetColorTemperature();
            foodModeOn = false;
            updateFlashIcon();
            updateFlashIcon();
            colorTempButton.setVisibility(View.INVISIBLE);
            beautyButton.setVisibility(View.VISIBLE);
            stickerButton.setVisibility(View.VISIBLE);
            // Timer and ratio buttons come back only when CameraState.mode is 0.
            if (CameraState.mode == 0) {
                timerButton.setVisibility(View.VISIBLE);
                ratioButton.setVisibility(View.VISIBLE);
            }
            foodLayout.setVisibility(View.GONE);
            glRender.setFoodMode(false);
            if (isTiltShiftOn()) {
                disableTiltShift();
            } else if (isTiltShiftLine()) {
                disableTiltShift();
            }
            moreOptions.set(12, "food_off");
            moreAdapter.notifyDataSetChanged();
        } catch (Exception e) {}
    }

    // Builds the filter for the given effect type from the config found at path
    public FilterCallbacks createFilter(int type, String path) {
        // Every result starts with an OriginalFilter. A negative type, an unknown type, or a
        // config that fails to parse returns this group with only that filter, because parsing
        // happens before anything else is added.
        FilterGroup group = new FilterGroup();
        FilterCallbacks filter = group;
        group.addFilter(new OriginalFilter());
        if (type < 0) {
            return filter;
        }
        ConfigFilterGroup configGroup;
        try {
            if (type == 0) {
                FaceConfig config = ConfigParser.parseFaceConfig(path);
                group.addFilter(new FaceFilter(path, config));
                return filter;
            }
            if (type == 1) {
                DynamicConfig config = ConfigParser.parseDynamicConfig(path);
                group.addFilter(new DynamicFilter(path, config));
                return filter;
            }
            if (type == 2) {
                ExtraConfig config = ConfigParser.parseExtraConfig(path);
                group.addFilter(new ExtraFilter(path, config));
                return filter;
            }
            // Type 3 goes past this block to the ConfigFilterGroup path below. Type 6 and any
            // other unmatched type end here.
            if (type != 3) {
                if (type == 4) {
                    MakeupConfig config = ConfigParser.parseMakeupConfig(path);
                    group.addFilter(new MakeupFilter(path, config));
                    return filter;
                }
                if (type == 5) {
                    group.addFilter(new ExtraPresetFilter());
                    return filter;
                }
                if (type == 6) {
                    group.addFilter(new ExtraEmptyFilter());
                }
                return filter;
            }
            GroupConfig config = ConfigParser.parseGroupConfig(path);
            configGroup = new ConfigFilterGroup(path, config);
        } catch (IOException | JSONException e) {
            return filter;
        }
        // For type 3 the ConfigFilterGroup replaces the FilterGroup, and the OriginalFilter goes
        // last in its list. For the other types it comes first.
        OriginalFilter original = new OriginalFilter();
        configGroup.filterList.add(original);
        filter = configGroup;
        return filter;
    }

    /**
     * Only sets the HDR label. A disabled flag takes precedence over availability. The null checks
     * allow this to be called before moreOptions or moreAdapter exist.
     */
    public final void updateHdrState() {
        if (hdrDisabled) {
            List<String> list = moreOptions;
            if (list != null) {
                list.set(1, "hdr_useless");
            }
        } else if (isHdrAvailable()) {
            List<String> list = moreOptions;
            if (list != null) {
                list.set(1, "hdr_off");
            }
        } else {
            List<String> list = moreOptions;
            if (list != null) {
                list.set(1, "hdr_useless");
            }
        }
        RecyclerView.Adapter adapter = moreAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void resetBeauty() {
        // Errors as well as exceptions are swallowed, so a failure skips the remaining reset steps
        // with no notice.
        try {
            if (stickerActive) {
                clearStickers();
            }
            if (filterActive) {
                clearFilter();
            }
            resetFaceShape();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_beauty_tone_level", 0).apply();
            setBeautyLevel(0);
            beautyButton.setImageResource(R.drawable.selector_beauty);
            beautyResetButton.setVisibility(View.INVISIBLE);
            onlineFrameAdapter.clearSelection();
            downloadAdapter.clearSelection();
        } catch (Exception | Error e) {}
    }

    public final void hideExposure() {
        // The exposure lock is released before the controls are hidden.
        if (lockButton.isSelected()) {
            resetExposureLock();
        }
        CameraDevice.ExposureInfo exposure = deviceController.camera.getExposureInfo();
        if (exposure != null) {
            // The seek bar holds the negated compensation. For example, a compensation of 2 sets
            // progress to -2.
            exposureSeekBar.setProgress(-exposure.compensation);
        } else {
            try {
                ToastUtils.makeText(this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {}
        }
        exposureOptionButton.setSelected(false);
        exposureOptionButton.setImageResource(R.drawable.ic_flash_off);
        exposureOptionButton.setColorFilter(Color.WHITE);
        exposureSeekBar.setVisibility(View.INVISIBLE);
        lockButton.setVisibility(View.INVISIBLE);
        exposureLowIcon.setVisibility(View.INVISIBLE);
        exposureHighIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Clears the selection in every effect adapter and applies an item with id -1, so no sticker
     * effect stays selected.
     */
    public void clearStickers() {
        effectAdapter.clearSelection();
        onlineEffectAdapter.resetSelection();
        onlineFrameAdapter.clearSelection();
        downloadAdapter.clearSelection();
        applyEffectItem(new EffectRegistry.EffectItem("none", -1, "none", "passthrough"));
        stickerActive = false;
        stickerButton.setImageResource(R.drawable.selector_sticker);
        if (selectedEffect != null) {
            selectedEffect = null;
        }
        if (frontCameraEffect != null) {
            frontCameraEffect = null;
        }
        if (CameraApplication.effectOn) {
            CameraApplication.effectOn = false;
        }
        GLRender render = glRender;
        if (render != null) {
            // The render side reads stickerRenderer under stickerLock, so the reset happens under
            // the same lock. An index of -1 and null data mean no sticker is loaded.
            synchronized (render.stickerLock) {
                if (render.stickerRenderer != null) {
                    StickerDrawer drawer = (StickerDrawer) render.stickerRenderer;
                    drawer.currentIndex = -1;
                    drawer.frameIndex = -1;
                    drawer.stickerData = null;
                    CameraApplication.stickerLoaded = false;
                }
            }
        }
        // While tilt shift or blur is on, the effect list selection goes back to index 0.
        if (isTiltShiftOn() || isTiltShiftLine()) {
            EffectAdapter adapter = effectAdapter;
            adapter.selectedIndex = 0;
            adapter.notifyDataSetChanged();
        }
    }

    public final void hideMoreMenu() {
        if (collageEnabled) {
            collageIndicator.setVisibility(View.VISIBLE);
        }
        ((FrameLayout) findViewById(R.id.rl_more)).setVisibility(View.GONE);
        moreButton.setSelected(false);
        moreButton.setImageResource(R.drawable.ic_more);
    }

    public void clearFilter() {
        FilterAdapter adapter = filterAdapter;
        // Position 1 is selected together with FilterType.NONE below. Keep the two in step if the
        // list order changes.
        adapter.selectedPosition = 1;
        adapter.notifyDataSetChanged();
        glRender.setFilterType(FilterType.NONE);
        filterActive = false;
        filterButton.setImageResource(R.drawable.selector_filter);
        filterName = null;
        filterType = null;
    }

    public void disableNoiseReduction() {
        noiseReductionEnabled = false;
        moreOptions.set(7, "reduction_off");
        GLRender renderer = deviceController.render;
        BasicFilter filter = new BasicFilter(CameraApplication.appContext);
        renderer.filterChain.setFilter(filter, 0);
        // The sticker button comes back only outside food mode and when stickers are not hidden,
        // the same rule closeEffectSheet applies.
        if (!isFoodMode && !stickerHidden) {
            ImageButton button = stickerButton;
            if (button != null) {
                button.setVisibility(View.VISIBLE);
            }
        }
        moreAdapter.notifyDataSetChanged();
    }

    /**
     * API 33 and above request the "STORAGE_13" group and older versions request "STORAGE". Any
     * exception while building the request ends in a toast.
     */
    public final void checkPermissions() {
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                String[] permissions = {"CAMERA", "STORAGE_13"};
                PermissionUtils utils = new PermissionUtils(permissions);
                utils.rationaleListener = new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(@NonNull UtilsTransActivity activity, @NonNull PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        ((ShouldRequestImpl) shouldRequest).again(true);
                    }
                };
                utils.fullCallback = new PermissionUtils.FullCallback() {
                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        // If a permission is denied permanently, the app settings screen is
                        // opened, with a toast if that fails. A plain denial closes this activity.
                        if (!deniedForever.isEmpty()) {
                            try {
                                SettingsHelper.openAppSettings();
                            } catch (Exception e) {
                                ToastUtils.makeText(CameraMainActivity.this,
                                        R.string.camera_permission_denied_forever_message, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {
                            try {
                                CameraMainActivity.this.finish();
                            } catch (Exception e) {}
                        }
                    }

                    @Override
                    public void onGranted(List<String> granted) {}
                };
                utils.themeCallback = new PermissionUtils.ThemeCallback() {
                    @Override
                    public void onActivityCreate(Activity activity) {
                        // The permission screen opens full screen.
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                };
                utils.request();
            } else {
                String[] permissions = {"CAMERA", "STORAGE"};
                PermissionUtils utils = new PermissionUtils(permissions);
                utils.rationaleListener = new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(@NonNull UtilsTransActivity activity, @NonNull PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        ((ShouldRequestImpl) shouldRequest).again(true);
                    }
                };
                utils.fullCallback = new PermissionUtils.FullCallback() {
                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        if (!deniedForever.isEmpty()) {
                            try {
                                SettingsHelper.openAppSettings();
                            } catch (Exception e) {
                                ToastUtils.makeText(CameraMainActivity.this,
                                        R.string.camera_permission_denied_forever_message, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {
                            try {
                                CameraMainActivity.this.finish();
                            } catch (Exception e) {}
                        }
                    }

                    @Override
                    public void onGranted(List<String> granted) {}
                };
                utils.themeCallback = new PermissionUtils.ThemeCallback() {
                    @Override
                    public void onActivityCreate(Activity activity) {
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                };
                utils.request();
            }
        } catch (Exception e) {
            try {
                ToastUtils.makeText(this, R.string.camera_permission_denied_forever_message, Toast.LENGTH_SHORT).show();
            } catch (Exception e2) {}
        }
    }

    public void disableTiltShift() {
        if (isFoodMode) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean("preference_color_temperature_tilt_shift", false);
            editor.apply();
        }
        moreOptions.set(6, "tilt_shift_off");
        deviceController.setTiltShiftEnabled(false);
        deviceController.setTiltLineShiftEnabled(false);
    }

    public final void closeEffectSheet() {
        // Does nothing unless the panel is marked shown, so calling it twice is harmless.
        if (controlsHidden) {
            if (isSwitchSelected()) {
                hideMoreMenu();
            }
            RelativeLayout layout = topBar;
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
            }
            effectSheet.animate().setDuration(250L).translationY(DeviceInfo.getScreenHeight());
            effectSheet.setVisibility(View.GONE);
            controlsHidden = false;
            if (colorTempButton.isSelected()) {
                findViewById(R.id.sb_color_temperature).setVisibility(View.VISIBLE);
            }
            if (isFoodMode) {
                colorTempButton.setVisibility(View.VISIBLE);
            } else {
                beautyButton.setVisibility(View.VISIBLE);
            }
            GLRender render = glRender;
            // Exposure controls come back only after the preview has started and while the
            // exposure button is selected. The lock button stays hidden.
            if (render != null && render.previewStarted) {
                ImageButton button = exposureOptionButton;
                if (button != null && button.isSelected()) {
                    exposureSeekBar.setVisibility(View.VISIBLE);
                    lockButton.setVisibility(View.INVISIBLE);
                    exposureLowIcon.setVisibility(View.VISIBLE);
                    exposureHighIcon.setVisibility(View.VISIBLE);
                }
            }
            filterButton.setVisibility(View.VISIBLE);
            compareButton.setVisibility(View.VISIBLE);
            // Stickers are unavailable during noise reduction and food mode.
            if (!noiseReductionEnabled && !isFoodMode) {
                stickerButton.setVisibility(View.VISIBLE);
            } else {
                stickerButton.setVisibility(View.INVISIBLE);
            }
            thumbnailView.setVisibility(View.VISIBLE);
            captureButton.setVisibility(View.VISIBLE);
            if (collageEnabled) {
                ImageButton button = collageButton;
                if (button != null) {
                    button.setVisibility(View.VISIBLE);
                }
            }
            stickerFrame.setVisibility(View.INVISIBLE);
            filterFrame.setVisibility(View.INVISIBLE);
            closeButton.setVisibility(View.INVISIBLE);
            // Any running shutter animation is cancelled first, so the return to rest (no offset,
            // scale 1, 250 ms) is not mixed with an older one.
            takePhotoButton.animate().cancel();
            takePhotoButton.animate().setListener(shutterReleaseListener).translationY(0.0F).scaleX(1.0F).scaleY(1.0F).setDuration(250L).start();
            captureProgressBar.animate().setListener(shutterReleaseListener).translationY(0.0F).scaleX(1.0F).scaleY(1.0F).setDuration(250L).start();
            modeLabel.animate().translationY(0.0F).setDuration(250L).start();
            thumbnailView.animate().translationY(0.0F).setDuration(0L).start();
            stickerAdapter.clearSelection();
            findViewById(R.id.indicator_layout).setVisibility(View.VISIBLE);
            updateIndicatorScroll();
            // A filter list change made while the panel was open is applied only once, here.
            if (adapterDirty) {
                adapterDirty = false;
                filterAdapter.notifyDataSetChanged();
            }
            // The speed bar comes back only when CameraState.mode is 1, the speed preference is
            // on, and the bar is currently gone.
            if (CameraState.mode == 1 && speedLayout != null && PreferenceManager.getDefaultSharedPreferences(this)
                    .getBoolean("preference_video_speed_value", false) && speedLayout.getVisibility() == View.GONE) {
                speedLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void hideBottomSheet() {
        LinearLayout layout = this.bottomSheetLayout;
        if (layout != null && layout.getVisibility() == View.VISIBLE) {
            this.bottomSheetLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Makes room for one of the bottom panel's lists (beauty, filters, stickers): the zoom
     * controls, the more menu and the video size sheet close, the settings and effect rows hide.
     */
    public final void prepareBottomPanel() {
        if (isPanoramaMode()) {
            hideZoomControls();
        }
        if (isSwitchSelected()) {
            hideMoreMenu();
        }
        hideBottomSheet();
        settingsScroll.setVisibility(View.INVISIBLE);
        effectRecyclerView.setVisibility(View.GONE);
    }
    public ImageView rearZoom1x;
    public RelativeLayout contentLayout;
    public ImageView rearZoom2x;
    public ImageView rearZoom3x;
    public ImageView frontZoom1x;
    public ImageView frontZoom2x;
    public ValueAnimator flashAnimator;
    public LinearLayout twinkLayout;
    public LinearLayout fourArrowsLayout;
    public LinearLayout focusOption;
    public LinearLayout squareSizeLayout;
    public LinearLayout fhdSizeLayout;
    public ImageButton homepageButton;
    public ImageButton flipButton;
    public boolean galleryIdle = true;

    public final void requestMicrophonePermission() {
        try {
            String[] permissions = {"MICROPHONE"};
            PermissionUtils requester = new PermissionUtils(permissions);
            requester.c = new PermissionUtils.c_2() {
                @Override
                public void a(@NonNull UtilsTransActivity utilsTransActivity, @NonNull PermissionUtils.c_2.a_2 request) {
                    ((PermissionRequestHandle) request).proceed(true);
                }
            };
            requester.f = new PermissionUtils.a_2() {
                @Override
                public void b(List<String> deniedForever, List<String> denied) {
                    if (!deniedForever.isEmpty()) {
                        try {
                            Activity currentActivity = SceneUtils.getCurrentActivity();
                            if (currentActivity != null) {
                                new AlertDialog.Builder(currentActivity).setTitle(android.R.string.dialog_alert_title).setMessage(R.string.microphone_permission_denied_forever_message).setPositiveButton(android.R.string.ok, new OkClickListener()).setNegativeButton(android.R.string.cancel, new CancelClickListener()).setCancelable(false).create().show();
                            }
                        } catch (Exception e) {
                            ToastUtils.makeText(CameraMainActivity.this, R.string.microphone_permission_denied_forever_message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void a(List<String> list) {
                }
            };
            requester.g = new PermissionUtils.f_2() {
                @Override
                public void a(Activity activity) {
                    // 添加全屏标志
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            };
            requester.f();
        } catch (Exception e) {
            try {
                ToastUtils.makeText(this, R.string.microphone_permission_denied_forever_message, Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
        }
    }

    public void resetVignette() {
        this.modeValues.set(5, "vignette_off");
        glRender.setVignette(false);
        if (vignetteSeekBar != null) {
            vignetteSeekBar.setVisibility(View.GONE);
        }
        moreAdapter.notifyDataSetChanged();
    }

    public final void openEffectSheet() {
        if (!controlsHidden) {
            hideHintText();
            hideZoomControls();
            // 在隐藏控件时确保速度布局也隐藏
            if (CameraState.mode == 1 && speedLayout != null && speedLayout.getVisibility() == View.VISIBLE) {
                speedLayout.setVisibility(View.GONE);
            }
            indicatorBar.setVisibility(View.INVISIBLE);
            effectSheet.setVisibility(View.VISIBLE);
            effectSheet.animate().setDuration(250).translationY(0);
            controlsHidden = true;
            if (colorTempButton.isSelected()) {
                findViewById(R.id.sb_color_temperature).setVisibility(View.INVISIBLE);
            }
            colorTempButton.setVisibility(View.INVISIBLE);
            beautyButton.setVisibility(View.INVISIBLE);
            captureButton.setVisibility(View.INVISIBLE);
            stickerButton.setVisibility(View.INVISIBLE);
            thumbnailView.setVisibility(View.INVISIBLE);
            autoCollageButton.setVisibility(View.INVISIBLE);

            int distance;
            if (glRender != null && glRender.previewStarted) {
                if (frontFlashButton != null && frontFlashButton.isSelected()) {
                    exposureSeekBar.setVisibility(View.INVISIBLE);
                    exposureLockToggle.setVisibility(View.INVISIBLE);
                    exposureHighIcon.setVisibility(View.INVISIBLE);
                    exposureLessIcon.setVisibility(View.INVISIBLE);
                }
            }

            if (settingsScroll != null && settingsScroll.getVisibility() == View.VISIBLE) {

                if (screenRatio > 2.05) {
                    if (DeviceInfo.hasNotch(this) && DeviceInfo.isTallScreen) {
                        distance = (int) DensityUtils.dpToPx(247);
                    } else {
                        distance = (int) DensityUtils.dpToPx(237);
                    }
                } else if (screenRatio > 1.9 && screenRatio <= 2.05) {
                    if (DeviceInfo.hasNotch(this) && DeviceInfo.isTallScreen) {
                        distance = (int) DensityUtils.dpToPx(237);
                    } else {
                        distance = (int) DensityUtils.dpToPx(227);
                    }
                } else if (screenRatio > 1.8) {
                    if (DeviceInfo.isTallScreen) {
                        distance = (int) DensityUtils.dpToPx(238);
                    } else {
                        distance = (int) DensityUtils.dpToPx(192);
                    }
                } else if (screenRatio > 1.6) {
                    distance = (int) DensityUtils.dpToPx(247);
                } else if (screenRatio > 1.52) {
                    distance = (int) DensityUtils.dpToPx(255);
                } else {
                    distance = (int) DensityUtils.dpToPx(265);
                }
            } else {
                if (screenRatio > 2.05) {
                    if (DeviceInfo.hasNotch(this) && DeviceInfo.isTallScreen) {
                        distance = (int) DensityUtils.dpToPx(167);
                    } else {
                        distance = (int) DensityUtils.dpToPx(157);
                    }
                } else if (screenRatio > 1.9 && screenRatio <= 2.05) {
                    if (DeviceInfo.hasNotch(this) && DeviceInfo.isTallScreen) {
                        distance = (int) DensityUtils.dpToPx(157);
                    } else {
                        distance = (int) DensityUtils.dpToPx(147);
                    }
                } else if (screenRatio > 1.8) {
                    if (DeviceInfo.isTallScreen) {
                        distance = (int) DensityUtils.dpToPx(158);
                    } else {
                        distance = (int) DensityUtils.dpToPx(112);
                    }
                } else if (screenRatio > 1.6) {
                    distance = (int) DensityUtils.dpToPx(167);
                } else if (screenRatio > 1.52) {
                    distance = (int) DensityUtils.dpToPx(175);
                } else {
                    distance = (int) DensityUtils.dpToPx(185);
                }
            }

            takePhotoButton.animate().cancel();
            takePhotoButton.animate().setListener(shutterPressListener).translationY(-distance).scaleX(0.9f).scaleY(0.9f).setDuration(250).start();
            takePhotoButton.fullSize = false;
            takePhotoButton.invalidate();

            captureProgressBar.animate().setListener(shutterPressListener).translationY(-distance).scaleX(0.9f).scaleY(0.9f).setDuration(250).start();

            // 倒计时布局上移
            countdownNumberText.animate().translationY(-distance).setDuration(250).start();

            // Smart adjustment: dynamic calculation of thumnail position
            if (randomFilterButton.getVisibility() == View.VISIBLE) {
                thumbnailView.animate()
                        .translationY(-distance - DensityUtils.dpToPx(this, 50.0F))
                        .setDuration(0)
                        .start();
            } else {
                thumbnailView.animate()
                        .translationY(-distance)
                        .setDuration(0)
                        .start();
            }

            // 素材按钮上移
            findViewById(R.id.filter_auxiliary_layout).animate().translationY(-distance).setDuration(0).start();

            findViewById(R.id.indicator_layout).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPurchasesUpdated(List<d.b.a.a.m> purchases) {
        if (purchases != null && purchases.size() > 0) {
            boolean hasActiveSubscription = false;
            for (int i = 0; i < purchases.size(); i++) {
                d.b.a.a.m purchase = purchases.get(i);
                if (purchase.a().contains("one_s_cam_monthly")) {
                    hasActiveSubscription = true;
                } else if (purchase.a().contains("s20_camera_one_time_pay")) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_remove_ad", true).apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_the_app_had_show_ad", true).apply();
                    if (filterAdapter != null) {
                        filterAdapter.notifyDataSetChanged();
                    }
                    if (effectAdapter != null) {
                        effectAdapter.notifyDataSetChanged();
                    }
                }
            }

            if (hasActiveSubscription) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_prime_month", true).apply();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_the_app_had_show_ad", true).apply();
                if (filterAdapter != null) {
                    filterAdapter.notifyDataSetChanged();
                }
                if (effectAdapter != null) {
                    effectAdapter.notifyDataSetChanged();
                }
            } else {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_prime_month", false).apply();
            }

        }
    }

    // ✅ 隐藏影响录制的按钮
    public void hideExtraButtons() {
        if (CameraState.mode == 1 && !CameraApplication.isRecordingLocked) {
            if (captureButton != null) {
                captureButton.setImageResource(R.drawable.ic_takephoto_when_recording);
            }
            if (captureButton != null) {
                captureButton.setEnabled(true);
            }
            if (thumbnailView != null) {
                thumbnailView.setEnabled(true);
            }
        } else {
            if (captureButton != null) {
                captureButton.setEnabled(false);
            }
            if (thumbnailView != null) {
                thumbnailView.setEnabled(false);
            }
        }
        if (filterButton != null) {
            filterButton.setVisibility(View.INVISIBLE);
        }
        if (beautyButton != null) beautyButton.setVisibility(View.GONE);
        if (stickerButton != null) stickerButton.setVisibility(View.GONE);
        if (homepageButton != null) homepageButton.setVisibility(View.GONE);
        if (videoSizeButton != null) videoSizeButton.setVisibility(View.GONE);
        if (timerButton != null) timerButton.setVisibility(View.GONE);
        if (videoSpeedButton != null) videoSpeedButton.setVisibility(View.GONE);

        // 同时隐藏速度布局
        if (speedLayout != null && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_video_speed_value", false)) {
            speedLayout.setVisibility(View.GONE);
        }
        hideZoomControls();
    }

    public final void resetFocusButtons() {
        rearZoom1x.setImageResource(R.drawable.ic_rear_camera_faous_1x_select);
        rearZoom1x.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        rearZoom2x.setImageResource(R.drawable.ic_rear_camera_faous_2x);
        rearZoom2x.setBackgroundResource(0);
        rearZoom3x.setImageResource(R.drawable.ic_rear_camera_faous_3x);
        rearZoom3x.setBackgroundResource(0);
        frontZoom1x.setImageResource(R.drawable.ic_front_camera_faous_1x_select);
        frontZoom1x.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        frontZoom2x.setImageResource(R.drawable.ic_front_camera_faous_2x);
        frontZoom2x.setBackgroundResource(0);
    }

    /**
     * 更新录制时的按钮显示状态
     */
    public void updateRecordingButtons() {
        if (CameraState.mode == 1 && !CameraApplication.isRecordingLocked) {
            if (captureButton != null) {
                captureButton.setImageResource(R.drawable.ic_takephoto_when_recording);
            }
            if (captureButton != null) {
                captureButton.setEnabled(true);
            }
            if (thumbnailView != null) {
                thumbnailView.setEnabled(true);
            }
        } else {
            if (captureButton != null) {
                captureButton.setEnabled(false);
            }
            if (thumbnailView != null) {
                thumbnailView.setEnabled(false);
            }
        }

        if (homepageButton != null) {
            homepageButton.setVisibility(View.GONE);
        }
        if (videoSizeButton != null) {
            videoSizeButton.setVisibility(View.GONE);
        }
        if (timerButton != null) {
            timerButton.setVisibility(View.GONE);
        }
        if (videoSpeedButton != null) {
            videoSpeedButton.setVisibility(View.GONE);
        }
        // 同时隐藏速度布局
        if (speedLayout != null && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_video_speed_value", false)) {
            speedLayout.setVisibility(View.GONE);
        }
        hideZoomControls();
    }


    public void updateIndicatorScroll() {
        try {
            int firstWidth = indicatorScroller.getChildAt(0).getWidth();
            int middleWidth = indicatorScroller.getChildAt(1).getWidth();
            int lastWidth = indicatorScroller.getChildAt(2).getWidth();

            TextView firstIndicator = (TextView) indicatorScroller.getChildAt(0);
            TextView middleIndicator = (TextView) indicatorScroller.getChildAt(1);
            TextView lastIndicator = (TextView) indicatorScroller.getChildAt(2);

            if (CameraState.mode == 0) {
                indicatorScroller.scrollTo(0, 0);
                firstIndicator.setTextColor(Color.BLACK);
                firstIndicator.setBackgroundResource(R.drawable.indicator_select_bg);
                middleIndicator.setTextColor(Color.WHITE);
                middleIndicator.setBackgroundResource(R.drawable.indicator_unselect_bg);
                lastIndicator.setTextColor(Color.WHITE);
                lastIndicator.setBackgroundResource(R.drawable.indicator_unselect_bg);
            } else if (CameraState.mode == 1) {
                int scrollX = (int) ((firstWidth + middleWidth) * 1.0f / 2.0f);
                indicatorScroller.scrollTo(scrollX, 0);
                firstIndicator.setTextColor(Color.WHITE);
                firstIndicator.setBackgroundResource(R.drawable.indicator_unselect_bg);
                middleIndicator.setTextColor(Color.BLACK);
                middleIndicator.setBackgroundResource(R.drawable.indicator_select_bg);
                lastIndicator.setTextColor(Color.WHITE);
                lastIndicator.setBackgroundResource(R.drawable.indicator_unselect_bg);
            } else if (CameraState.mode == 2) {
                int scrollX = (int) ((firstWidth + lastWidth) * 1.0f / 2.0f);
                indicatorScroller.scrollTo(scrollX + middleWidth, 0);
                firstIndicator.setTextColor(Color.WHITE);
                firstIndicator.setBackgroundResource(R.drawable.indicator_unselect_bg);
                middleIndicator.setTextColor(Color.WHITE);
                middleIndicator.setBackgroundResource(R.drawable.indicator_unselect_bg);
                lastIndicator.setTextColor(Color.BLACK);
                lastIndicator.setBackgroundResource(R.drawable.indicator_select_bg);
            }
        } catch (Exception e) {
        }
    }

    public void clickCollageBg(View view) {
        view = findViewById(R.id.rl_collage_bg);
        view.setVisibility(View.GONE);
        if (isCollageMode) {
            collageIndicator.setVisibility(View.VISIBLE);
        }
    }

    public void hideAdjustmentViews() {
        if (exposureSeekBar != null) exposureSeekBar.setVisibility(View.INVISIBLE);
        if (exposureHighIcon != null) exposureHighIcon.setVisibility(View.INVISIBLE);
        if (exposureLessIcon != null) exposureLessIcon.setVisibility(View.INVISIBLE);
    }


    public void openPictureReview(String filepath) {
        if ((PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_review_pictures", false)) || isCollageMode) {
            if (!this.isCountdownRunning) {
                if (this.canReview) {
                    if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("deal_with_third_party_camera_photo", false)) {
                        int rotation = this.deviceController.rotation;
                        Intent intent = new Intent(this, CameraShowPictureActivity.class);
                        intent.putExtra("saved_image_file", filepath);
                        intent.putExtra("saved_image_rotation", rotation);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_in, 0);
                    }
                }
            }
        }
    }

    public final void hideHintText() {
        if (longPressTip != null) {
            longPressTip.setVisibility(View.GONE);
        }
    }


    public void setGalleryHighlight(final boolean highlight) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CircleImageView galleryIcon = CameraMainActivity.this.findViewById(R.id.civ_gallery);
                if (highlight) {
                    CameraMainActivity.this.galleryIdle = false;
                    if (CameraMainActivity.this.flashAnimator == null) {
                        // Initialize the ValueAnimator if it hasn't been initialized yet
                        CameraMainActivity.this.flashAnimator = ValueAnimator.ofInt(Color.argb(200, 255, 255, 255), Color.argb(63, 255, 255, 255));
                        CameraMainActivity.this.flashAnimator.setEvaluator(new ArgbEvaluator());
                        CameraMainActivity.this.flashAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        CameraMainActivity.this.flashAnimator.setRepeatMode(ValueAnimator.REVERSE);
                        CameraMainActivity.this.flashAnimator.setDuration(500);  // cycle duration in milliseconds
                    }

                    // The animator is kept between calls, so the earlier listener goes first.
                    CameraMainActivity.this.flashAnimator.removeAllUpdateListeners();
                    CameraMainActivity.this.flashAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            galleryIcon.setColorFilter(((Integer) animator.getAnimatedValue()).intValue(), PorterDuff.Mode.MULTIPLY);
                        }
                    });
                    CameraMainActivity.this.flashAnimator.start();
                } else {
                    if (CameraMainActivity.this.flashAnimator != null) {
                        CameraMainActivity.this.galleryIdle = true;
                        CameraMainActivity.this.flashAnimator.cancel();
                    }
                }
                galleryIcon.setColorFilter(null);
            }
        });
    }
    public Bitmap previewThumbnail;
    public CustomViewPager beautyPager;
    public TextView focusValueLabel;
    public EffectRenderBridge cameraConfig;
    public boolean wasRatio1x1;
    public boolean wasRatioFull;
    public boolean isFocusEnabled;
    public OnlineFrameEffectAdapter onlineAdapter;
    public View proContentLine;
    public RelativeLayout rightPanel;
    public ImageButton colorOptionButton;
    public ImageView exposureIcon;
    /**
     * Starts at 1; the apply methods cap it at 5 before passing it to the renderer.
     */
    public int filterIntensity = 1;
    public FilterCallbacks activeEffect;

    public final void applyPreviewRatio(String ratio) {
        View masksquare1 = findViewById(R.id.mask_square1);
        View masksquare2 = findViewById(R.id.mask_square2);
        View indicatorLayout = findViewById(R.id.indicator_layout);
        View beautyIcon = findViewById(R.id.ib_beauty);
        View galleryIcon = findViewById(R.id.civ_gallery);
        View topBar = findViewById(R.id.top_bar);

        // View heights read here are 0 until the views have been laid out once. The room checks
        // below then pass whenever the screen is taller than the 4:3 area.
        int topBarHeight = topBar.getHeight();
        // screenWidth * 4 / 3 multiplies before it divides, so the 4:3 height is truncated only
        // once. A 1079 px width gives 4316 / 3 = 1438.
        int screenWidth = DeviceInfo.getScreenWidth();
        int screenHeight = DeviceInfo.getScreenHeight();

        RelativeLayout.LayoutParams masksquare1Layout = (RelativeLayout.LayoutParams) masksquare1.getLayoutParams();
        RelativeLayout.LayoutParams masksquare2Layout = (RelativeLayout.LayoutParams) masksquare2.getLayoutParams();

        // Any ratio other than "1x1" or "4x3" takes the full-screen path, and a null ratio throws
        // here.
        if (ratio.equals("1x1")){
            if (wasRatio4x3){
                int beautyIconHeight = beautyIcon.getHeight();
                int galleryIconHeight = galleryIcon.getHeight();
                // the masks cover the top bar too when the space below the 4:3 preview is large enough
                if (((beautyIconHeight + (galleryIconHeight / 2) )* 2 )< ((screenHeight - (screenWidth * 4 / 3))-topBarHeight)){
                    masksquare1.setVisibility(View.VISIBLE);
                    masksquare2.setVisibility(View.VISIBLE);
                    // The square preview is centred inside the 4:3 area, so each mask gets half
                    // the difference. With a 1080 px width the 4:3 height is 1440, height is 360,
                    // and the top mask is 180 px plus the top bar.
                    int height = (screenWidth * 4 / 3) - screenWidth;
                    masksquare1Layout.topMargin =0;
                    masksquare1Layout.height = (height / 2)+topBarHeight;
                    masksquare1.setLayoutParams(masksquare1Layout);
                    // The bottom mask starts right below the square and runs to the screen bottom.
                    // For 1080x2340 with a 150 px top bar, topMargin is 180 + 150 + 1080 = 1410
                    // and height is 930.
                    masksquare2Layout.topMargin = (height / 2)+topBarHeight + screenWidth;
                    masksquare2Layout.height = screenHeight - ((height / 2)+topBarHeight + screenWidth);
                    masksquare2.setLayoutParams(masksquare2Layout);
                    // The previous ratio picks the animation. wasRatio4x3 is set only at the end
                    // of the "4x3" branch, so this path handles a switch from 4:3 and slides the
                    // masks in over 80 ms.
                    AnimatorSet animatorSet = squareMaskFrom4x3Animator = new AnimatorSet();
                    // getHeight() still reports the size from the last layout pass, because
                    // setLayoutParams above only requests a new layout. So each mask slides in
                    // over its previous height, not the height just set.
                    ObjectAnimator masksquare1animator =ObjectAnimator.ofFloat(masksquare1, "translationY", -masksquare1.getHeight(), 0.0f );
                    ObjectAnimator masksquare2animator =ObjectAnimator.ofFloat(masksquare2, "translationY", masksquare2.getHeight(), 0.0f);
                    animatorSet.setDuration(80);
                    animatorSet.play(masksquare1animator).with(masksquare2animator);
                    animatorSet.start();
                } else {
                    masksquare1.setVisibility(View.VISIBLE);
                    masksquare2.setVisibility(View.VISIBLE);
                    int height = (screenWidth * 4 / 3) - screenWidth;
                    masksquare1Layout.topMargin =0;
                    // Without the room, the 4:3 area starts at the screen top, so the top bar
                    // height is left out of both masks.
                    masksquare1Layout.height = (height / 2);
                    masksquare1.setLayoutParams(masksquare1Layout);
                    masksquare2Layout.topMargin = (height / 2) + screenWidth;
                    masksquare2Layout.height = screenHeight - ((height / 2) + screenWidth);
                    masksquare2.setLayoutParams(masksquare2Layout);
                    AnimatorSet animatorSet = squareMaskFrom4x3Animator = new AnimatorSet();
                    ObjectAnimator masksquare1animator =ObjectAnimator.ofFloat(masksquare1, "translationY", -masksquare1.getHeight(), 0.0f );
                    ObjectAnimator masksquare2animator =ObjectAnimator.ofFloat(masksquare2, "translationY", masksquare2.getHeight(), 0.0f);
                    animatorSet.setDuration(80);
                    animatorSet.play(masksquare1animator).with(masksquare2animator);
                    animatorSet.start();
                }
                wasRatio4x3 = false;
            }else if (wasRatioFull){
                int beautyIconHeight = beautyIcon.getHeight();
                int galleryIconHeight = galleryIcon.getHeight();
                if (((beautyIconHeight + (galleryIconHeight / 2) )* 2 )< ((screenHeight - (screenWidth * 4 / 3))-topBarHeight)){
                    masksquare1.setVisibility(View.VISIBLE);
                    masksquare2.setVisibility(View.VISIBLE);
                    int height = (screenWidth * 4 / 3) - screenWidth;
                    masksquare1Layout.topMargin =0;
                    masksquare1Layout.height = (height / 2)+topBarHeight;
                    masksquare1.setLayoutParams(masksquare1Layout);
                    masksquare2Layout.topMargin = (height / 2)+topBarHeight + screenWidth;
                    masksquare2Layout.height = screenHeight - ((height / 2)+topBarHeight + screenWidth);
                    masksquare2.setLayoutParams(masksquare2Layout);
                    AnimatorSet animatorSet = squareMaskFromFullAnimator = new AnimatorSet();
                    ObjectAnimator masksquare1animator =ObjectAnimator.ofFloat(masksquare1, "translationY", -masksquare1.getHeight(), 0.0f );
                    ObjectAnimator masksquare2animator =ObjectAnimator.ofFloat(masksquare2, "translationY", masksquare2.getHeight(), 0.0f);
                    animatorSet.setDuration(80);
                    animatorSet.play(masksquare1animator).with(masksquare2animator);
                    animatorSet.start();
                } else {
                    masksquare1.setVisibility(View.VISIBLE);
                    masksquare2.setVisibility(View.VISIBLE);
                    int height = (screenWidth * 4 / 3) - screenWidth;
                    masksquare1Layout.topMargin =0;
                    masksquare1Layout.height = (height / 2);
                    masksquare1.setLayoutParams(masksquare1Layout);
                    masksquare2Layout.topMargin = (height / 2) + screenWidth;
                    masksquare2Layout.height = screenHeight - ((height / 2) + screenWidth);
                    masksquare2.setLayoutParams(masksquare2Layout);
                    AnimatorSet animatorSet = squareMaskFromFullAnimator = new AnimatorSet();
                    ObjectAnimator masksquare1animator =ObjectAnimator.ofFloat(masksquare1, "translationY", -masksquare1.getHeight(), 0.0f );
                    ObjectAnimator masksquare2animator =ObjectAnimator.ofFloat(masksquare2, "translationY", masksquare2.getHeight(), 0.0f);
                    animatorSet.setDuration(80);
                    animatorSet.play(masksquare1animator).with(masksquare2animator);
                    animatorSet.start();
                }
                wasRatioFull = false;
            } else {
                int beautyIconHeight = beautyIcon.getHeight();
                int galleryIconHeight = galleryIcon.getHeight();
                if (((beautyIconHeight + (galleryIconHeight / 2) )* 2 )< ((screenHeight - (screenWidth * 4 / 3))-topBarHeight)){
                    masksquare1.setVisibility(View.VISIBLE);
                    masksquare2.setVisibility(View.VISIBLE);
                    int height = (screenWidth * 4 / 3) - screenWidth;
                    masksquare1Layout.topMargin =0;
                    masksquare1Layout.height = (height / 2)+topBarHeight;
                    masksquare1.setLayoutParams(masksquare1Layout);
                    masksquare2Layout.topMargin = (height / 2)+topBarHeight + screenWidth;
                    masksquare2Layout.height = screenHeight - ((height / 2)+topBarHeight + screenWidth);
                    masksquare2.setLayoutParams(masksquare2Layout);
                    AnimatorSet animatorSet = squareMaskAnimator = new AnimatorSet();
                    ObjectAnimator masksquare1animator =ObjectAnimator.ofFloat(masksquare1, "translationY", -masksquare1.getHeight(), 0.0f );
                    ObjectAnimator masksquare2animator =ObjectAnimator.ofFloat(masksquare2, "translationY", masksquare2.getHeight(), 0.0f);
                    animatorSet.setDuration(0);
                    animatorSet.play(masksquare1animator).with(masksquare2animator);
                    animatorSet.start();
                } else {
                    masksquare1.setVisibility(View.VISIBLE);
                    masksquare2.setVisibility(View.VISIBLE);
                    int height = (screenWidth * 4 / 3) - screenWidth;
                    masksquare1Layout.topMargin =0;
                    masksquare1Layout.height = (height / 2);
                    masksquare1.setLayoutParams(masksquare1Layout);
                    masksquare2Layout.topMargin = (height / 2) + screenWidth;
                    masksquare2Layout.height = screenHeight - ((height / 2) + screenWidth);
                    masksquare2.setLayoutParams(masksquare2Layout);
                    AnimatorSet animatorSet = squareMaskAnimator = new AnimatorSet();
                    ObjectAnimator masksquare1animator =ObjectAnimator.ofFloat(masksquare1, "translationY", -masksquare1.getHeight(), 0.0f );
                    ObjectAnimator masksquare2animator =ObjectAnimator.ofFloat(masksquare2, "translationY", masksquare2.getHeight(), 0.0f);
                    animatorSet.setDuration(0);
                    animatorSet.play(masksquare1animator).with(masksquare2animator);
                    animatorSet.start();
                }
            }
            // wasRatio1x1 marks 1x1 as the previous ratio. The next "4x3" call uses it to pick
            // mask4x3From1x1Animator, and the next full-screen call clears it.
            wasRatio1x1 = true;
        }else if (ratio.equals("4x3")){
            // Coming from full screen, the masks slide in over 80 ms. Coming from 1x1, or with no
            // flag set, they snap in with 0 ms.
            if (wasRatioFull){
                int beautyIconHeight = beautyIcon.getHeight();
                int galleryIconHeight = galleryIcon.getHeight();
                //topBar 顶部控制栏
                if (((beautyIconHeight + (galleryIconHeight / 2 ) )*2) < ((screenHeight - (screenWidth * 4 / 3)) - topBarHeight)){
                    masksquare1.setVisibility(View.VISIBLE);
                    masksquare2.setVisibility(View.VISIBLE);
                    masksquare1Layout.topMargin = 0;
                    // With enough room the 4:3 preview sits below the top bar. The top mask then
                    // covers exactly the bar, and the bottom mask starts at 1440 + 150 = 1590 for
                    // a 1080 px width and a 150 px bar.
                    masksquare1Layout.height = topBarHeight;
                    masksquare1.setLayoutParams(masksquare1Layout);
                    masksquare2Layout.topMargin = (screenWidth * 4 / 3) + topBarHeight;
                    masksquare2Layout.height = screenHeight - ((screenWidth * 4 / 3) + topBarHeight);
                    masksquare2.setLayoutParams(masksquare2Layout);
                }else {
                    masksquare1.setVisibility(View.VISIBLE);
                    masksquare2.setVisibility(View.VISIBLE);
                    masksquare1Layout.topMargin = 0;
                    // Without room the preview starts at the screen top, so the top mask has zero
                    // height and only the area below the 4:3 preview is masked.
                    masksquare1Layout.height = 0;
                    masksquare1.setLayoutParams(masksquare1Layout);
                    masksquare2Layout.topMargin = (screenWidth * 4 / 3);
                    masksquare2Layout.height = (screenHeight - (screenWidth * 4 / 3));
                    masksquare2.setLayoutParams(masksquare2Layout);
                }
                //入场动画
                AnimatorSet animatorSet = mask4x3FromFullAnimator = new AnimatorSet();
                // As in the 1x1 branch, these start offsets use the heights from before the layout
                // params above take effect.
                ObjectAnimator masksquare1animator =ObjectAnimator.ofFloat(masksquare1, "translationY", -masksquare1.getHeight(), 0.0f );
                ObjectAnimator masksquare2animator =ObjectAnimator.ofFloat(masksquare2, "translationY", masksquare2.getHeight(), 0.0f);
                animatorSet.setDuration(80);
                animatorSet.play(masksquare1animator).with(masksquare2animator);
                animatorSet.start();
                wasRatioFull = false;
            }else if(wasRatio1x1) {
                int beautyIconHeight = beautyIcon.getHeight();
                int galleryIconHeight = galleryIcon.getHeight();
                //topBar 顶部控制栏
                if (((beautyIconHeight + (galleryIconHeight / 2 ) )*2) < ((screenHeight - (screenWidth * 4 / 3)) - topBarHeight)){
                    masksquare1.setVisibility(View.VISIBLE);
                    masksquare2.setVisibility(View.VISIBLE);
                    masksquare1Layout.topMargin = 0;
                    masksquare1Layout.height = topBarHeight;
                    masksquare1.setLayoutParams(masksquare1Layout);
                    masksquare2Layout.topMargin = (screenWidth * 4 / 3) + topBarHeight;
                    masksquare2Layout.height = screenHeight - ((screenWidth * 4 / 3) + topBarHeight);
                    masksquare2.setLayoutParams(masksquare2Layout);
                }else {
                    topBar.setBackgroundColor(getResources().getColor(R.color.translucent_bar_background));
                    masksquare1.setVisibility(View.VISIBLE);
                    masksquare2.setVisibility(View.VISIBLE);
                    masksquare1Layout.topMargin = 0;
                    masksquare1Layout.height = 0;
                    masksquare1.setLayoutParams(masksquare1Layout);
                    masksquare2Layout.topMargin = (screenWidth * 4 / 3);
                    masksquare2Layout.height = (screenHeight - (screenWidth * 4 / 3));
                    masksquare2.setLayoutParams(masksquare2Layout);
                }
                //入场动画
                AnimatorSet animatorSet = mask4x3From1x1Animator = new AnimatorSet();
                ObjectAnimator masksquare1animator =ObjectAnimator.ofFloat(masksquare1, "translationY", -masksquare1.getHeight(), 0.0f );
                ObjectAnimator masksquare2animator =ObjectAnimator.ofFloat(masksquare2, "translationY", masksquare2.getHeight(), 0.0f);
                animatorSet.setDuration(0);
                animatorSet.play(masksquare1animator).with(masksquare2animator);
                animatorSet.start();
                wasRatio1x1 = false;
            }else {
                int beautyIconHeight = beautyIcon.getHeight();
                int galleryIconHeight = galleryIcon.getHeight();
                //topBar 顶部控制栏
                if (((beautyIconHeight + (galleryIconHeight / 2) )*2) < ((screenHeight - (screenWidth * 4 / 3)) - topBarHeight)){
                    masksquare1.setVisibility(View.VISIBLE);
                    masksquare2.setVisibility(View.VISIBLE);
                    masksquare1Layout.topMargin = 0;
                    masksquare1Layout.height = topBarHeight;
                    masksquare1.setLayoutParams(masksquare1Layout);
                    masksquare2Layout.topMargin = (screenWidth * 4 / 3) + topBarHeight;
                    masksquare2Layout.height = screenHeight - ((screenWidth * 4 / 3) + topBarHeight);
                    masksquare2.setLayoutParams(masksquare2Layout);
                }else {
                    masksquare1.setVisibility(View.VISIBLE);
                    masksquare2.setVisibility(View.VISIBLE);
                    masksquare1Layout.topMargin = 0;
                    masksquare1Layout.height = 0;
                    masksquare1.setLayoutParams(masksquare1Layout);
                    masksquare2Layout.topMargin = (screenWidth * 4 / 3);
                    masksquare2Layout.height = (screenHeight - (screenWidth * 4 / 3));
                    masksquare2.setLayoutParams(masksquare2Layout);
                }
                //入场动画
                AnimatorSet animatorSet = mask4x3Animator = new AnimatorSet();
                ObjectAnimator masksquare1animator =ObjectAnimator.ofFloat(masksquare1, "translationY", -masksquare1.getHeight(), 0.0f );
                ObjectAnimator masksquare2animator =ObjectAnimator.ofFloat(masksquare2, "translationY", masksquare2.getHeight(), 0.0f);
                animatorSet.setDuration(0);
                animatorSet.play(masksquare1animator).with(masksquare2animator);
                animatorSet.start();
            }
            // Marks 4:3 as the previous ratio for the next call. Each flag is cleared only by the
            // branch that consumes it.
            wasRatio4x3 = true;
        }else {
            // The masks are hidden in every case; each branch clears only the flag of the ratio
            // being left.
            if (wasRatio4x3){
                masksquare1.setVisibility(View.GONE);
                masksquare2.setVisibility(View.GONE);
                topBar.setBackgroundColor(getResources().getColor(R.color.translucent_bar_background));
                indicatorLayout.setBackgroundColor(0x2059524D);
                wasRatio4x3 = false;
            }else if (wasRatio1x1){
                masksquare1.setVisibility(View.GONE);
                masksquare2.setVisibility(View.GONE);
                topBar.setBackgroundColor(getResources().getColor(R.color.translucent_bar_background));
                indicatorLayout.setBackgroundColor(0x2059524D);
                wasRatio1x1 = false;
            }else {
                masksquare1.setVisibility(View.GONE);
                masksquare2.setVisibility(View.GONE);
                topBar.setBackgroundColor(getResources().getColor(R.color.translucent_bar_background));
                indicatorLayout.setBackgroundColor(0x2059524D);
            }
            // Marks full screen as the previous ratio. The next "1x1" or "4x3" call picks its 80
            // ms animation from this flag.
            wasRatioFull = true;
        }
        // The collage map lies over the preview frame that the masks leave (the whole screen without them).
        RelativeLayout.LayoutParams collageLayout = (RelativeLayout.LayoutParams) collageIndicator.getLayoutParams();
        collageLayout.topMargin = masksquare1.getVisibility() == View.VISIBLE ? masksquare1Layout.height : 0;
        collageLayout.bottomMargin = masksquare2.getVisibility() == View.VISIBLE ? masksquare2Layout.height : 0;
        collageIndicator.setLayoutParams(collageLayout);
    }

    /**
     * Level 0 turns beauty off, and any other level turns it on and is kept in
     * appliedBeautyLevel. When glRender exists, the level is applied and saved separately for the
     * front and rear camera.
     */
    public void setBeautyLevel(int level) {
        // These four flags are reset on every call, so the smoothing item is always the one shown
        // selected afterwards.
        beautyMode        = true;
        toneMode          = false;
        beautyBigEyesOn   = false;
        beautyFaceliftOn  = false;

        if (level == 0) {
            beautyApplied = false;
            if (beautyButton != null) {
                beautyButton.setImageResource(R.drawable.selector_beauty);
            }
            // The album button is hidden only when no filter and no beauty remain active.
            if (!filterActive && !beautyEnabled && compareButton != null) {
                compareButton.setVisibility(View.INVISIBLE);
            }
            appliedBeautyLevel = 0;
            if (beautyMode) {
                exposureIcon.setImageResource(R.drawable.ic_beauty_smooth_sel);
                ViewTintHelper.applyImageTint(this, R.color.s20_accent_color, exposureIcon);
                ViewTintHelper.applyTextColor(this, R.color.primary_color_blue, focusValueLabel);
            } else {
                exposureIcon.setImageResource(R.drawable.ic_beauty_smooth);
                exposureIcon.setColorFilter(Color.WHITE);
                focusValueLabel.setTextColor(Color.WHITE);
            }
        } else {
            beautyApplied = true;
            if (beautyButton != null) {
                beautyButton.setImageResource(R.drawable.selector_beauty_slt);
            }
            if (compareButton != null) {
                compareButton.setVisibility(View.VISIBLE);
            }
            // HDR state is refreshed only when beauty is turned on.
            updateHdrState();
            appliedBeautyLevel = level;
            if (beautyMode) {
                exposureIcon.setImageResource(R.drawable.ic_beauty_smooth_sel);
                ViewTintHelper.applyImageTint(this, R.color.s20_accent_color, exposureIcon);
                ViewTintHelper.applyTextColor(this, R.color.primary_color_blue, focusValueLabel);
            }
        }
        updateBeautyTabs();
        // Returns the beauty pager to its first page whenever a level is applied.
        beautyPager.setCurrentItem(0);
        // When glRender is null the level is neither applied nor saved, though the controls above
        // have already changed.
        if (glRender != null) {
            glRender.setBeautyLevel(this, level);
            // The key follows the camera active at this moment, so the front and rear cameras keep
            // independent levels.
            if (glRender.isFrontCamera) {
                PreferenceManager.getDefaultSharedPreferences(this)
                        .edit().putInt("preference_front_beauty_level", level).apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(this)
                        .edit().putInt("preference_rear_beauty_level", level).apply();
            }
        }
    }

    /**
     * Makes the beauty item the only selection: the effect, filter config and front camera effect
     * selections are cleared before the chain is built.
     */
    public final void applyBeautyItem(EffectRegistry.BeautyItem item) {
        selectedBeautyItem = item;
        selectedEffect = null;
        selectedFilterConfig = null;
        frontCameraEffect = null;
        // The chain is loaded from the item's folder under the effect base directory, joined with
        // "/".
        FilterCallbacks effect = createFilter(item.id, EffectPaths.getLocalEffectPath() + "/" + item.folderName);
        effect.listener = this;
        // The new chain is installed only when cameraConfig exists; otherwise it is built and
        // dropped.
        if (cameraConfig != null) {
            activeEffect = effect;
            effect.setSource(orientationDetector.getState());
            cameraConfig.setEffect(activeEffect);
        }
        // filterIntensity is capped at 5 and the capped value stays in the field. There is no
        // lower bound here.
        if (filterIntensity > 5) {
            filterIntensity = 5;
        }
        // render can be null even when cameraConfig is present, and then the intensity is not
        // pushed.
        if (cameraConfig != null && cameraConfig.renderer != null) {
            cameraConfig.renderer.setFilterIntensity(filterIntensity);
        }
    }

    /**
     * Freezes the preview into previewBitmap and previewThumbnail, then shows the mask view over
     * it. The pro mode, bottom and face panels are hidden at once.
     */
    public final void prepareSnapshot() {
        // Static flags, shared by every instance of this activity.
        isPaused      = false;
        isFocusLocked = false;

        if (captureButton != null) {
            captureButton.setImageResource(R.drawable.selector_switch_camera);
        }
        if (isCountdownOrRecording()) {
            // Any exception from this block is ignored, and the steps after it still run.
            try {
                if (glRender.isFrontCamera) {
                    frontFlashButton.setImageResource(R.drawable.ic_flash_off);
                    frontFlashButton.setColorFilter(Color.WHITE);
                }
            } catch (Exception ignored) {}
        }
        resetFocusButtons();
        ((RelativeLayout) findViewById(R.id.pro_mode)).animate().alpha(0.0f).setDuration(0).start();
        proOptionsBar.animate().alpha(0.0f).setDuration(0).start();
        proToggleLayout.animate().alpha(0.0f).setDuration(0).start();

        // The mask view is looked up on first use and then reused.
        if (switchMaskView == null) {
            switchMaskView = findViewById(R.id.mask_view);
        }
        glRender.runOnGlThread(new Runnable() {
            @Override
            public void run() {
                // Once fastSwitch is true, later calls skip the snapshot and only show the mask
                // view, until something resets it.
                if (!fastSwitch) {
                    glRender.renderFrame();
                    // flushFrame runs before takeSnapshot, and the thumbnail is made from that
                    // same snapshot.
                    previewBitmap = glRender.readBitmap();
                    previewThumbnail = glRender.makeThumbnail(previewBitmap);
                    // Both bitmaps are assigned before message 2 is sent, so the handler can read
                    // them.
                    Message msg = Message.obtain();
                    msg.what = 2;
                    uiHandler.sendMessage(msg);
                    fastSwitch = true;
                }
                // The view changes run even when the snapshot was skipped.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (hasPendingCapture) {
                            isFocusEnabled = true;
                            disableNoiseReduction();
                        }
                        switchMaskView.setAlpha(1.0f);
                        switchMaskView.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    public final void applyEffectItem(EffectRegistry.EffectItem item) {
        // A "none" item clears the filter config and beauty item but leaves selectedEffect as it
        // was, and its chain is still built and installed. frontCameraEffect is not touched here,
        // unlike in applyBeautyItem.
        if (!item.name.equals("none")) {
            selectedEffect = item;
            selectedFilterConfig = null;
            selectedBeautyItem = null;
        } else {
            selectedFilterConfig = null;
            selectedBeautyItem = null;
        }
        FilterCallbacks effect = createFilter(item.id, EffectPaths.getLocalEffectPath() + "/" + item.folderName);
        effect.listener = this;
        if (cameraConfig != null) {
            activeEffect = effect;
            effect.setSource(orientationDetector.getState());
            cameraConfig.setEffect(activeEffect);
        }
        if (filterIntensity > 5) {
            filterIntensity = 5;
        }
        if (cameraConfig != null && cameraConfig.renderer != null) {
            cameraConfig.renderer.setFilterIntensity(filterIntensity);
        }
    }
    public ImageButton actionButton;
    public CollageController captureController;
    public ObjectAnimator objectAnimator;
    public MarqueeTextView topLabel;
    public CameraStaggeredGridLayoutManager filterGridManager;
    public MarqueeTextView bottomLabel;
    public LinearLayout sliderLayout;
    public CameraStaggeredGridLayoutManager stickerGridManager;
    public MarqueeTextView leftLabel;
    public CameraStaggeredGridLayoutManager sceneGridManager;
    public MarqueeTextView rightLabel;
    public LinearLayoutManager focusLinearManager;
    public MarqueeTextView centerLabel;
    public CameraStaggeredGridLayoutManager collageGridManager;
    public MarqueeTextView extraLabel;
    public LinearLayoutManager moreLinearManager;
    public LinearLayoutManager sceneLinearManager;
    public List<String> sceneItems;
    public FilterType appliedFilterType = FilterType.NONE;
    public boolean focusReady = true;


    /**
     * Any exception during the layout switch is swallowed, which can leave the collage state
     * partly applied.
     */
    public void applyCollageLayout(String value) {
        try {
            if (CameraApplication.fullModeEnabled) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("remove_scenes_effect_when_not_full_mode"));
            }
            if (isCountdownOrRecording()) {
                updateHdrState();
            }
            // Set before the switch, so every isCollageMode check below passes.
            isCollageMode = true;
            // An unknown value leaves layout at -1, so neither switch matches and the grid stays
            // as it was. The indicator is still shown and the flash is still greyed out.
            int layout = -1;
            switch (value) {
                case "1x2":
                    layout = 0;
                    break;
                case "2x1":
                    layout = 1;
                    break;
                case "2x2":
                    layout = 2;
                    break;
                case "1x3":
                    layout = 3;
                    break;
                case "3x1":
                    layout = 4;
                    break;
                case "3x3":
                    layout = 5;
                    break;
            }
            // Example: "2x2" gives index 2, which sets grid layout 3 on both the camera controller
            // and the capture controller.
            switch (layout) {
                case 0:
                    if (isCollageMode) { deviceController.setCollageLayout(1); }
                    captureController.setGridLayout(1);
                    break;
                case 1:
                    if (isCollageMode) { deviceController.setCollageLayout(2); }
                    captureController.setGridLayout(2);
                    break;
                case 2:
                    if (isCollageMode) { deviceController.setCollageLayout(3); }
                    captureController.setGridLayout(3);
                    break;
                case 3:
                    if (isCollageMode) { deviceController.setCollageLayout(4); }
                    captureController.setGridLayout(4);
                    break;
                case 4:
                    if (isCollageMode) { deviceController.setCollageLayout(5); }
                    captureController.setGridLayout(5);
                    break;
                case 5:
                    if (isCollageMode) { deviceController.setCollageLayout(6); }
                    captureController.setGridLayout(6);
                    break;
            }
            collageIndicator.setVisibility(View.VISIBLE);
            if (flashButton != null) {
                flashButton.setImageResource(R.drawable.ic_flash_useless);
                flashButton.setColorFilter(0xFF9D9D9D);
                flashButton.setClickable(false);
                // The flash button stays greyed and unclickable until CollageFlashTask runs 700 ms
                // later on the decor view.
                getWindow().getDecorView().postDelayed(new CollageFlashTask(this), 700L);
            }
        } catch (Exception ignored) {
        }
    }

    public final void applyFilterConfig(final EffectRegistry.ItemInfo config) {
        // Selecting a config clears the other three selections, so only one effect source is
        // current at a time.
        selectedFilterConfig = config;
        selectedEffect = null;
        selectedBeautyItem = null;
        frontCameraEffect = null;
        // The effect path is the online effect root joined with config.path by "/".
        final FilterCallbacks effect = createFilter(config.order, EffectPaths.getOnlineEffectPath() + "/" + config.path);
        effect.listener = this;
        // Without cameraConfig the chain is built but not attached, and activeEffect keeps its
        // previous value.
        if (cameraConfig != null) {
            activeEffect = effect;
            effect.setSource(orientationDetector.getState());
            cameraConfig.setEffect(activeEffect);
        }
        // The clamp is written back to the field, so intensity never exceeds 5 after any config is
        // applied.
        if (filterIntensity > 5) {
            filterIntensity = 5;
        }
        if (cameraConfig != null && cameraConfig.renderer != null) {
            cameraConfig.renderer.setFilterIntensity(filterIntensity);
        }
    }

    public void applyBeautyForMode(int mode) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        int rearLevel = preferences.getInt("preference_rear_beauty_level", 0);
        int frontLevel = preferences.getInt("preference_front_beauty_level", 3);
        int level = 0;
        // Modes 10001 and 10003 use the rear level (default 0) and 10002 uses the front level
        // (default 3). 10004 is a fixed 3 only on the front camera, and any other mode, such as
        // 10005, gives level 0.
        switch (mode) {
            case 10001:
            case 10003:
                level = rearLevel;
                break;
            case 10002:
                level = frontLevel;
                break;
            case 10004:
                if (glRender != null && glRender.isFrontCamera) {
                    level = 3;
                }
                break;
        }
        applyBeautyLevel(level);
    }

    public void showControlButtons() {
        // State 1 without front-only gets the switch-camera icon. Both branches enable the capture
        // button and the thumbnail.
        if (CameraState.mode == 1 && !CameraApplication.usesFrontOnly) {
            if (captureButton != null) {
                captureButton.setImageResource(R.drawable.selector_switch_camera);
            }
            if (captureButton != null) {
                captureButton.setEnabled(true);
            }
            if (thumbnailView != null) {
                thumbnailView.setEnabled(true);
            }
        } else {
            if (captureButton != null) {
                captureButton.setEnabled(true);
            }
            if (thumbnailView != null) {
                thumbnailView.setEnabled(true);
            }
        }

        if (filterButton != null) {
            filterButton.setVisibility(View.VISIBLE);
        }
        if (beautyButton != null) {
            beautyButton.setVisibility(View.VISIBLE);
        }
        if (stickerButton != null) {
            stickerButton.setVisibility(View.VISIBLE);
        }
        if (homepageButton != null) {
            homepageButton.setVisibility(View.VISIBLE);
        }
        if (videoSizeButton != null) {
            videoSizeButton.setVisibility(View.VISIBLE);
        }
        if (timerButton != null) {
            timerButton.setVisibility(View.VISIBLE);
        }
        if (videoSpeedButton != null) {
            videoSpeedButton.setVisibility(View.VISIBLE);
        }

        if (speedLayout != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // The speed layout is only ever shown here, never hidden, and only when the preference
            // is on.
            if (preferences.getBoolean("preference_video_speed_value", false)) {
                speedLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void updateBeautyMode() {
        // HDR forces mode 10005, so beauty drops to level 0 and the secondary button is hidden.
        if (isHdrOn()) {
            applyBeautyForMode(10005);
            if (secondaryButton != null) {
                secondaryButton.setVisibility(View.INVISIBLE);
            }
        } else if (glRender != null) {
            if (glRender.isFrontCamera) {
                // On SDK below 21 with totalMemory under 2048, the front camera takes the
                // rear-level path (10003) instead of the front level.
                if (Build.VERSION.SDK_INT < 21 && CameraApplication.totalMemory < 2048L) {
                    applyBeautyForMode(10003);
                } else {
                    applyBeautyForMode(10002);
                }
            } else {
                focusReady = true;
                // With beauty or a filter already active, the rear camera uses mode 10005, which
                // applies level 0.
                if (beautyEnabled || filterActive) {
                    applyBeautyForMode(10005);
                } else {
                    applyBeautyForMode(10003);
                }
            }
        }
    }

    /**
     * Same as showControlButtons, except that the filter, beauty and sticker buttons keep their
     * current visibility.
     */
    public void showSecondaryControls() {
        if (CameraState.mode == 1 && !CameraApplication.usesFrontOnly) {
            if (captureButton != null) {
                captureButton.setImageResource(R.drawable.selector_switch_camera);
            }
            if (captureButton != null) {
                captureButton.setEnabled(true);
            }
            if (thumbnailView != null) {
                thumbnailView.setEnabled(true);
            }
        } else {
            if (captureButton != null) {
                captureButton.setEnabled(true);
            }
            if (thumbnailView != null) {
                thumbnailView.setEnabled(true);
            }
        }

        if (homepageButton != null) {
            homepageButton.setVisibility(View.VISIBLE);
        }
        if (videoSizeButton != null) {
            videoSizeButton.setVisibility(View.VISIBLE);
        }
        if (timerButton != null) {
            timerButton.setVisibility(View.VISIBLE);
        }
        if (videoSpeedButton != null) {
            videoSpeedButton.setVisibility(View.VISIBLE);
        }

        if (speedLayout != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            if (preferences.getBoolean("preference_video_speed_value", false)) {
                speedLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void adjustFilterLayout() {
        // Nothing moves while the controls are hidden.
        if (!controlsHidden) {
            RelativeLayout.LayoutParams bottomBarParams = (RelativeLayout.LayoutParams) findViewById(R.id.bottom_bar).getLayoutParams();
            RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) findViewById(R.id.tpb).getLayoutParams();
            float translation;

            // The offset moves the filter panel from the preview's top margin to the bottom bar's
            // top margin, less a gap. The gap is 60 dp only for notched screens that are not long,
            // otherwise 61 dp above ratio 1.9, 68 dp above 1.8 and 52 dp below that.
            if (screenRatio > 2.05) {
                if (DeviceInfo.hasNotch(this)) {
                    if (DeviceInfo.isLongScreen) {
                        translation = -(previewParams.topMargin - bottomBarParams.topMargin) - DensityUtils.dpToPx(61.0f);
                    } else {
                        translation = -(previewParams.topMargin - bottomBarParams.topMargin) - DensityUtils.dpToPx(60.0f);
                    }
                } else {
                    translation = -(previewParams.topMargin - bottomBarParams.topMargin) - DensityUtils.dpToPx(61.0f);
                }
            } else if (screenRatio > 1.9 && screenRatio <= 2.05) {
                if (DeviceInfo.hasNotch(this)) {
                    if (DeviceInfo.isLongScreen) {
                        translation = -(previewParams.topMargin - bottomBarParams.topMargin) - DensityUtils.dpToPx(61.0f);
                    } else {
                        translation = -(previewParams.topMargin - bottomBarParams.topMargin) - DensityUtils.dpToPx(60.0f);
                    }
                } else {
                    translation = -(previewParams.topMargin - bottomBarParams.topMargin) - DensityUtils.dpToPx(61.0f);
                }
            } else if (screenRatio > 1.8) {
                if (DeviceInfo.isLongScreen) {
                    translation = -(previewParams.topMargin - bottomBarParams.topMargin) - DensityUtils.dpToPx(68.0f);
                } else {
                    translation = -(previewParams.topMargin - bottomBarParams.topMargin) - DensityUtils.dpToPx(68.0f);
                }

            } else {
                translation = -(previewParams.topMargin - bottomBarParams.topMargin) - DensityUtils.dpToPx(52.0f);
            }

            // A duration of 0 makes the panel jump to its place instead of animating.
            findViewById(R.id.filter_auxiliary_layout).animate().translationY(translation).setDuration(0L).start();
        }
    }

    public CameraController getCameraController() {
        return deviceController;
    }

    public final void updateFlashIcon() {
        try {
            // Food mode keeps its own flash icon, so preference changes are not shown here.
            if (foodModeOn) {
                return;
            }

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            flashMode = preferences.getString("preference_flash", "flash_off");

            // With no controller or an unsupported mode the icon is left unchanged. Only the four
            // keys in buildFlashIconMap have icons.
            if (deviceController == null || !deviceController.isFlashModeSupported(flashMode)) {
                return;
            }

            Map<String, Integer> iconMap = buildFlashIconMap();
            if (flashButton != null) {
                Integer iconRes = iconMap.get(flashMode);
                flashButton.setImageResource(iconRes);
                if (flashMode.equals("flash_on") || flashMode.equals("flash_torch")) {
                    flashButton.setColorFilter(getResources().getColor(R.color.s20_accent_color));
                } else if (flashMode.equals("flash_auto") || flashMode.equals("flash_off")) {
                    // Auto and off are drawn white, while on and torch use the accent colour.
                    flashButton.setColorFilter(Color.WHITE);
                }
            }

            // The hardware flash is applied 700 ms later and re-checks support, because the
            // controller may have changed by then.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (deviceController != null && deviceController.isFlashModeSupported(flashMode) && deviceController.focusController != null) {
                        deviceController.focusController.setFlashMode(flashMode);
                    }
                }
            }, 700L);
        } catch (Exception ignored) {
        }
    }


    public final Map<String, Integer> buildFlashIconMap() {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("flash_on", R.drawable.ic_flash_on);
        map.put("flash_auto", R.drawable.ic_flash_auto);
        map.put("flash_off", R.drawable.ic_flash_off);
        // Torch shares the food-mode torch icon.
        map.put("flash_torch", R.drawable.ic_food_flash_torch);
        return map;
    }

    public final void enableMoreButton() {
        moreButton.setClickable(true);
        moreButton.setImageResource(R.drawable.ic_more);
    }

    public GLRender getRenderer() {
        return glRender;
    }

    public final void disableMoreButton() {
        // The panel is closed before the button is disabled, so it cannot stay open with no way to
        // close it.
        if (moreButton.isSelected()) {
            hideMoreMenu();
        }
        hideBottomSheet();
        moreButton.setClickable(false);
        moreButton.setImageResource(R.drawable.ic_more_useless);
    }


    /**
     * Returns "fs" for null and for every wide size. uhd, fhd and hd are about 1.78 and miss both
     * keys, video_size_1_1 becomes 1440x1440 and gives "1x1", and any other string, vga included,
     * becomes 640x480 and gives "4x3". The tolerance is 0.05.
     */
    public String getAspectRatioKey(String size) {
        String key = "fs";
        if (size != null) {
            int width = 1440;
            int height = 480;
            if (size.equals("video_size_uhd")) {
                width = 3840;
                height = 2160;
            } else if (size.equals("video_size_fhd")) {
                width = 1920;
                height = 1080;
            } else if (size.equals("video_size_1_1")) {
                height = 1440;
            } else if (size.equals("video_size_hd")) {
                width = 1280;
                height = 720;
            } else {
                size.equals("video_size_vga");
                width = 640;
            }
            double ratio = (double) width / (double) height;
            if (Math.abs(ratio - 1.0) < 0.05) {
                key = "1x1";
            } else if (Math.abs(ratio - 1.3333333730697632) < 0.05) {
                key = "4x3";
            }
        }
        return key;
    }

    public final void toggleNightScene() {
        // Night scene toggles only while isRatio4x3 is true.
        if (!isRatio4x3) {
            return;
        }

        // The list is filled afresh on every call from the current camera's ISO values.
        isoValues.clear();
        try {
            if (deviceController != null && deviceController.supportedIsoValues != null) {
                for (String iso : deviceController.supportedIsoValues) {
                    isoValues.add(iso);
                }
            }
        } catch (Exception ignored) {
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        boolean nightEnabled = preferences.getBoolean("preference_photo_night_scene", false);

        if (nightEnabled) {
            // modeValues must already hold at least 11 entries, or set() throws.
            modeValues.set(10, "night_off");
            MobclickAgent.onEvent(this, "main_click_night_off");
            if (isoValues.size() > 0) {
                // Turning night off stores the first ISO value and turning it on stores the last.
                // With no ISO values the stored value is "auto" and applyNightIsoValue is not
                // called.
                editor.putString("preference_photo_night_scene_iso_value", isoValues.get(0));
                editor.putBoolean("preference_photo_night_scene", false);
                editor.apply();
                deviceController.focusController.applyNightIsoValue();
            } else {
                editor.putString("preference_photo_night_scene_iso_value", "auto");
                editor.putBoolean("preference_photo_night_scene", false);
                editor.apply();
            }
        } else {
            modeValues.set(10, "night_on");
            MobclickAgent.onEvent(this, "main_click_night_on");
            if (isoValues.size() > 0) {
                editor.putString("preference_photo_night_scene_iso_value", isoValues.get(isoValues.size() - 1));
                editor.putBoolean("preference_photo_night_scene", true);
                editor.apply();
                deviceController.focusController.applyNightIsoValue();
            } else {
                editor.putString("preference_photo_night_scene_iso_value", "auto");
                editor.putBoolean("preference_photo_night_scene", true);
                editor.apply();
            }
            ((TextView) findViewById(R.id.tv_pro_mode)).setText(getResources().getString(R.string.more_night_scene));
            // Enabling night exits pro mode or disables food mode for the conflicting states. The
            // pending flags are cleared after acting, so each fires once.
            if (proPanelOpen) {
                exitProMode();
            }
            if (isHdrOn()) {
                disableFoodMode();
            }
            if (isNightAutoPending) {
                exitProMode();
                isNightAutoPending = false;
            }
            if (countdownActive) {
                disableFoodMode();
                countdownActive = false;
            }
        }

        // Redraws the more panel so the changed entry at index 10 shows.
        moreAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on requestCode 3 with resultCode 1, and then expects data to carry an
        // "apply_filter" extra.
        if (resultCode == 1 && 3 == requestCode) {
            String filterApplied = data.getStringExtra("apply_filter");
            int filterPosition = filterAdapter.filterIndexOf(filterApplied) + FilterAdapter.filterItems.size();
            filterAdapter.selectedPosition = filterPosition;
            filterAdapter.notifyDataSetChanged();
            filterRecycler.scrollToPosition(filterPosition);
            // The list position is offset by FilterAdapter.filterItems.size(), but the name is
            // read at position - 95 while the type is read at the full position; keep both lookups
            // in step with the adapter's layout.
            glRender.setFilter(filterAdapter.getFilterName(filterPosition - 95), filterAdapter.getFilterType(filterPosition));
            filterName = filterAdapter.getFilterName(filterPosition - 95);
            filterType = filterAdapter.getFilterType(filterPosition);
            filterActive = true;
            removeFilterFrame.setVisibility(View.VISIBLE);
            removeStickerFrame.setVisibility(View.INVISIBLE);
            filterButton.setImageResource(R.drawable.selector_filter_slt);
            secondaryButton.setVisibility(View.VISIBLE);
            updateHdrState();
        }
    }

    // free space on external storage, in MB
    public static long availableStorageMb = 20L;
    public static float sensorTilt = 0;
    public static float lastTilt = 0;
    public static float touchStartX = 0;
    public static float touchStartY = 0;
    /**
     * Both message codes are 0. They are handled by separate handlers, so they do not meet; any
     * message with what == 0 sent to a handler triggers that handler's case.
     */
    private final int MSG_FLASH_OFF = 0;
    private final int MSG_RESUME_FOCUS = 0;
    public FrameLayout mainFrame;
    public TextView flashLabel;
    public ModeListener cameraInterface;
    public ImageView isoIcon;
    /**
     * The global layout listener keeps the last navigation bar height it saw here. It starts at 0,
     * so the first nonzero height after start triggers a refresh.
     */
    public int navigationBarHeight = 0;
    public Handler backgroundHandler;
    public Sensor accelerometerSensor;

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
                new GetRequest<String>(apiFull).execute(new ConfigCallback(this));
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
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("close_gallery_animation");
        actionFilter.addAction("show_online_sticker");
        actionFilter.addAction("restart_main_activity");
        actionFilter.addAction("is_not_support_flash");
        actionFilter.addAction("reset_enter_production_activity_count");
        actionFilter.addAction("all_download_successful");
        actionFilter.addAction("remove_scenes_effect_when_not_full_mode");
        actionFilter.addAction("start_sleep_timer");
        actionFilter.addAction("stop_sleep_timer");
        actionFilter.addAction("show_camera_preview");
        actionFilter.addAction("show_review_picture");
        actionFilter.addAction("show_camera_exposure");
        actionFilter.addAction("cancel_collage_mode");
        actionFilter.addAction("click_indicator_btn");
        actionFilter.addAction("show_goto_filter_first_item_layout");
        actionFilter.addAction("update_sticker_state");
        actionFilter.addAction("show_prime_view");
        actionFilter.addAction("face_detector_failed");
        actionFilter.addAction("update_hdr_state");
        actionFilter.addAction("enable_pause_record_video");
        actionFilter.addAction("end_record_video");
        actionFilter.addAction("set_favorite_filter_status");
        actionFilter.addAction("show_prime_full_dialog_view");
        actionFilter.addAction("ad_close");

        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, actionFilter);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Uses the activity's display metrics first. If reading them throws, it falls back to the
        // system display metrics.
        try {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            screenRatio = 1.0f * screenHeight / screenWidth;
        } catch (Exception e) {
            int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
            screenRatio = 1.0f * screenHeight / screenWidth;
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
                ToastUtils.makeText(this, "Initialization failed, please re-enter", Toast.LENGTH_SHORT)
                        .show();
                finish();
            } catch (Exception e1) {
            }
        }

        instance = this;
        modeController = new ModeController(this);

        orientationListener = new OrientationListener(this);

        final View rootView = findViewById(android.R.id.content);
        // This runs after the first layout pass. From then on, navigation bar height changes cause
        // refreshLayout.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                layoutReady = true;
            }
        });
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (layoutReady) {
                    int barHeight = DeviceInfo.getNavigationBarHeight();
                    if (barHeight != navigationBarHeight) {
                        modeController.refreshLayout();
                        navigationBarHeight = barHeight;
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
        CameraController controller = this.deviceController;
        if (controller != null) {
            GLRender controllerRender = controller.render;
            if (controllerRender != null) {
                CameraProxy renderProxy = controllerRender.cameraProxy;
                // stopPreview is called only while previewing.
                if (renderProxy != null && renderProxy.previewing) {
                    renderProxy.stopPreview();
                }
            }
            this.deviceController.release();
            CameraController releasedController = this.deviceController;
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
                    shutterSoundPlayer.release();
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
        OrientationDetector watcher = this.orientationDetector;
        if (watcher != null) {
            // The listener is disabled only while enabled, which keeps the enabled flag in step
            // with the listener.
            if (watcher.enabled) {
                watcher.enabled = false;
                watcher.orientationListener.disable();
            }
            this.orientationDetector = null;
        }
        EffectRenderBridge bridge = this.cameraConfig;
        if (bridge != null) {
            GLRender bridgeRender = bridge.renderer;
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
            bridge.renderer.release();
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
            cameraInterface.endConnection();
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
        // Each Timer holds a thread of its own, which ends only when the Timer is cancelled.
        countdownTimer.cancel();
        delayTimer.cancel();
        indicatorTimer.cancel();
        hintTimer.cancel();
        exposureTimer.cancel();
        focusTimer.cancel();
        timedShotTimer.cancel();
        timer.cancel();
        // Repeated gc calls are only requests; the runtime may ignore them.
        System.gc();
        Runtime.getRuntime().gc();
        System.gc();
        Runtime.getRuntime().gc();
        System.gc();
        Runtime.getRuntime().gc();

    }
    public RecyclerView beautyRecyclerView;
    public ArrayList<String> imagePaths;
    public TimerTask hideTipTask;
    public boolean previewReady;
    public ObjectAnimator rotateAnimator;
    public LinearLayout sceneOption;
    public RecyclerView onlineFrameRecyclerView;
    public LinearLayout exposureLayout;
    public MarqueeTextView marqueeTitle;
    public MarqueeTextView marqueeSubtitle;
    public LinearLayout moreLayout;
    public TextView timerText;
    public List<String> frameNames;
    public EffectRegistry.EffectItem selectedSticker = null;
    public EffectRegistry.ItemInfo lastEffect = null;
    public boolean timerEnabled = false;

    /**
     * Timer callback that runs on the Timer thread, so the view change is posted to the UI thread.
     * It zeroes proLabelState and hides proOptionLabel only while proLabelHideTask is set.
     */
    public class FocusTouchTask extends TimerTask {

        @Override
        public void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CameraMainActivity.this.proLabelHideTask != null) {
                        CameraMainActivity.this.proLabelState = 0;
                        CameraMainActivity.this.proOptionLabel.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Same behaviour as FocusTouchTask: posts to the UI thread and hides the pro label only while
     * proLabelHideTask is set.
     */
    public class ColorTouchTask extends TimerTask {
        @Override
        public void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CameraMainActivity.this.proLabelHideTask != null) {
                        CameraMainActivity.this.proLabelState = 0;
                        CameraMainActivity.this.proOptionLabel.setVisibility(View.INVISIBLE);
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
            VideoSizeSettingsFragment settingsFragment = (VideoSizeSettingsFragment) getFragmentManager().findFragmentByTag("PREFERENCE_FRAGMENT");
            View collageBackground = findViewById(R.id.rl_collage_bg);
            // While the settings fragment is shown this block is skipped and the key goes to
            // super.onKeyDown. Otherwise each back press closes one thing, in this order: collage
            // background, filter panel, then the more panel or the hidden controls. Only with
            // nothing open does it leave mode 2 or exit.
            if (settingsFragment == null) {
                if (this.controlsHidden) {
                    if (collageBackground.getVisibility() == View.VISIBLE) {
                        collageBackground.setVisibility(View.GONE);
                    } else if (this.sceneOption.isShown()) {
                        this.sceneOption.setVisibility(View.GONE);
                    } else if (this.ratioButton.isSelected()) {
                        this.hideMoreMenu();
                    } else {
                        this.closeEffectSheet();
                    }
                } else if (collageBackground.getVisibility() == View.VISIBLE) {
                    collageBackground.setVisibility(View.GONE);
                } else if (this.sceneOption.isShown()) {
                    this.sceneOption.setVisibility(View.GONE);
                } else if (CameraState.indicatorSelectIndex == 2) {
                    this.fastSwitch = false;
                    prepareSnapshot();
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
                    if (CameraState.indicatorSelectIndex == 0) {
                        if (isRatioFullScreen) {
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_ratio_fs_when_exit_app", true).apply();
                        } else if (isRatioSquare) {
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_ratio_square_when_exit_app", true).apply();
                        }
                    }

                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("indicator_select_index_when_finish", CameraState.indicatorSelectIndex).apply();
                    // Night scene is switched off and its ISO reset to auto on every exit, so the
                    // next launch does not start in it.
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putString("preference_photo_night_scene_iso_value", "auto").apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("preference_photo_night_scene", false).apply();

                    // A recording in progress or paused is stopped here. The flags are cleared
                    // first, so the timer and UI resets below see it as finished.
                    if (CameraApplication.isRecording || CameraApplication.isRecordingPaused) {
                        CameraApplication.isRecording = false;
                        CameraApplication.isRecordingPaused = false;

                        if (this.recordProgressTimer != null) {
                            this.recordProgressTimer.cancel();
                            this.recordProgressTimer = null;
                        }

                        if (this.recordHandler != null) {
                            this.recordHandler.removeMessages(274);
                        }

                        cancelTimerTasks(this);
                        resetCaptureProgress();
                        CameraController controller = this.deviceController;
                        if (controller != null) {
                            controller.stopRecording();
                            this.resetCaptureProgress();
                        }
                    }

                    try {
                        Intent homeIntent = new Intent(this, CameraHomePageActivity.class);
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The home page starts only when the intent resolves. Any failure is
                        // swallowed and the key is still consumed.
                        if (this.getPackageManager().resolveActivity(homeIntent, 0) != null) {
                            this.startActivity(homeIntent);
                            this.overridePendingTransition(R.anim.activity_homepage_in, 0);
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
                this.deviceController.zoomHelper.zoomBy(this.zoomLevel);
                this.showMessage("x " + SceneUtils.formatZoom(this.deviceController.getZoomRatio()), 18);
            } else if (volumeAction.equals("volume_system_volume")) {
                try {
                    // FLAG_SHOW_UI shows the system volume slider. A SecurityException becomes an
                    // error toast.
                    this.audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                } catch (SecurityException e) {
                    try {
                        ToastUtils.makeText(this, this.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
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
                this.deviceController.zoomHelper.zoomBy(this.lastPitch);
                this.showMessage("x " + SceneUtils.formatZoom(this.deviceController.getZoomRatio()), 18);
            } else if (volumeAction.equals("volume_system_volume")) {
                try {
                    this.audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                } catch (SecurityException e) {
                    try {
                        ToastUtils.makeText(this, this.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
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

                    if (CameraMainActivity.this.deviceController != null) {
                        CameraController controller = CameraMainActivity.this.deviceController;
                        // The paused flag is set before the GL surface is paused.
                        controller.paused = true;
                        GLSurfaceView surfaceView = controller.glSurfaceView;
                        if (surfaceView != null) {
                            surfaceView.onPause();
                        }

                        GLRender render = controller.render;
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

                    if (CameraMainActivity.this.isProLabelShown()) {
                        CameraMainActivity.this.cancelProLabelHide();
                    }

                    if (CameraMainActivity.this.exposureLockToggle != null && CameraMainActivity.this.exposureLockToggle.isSelected()) {
                        CameraMainActivity.this.resetExposureLock();
                    }

                    CameraMainActivity.this.hideBottomSheet();
                    if (CameraMainActivity.this.videoMode && CameraMainActivity.this.videoRecording) {
                        CameraMainActivity.this.stopVideoRecording();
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
                this.checkPermissions();
            }
        } catch (Exception e) {
            try {
                ToastUtils.makeText(this, R.string.camera_permission_denied_forever_message, Toast.LENGTH_SHORT).show();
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
            // This re-registers the listener removed in onPause.
            this.sensorManager.registerListener(this, this.accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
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

                    if (CameraMainActivity.this.deviceController != null) {
                        CameraMainActivity.this.deviceController.resume();
                        CameraMainActivity.updateExposureSeekBar(CameraMainActivity.this);
                    }

                    CameraMainActivity.this.modeController.refresh();
                    if (!CameraMainActivity.this.isCollageMode) {
                        // During a countdown or recording the flash mode is applied again. A
                        // DelayedFlashRunnable follows 700 ms later, but only when applying
                        // succeeds. Otherwise only the icon is updated.
                        if (CameraMainActivity.this.isCountdownOrRecording()) {
                            CameraMainActivity activity = CameraMainActivity.this;
                            try {
                                if (activity.deviceController != null && activity.deviceController.applyFlashMode(activity.flashMode)) {
                                    activity.getWindow().getDecorView().postDelayed(new DelayedFlashRunnable(activity), 700L);
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            CameraMainActivity.this.updateFlashIcon();
                        }
                    }

                    CameraMainActivity.restoreFlashMode(CameraMainActivity.this);
                    if (CameraMainActivity.this.proPanelOpen) {
                        CameraMainActivity.setupExposureSeekBar(CameraMainActivity.this);
                        CameraMainActivity.this.refreshExposureControls();
                        if (CameraMainActivity.this.isColorAdjusting && CameraMainActivity.this.proToggleIcon != null) {
                            CameraMainActivity.this.proToggleIcon.setVisibility(View.VISIBLE);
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
                                    Bitmap bitmap = BitmapFactory.decodeResource(CameraMainActivity.this.getResources(), R.drawable.ic_launcher);
                                    String path;
                                    if (ImageUtils.isCameraFolderEnabled()) {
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
                                Bitmap bitmap = BitmapFactory.decodeResource(CameraMainActivity.this.getResources(), R.drawable.ic_launcher);
                                String path;
                                if (ImageUtils.isCameraFolderEnabled()) {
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
                File downloadDir = new File(EffectPaths.getOnlineEffectPath());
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
                        if (this.selectedFilterConfig != null && this.downloadNames.get(index).contains(this.selectedFilterConfig.name)) {
                            found = true;
                        }
                    }

                    // When the selected frame is no longer among the downloads, the right frame is
                    // clicked and both adapters drop their selection.
                    if (!found) {
                        this.removeStickerFrame.performClick();
                        this.onlineFrameAdapter.clearSelection();
                        this.downloadAdapter.clearSelection();
                    } else {
                        for (int index = 0; index < size; ++index) {
                            if (this.selectedFilterConfig != null && this.downloadNames.get(index).contains(this.selectedFilterConfig.name)) {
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
                    this.removeStickerFrame.performClick();
                    this.onlineFrameAdapter.clearSelection();
                    this.downloadAdapter.clearSelection();
                }
            } else {
                // Without beauty the selection is cleared before the list is rebuilt, so no old
                // index points into the new list.
                this.downloadAdapter.clearSelection();
                this.downloadNames.clear();
                this.downloadNames.add("delete");
                File downloadDir = new File(EffectPaths.getOnlineEffectPath());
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
    public static float screenAspectRatio;
    public ImageView hintArrowImage;
    public View hintMaskView;
    public double pitchAngle;
    public TimerTask exposureHideTask;
    public boolean isTiltValid;
    public double rollAngle;
    public double relativeRollAngle;
    public TimerTask hintHideTask;
    public double lastRollAngle;
    public ObjectAnimator messageAnimator;
    public TextView proOptionLabel;
    public OrientationState orientationState = new OrientationState();
    public RelativeLayout cameraLayout;
    public ImageButton sceneButton;
    public ImageButton isoButton;
    public ImageButton focusOptionButton;
    public LinearLayout exposureValueLayout;
    public ImageButton exposureToggleButton;
    public FrameLayout filterContainer;
    public List<String> sceneNames;
    public int selectedFilterPosition;
    public FrameLayout controlContainer;
    public FrameLayout startupCoverLayout;
    public List<String> colorNames;
    public BubbleSeekBar exposureBubbleSeekBar;
    public boolean isFirstStart = true;
    public boolean isTimerShooting = false;
    /**
     * Set to 1 when the exposure slider is shown and to 0 when the hide task runs. It is volatile
     * so threads other than the UI thread see the latest value.
     */
    public volatile int exposureTimerState = 0;
    /**
     * Same 1/0 scheme for the hint text, driven by scheduleHintHide and the hint tasks.
     */
    public volatile int hintTimerState = 0;
    /**
     * Filter state for onSensorChanged. It starts at zero, so the first few samples underestimate
     * gravity.
     */
    public final float[] gravity = new float[3];
    public ArrayList<String> photoPathList = new ArrayList<>();

    // Posts message 274 to the record handler.
    public class RecordMessageTask extends TimerTask {
        public RecordMessageTask() {
        }

        @Override
        public void run() {
            // The handler may be null, and the task is then a no-op. Timer tasks run off the UI
            // thread, so only a message is sent from here.
            Handler handler = CameraMainActivity.this.recordHandler;
            if (handler != null) {
                handler.sendEmptyMessage(274);
            }
        }
    }

    public class ColorHintTask extends TimerTask {
        public ColorHintTask() {
        }

        @Override
        public void run() {
            // Hides the hint on the UI thread. It is skipped if hintHideTask has been cleared in
            // the meantime. The focus, exposure and tip tasks below behave the same way.
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CameraMainActivity.this.hintHideTask != null) {
                        CameraMainActivity.this.hintTimerState = 0;
                        CameraMainActivity.this.hintTextView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    public class FocusHintTask extends TimerTask {
        public FocusHintTask() {
        }

        @Override
        public void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CameraMainActivity.this.hintHideTask != null) {
                        CameraMainActivity.this.hintTimerState = 0;
                        CameraMainActivity.this.hintTextView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    public class ExposureHintTask extends TimerTask {
        public ExposureHintTask() {
        }

        @Override
        public void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CameraMainActivity.this.hintHideTask != null) {
                        CameraMainActivity.this.hintTimerState = 0;
                        CameraMainActivity.this.hintTextView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    @Override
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
            this.pitchAngle = Math.asin(-z / sqrt) * 180.0d / Math.PI;
            // Past 70 degrees either way, roll is not recomputed, so rollAngle, relativeRollAngle
            // and lastRollAngle keep their last valid values.
            if (Math.abs(this.pitchAngle) > 70.0d) {
                this.isTiltValid = false;
            } else {
                this.isTiltValid = true;
                // Roll in degrees from atan2(-x, y). Upright portrait (x=0, y=9.8) gives 0. x=9.8,
                // y=0 gives -90, which the next step turns into 270.
                this.rollAngle = Math.atan2(-x, y) * 180.0d / Math.PI;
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

    @Override
    public void onStart() {
        super.onStart();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("notification", false).apply();
        // The job is scheduled 3 s after start, only on API 21 and later. Any Exception or Error
        // is swallowed so scheduling can never crash the activity.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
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

    @Override
    public void onStop() {
        super.onStop();
        FloatingCameraButton floatButton = (FloatingCameraButton) findViewById(R.id.floating_camera_button);
        // Saves the floating button position so it survives the activity being stopped. The two
        // coordinates are written in separate edits.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putFloat("float_button_position_x", floatButton.getFloatButtonPositionX()).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putFloat("float_button_position_y", floatButton.getFloatButtonPositionY()).apply();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returns the detector's result, so touches it does not consume are passed on to other
        // handlers.
        return this.gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only these two levels request a GC.
        if (level == TRIM_MEMORY_RUNNING_LOW) {
            System.gc();
        } else if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            System.gc();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        Handler handler = this.sleepHandler;
        if (handler != null) {
            // Any user input drops a pending message 273 and resets the idle timestamp.
            handler.removeMessages(273);
        }
        this.lastInteractionTime = System.currentTimeMillis();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            // This broadcast is sent 1.5 s after every focus change, whether focus is gained or
            // lost.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LocalBroadcastManager.getInstance(CameraMainActivity.this).sendBroadcast(new Intent("finish_onepixel_activity"));
                }
            }, 1500L);
        } catch (Exception ignored) {
        }
        if (hasFocus) {
            checkPermissions();
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean navBarFound;
                    Activity activity = CameraMainActivity.this;
                    int i;
                    // Detects whether the decor view holds a navigation bar background
                    try {
                        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
                        if (rootView != null) {
                            navBarFound = false;
                            for (i = 0; i < rootView.getChildCount(); i++) {
                                rootView.getChildAt(i).getContext().getPackageName();
                                // Children without an id are skipped, because
                                // getResourceEntryName cannot resolve them.
                                if (rootView.getChildAt(i).getId() == View.NO_ID) {
                                    continue;
                                } else if ("navigationBarBackground".equals(activity.getResources().getResourceEntryName(rootView.getChildAt(i).getId()))) {
                                    navBarFound = true;
                                    break;
                                }
                            }
                        } else {
                            navBarFound = false;
                        }
                    } catch (Exception e) {
                        navBarFound = false;
                    }
                    DeviceInfo.hasNavigationBar = navBarFound;
                    if (CameraMainActivity.this.startupCoverLayout != null) {
                        // The startup cover is removed 250 ms later when the default camera is the
                        // rear one, and 750 ms later otherwise.
                        if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getString("preference_default_camera", "default_rear_camera").equals("default_rear_camera")) {
                            CameraMainActivity.this.startupCoverLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    CameraMainActivity.this.startupCoverLayout.setVisibility(View.GONE);
                                }
                            }, 250L);
                        } else {
                            CameraMainActivity.this.startupCoverLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    CameraMainActivity.this.startupCoverLayout.setVisibility(View.GONE);
                                }
                            }, 750L);
                        }
                    }
                    if (DeviceInfo.hasNavigationBar && Build.VERSION.SDK_INT >= 21) {
                        AppCompatActivity compatActivity = CameraMainActivity.this;
                        compatActivity.getWindow().setNavigationBarColor(compatActivity.getResources().getColor(R.color.primary_background));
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
                        CameraMainActivity.this.compareButton.setVisibility(View.VISIBLE);
                        CameraMainActivity.this.updateHdrState();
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
            this.deviceController.setCollageLayout(0);
            ImageButton imageButton = this.autoCollageButton;
            if (imageButton != null) {
                imageButton.setVisibility(View.INVISIBLE);
            }

            Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_collage);
            if (fragment != null) {
                View view = fragment.getView();
                if (view != null) {
                    ImageButton ratio1x1Btn = (ImageButton) view.findViewById(R.id.ib_ratio_1x1);
                    ImageButton collage1x2Btn = (ImageButton) view.findViewById(R.id.ib_collage_1x2);
                    ImageButton collage2x1Btn = (ImageButton) view.findViewById(R.id.ib_collage_2x1);
                    ImageButton collage2x2Btn = (ImageButton) view.findViewById(R.id.ib_collage_2x2);
                    ImageButton collage1x3Btn = (ImageButton) view.findViewById(R.id.ib_collage_1x3);
                    ImageButton collage3x1Btn = (ImageButton) view.findViewById(R.id.ib_collage_3x1);
                    ImageButton collage3x3Btn = (ImageButton) view.findViewById(R.id.ib_collage_3x3);
                    ratio1x1Btn.setImageResource(R.drawable.collage_none_slt);
                    collage1x2Btn.setImageResource(R.drawable.collage_1x2);
                    collage2x1Btn.setImageResource(R.drawable.collage_2x1);
                    collage2x2Btn.setImageResource(R.drawable.collage_2x2);
                    collage1x3Btn.setImageResource(R.drawable.collage_1x3);
                    collage3x1Btn.setImageResource(R.drawable.collage_3x1);
                    collage3x3Btn.setImageResource(R.drawable.collage_3x3);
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
        this.colorOptionButton.setImageResource(R.drawable.ic_color);
        this.colorOptionButton.setColorFilter(Color.WHITE);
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
        // A hide still pending from an earlier call is cancelled, so only the new delay counts.
        if (this.exposureHideTask != null) {
            this.exposureHideTask.cancel();
        }
        this.exposureTimerState = 1;
        // java.util.Timer runs tasks on its own thread, so view changes are posted to the UI
        // thread. A TimerTask can be scheduled only once, so each call creates a new instance.
        class HideExposureTask extends TimerTask {
            @Override
            public void run() {
                CameraMainActivity.this.runOnUiThread(new Runnable() {
                    @Override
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
                                button.setVisibility(View.VISIBLE);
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
        this.exposureOptionButton.setImageResource(R.drawable.ic_exposure_btn);
        this.exposureOptionButton.setColorFilter(Color.WHITE);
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
        this.focusOptionButton.setImageResource(R.drawable.ic_focus);
        this.focusOptionButton.setColorFilter(Color.WHITE);
        this.focusRecyclerView.setVisibility(View.INVISIBLE);
        this.focusText.setTextColor(getResources().getColor(R.color.white));
    }

    public void scheduleHintHide(TimerTask task) {
        if (isProLabelShown()) {
            cancelProLabelHide();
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
        this.isoButton.setColorFilter(Color.WHITE);
        this.isoRecyclerView.setVisibility(View.INVISIBLE);
        this.isoText.setTextColor(getResources().getColor(R.color.white));
    }

    public final void stopVideoRecording() {
        // Guarded by videoRecording, the running recording (see onCaptureClicked), so repeated
        // calls do nothing. The end broadcast is sent before the renderer stops.
        if (this.videoRecording) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("end_record_video"));
            this.glRender.stopRecording();
            this.videoRecording = false;
            if (recordTimer != null) {
                recordTimer.cancel();
                new ClearRecordTimeTask().run();
                recordTimer = null;
                recordHandler.removeMessages(274);
            }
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
        this.sceneButton.setColorFilter(Color.WHITE);
        this.sceneRecyclerView.setVisibility(View.INVISIBLE);
        this.sceneText.setTextColor(getResources().getColor(R.color.white));
    }

    public boolean canUseNoiseReduction() {
        // All three must hold: API 21 or later, noise reduction switched on, and support reported
        // by the controller.
        return Build.VERSION.SDK_INT >= 21 && this.noiseReductionEnabled && this.deviceController.noiseReductionSupported;
    }

    public void resetWhiteBalanceControls() {
        this.whiteBalanceOption.setSelected(false);
        this.whiteBalanceOptionButton.setImageResource(R.drawable.ic_white_balance);
        this.whiteBalanceOptionButton.setColorFilter(Color.WHITE);
        this.whiteBalanceRecyclerView.setVisibility(View.INVISIBLE);
        this.whiteBalanceOptionText.setTextColor(getResources().getColor(R.color.white));
    }
    public LinearLayout bigEyesTab;
    public FrameLayout faceliftLevelNoneLayout;
    public ImageView beautyNoneIcon;
    public TextView speedFasterText;
    public ImageView toneNoneIcon;
    public TextView speedSlowerText;
    public TextView photoCountText;
    public RelativeLayout zoomLensLayout;
    public TextView beautyLevel5Text;
    public RelativeLayout bottomBarRoot;
    public ImageButton auxiliaryButton;
    public HandlerThread handlerThread;
    public TextView faceliftLevel5Text;
    public TextView bigEyesLevel5Text;
    public ValueAnimator valueAnimator;
    public boolean optionEnabled;
    public boolean actionPending;
    public String dataPath;
    public boolean viewReady;
    public ImageView smoothBtnIcon;
    public LinearLayout effectLayoutNew;
    public boolean taskRunning;
    public ImageView toneBtnIcon;
    public HorizontalScrollView skinToneScrollView;
    public AnimatorSet whiteFlashAnimator;
    public ImageView faceliftButtonIcon;
    public ScrollView effectScrollView;
    public AnimatorSet blackFlashAnimator;
    public ImageView bigEyesButtonIcon;
    public MarqueeTextView colorOptionText;
    public LinearLayout vgaSizeLayout;
    public LinearLayoutManager stickerTabLayout;
    public MarqueeTextView modeMarquee;
    public Timer messageTimer;
    public ImageView uhdSizeIcon;
    public CameraStaggeredGridLayoutManager moreLayoutManager;
    public MarqueeTextView sceneMarquee;
    public SleepTickTask messageTask;
    public Timer secondaryTimer;
    public RecordTickTask secondaryTask;
    public TextView bigEyesLabel;
    public RecyclerView extraRecycler;
    public List<String> extraItems;

    // Resets the record time and hides its text on the UI thread.
    public class ClearRecordTimeTask extends TimerTask {

        @Override
        public void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CameraMainActivity activity = CameraMainActivity.this;
                    if (activity.recordTimer != null) {
                        activity.recordDuration = 0;
                        CameraMainActivity.this.recordTimeText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    public void playWhiteFlash() {
        if (flashOverlayView != null) {
            flashOverlayView.setVisibility(View.VISIBLE);
            flashOverlayView.setBackgroundColor(0x80FFFFFF);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) cameraContainer.getLayoutParams();
            RelativeLayout.LayoutParams buttonParam = (RelativeLayout.LayoutParams) flashOverlayView.getLayoutParams();

            buttonParam.topMargin = param.topMargin;
            buttonParam.bottomMargin = param.bottomMargin;
            buttonParam.width = param.width;
            buttonParam.height = param.height;
            flashOverlayView.setLayoutParams(buttonParam);
        }
        if (whiteFlashAnimator != null) {
            whiteFlashAnimator.cancel();
            whiteFlashAnimator = null;
        }
        whiteFlashAnimator = new AnimatorSet();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(flashOverlayView, "alpha", 0f, 0.5f, 1f, 0.5f, 0f);
        whiteFlashAnimator.setDuration(100);
        whiteFlashAnimator.play(objectAnimator);
        whiteFlashAnimator.start();
        whiteFlashAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (flashOverlayView != null) {
                    flashOverlayView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    // Checks encoder support and loads effect, sticker and filter data in the background, then sets up the camera screen.
    public final void loadStartupData() {
        EffectRegistry.initEffectItems();
        EffectRegistry.initBeautyItems();
        new Thread(new Runnable() {
            @Override
            public void run() {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                int videoResult = -2;
                int audioResult = -2;
                if (Build.VERSION.SDK_INT >= 18) {
                    MediaFormat mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720);
                    mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                    mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 1000000);
                    mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
                    mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);
                    videoResult = -1;
                    try {
                        MediaCodec mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
                        mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                        Surface surface = mediaCodec.createInputSurface();
                        mediaCodec.start();
                        mediaCodec.stop();
                        surface.release();
                        mediaCodec.release();
                        videoResult = 1;
                    } catch (Exception | Error e) {
                    }
                }
                boolean audioSupport;
                if (videoResult == 1) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        MediaFormat aacFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1);
                        aacFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                        aacFormat.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO);
                        aacFormat.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
                        aacFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
                        audioResult = -1;
                        try {
                            MediaCodec mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
                            mediaCodec.configure(aacFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                            mediaCodec.start();
                            mediaCodec.stop();
                            mediaCodec.release();
                            audioResult = 1;
                        } catch (Exception | Error e) {
                        }
                    }
                    audioSupport = audioResult == 1;
                } else {
                    audioSupport = false;
                }
                encodingSupported = audioSupport;
                try {
                    downloadNames.clear();
                    downloadNames.add("delete");
                    File filePath = new File(EffectPaths.getOnlineEffectPath());
                    if (filePath.exists() && filePath.isDirectory()) {
                        File[] files = filePath.listFiles();
                        if (files.length > 0) {
                            for (int i = 0; i < files.length; i++) {
                                downloadNames.add(files[i].getName());
                            }
                        }
                    }
                    if (downloadNames.size() < 20) {
                        int sub = 20 - downloadNames.size();
                        for (int i = 0; i < sub; i++) {
                            downloadNames.add("null");
                        }
                    }

                } catch (Exception e) {
                    try {
                        downloadNames.clear();
                        downloadNames.add("delete");
                        for (int i = 0; i < 20; i++) {
                            downloadNames.add("null");
                        }
                    } catch (Exception e1) {
                    }
                }

                // Report once whether the Camera2 API is supported.
                CameraMainActivity activity = CameraMainActivity.this;
                SharedPreferences apiPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                if (apiPreferences.getBoolean("preference_send_support_camera_api_info", true)) {
                    boolean camera2Supported = activity.isFullHardwareLevel();
                    SharedPreferences.Editor editor = apiPreferences.edit();
                    if (camera2Supported) {
                        MobclickAgent.onEvent(activity, "is_support_camera2_para", "yes");
                    } else {
                        MobclickAgent.onEvent(activity, "is_support_camera2_para", "no");
                    }
                    editor.putBoolean("preference_send_support_camera_api_info", false);
                    editor.apply();
                }

                if (NetworkUtils.isConnected(CameraMainActivity.this)) {
                    SharedPreferences sharedPreferences = PreferenceManager.
                            getDefaultSharedPreferences(CameraMainActivity.this);
                    if ((System.currentTimeMillis() - sharedPreferences.getLong(
                            "transf_request_time", 0L)) / 1000L > 604800L) {
                        String url = UrlHelper.buildUrl("");
                        GetRequest getRequest = new GetRequest(url);
                        getRequest.execute(new TransfConfigCallback(CameraMainActivity.this));
                        PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit()
                                .putLong("transf_request_time", System.currentTimeMillis()).apply();
                    }
                }

                // Check for new stickers at most once a week.
                Context context = CameraMainActivity.this;
                try {

                    SharedPreferences sharedPreferences = PreferenceManager.
                            getDefaultSharedPreferences(context);
                    long lastStickerRequest = sharedPreferences.getLong("sticker_request_time", 0L);
                    long diff = System.currentTimeMillis() - lastStickerRequest;
                    if (diff / 1000L > 604800L) {
                        if (StickerDbHelper.instance == null) {
                            synchronized (StickerDbHelper.class) {
                                if (StickerDbHelper.instance == null) {
                                    StickerDbHelper.instance = new StickerDbHelper(context.getApplicationContext());
                                }
                            }
                        }
                        StickerDbHelper.instance.getWritableDatabase();
                        if (NetworkUtils.isConnected(context)) {
                            // The setting camera.config.host points the request at another server.
                            GetRequest request = new GetRequest(System.getProperty("camera.config.host", "https://config.example") + "/camera/sticker_cfg.txt");
                            request.execute(new StickerConfigCallback(context));
                        }
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("sticker_request_time",
                                System.currentTimeMillis()).apply();
                    }

                } catch (Exception e) {
                }

                File thumbDir = getFilesDir();

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this);
                if (sharedPreferences.getBoolean("four_update_filter_thumbs", true)) {
                    // Remove old thumbnails and effect folders once.
                    File oldThumbDir = new File(thumbDir, "thumbs");
                    if (oldThumbDir.exists() && oldThumbDir.isDirectory()) {
                        EffectInstaller.deleteRecursively(oldThumbDir.getAbsolutePath());
                    }
                    EffectInstaller.deleteRecursively(EffectPaths.localEffectDir);
                    EffectInstaller.deleteRecursively(EffectPaths.onlineEffectDir);
                    EffectInstaller.deleteRecursively(EffectPaths.stickerDir);

                    PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit()
                            .putBoolean("four_update_filter_thumbs", false).apply();
                }

                // Unpack the bundled filter thumbnails, falling back to internal storage for the temp file.
                if (thumbDir != null) {
                    try {
                        File dir = new File(CameraMainActivity.this.getExternalFilesDir(null), "temp");
                        InputStream input = CameraMainActivity.this.getResources().
                                getAssets().open("filter/thumbs/thumbs.zip");

                        StreamUtils.copyToFile(dir.getAbsolutePath(), input);

                        SceneUtils.unzip(dir.getAbsolutePath(), thumbDir.getAbsolutePath());

                        dir.delete();
                    } catch (Exception e) {
                        try {
                            File dir = new File(CameraMainActivity.this.getFilesDir(), "temp");
                            InputStream input = CameraMainActivity.this.getResources().
                                    getAssets().open("filter/thumbs/thumbs.zip");

                            StreamUtils.copyToFile(dir.getAbsolutePath(), input);

                            SceneUtils.unzip(dir.getAbsolutePath(), thumbDir.getAbsolutePath());

                            dir.delete();
                        } catch (Exception e1) {
                        }
                    }
                }

                try {
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this);
                    boolean needToRefreshLocalEffect = sp.getBoolean("need_to_refresh_local_effect", true);

                    if (needToRefreshLocalEffect) {
                        EffectInstaller.installAll(CameraMainActivity.this);
                        PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().
                                putBoolean("need_to_refresh_local_effect", false).apply();
                    }
                } catch (Exception e) {
                }
                try {
                    Cursor cursor = FavoriteDbHelper.getInstance(CameraMainActivity.this).getReadableDatabase()
                            .query("favorite_table", null, null, null, null, null, null, null);
                    FavoriteStore.favorites.clear();
                    if (cursor != null && cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            String content = cursor.getString(cursor.getColumnIndexOrThrow("favorite_path"));
                            long time = cursor.getLong(cursor.getColumnIndexOrThrow("favorite_time"));
                            long duration = cursor.getLong(cursor.getColumnIndexOrThrow("favorite_duration"));

                            Image item = new Image();
                            item.path = content;
                            item.time = time;
                            item.duration = duration;

                            FavoriteStore.favorites.add(item);
                        }
                    }
                    cursor.close();

                } catch (Exception e) {
                }

                try {
                    Cursor cursor = FilterDbHelper.getInstance(CameraMainActivity.this).getReadableDatabase()
                            .query("filter_table", null, null, null, null, null, null, null);
                    filterTypeNames.clear();
                    filterFavoriteNames.clear();
                    if (cursor != null && cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            String filterEffect = cursor.getString(cursor.getColumnIndexOrThrow("filter_type_name"));
                            String favoriteItem = cursor.getString(cursor.getColumnIndexOrThrow("filter_favorite_name"));

                            if (filterEffect != null)
                                filterTypeNames.add(filterEffect);
                            if (favoriteItem != null)
                                filterFavoriteNames.add(favoriteItem);
                        }
                    }
                    cursor.close();

                    new ArrayList<String>().clear();

                    List<FilterType> items = filterAdapter.filterTypes;

                    if (filterFavoriteNames != null && filterFavoriteNames.size() > 0) {
                        FilterAdapter.favoriteNames.clear();

                        for (String favoriteItem : filterFavoriteNames) {
                            FilterAdapter.favoriteNames.add(favoriteItem);
                        }
                        FilterAdapter.favoriteCount = FilterAdapter.favoriteNames.size();
                        FilterAdapter.favoriteTypeNames.clear();
                        FilterAdapter.favoriteTypeNames.addAll(filterTypeNames);
                    }

                    if (filterTypeNames != null && filterTypeNames.size() > 0) {

                        for (int i = 0; i < filterTypeNames.size(); i++) {
                            items.add(2, FilterType.valueOf(filterTypeNames.get(i)));
                        }
                    }

                    filterAdapter.filterTypes = items;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            filterAdapter.notifyDataSetChanged();

                        }
                    });

                } catch (Exception e) {
                }
            }
        }).start();

        cameraContainer = (FrameLayout) findViewById(R.id.preview);
        glRootView = new GLRootView(CameraApplication.instance);
        cameraContainer.addView(glRootView.getView());
        // With the touch tile of the more panel on, a tap on the preview takes the picture.
        cameraContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modeValues.get(3).equals("touch_on")) {
                    takePicture();
                }
            }
        });

        dataPath = StoragePaths.getDataPath();

        glRootView.setOnSpreadHeightListener(new GLRootView.SpreadHeightListener() {
            @Override
            public void onSpreadHeight(int y) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cameraContainer.getLayoutParams();
                layoutParams.leftMargin = -y;
                cameraContainer.setLayoutParams(layoutParams);
            }
        });

        stickerView = (StickerView) findViewById(R.id.sticker_view);
        stickerView.setOnDeleteSticker(new StickerView.DeleteStickerListener() {

        });
        deviceController = new CameraController(this, glRootView);
        cameraParams = deviceController.render;
        // Every other part of the screen reads the renderer through glRender.
        glRender = cameraParams;
        // The click of the shutter sound setting plays when the camera takes the picture.
        shutterSoundPlayer = new ShutterSoundPlayer(this);
        deviceController.cameraProxy.shutterCallback = shutterSoundPlayer::play;

        countdownNumberText = (TextView) findViewById(R.id.tv_frag_camera_time_lapse_number);

        maskView = (FrameLayout) findViewById(R.id.mask_view);
        maskView.setVisibility(View.VISIBLE);
        blurLayout = (FrameLayout) findViewById(R.id.blur_view);
        blurImage1 = (ImageView) findViewById(R.id.blur_image1);
        blurImage2 = (ImageView) findViewById(R.id.blur_image2);

        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (am.getLargeMemoryClass() >= 128) {
            noiseReductionEnabled = true;
        }
        flashOverlayView = findViewById(R.id.take_photo_flash_view);
        collageIndicator = (CollageIndicatorView) findViewById(R.id.collage_indicator_view);
        captureController = new CollageController(this, collageIndicator);

        animatorSet1 = new AnimatorSet();
        mask4x3Animator = new AnimatorSet();
        squareMaskAnimator = new AnimatorSet();
        animatorSet4 = new AnimatorSet();
        mask4x3From1x1Animator = new AnimatorSet();
        squareMaskFrom4x3Animator = new AnimatorSet();
        animatorSet = new AnimatorSet();
        mask4x3FromFullAnimator = new AnimatorSet();
        squareMaskFromFullAnimator = new AnimatorSet();

        backgroundHandler = new Handler();
        handlerThread = new HandlerThread("handlerThread");
        handlerThread.start();
        uiHandler = new MainActivityHandler(this, handlerThread.getLooper());

        indicatorBar = (RelativeLayout) findViewById(R.id.indicator_layout);

        indicatorView = (IndicatorView) findViewById(R.id.indicator_view);
        indicatorScroller = (IndicatorScroller) findViewById(R.id.camera_scroller);

        IndicatorView indicator = indicatorView;
        indicator.scroller = (IndicatorScroller) indicator.findViewById(R.id.camera_scroller);
        indicator.photoText = (MarqueeTextView) indicator.findViewById(R.id.photo);
        indicator.videoText = (MarqueeTextView) indicator.findViewById(R.id.video);
        indicator.moreText = (MarqueeTextView) indicator.findViewById(R.id.more);
        indicator.photoText.setOnClickListener(indicator);
        indicator.videoText.setOnClickListener(indicator);
        indicator.moreText.setOnClickListener(indicator);

        indicatorBar.setOnTouchListener(this);
        gestureDetector = new GestureDetector(this, new IndicatorGestureListener());

        SharedPreferences defaultSharedPreferences = PreferenceManager.
                getDefaultSharedPreferences(CameraMainActivity.this);
        savedIndicatorIndex = defaultSharedPreferences.getInt("indicator_select_index_when_finish", 0);
        CameraState.mode = 0;
        indicatorView.setOnScrollerViewStausChange(new IndicatorTabListener(this));
        indicatorScroller.setOnScrollerViewStausChange(new IndicatorScrollListener(this));

        topControlBar = (LinearLayout) findViewById(R.id.top_bar);
        if (topControlBar != null) {
            topControlBar.setOnTouchListener(new TouchConsumeListener(CameraMainActivity.this));
        }

        bottomBarRoot = (RelativeLayout) findViewById(R.id.bottom_bar);
        // The mode switch by the indicator fades this mask out when it ends.
        switchMaskView = findViewById(R.id.mask_view);
        bottomBarRoot.setOnTouchListener(new MainTouchListener(CameraMainActivity.this));

        bottomSheetLayout = (LinearLayout) findViewById(R.id.video_size_layout);
        uhdSizeLayout = (LinearLayout) findViewById(R.id.vidoe_size_uhd_layout);
        fhdSizeLayout = (LinearLayout) findViewById(R.id.vidoe_size_fhd_layout);
        hdSizeLayout = (LinearLayout) findViewById(R.id.vidoe_size_hd_layout);
        squareSizeLayout = (LinearLayout) findViewById(R.id.vidoe_size_1_1_layout);
        vgaSizeLayout = (LinearLayout) findViewById(R.id.vidoe_size_vga_layout);

        uhdIcon = (ImageView) findViewById(R.id.vidoe_size_uhd);
        fhdIcon = (ImageView) findViewById(R.id.vidoe_size_fhd);
        hdIcon = (ImageView) findViewById(R.id.vidoe_size_hd);
        oneToOneIcon = (ImageView) findViewById(R.id.vidoe_size_1_1);
        vgaIcon = (ImageView) findViewById(R.id.vidoe_size_vga);

        uhdLabel = (TextView) findViewById(R.id.vidoe_size_uhd_text);
        fhdLabel = (TextView) findViewById(R.id.vidoe_size_fhd_text);
        hdLabel = (TextView) findViewById(R.id.vidoe_size_hd_text);
        oneToOneLabel = (TextView) findViewById(R.id.vidoe_size_1_1_text);
        vgaLabel = (TextView) findViewById(R.id.vidoe_size_vga_text);

        bottomSheetLayout.setOnTouchListener(new ConsumeTouchListener(CameraMainActivity.this));
        uhdSizeLayout.setOnClickListener(new UhdVideoSizeClickListener(CameraMainActivity.this));
        fhdSizeLayout.setOnClickListener(new FhdVideoSizeClickListener(CameraMainActivity.this));
        hdSizeLayout.setOnClickListener(new HdVideoSizeClickListener(CameraMainActivity.this));
        squareSizeLayout.setOnClickListener(new SquareVideoSizeClickListener(CameraMainActivity.this));
        vgaSizeLayout.setOnClickListener(new VgaVideoSizeClickListener(CameraMainActivity.this));

        speedLayout = (LinearLayout) findViewById(R.id.video_speed_layout);
        speedFasterText = (TextView) findViewById(R.id.speed_faster);
        speedNormalText = (TextView) findViewById(R.id.speed_normal);
        speedSlowerText = (TextView) findViewById(R.id.speed_slower);

        speedFasterText.setOnClickListener(new FasterSpeedClickListener(CameraMainActivity.this));
        speedNormalText.setOnClickListener(new NormalSpeedClickListener(CameraMainActivity.this));
        speedSlowerText.setOnClickListener(new SlowerSpeedClickListener(CameraMainActivity.this));

        sleepModeLabel = (TextView) findViewById(R.id.sleep_tip);
        sleepModeLabel.setOnClickListener(new SleepTipClickListener(CameraMainActivity.this));

        beautyButton = (ImageButton) findViewById(R.id.ib_beauty);
        beautyButton.setOnClickListener(new BeautyClickListener(CameraMainActivity.this));
        homepageButton = (ImageButton) findViewById(R.id.ib_homepage);
        homepageButton.setOnClickListener(new HomepageClickListener(CameraMainActivity.this));
        timerButton = (ImageButton) findViewById(R.id.ib_timer);
        timerButton.setOnClickListener(new TimerClickListener(CameraMainActivity.this));
        collageButton = (ImageButton) findViewById(R.id.ib_collage);
        collageButton.setOnClickListener(new CollageClickListener(CameraMainActivity.this));
        filterButton = (ImageButton) findViewById(R.id.ib_filter);
        filterButton.setOnClickListener(new FilterClickListener(CameraMainActivity.this));
        colorTempButton = (ImageButton) findViewById(R.id.ib_color_temperature);
        colorTempButton.setOnClickListener(new ColorTemperatureClickListener(CameraMainActivity.this));
        autoCollageButton = (ImageButton) findViewById(R.id.ib_auto_collage);
        autoCollageButton.setOnClickListener(new AutoCollageClickListener(CameraMainActivity.this));
        stickerButton = (ImageButton) findViewById(R.id.ib_sticker);
        stickerButton.setOnClickListener(new StickerClickListener(CameraMainActivity.this));
        captureButton = (ImageButton) findViewById(R.id.switch_camera);
        captureButton.setOnClickListener(new SwitchCameraClickListener(CameraMainActivity.this));
        deviceController.cameraListener = new MainActivityHolder(this);
        deviceController.previewListener = new MainActivityBinder(this);

        flashButton = (ImageButton) findViewById(R.id.ib_flash);
        flashButton.setOnClickListener(new FlashToggleClickListener(CameraMainActivity.this));
        frontFlashButton = (ImageButton) findViewById(R.id.ib_led);
        frontFlashButton.setOnClickListener(new FrontFlashClickListener(CameraMainActivity.this));
        ratioButton = (ImageButton) findViewById(R.id.ib_ratio);
        ratioButton.setOnClickListener(new RatioClickListener(CameraMainActivity.this));
        videoSizeButton = (ImageButton) findViewById(R.id.ib_video_size);
        videoSizeButton.setOnClickListener(new PanelToggleClickListener(CameraMainActivity.this));
        videoSpeedButton = (ImageButton) findViewById(R.id.ib_video_speed);
        videoSpeedButton.setOnClickListener(new VideoSpeedClickListener(CameraMainActivity.this));
        moreButton = (ImageButton) findViewById(R.id.ib_more);
        moreButton.setOnClickListener(new MoreClickListener(CameraMainActivity.this));
        cancelProModeLayout = (LinearLayout) findViewById(R.id.cancel_pro_mode);
        cancelProModeLayout.setOnClickListener(new CancelProModeClickListener(CameraMainActivity.this));
        captureProgressBar = (CircleProgressBar) findViewById(R.id.video_progress);
        recordTimeText = (TextView) findViewById(R.id.tv_video_time);
        longPressTip = (TextView) findViewById(R.id.long_press_tip);
        hideHintText();
        takePhotoButton = (TakePhotoButton) findViewById(R.id.tpb);
        takePhotoButton.setOnClickListener(new TakePhotoClickListener(CameraMainActivity.this));
        photoCountText = (TextView) findViewById(R.id.take_photo_count);
        takePhotoButton.setScrollListener(new TakePhotoScrollListener(CameraMainActivity.this));
        takePhotoButton.setOnLongClickListener(new TakePhotoLongClickListener(CameraMainActivity.this));
        takePhotoButton.setOnTouchListener(new TakePhotoTouchListener(CameraMainActivity.this));
        thumbnailView = (CircleImageView) findViewById(R.id.civ_gallery);
        thumbnailView.setOnClickListener(new GalleryClickListener(CameraMainActivity.this));
        removeFilterFrame = (FrameLayout) findViewById(R.id.remove_filter_effect);
        removeFilterFrame.setOnClickListener(new RemoveFilterClickListener(CameraMainActivity.this));
        removeStickerFrame = (FrameLayout) findViewById(R.id.remove_sticker_effect);
        removeStickerFrame.setOnClickListener(new RemoveStickerClickListener(CameraMainActivity.this));
        compareButton = (ImageButton) findViewById(R.id.ib_compare);
        compareButton.setOnTouchListener(new CompareTouchListener(CameraMainActivity.this));
        randomFilterButton = (ImageButton) findViewById(R.id.ib_random_filter);
        randomFilterButton.setOnClickListener(new RandomFilterClickListener(CameraMainActivity.this));
        floatingCameraButton = (FloatingCameraButton) findViewById(R.id.floating_camera_button);
        floatingCameraButton.setOnFloatingCBClickListener(new FloatingCameraClickListener(CameraMainActivity.this));
        exposureLockToggle = (ImageButton) findViewById(R.id.exposure_lock);
        exposureLockToggle.setOnClickListener(new ExposureLockClickListener(CameraMainActivity.this));

        long apply_delay = 100;
        if (screenRatio > 1.9) {
            apply_delay = 300;
        }
        bottomBarRoot.postDelayed(new BottomBarInitRunnable(CameraMainActivity.this), apply_delay);

        zoomLensLayout = (RelativeLayout) findViewById(R.id.zoom_lens_layout);
        topPanel = zoomLensLayout;
        rearZoomLayout = (LinearLayout) findViewById(R.id.rear_zoom_layout);
        frontZoomLayout = (LinearLayout) findViewById(R.id.front_zoom_layout);

        rearZoom1x = (ImageView) findViewById(R.id.rear_zoom_1x);
        rearZoom2x = (ImageView) findViewById(R.id.rear_zoom_2x);
        rearZoom3x = (ImageView) findViewById(R.id.rear_zoom_3x);

        frontZoom1x = (ImageView) findViewById(R.id.front_zoom_1x);
        frontZoom2x = (ImageView) findViewById(R.id.front_zoom_2x);

        rearZoom1x.setOnClickListener(new RearZoom1xClickListener(CameraMainActivity.this));
        rearZoom2x.setOnClickListener(new RearZoom2xClickListener(CameraMainActivity.this));
        rearZoom3x.setOnClickListener(new RearZoom3xClickListener(CameraMainActivity.this));

        frontZoom1x.setOnClickListener(new FrontZoom1xClickListener(CameraMainActivity.this));
        frontZoom2x.setOnClickListener(new FrontZoom2xClickListener(CameraMainActivity.this));

        effectSheet = (FrameLayout) findViewById(R.id.rl_effect);
        beautyPanelFrame = (FrameLayout) findViewById(R.id.beauty_layout);
        beautyPager = (CustomViewPager) findViewById(R.id.beauty_pager);

        smoothTab = (LinearLayout) findViewById(R.id.smooth);
        toneTab = (LinearLayout) findViewById(R.id.tone);
        faceliftTab = (LinearLayout) findViewById(R.id.face_lift);
        bigEyesTab = (LinearLayout) findViewById(R.id.big_eyes);

        skinLevelsView = View.inflate(this, R.layout.skin_btn_layout, null);
        toneLevelsView = View.inflate(this, R.layout.tone_btn_layout, null);
        faceliftLevelsView = View.inflate(this, R.layout.facelift_btn_layout, null);
        bigEyesLevelsView = View.inflate(this, R.layout.bigeyes_btn_layout, null);

        beautyNoneLayout = (FrameLayout) skinLevelsView.findViewById(R.id.skin_level_none);
        beautyNoneIcon = (ImageView) skinLevelsView.findViewById(R.id.skin_none_icon);
        beautyLevel1Text = (TextView) skinLevelsView.findViewById(R.id.skin_level_1);
        beautyLevel2Text = (TextView) skinLevelsView.findViewById(R.id.skin_level_2);
        beautyLevel3Text = (TextView) skinLevelsView.findViewById(R.id.skin_level_3);
        beautyLevel4Text = (TextView) skinLevelsView.findViewById(R.id.skin_level_4);
        beautyLevel5Text = (TextView) skinLevelsView.findViewById(R.id.skin_level_5);

        toneLevelNoneLayout = (FrameLayout) toneLevelsView.findViewById(R.id.tone_level_none);
        toneNoneIcon = (ImageView) toneLevelsView.findViewById(R.id.tone_none_icon);
        toneLevel1Text = (TextView) toneLevelsView.findViewById(R.id.tone_level_1);
        toneLevel2Text = (TextView) toneLevelsView.findViewById(R.id.tone_level_2);
        toneLevel3Text = (TextView) toneLevelsView.findViewById(R.id.tone_level_3);
        toneLevel4Text = (TextView) toneLevelsView.findViewById(R.id.tone_level_4);
        toneLevel5Text = (TextView) toneLevelsView.findViewById(R.id.tone_level_5);

        faceliftLevelNoneLayout = (FrameLayout) faceliftLevelsView.findViewById(R.id.facelift_level_none);
        faceliftNoneIcon = (ImageView) faceliftLevelsView.findViewById(R.id.facelift_none_icon);
        faceliftLevel1Text = (TextView) faceliftLevelsView.findViewById(R.id.facelift_level_1);
        faceliftLevel2Text = (TextView) faceliftLevelsView.findViewById(R.id.facelift_level_2);
        faceliftLevel3Text = (TextView) faceliftLevelsView.findViewById(R.id.facelift_level_3);
        faceliftLevel4Text = (TextView) faceliftLevelsView.findViewById(R.id.facelift_level_4);
        faceliftLevel5Text = (TextView) faceliftLevelsView.findViewById(R.id.facelift_level_5);

        bigEyesLevelNoneLayout = (FrameLayout) bigEyesLevelsView.findViewById(R.id.bigeyes_level_none);
        bigEyesNoneIcon = (ImageView) bigEyesLevelsView.findViewById(R.id.bigeyes_none_icon);
        bigEyesLevel1Text = (TextView) bigEyesLevelsView.findViewById(R.id.bigeyes_level_1);
        bigEyesLevel2Text = (TextView) bigEyesLevelsView.findViewById(R.id.bigeyes_level_2);
        bigEyesLevel3Text = (TextView) bigEyesLevelsView.findViewById(R.id.bigeyes_level_3);
        bigEyesLevel4Text = (TextView) bigEyesLevelsView.findViewById(R.id.bigeyes_level_4);
        bigEyesLevel5Text = (TextView) bigEyesLevelsView.findViewById(R.id.bigeyes_level_5);
        // applyBeautyForMode below reads secondaryButton before initViews runs.
        secondaryButton = compareButton;

        smoothBtnIcon = (ImageView) findViewById(R.id.smooth_btn);
        toneBtnIcon = (ImageView) findViewById(R.id.tone_btn);
        faceliftButtonIcon = (ImageView) findViewById(R.id.face_lift_btn);
        bigEyesButtonIcon = (ImageView) findViewById(R.id.big_eyes_btn);

        smoothText = (TextView) findViewById(R.id.smooth_text);
        toneText = (TextView) findViewById(R.id.tone_text);
        faceliftText = (TextView) findViewById(R.id.face_lift_text);
        bigEyesLabel = (TextView) findViewById(R.id.big_eyes_text);
        smoothIndicator = findViewById(R.id.smooth_point);
        toneIndicator = findViewById(R.id.tone_point);
        faceliftIndicator = findViewById(R.id.face_lift_point);
        bigEyesIndicator = findViewById(R.id.big_eyes_point);
        levelPageViews.add(skinLevelsView);
        levelPageViews.add(toneLevelsView);
        levelPageViews.add(faceliftLevelsView);
        levelPageViews.add(bigEyesLevelsView);
        beautyPager.setOffscreenPageLimit(3);
        beautyPager.setAdapter(new ViewListPagerAdapter(levelPageViews));

        smoothTab.setOnClickListener(new SmoothTabClickListener(CameraMainActivity.this));
        toneTab.setOnClickListener(new ToneTabClickListener(CameraMainActivity.this));
        faceliftTab.setOnClickListener(new FaceliftClickListener(CameraMainActivity.this));
        bigEyesTab.setOnClickListener(new EnlargeClickListener(CameraMainActivity.this));
        beautyPager.setOnPageChangeListener(new MainPageChangeListener(CameraMainActivity.this));

        beautyNoneLayout.setOnClickListener(this);
        beautyLevel1Text.setOnClickListener(this);
        beautyLevel2Text.setOnClickListener(this);
        beautyLevel3Text.setOnClickListener(this);
        beautyLevel4Text.setOnClickListener(this);
        beautyLevel5Text.setOnClickListener(this);

        toneLevelNoneLayout.setOnClickListener(this);
        toneLevel1Text.setOnClickListener(this);
        toneLevel2Text.setOnClickListener(this);
        toneLevel3Text.setOnClickListener(this);
        toneLevel4Text.setOnClickListener(this);
        toneLevel5Text.setOnClickListener(this);

        faceliftLevelNoneLayout.setOnClickListener(this);
        faceliftLevel1Text.setOnClickListener(this);
        faceliftLevel2Text.setOnClickListener(this);
        faceliftLevel3Text.setOnClickListener(this);
        faceliftLevel4Text.setOnClickListener(this);
        faceliftLevel5Text.setOnClickListener(this);

        bigEyesLevelNoneLayout.setOnClickListener(this);
        bigEyesLevel1Text.setOnClickListener(this);
        bigEyesLevel2Text.setOnClickListener(this);
        bigEyesLevel3Text.setOnClickListener(this);
        bigEyesLevel4Text.setOnClickListener(this);
        bigEyesLevel5Text.setOnClickListener(this);

        filterFirstItemLayout = (FrameLayout) findViewById(R.id.goto_filter_first_item);
        filterFirstItemLayout.setOnClickListener(new ScrollToTopClickListener(CameraMainActivity.this));

        filterRecycler = (RecyclerView) findViewById(R.id.filter_list);
        filterRecycler.setHasFixedSize(true);
        GridLayoutManager filterGridLayout = new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);
        filterRecycler.setLayoutManager(filterGridLayout);
        List<FilterType> filterTypes = new ArrayList<>();

        int filterTypeLength = FilterType.values().length;
        for (int i = 0; i < 95; i++) {
            filterTypes.add(FilterType.values()[i]);
        }
        filterAdapter = new FilterAdapter(this, filterTypes);
        filterRecycler.setAdapter(filterAdapter);
        filterRecycler.addOnScrollListener(new RecyclerScrollListener(CameraMainActivity.this));

        filterAdapter.setOnFilterChangeListener(new FilterSelectListener(CameraMainActivity.this));

        effectScrollView = (ScrollView) findViewById(R.id.effect_scrollview);

        effectRecyclerView = (RecyclerView) findViewById(R.id.effect_list);
        effectRecyclerView.setHasFixedSize(true);
        staggeredLayoutManager = new EffectGridLayoutManager(this, 5, StaggeredGridLayoutManager.VERTICAL);
        effectRecyclerView.setLayoutManager(staggeredLayoutManager);
        effectAdapter = new EffectAdapter(this, EffectRegistry.effectItems);
        effectRecyclerView.setAdapter(effectAdapter);
        effectAdapter.setOnEffectChangeListener(new EffectChangeListener(CameraMainActivity.this));

        onlineEffectList = (RecyclerView) findViewById(R.id.online_effect_list);
        onlineEffectList.setHasFixedSize(true);
        effectLayoutManager = new OnlineEffectGridLayoutManager(this, 5, StaggeredGridLayoutManager.VERTICAL);
        onlineEffectList.setLayoutManager(effectLayoutManager);

        onlineEffectAdapter = new OnlineEffectAdapter(this);
        onlineEffectList.setAdapter(onlineEffectAdapter);

        onlineEffectAdapter.setOnEffectChangeListener(new OnlineEffectChangeListener(CameraMainActivity.this));

        onlineFrameAdapter = new OnlineFrameEffectAdapter(this);
        onlineFrameAdapter.setOnEffectChangeListener(new OnlineFrameEffectChangeListener(CameraMainActivity.this));

        downloadAdapter = new DownloadEffectAdapter(this, downloadNames);
        downloadAdapter.setOnEffectChangeListener(new DownloadEffectChangeListener(CameraMainActivity.this));

        stickerList = (RecyclerView) findViewById(R.id.sticker_list);
        stickerList.setHasFixedSize(true);
        stickerLayoutManager = new CameraStaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);

        ArrayList<String> lists = new ArrayList<>();
        String stickerDir = BroadcastHelper.appendAndBuild(new StringBuilder("stickers"), File.separator, "watermark");
        try {
            for (String assetFile : getAssets().list(stickerDir)) {
                lists.add(stickerDir + File.separator + assetFile);
            }
        } catch (IOException e) {
        }

        stickerAdapter = new StickerAdapter(this, lists);
        stickerAdapter.watermarkMode = true;

        stickerList.setAdapter(stickerAdapter);
        stickerList.setLayoutManager(stickerLayoutManager);

        stickerAdapter.setOnItemClickListener(new StickerItemClickListener(CameraMainActivity.this, lists));

        stickerTabList = (RecyclerView) findViewById(R.id.sticker_tab_list);
        stickerTabList.setHasFixedSize(true);
        stickerTabAdapter = new StickerTabAdapter(this);
        stickerTabLayout = new LinearLayoutManager(this);
        stickerTabLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        stickerTabList.setLayoutManager(stickerTabLayout);
        stickerTabList.setHasFixedSize(true);
        stickerTabList.setAdapter(stickerTabAdapter);
        stickerTabAdapter.setOnItemClickListener(new StickerTabClickListener(CameraMainActivity.this));

        pointAliases();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this);
        String cameraDefault = settings.getString("preference_default_camera", "default_rear_camera");
        if (cameraDefault.equals("default_rear_camera")) {
            flashButton.setVisibility(View.VISIBLE);
            frontFlashButton.setVisibility(View.INVISIBLE);
            applyBeautyForMode(10003);
        } else {
            flashButton.setVisibility(View.INVISIBLE);
            frontFlashButton.setVisibility(View.VISIBLE);
            applyBeautyForMode(10002);
        }

        effectSheet.animate().setDuration(250).translationY(DeviceInfo.getBottomOffset());

        CameraApplication application = CameraApplication.instance;


        activeEffect = new DefaultMediaPipeline();
        ((DefaultMediaPipeline) activeEffect).setConfig(new PipelineConfig());

        if (orientationDetector == null) {
            OrientationDetector detector = new OrientationDetector(getApplicationContext(), false);
            orientationDetector = detector;
            if (!detector.enabled) {
                detector.enabled = true;
                detector.mode = 1;
                detector.orientationListener.enable();
            }
        }

        EffectRenderBridge bridge = cameraConfig = new EffectRenderBridge(this, cameraParams);
        OrientationDetector detector = orientationDetector;
        GLRender render = bridge.renderer;
        render.orientationDetector = detector;
        render.configure(deviceController.state.facing, cameraParams.displayMode, false);

        List<EffectRegistry.EffectItem> effectItems = EffectRegistry.effectItems;
        if (effectItems != null && effectItems.size() > 0) {
            applyEffectItem(new EffectRegistry.EffectItem("none", -1, "none", "passthrough"));
        } else {
            applyEffectItem(new EffectRegistry.EffectItem("none", -1, "none", "passthrough"));

            EffectRegistry.effectItems = new ArrayList<>();
            EffectRegistry.initBeautyItems();
        }

        try {
            if (cameraConfig != null) {
                GLRender glRender = cameraConfig.renderer;
                if (glRender != null) {
                    glRender.resetFilter();
                    glRender.setFilterIntensity(filterIntensity);
                }
            }
        } catch (Exception | Error e) {
        }

        moreListRecycler = (RecyclerView) findViewById(R.id.rv_more);
        modeValues = new ArrayList<>();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String gridLabel = sharedPreferences.getString("preference_grid", "preference_grid_none");
        String shutterSoundLabel = sharedPreferences.getBoolean("preference_shutter_sound", false) ? "sound_on" : "sound_off";
        String straightenLabel = sharedPreferences.getBoolean("preference_straighten", false) ? "straighten_on" : "straighten_off";
        String zoomLensLabel = sharedPreferences.getBoolean("preference_photo_zoom_lens", true) ? "zoom_lens_on" : "zoom_lens_off";
        String nightSceneLabel = sharedPreferences.getBoolean("preference_photo_night_scene", false) ? "night_on" : "night_off";
        modeValues.add("setting_on");

        modeValues.add("hdr_off");

        modeValues.add(gridLabel.substring(12, gridLabel.length()));
        modeValues.add("touch_off");
        modeValues.add(shutterSoundLabel);
        modeValues.add("vignette_off");
        modeValues.add("tilt_shift_off");
        modeValues.add("reduction_off");
        modeValues.add(straightenLabel);
        modeValues.add(zoomLensLabel);
        modeValues.add(nightSceneLabel);
        modeValues.add("pro_off");
        modeValues.add("food_off");
        moreAdapter = new MoreAdapter(this, modeValues);
        moreLayoutManager = new CameraStaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        moreListRecycler.setLayoutManager(moreLayoutManager);
        moreListRecycler.setAdapter(moreAdapter);

        moreAdapter.setOnItemClickListener(new MoreItemClickListener(CameraMainActivity.this));

        exposureSeekBar = (SeekBar) findViewById(R.id.sb_exposure);
        exposureHighIcon = (ImageView) findViewById(R.id.exposure_plus);
        exposureLessIcon = (ImageView) findViewById(R.id.exposure_less);

        try {
            vignetteSeekBar = (SeekBar) findViewById(R.id.sb_vignette);
            vignetteSeekBar.setMax(10);
            vignetteSeekBar.setProgress(5);
            vignetteSeekBar.setOnSeekBarChangeListener(new VignetteSeekBarListener(CameraMainActivity.this));
        } catch (Exception e) {
        }

        ColorTemperatureSeekBar cctSeekBar = (ColorTemperatureSeekBar) findViewById(R.id.sb_color_temperature);
        cctSeekBar.setMax(100);
        cctSeekBar.setProgress(50);
        cctSeekBar.setOnProgressChangedListener(new ColorTemperatureChangeListener(CameraMainActivity.this));

        initViews();

        overlayLayout = (FrameLayout) findViewById(R.id.white_screen_view);
        loadingLayout = (LinearLayout) findViewById(R.id.hdr_wait_view);
        loadingIndicator = (RotateLoading) findViewById(R.id.hdr_loading_view);
        // Swallow touches while the wait view is shown.
        loadingLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                moreAdapter.notifyDataSetChanged();
                float ratio = CameraMainActivity.screenRatio;
                if (ratio > 2.05) {
                    findViewById(R.id.compare_mask_view).setVisibility(View.GONE);
                    findViewById(R.id.filter_auxiliary_layout).animate().translationY(-Math.round(takePhotoButton.getHeight() * 2.7f)).setDuration(0).start();
                } else if (ratio > 1.9 && ratio <= 2.05) {

                    findViewById(R.id.compare_mask_view).setVisibility(View.GONE);
                    findViewById(R.id.filter_auxiliary_layout).animate().translationY(-Math.round(takePhotoButton.getHeight() * 2.7f)).setDuration(0).start();

                } else {

                    findViewById(R.id.compare_mask_view).setVisibility(View.GONE);
                    findViewById(R.id.filter_auxiliary_layout).animate().translationY(-DensityUtils.dpToPx(CameraMainActivity.this, 180.0F)).setDuration(0).start();

                }
            }
        }, 500);
    }

    public void playBlackFlash() {
        if (flashOverlayView != null) {
            flashOverlayView.setVisibility(View.VISIBLE);
            flashOverlayView.setBackgroundColor(0x80000000);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) cameraContainer.getLayoutParams();
            RelativeLayout.LayoutParams buttonParam = (RelativeLayout.LayoutParams) flashOverlayView.getLayoutParams();

            buttonParam.topMargin = param.topMargin;
            buttonParam.bottomMargin = param.bottomMargin;
            buttonParam.width = param.width;
            buttonParam.height = param.height;
            flashOverlayView.setLayoutParams(buttonParam);
        }
        if (blackFlashAnimator != null) {
            blackFlashAnimator.cancel();
            blackFlashAnimator = null;
        }
        blackFlashAnimator = new AnimatorSet();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(flashOverlayView, "alpha", 0f, 0.5f, 1f, 0.5f, 0f);
        blackFlashAnimator.setDuration(100);
        blackFlashAnimator.play(objectAnimator);
        blackFlashAnimator.start();
        blackFlashAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (flashOverlayView != null) {
                    flashOverlayView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
    public boolean hasScrolledWhiteBalance;
    public boolean hasScrolledExposure;
    public LinearLayout extraLayout;
    public MarqueeTextView whiteBalanceOptionText;
    public MarqueeTextView isoOptionText;
    public List<String> whiteBalanceValues;
    public Bitmap snapshotThumb;
    public RecyclerView colorOptionList;
    public GLRender mGLRender;
    public RecyclerView isoOptionList;

    public class ExposureTouchTask extends TimerTask {
        public ExposureTouchTask() {
        }

        @Override
        public void run() {
            // Same UI-thread hand-off and proLabelHideTask check as the focus task.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (proLabelHideTask != null) {
                        proLabelState = 0;
                        proOptionLabel.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    public class WhiteBalanceTouchTask extends TimerTask {
        public WhiteBalanceTouchTask() {
        }

        @Override
        public void run() {
            // Same UI-thread hand-off and proLabelHideTask check as the focus task.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (proLabelHideTask != null) {
                        proLabelState = 0;
                        proOptionLabel.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Looks up the pro-mode controls and wires the six option items: scene, white balance, colour,
     * ISO, exposure and focus. It relies on findViewById, so it must run after a content view with
     * these ids is set. Otherwise the fields are null and the first setAdapter call throws
     * NullPointerException.
     */
    public final void initViews() {
        this.proToggleIcon = findViewById(R.id.pro_mode_hide_show);
        this.proContentLine = findViewById(R.id.pro_mode_content_line);
        this.proOptionsBar = findViewById(R.id.horizontalScrollView_layout);
        this.horizontalScrollView = findViewById(R.id.horizontalScrollView);
        this.sceneOption = findViewById(R.id.ll_scene);
        this.whiteBalanceOption = findViewById(R.id.ll_white_balance);
        this.colorOption = findViewById(R.id.ll_color);
        this.isoOption = findViewById(R.id.ll_iso);
        this.exposureOption = findViewById(R.id.ll_exposure);
        this.focusOption = findViewById(R.id.ll_focus);
        this.proToggleLayout = findViewById(R.id.ll_pro_mode_hide_show);
        this.exposureBarLayout = findViewById(R.id.ll_bsb_exposure);
        this.isoOptionText = findViewById(R.id.tv_iso);
        this.sceneOptionText = findViewById(R.id.tv_scene);
        this.colorOptionText = findViewById(R.id.tv_color);
        this.whiteBalanceOptionText = findViewById(R.id.tv_white_balance);
        this.exposureOptionText = findViewById(R.id.tv_exposure);
        this.focusOptionText = findViewById(R.id.tv_focus);
        this.proOptionLabel = findViewById(R.id.pro_mode_name);
        this.sceneOptionButton = findViewById(R.id.ib_scene);
        this.whiteBalanceOptionButton = findViewById(R.id.ib_white_balance);
        this.colorOptionButton = findViewById(R.id.ib_color);
        this.isoOptionButton = findViewById(R.id.ib_iso);
        this.exposureOptionButton = findViewById(R.id.ib_exposure);
        this.focusOptionButton = findViewById(R.id.ib_focus);
        // Held as final so the click listeners below can read the stored values at tap time, not
        // at setup time.
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = settings.edit();
        this.sceneRecycler = findViewById(R.id.rv_scene);
        this.sceneItems = new ArrayList<>();
        // The cast holds because the field was assigned a new ArrayList on the line above.
        this.sceneAdapter = new SceneAdapter(this, (ArrayList<String>) this.sceneItems);
        this.sceneLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.sceneRecycler.setAdapter(this.sceneAdapter);
        this.sceneRecycler.setLayoutManager(this.sceneLayoutManager);
        this.sceneAdapter.setOnItemClickListener(new SceneAdapter.SceneItemClickListener() {
            public void onItemClick(View view, int position) {
                CameraMainActivity.this.scheduleProLabelHide(new HideTextTask());
            }
        });
        this.sceneRecycler.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                CameraMainActivity.this.scheduleProLabelHide(new HideTextTask());
                // Returning false leaves the event unconsumed, so the list still scrolls and item
                // clicks still fire. Every touch event, including each move, schedules a new hide
                // task.
                return false;
            }
        });
        this.whiteBalanceOptionList = findViewById(R.id.rv_white_balance);
        this.whiteBalanceValues = new ArrayList<>();
        this.whiteBalanceAdapter = new WhiteBalanceAdapter(this, (ArrayList<String>) this.whiteBalanceValues);
        this.linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.whiteBalanceOptionList.setAdapter(this.whiteBalanceAdapter);
        this.whiteBalanceOptionList.setLayoutManager(this.linearLayoutManager);
        this.whiteBalanceAdapter.setOnItemClickListener(new WhiteBalanceAdapter.WhiteBalanceItemClickListener() {
            public void onItemClick(View view, int position) {
                CameraMainActivity.this.scheduleProLabelHide(new WhiteBalanceTouchTask());
            }
        });
        this.whiteBalanceOptionList.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                CameraMainActivity.this.scheduleProLabelHide(new WhiteBalanceTouchTask());
                return false;
            }
        });
        this.colorOptionList = findViewById(R.id.rv_color);
        this.colorItems = new ArrayList<>();
        this.colorAdapter = new ColorAdapter(this, (ArrayList<String>) this.colorItems);
        this.colorLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.colorOptionList.setAdapter(this.colorAdapter);
        this.colorOptionList.setLayoutManager(this.colorLayoutManager);
        this.colorAdapter.setOnItemClickListener(new ColorAdapter.ColorItemClickListener() {
            public void onItemClick(View view, int position) {
                CameraMainActivity.this.scheduleProLabelHide(new ColorTouchTask());
            }
        });
        this.colorOptionList.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                CameraMainActivity.this.scheduleProLabelHide(new ColorTouchTask());
                return false;
            }
        });
        this.isoOptionList = findViewById(R.id.rv_iso);
        this.isoOptionValues = new ArrayList<>();
        this.isoAdapter = new ISOAdapter(this, (ArrayList<String>) this.isoOptionValues);
        this.isoLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.isoOptionList.setAdapter(this.isoAdapter);
        this.isoOptionList.setLayoutManager(this.isoLayoutManager);
        this.isoAdapter.setOnItemClickListener(new ISOAdapter.IsoItemClickListener() {
            public void onItemClick(View view, int position) {
                CameraMainActivity.this.scheduleProLabelHide(new IsoTouchTask());
            }
        });
        this.isoOptionList.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                CameraMainActivity.this.scheduleProLabelHide(new IsoTouchTask());
                return false;
            }
        });
        this.bubbleSeekBar = findViewById(R.id.bsb_exposure);
        this.focusRecyclerView = findViewById(R.id.rv_focus);
        this.focusItems = new ArrayList<>();
        this.focusAdapter = new FocusAdapter(this, (ArrayList<String>) this.focusItems);
        this.filterLinearManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.focusRecyclerView.setAdapter(this.focusAdapter);
        this.focusRecyclerView.setLayoutManager(this.filterLinearManager);
        this.focusAdapter.setOnItemClickListener(new FocusAdapter.FocusItemClickListener() {
            public void onItemClick(View view, int position) {
                CameraMainActivity.this.scheduleProLabelHide(new FocusTouchTask());
            }
        });
        this.focusRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                CameraMainActivity.this.scheduleProLabelHide(new FocusTouchTask());
                return false;
            }
        });
        // The item's selected state is the toggle. When selected, a tap closes this panel and
        // hides the caption and the content line. Otherwise it opens this panel and calls collapse
        // for the other five.
        this.sceneOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (CameraMainActivity.this.sceneOption.isSelected()) {
                    CameraMainActivity.this.resetSceneControls();
                    CameraMainActivity.this.proOptionLabel.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.proContentLine.setVisibility(View.INVISIBLE);

                    // Stops the open path from running after a close.
                    return;
                }

                MobclickAgent.onEvent(CameraMainActivity.this, "pro_click_scn");
                CameraMainActivity.this.sceneOption.setSelected(true);
                CameraMainActivity.this.sceneOptionButton.setImageResource(R.drawable.ic_scene_slt);
                CameraMainActivity.this.sceneOptionButton.setColorFilter(CameraMainActivity.this.getResources().getColor(R.color.s20_accent_color));
                CameraMainActivity.this.proToggleIcon.setVisibility(View.GONE);
                CameraMainActivity.this.sceneRecycler.setVisibility(View.VISIBLE);
                CameraMainActivity.this.proContentLine.setVisibility(View.VISIBLE);

                CameraMainActivity.this.sceneOptionText.setTextColor(CameraMainActivity.this.getResources().getColor(R.color.primary_color_blue));

                CameraMainActivity.this.proOptionLabel.setVisibility(View.INVISIBLE);
                // Falls back to "auto" when no scene has been stored yet.
                String scene = settings.getString("preference_scene", "auto");
                CameraMainActivity.this.proOptionLabel.setText(SceneUtils.toDisplayName(scene));

                // Collapse is called for every other item, never for this one, so the panel just
                // opened stays visible.
                CameraMainActivity.this.resetIsoControls();
                CameraMainActivity.this.resetColorControls();
                CameraMainActivity.this.resetWhiteBalanceControls();
                CameraMainActivity.this.resetExposureButton();
                CameraMainActivity.this.resetFocusControls();
                CameraMainActivity.this.scheduleProLabelHide(new HideTextTask());
            }
        });
        this.whiteBalanceOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Closing and opening sit in an if/else rather than an early return, because the
                // one-time scroll below must run in both cases.
                if (CameraMainActivity.this.whiteBalanceOption.isSelected()) {
                    CameraMainActivity.this.resetWhiteBalanceControls();
                    CameraMainActivity.this.proOptionLabel.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.proContentLine.setVisibility(View.INVISIBLE);


                } else {
                    MobclickAgent.onEvent(CameraMainActivity.this, "pro_click_wb");
                    CameraMainActivity.this.whiteBalanceOption.setSelected(true);
                    CameraMainActivity.this.whiteBalanceOptionButton.setImageResource(R.drawable.ic_white_balance_slt);
                    CameraMainActivity.this.whiteBalanceOptionButton.setColorFilter(CameraMainActivity.this.getResources().getColor(R.color.s20_accent_color));
                    CameraMainActivity.this.proToggleIcon.setVisibility(View.GONE);
                    CameraMainActivity.this.whiteBalanceOptionList.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.proContentLine.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.whiteBalanceOptionText.setTextColor(CameraMainActivity.this.getResources().getColor(R.color.primary_color_blue));
                    CameraMainActivity.this.proOptionLabel.setVisibility(View.INVISIBLE);
                    // Falls back to "auto" when no white balance has been stored yet.
                    String wb = settings.getString("preference_white_balance", "auto");
                    CameraMainActivity.this.proOptionLabel.setText(SceneUtils.toDisplayName(wb));

                    CameraMainActivity.this.resetIsoControls();
                    CameraMainActivity.this.resetSceneControls();
                    CameraMainActivity.this.resetColorControls();
                    CameraMainActivity.this.resetExposureButton();
                    CameraMainActivity.this.resetFocusControls();
                    CameraMainActivity.this.scheduleProLabelHide(new WhiteBalanceTouchTask());
                }
                // Scroll the option bar once, on the first tap
                if (!CameraMainActivity.this.hasScrolledWhiteBalance) {
                    CameraMainActivity.this.horizontalScrollView.smoothScrollBy(CameraMainActivity.this.whiteBalanceOption.getWidth(), 0);
                }
                // The flag is set on every tap, whether it opens or closes the panel, so only the
                // first tap on this item scrolls. The flag is a plain field, so a new activity
                // instance scrolls again. The distance is the item's current width, which is 0 if
                // the item has not been laid out yet.
                CameraMainActivity.this.hasScrolledWhiteBalance = true;
            }
        });
        this.colorOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (CameraMainActivity.this.colorOption.isSelected()) {
                    CameraMainActivity.this.resetColorControls();
                    CameraMainActivity.this.proOptionLabel.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.proContentLine.setVisibility(View.INVISIBLE);

                    return;
                }
                MobclickAgent.onEvent(CameraMainActivity.this, "pro_click_color");
                CameraMainActivity.this.colorOption.setSelected(true);
                CameraMainActivity.this.colorOptionButton.setImageResource(R.drawable.ic_color_slt);
                CameraMainActivity.this.colorOptionButton.setColorFilter(CameraMainActivity.this.getResources().getColor(R.color.s20_accent_color));
                CameraMainActivity.this.proToggleIcon.setVisibility(View.GONE);
                CameraMainActivity.this.colorOptionList.setVisibility(View.VISIBLE);
                CameraMainActivity.this.proContentLine.setVisibility(View.VISIBLE);
                CameraMainActivity.this.colorOptionText.setTextColor(CameraMainActivity.this.getResources().getColor(R.color.primary_color_blue));
                CameraMainActivity.this.proOptionLabel.setVisibility(View.INVISIBLE);
                String col = settings.getString("preference_color", "none");
                // A missing colour preference falls back to "none", and a stored "none" reads the
                // same, so both show as "standard".
                if (col.equals("none")) {
                    col = "standard";
                }
                CameraMainActivity.this.proOptionLabel.setText(SceneUtils.toDisplayName(col));
                CameraMainActivity.this.resetIsoControls();
                CameraMainActivity.this.resetSceneControls();
                CameraMainActivity.this.resetWhiteBalanceControls();
                CameraMainActivity.this.resetExposureButton();
                CameraMainActivity.this.resetFocusControls();
                CameraMainActivity.this.scheduleProLabelHide(new ColorTouchTask());
            }
        });
        this.isoOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (CameraMainActivity.this.isoOption.isSelected()) {
                    CameraMainActivity.this.resetIsoControls();
                    CameraMainActivity.this.proOptionLabel.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.proContentLine.setVisibility(View.INVISIBLE);

                    return;
                }
                MobclickAgent.onEvent(CameraMainActivity.this, "pro_click_iso");
                CameraMainActivity.this.isoOption.setSelected(true);
                CameraMainActivity.this.isoOptionButton.setImageResource(R.drawable.ic_iso_slt);
                CameraMainActivity.this.isoOptionButton.setColorFilter(CameraMainActivity.this.getResources().getColor(R.color.s20_accent_color));
                CameraMainActivity.this.proToggleIcon.setVisibility(View.GONE);
                CameraMainActivity.this.isoOptionList.setVisibility(View.VISIBLE);
                CameraMainActivity.this.proContentLine.setVisibility(View.VISIBLE);
                CameraMainActivity.this.isoOptionText.setTextColor(CameraMainActivity.this.getResources().getColor(R.color.primary_color_blue));
                CameraMainActivity.this.proOptionLabel.setVisibility(View.INVISIBLE);
                // Falls back to "auto" when no ISO value has been stored yet.
                CameraMainActivity.this.proOptionLabel.setText(SceneUtils.toDisplayName(settings.getString("preference_iso", "auto")));
                CameraMainActivity.this.resetSceneControls();
                CameraMainActivity.this.resetColorControls();
                CameraMainActivity.this.resetWhiteBalanceControls();
                CameraMainActivity.this.resetExposureButton();
                CameraMainActivity.this.resetFocusControls();
                CameraMainActivity.this.scheduleProLabelHide(new IsoTouchTask());
            }
        });
        this.exposureOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Uses if/else for the same reason as white balance: the one-time scroll must run
                // after either branch.
                if (CameraMainActivity.this.exposureOption.isSelected()) {

                    CameraMainActivity.this.resetExposureButton();
                    CameraMainActivity.this.proOptionLabel.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.proContentLine.setVisibility(View.INVISIBLE);


                } else {
                    MobclickAgent.onEvent(CameraMainActivity.this, "pro_click_exposure");
                    CameraMainActivity.this.exposureOption.setSelected(true);
                    CameraMainActivity.this.exposureOptionButton.setImageResource(R.drawable.ic_exposure_btn_slt);
                    CameraMainActivity.this.exposureOptionButton.setColorFilter(CameraMainActivity.this.getResources().getColor(R.color.s20_accent_color));
                    CameraMainActivity.this.proToggleIcon.setVisibility(View.GONE);
                    // Exposure shows the seek bar and its container instead of a list. Its caption
                    // comes from the seek bar's current value, not from preferences.
                    CameraMainActivity.this.bubbleSeekBar.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.proContentLine.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.exposureBarLayout.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.exposureOptionText.setTextColor(CameraMainActivity.this.getResources().getColor(R.color.primary_color_blue));
                    CameraMainActivity.this.proOptionLabel.setVisibility(View.INVISIBLE);
                    // String.valueOf on a float always keeps a decimal part, so zero prints as
                    // "0.0". Only that exact text is shortened to "0"; 1.5 still shows as "1.5"
                    // and 2.0 as "2.0".
                    String exp = String.valueOf(CameraMainActivity.this.bubbleSeekBar.getProgressFloat());
                    if (exp.equals("0.0")) {
                        exp = "0";
                    }
                    CameraMainActivity.this.proOptionLabel.setText(exp);
                    CameraMainActivity.this.resetIsoControls();
                    CameraMainActivity.this.resetSceneControls();
                    CameraMainActivity.this.resetColorControls();
                    CameraMainActivity.this.resetWhiteBalanceControls();
                    CameraMainActivity.this.resetFocusControls();
                    CameraMainActivity.this.scheduleProLabelHide(new ExposureTouchTask());
                }
                // Scroll the option bar once, on the first tap
                if (!CameraMainActivity.this.hasScrolledExposure) {
                    CameraMainActivity.this.horizontalScrollView.smoothScrollBy(CameraMainActivity.this.exposureOption.getWidth(), 0);
                }
                // Same one-time scroll rule as white balance, kept with its own flag, so each item
                // scrolls once on its own.
                CameraMainActivity.this.hasScrolledExposure = true;
            }
        });
        this.focusOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Focus has no scroll step, so the if/else here only separates closing from
                // opening.
                if (CameraMainActivity.this.focusOption.isSelected()) {
                    CameraMainActivity.this.resetFocusControls();
                    CameraMainActivity.this.proOptionLabel.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.proContentLine.setVisibility(View.INVISIBLE);


                } else {
                    MobclickAgent.onEvent(CameraMainActivity.this, "pro_click_focus");
                    CameraMainActivity.this.focusOption.setSelected(true);
                    CameraMainActivity.this.focusOptionButton.setImageResource(R.drawable.ic_focus_slt);
                    CameraMainActivity.this.focusOptionButton.setColorFilter(CameraMainActivity.this.getResources().getColor(R.color.s20_accent_color));
                    CameraMainActivity.this.proToggleIcon.setVisibility(View.GONE);
                    CameraMainActivity.this.focusRecyclerView.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.proContentLine.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.focusOptionText.setTextColor(CameraMainActivity.this.getResources().getColor(R.color.primary_color_blue));
                    CameraMainActivity.this.proOptionLabel.setVisibility(View.INVISIBLE);
                    String foc = settings.getString("preference_focus_mode", "focus_mode_auto");
                    // Drop the "focus_mode_" prefix before showing the name
                    CameraMainActivity.this.proOptionLabel.setText(SceneUtils.toDisplayName(foc.substring(11, foc.length())));
                    CameraMainActivity.this.resetIsoControls();
                    CameraMainActivity.this.resetSceneControls();
                    CameraMainActivity.this.resetColorControls();
                    CameraMainActivity.this.resetWhiteBalanceControls();
                    CameraMainActivity.this.resetExposureButton();
                    CameraMainActivity.this.scheduleProLabelHide(new FocusTouchTask());
                }
            }
        });
        // Acts only while isColorAdjusting is true; otherwise the tap does nothing.
        this.proToggleIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // translationYBy is relative, so each run lifts both views by a further full
                // height, read at tap time. The isColorAdjusting check limits this to one lift
                // each time the flag is set, and clearing the flag makes a second tap a no-op.
                // Both views use the same 200 ms animation so they stay aligned.
                float height = (float) CameraMainActivity.this.proOptionsBar.getHeight();
                if (CameraMainActivity.this.isColorAdjusting) {
                    CameraMainActivity.this.proOptionsBar.animate().translationYBy(-height).alpha(1.0f).setDuration(200).start();
                    CameraMainActivity.this.proToggleLayout.animate().translationYBy(-height).alpha(1.0f).setDuration(200).start();
                    CameraMainActivity.this.proToggleIcon.setVisibility(View.GONE);
                    CameraMainActivity.this.isColorAdjusting = false;
                }
            }
        });
        this.proToggleLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Same action as the overlay click above, so tapping either view restores the
                // layout. Any change here must be made in both places, or the views drift apart.
                float height = (float) CameraMainActivity.this.proOptionsBar.getHeight();
                if (CameraMainActivity.this.isColorAdjusting) {
                    CameraMainActivity.this.proOptionsBar.animate().translationYBy(-height).alpha(1.0f).setDuration(200).start();
                    CameraMainActivity.this.proToggleLayout.animate().translationYBy(-height).alpha(1.0f).setDuration(200).start();
                    CameraMainActivity.this.proToggleIcon.setVisibility(View.GONE);
                    CameraMainActivity.this.isColorAdjusting = false;
                }
            }
        });
        pointAliases();
    }

    /** Also called from loadStartupData before its first beauty level is applied. */
    public final void pointAliases() {
        // The panels' helpers read these views and lists under the names below; they are the
        // ones bound above and in loadStartupData.
        this.sceneLayout = this.sceneOption;
        this.whiteBalanceLayout = this.whiteBalanceOption;
        this.colorLayout = this.colorOption;
        this.isoLayout = this.isoOption;
        this.exposureLayout = this.exposureOption;
        this.focusLayout = this.focusOption;
        this.sceneButton = this.sceneOptionButton;
        this.isoButton = this.isoOptionButton;
        this.sceneRecyclerView = this.sceneRecycler;
        this.whiteBalanceRecyclerView = this.whiteBalanceOptionList;
        this.colorRecyclerView = this.colorOptionList;
        this.isoRecyclerView = this.isoOptionList;
        this.sceneText = this.sceneOptionText;
        this.whiteBalanceText = this.whiteBalanceOptionText;
        this.colorText = this.colorOptionText;
        this.isoText = this.isoOptionText;
        this.exposureText = this.exposureOptionText;
        this.focusText = this.focusOptionText;
        this.exposureBubbleSeekBar = this.bubbleSeekBar;
        this.exposureValueLayout = this.exposureBarLayout;
        this.sceneList = this.sceneItems;
        this.whiteBalanceList = this.whiteBalanceValues;
        this.colorList = this.colorItems;
        this.isoList = this.isoOptionValues;
        this.focusModeList = this.focusItems;
        this.exposureLockButton = this.exposureLockToggle;
        this.lockButton = this.exposureLockToggle;
        this.exposureToggleButton = this.exposureLockToggle;
        this.exposureMinIcon = this.exposureLessIcon;
        this.exposureLowIcon = this.exposureLessIcon;
        this.exposureMinusIcon = this.exposureLessIcon;
        this.exposureMaxIcon = this.exposureHighIcon;
        this.exposurePlusIcon = this.exposureHighIcon;
        this.smoothIcon = this.smoothBtnIcon;
        this.exposureIcon = this.smoothBtnIcon;
        this.toneIcon = this.toneBtnIcon;
        this.faceliftIcon = this.faceliftButtonIcon;
        this.bigEyesIcon = this.bigEyesButtonIcon;
        this.bigEyesText = this.bigEyesLabel;
        this.focusValueLabel = this.smoothText;
        this.beautyResetButton = this.compareButton;
        this.filterContainer = this.removeFilterFrame;
        this.controlContainer = this.removeStickerFrame;
        this.settingsScroll = this.effectScrollView;
        this.filterRecycler2 = this.filterRecycler;
        this.squarePreviewPanel = this.squareSizeLayout;
        this.burstCountText = this.photoCountText;
        this.moreRecyclerView = this.moreListRecycler;
        this.moreItems = this.modeValues;
        this.moreOptions = this.modeValues;
        this.moreStates = this.modeValues;
        this.filterFrame = this.removeFilterFrame;
        this.stickerFrame = this.removeStickerFrame;
        this.closeButton = this.randomFilterButton;
        this.modeLabel = this.countdownNumberText;
        this.foodLayout = this.cancelProModeLayout;
    }
    public RelativeLayout toolBarLayout;
    public LinearLayout headerLayout;
    public RecyclerView whiteBalanceRecycler;
    public List<String> whiteBalanceItems;
    public RecyclerView isoRecycler;
    public List<String> isoItems;
    public TimerTask autoFocusTask;
    public int countdownMode = 0;
    public boolean touchEnabled = true;

    public void playShutterFlash() {
        if (flashOverlayView != null) {
            flashOverlayView.setVisibility(View.VISIBLE);
            flashOverlayView.setBackgroundColor(0x80FFFFFF);

            // The overlay copies the camera container's margins, width and height so that the
            // flash covers only the preview area. Both views must have RelativeLayout params, or
            // the cast throws.
            RelativeLayout.LayoutParams cameraParams = (RelativeLayout.LayoutParams) cameraContainer.getLayoutParams();
            RelativeLayout.LayoutParams overlayParams = (RelativeLayout.LayoutParams) flashOverlayView.getLayoutParams();

            overlayParams.topMargin = cameraParams.topMargin;
            overlayParams.bottomMargin = cameraParams.bottomMargin;
            overlayParams.width = cameraParams.width;
            overlayParams.height = cameraParams.height;

            flashOverlayView.setLayoutParams(overlayParams);
        }

        // Cancelling the previous set also delivers onAnimationEnd to its listener, so the loading
        // view is shown for that flash too.
        if (blinkAnimator != null) {
            blinkAnimator.cancel();
            blinkAnimator = null;
        }
        blinkAnimator = new AnimatorSet();
        // Alpha rises to full and falls back to 0 over 100 ms in total.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(flashOverlayView, "alpha", 0f, 0.5f, 1f, 0.5f, 0f);

        blinkAnimator.setDuration(100);
        blinkAnimator.play(animator1);
        blinkAnimator.start();
        // The listener is added after start(), but onAnimationEnd arrives on a later frame, so it
        // is still called.
        blinkAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (flashOverlayView != null) {
                    flashOverlayView.setVisibility(View.INVISIBLE);
                }

                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.VISIBLE);
                }
                if (loadingIndicator != null) {
                    loadingIndicator.start();
                }
            }

        });

    }

    /**
     * Busy means the controls are hidden. Page swipes are blocked in that state.
     */
    public boolean isBusy() {
        return controlsHidden;
    }

    public final void onCaptureClicked() {
        try {
            RelativeLayout.LayoutParams layoutParams;

            View timeLayout = findViewById(R.id.ll_video_time);
            layoutParams = (RelativeLayout.LayoutParams) timeLayout.getLayoutParams();

            // modeValues must hold at least 11 entries. A shorter list throws here, and the outer
            // catch shows the error toast. With "night_on" the video timer sits 30 dp down instead
            // of 5 dp.
            if (modeValues.get(10).equals("night_on")) {
                layoutParams.topMargin = (int) DensityUtils.dpToPx(30.0f);
            } else {
                layoutParams.topMargin = (int) DensityUtils.dpToPx(5.0f);
            }

            timeLayout.setLayoutParams(layoutParams);
            // The volatile camera state is reset to 0 on every capture click, before either the
            // video or the photo path runs.
            cameraState = 0;
            final String tag = "main_click_videostop";
            // When videoMode is true the button toggles video recording, with videoRecording tracking
            // whether recording is running. Otherwise it takes a photo.
            if (videoMode) {
                if (videoRecording) {
                    videoRecording = false;
                    if (deviceController != null) {
                        deviceController.stopRecording();
                        enableMoreButton();
                    }
                    if (recordTimer != null) {
                        recordTimer.cancel();
                        new ClearRecordTimeTask().run();
                        recordTimer = null;
                        recordHandler.removeMessages(274);
                    }

                    if (takePhotoButton != null) {
                        // Screens taller than 1.8:1 use the _s8 button drawables. The floating
                        // button always uses the plain ones.
                        if (screenRatio > 1.8) {
                            takePhotoButton.setImageResource(R.drawable.ic_record_s8);
                        } else {
                            takePhotoButton.setImageResource(R.drawable.ic_record);
                        }
                    }

                    if (floatingCameraButton != null) {
                        floatingCameraButton.setImageResource(R.drawable.ic_record);
                    }
                    MobclickAgent.onEvent(this, tag);
                } else {
                    // Returns before any state changes, so after the permission is granted the
                    // next click starts recording from a clean state.
                    if (!PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                        requestMicrophonePermission();
                        return;
                    }

                    // Without an encoder nothing records, so the flag and the stop icons stay off.
                    videoRecording = encodingSupported;
                    if (takePhotoButton != null && encodingSupported) {
                        if (screenRatio > 1.8) {
                            takePhotoButton.setImageResource(R.drawable.ic_record_end_s8);
                        } else {
                            takePhotoButton.setImageResource(R.drawable.ic_record_end);
                        }
                    }

                    if (floatingCameraButton != null && encodingSupported) {
                        floatingCameraButton.setImageResource(R.drawable.ic_record_end);
                    }

                    if (encodingSupported) {
                        if (glRender != null) {
                            // The save listener is installed before startRecording so that it is
                            // already in place when the file is written. A null path means nothing
                            // is refreshed.
                            glRender.videoSavedListener = new MediaRecorderHelper.OnVideoSavedListener() {
                                @Override
                                public void onVideoSaved(final String path) {
                                    if (path != null) {
                                        // The gallery refresh and thumbnail reload run 800 ms
                                        // after the save callback. They are posted on the decor
                                        // view, so they run on the main thread.
                                        getWindow().getDecorView().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                galleryReady = true;
                                                ShareUtils.scanFile(getApplicationContext(), path);
                                                loadLatestThumbnail();

                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        findViewById(R.id.ll_video_time).setAlpha(1f);

                                                        if (animator != null) {
                                                            animator.cancel();
                                                        }
                                                        loadLatestThumbnail();
                                                    }
                                                });
                                            }
                                        }, 800);
                                    }
                                }
                            };
                        }

                        if (deviceController != null) {
                            deviceController.startRecording();
                            disableMoreButton();
                            recordStartTime = System.currentTimeMillis();
                            recordTimeText.setText("00:00");
                            recordTimeText.setVisibility(View.VISIBLE);
                            recordTimer = new Timer();
                            recordTimerTask = new RecordTimerTask();
                            recordTimer.schedule(recordTimerTask, 1000, 1000);
                        }
                    } else {
                        String supportError = getString(R.string.not_support_media_codec);
                        runOnUiThread(new ShowMessageRunnable(this, supportError));
                    }
                }
            } else {
                canReview = true;
                if (isCollageMode) {
                    if (countdownMode == 0) {
                        // Collage capture with no timer renders one frame on the GL thread, reads
                        // it back and watermarks it. This must run on the GL thread, where the
                        // render context lives.
                        glRender.runOnGlThread(new Runnable() {
                            @Override
                            public void run() {
                                glRender.renderFrame();
                                Bitmap bitmap = glRender.readBitmap();
                                Bitmap watermarkedBitmap = glRender.addWatermark(bitmap);
                                CameraFocusController focusController = deviceController.focusController;
                                // Failures while scheduling the UI effect or the delayed capture
                                // are swallowed, so onCaptured still receives the bitmap.
                                try {
                                    if (!focusController.skipUiEffect && !CameraApplication.suppressUiEffects
                                            && focusController.activity != null) {
                                        focusController.activity.runOnUiThread(new UiEffectRunnable(focusController));
                                    }
                                    // With an attached activity, the capture finishes 120 ms later
                                    // through a delayed post. Without one, it finishes at once.
                                    if (focusController.activity != null) {
                                        focusController.activity.getWindow().getDecorView()
                                                .postDelayed(new DelayedCaptureRunnable(focusController), 120L);
                                    } else {
                                        focusController.finishCapture();
                                    }
                                } catch (Exception ignored) {
                                }
                                captureController.onCaptured(watermarkedBitmap);
                            }
                        });

                    } else if (countdownMode == 3) {
                        captureController.startTimedCapture(2000);
                    } else if (countdownMode == 2) {
                        captureController.startTimedCapture(500);
                    } else if (countdownMode == 1) {
                        captureController.startTimedCapture(125);
                    }
                } else {
                    focusAndExpose();
                }
            }
        } catch (Exception e) {
            try {
                ToastUtils.makeText(this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
            setGalleryHighlight(false);
        }
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public class HideTipTaskThree extends TimerTask {
        private HideTipTaskThree() {
        }

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (proLabelHideTask != null) {
                        proLabelState = 0;
                        proOptionLabel.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    public class IndicatorGestureListener implements GestureDetector.OnGestureListener {
        public boolean switchedPage = false;

        @Override
        public boolean onDown(MotionEvent e) {
            // Resets per gesture so the next swipe can switch a page again. Returning true lets
            // the detector deliver the scroll and tap events that follow.
            switchedPage = false;

            CameraMainActivity.handleIndicatorDown(CameraMainActivity.this);

            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (switchedPage) {
                return false;
            }
            // Clicks on the indicator are disabled as soon as a drag begins, so a swipe does not
            // also select a page.
            indicatorView.getIndicatorScroller().setIsClickEnable(false);
            long currentTime = System.currentTimeMillis();

            float slope = e2.getY() - e1.getY();
            slope = Math.abs(slope);
            float deltaX = e2.getX() - e1.getX();
            deltaX = Math.abs(deltaX);
            double arcTan = slope / deltaX;
            double radian = Math.atan(arcTan);
            double angle = radian * 180 / Math.PI;

            // The swipe angle is atan(|dy| / |dx|) in degrees, and a swipe counts only if it moves
            // at least 30 px sideways within 40 degrees of horizontal. For example, dx 60 and dy
            // 30 gives about 26.6 degrees and passes, while dy 60 gives 45 degrees and is ignored.
            // With dx 0 the ratio becomes infinite or NaN, and the 30 px test fails anyway.
            if (e2.getX() - e1.getX() >= 30f && angle <= 40) { //向右
                //check direction by angle
                if (videoRecording) {
                    return true;
                }

                // Set before the timing checks, so one gesture switches at most one page even if
                // onScroll fires many times.
                switchedPage = true;
                // A second swipe 200 to 1000 ms after the last switch is a fast switch: it moves
                // without animation and is logged. After more than 1000 ms it is a normal animated
                // switch. Under 200 ms nothing moves and lastSwitchTime is kept, but switchedPage
                // is already set, so the rest of this gesture is ignored too.
                if (currentTime - CameraState.lastSwitchTime >= 200 && currentTime - CameraState.lastSwitchTime <= 1000) {
                    // Pages run 0 to 2: a right swipe goes back only from page 1 or 2, and a left
                    // swipe advances only from page 0 or 1. Nothing moves while controlsHidden is
                    // true, though the time is still recorded.
                    if (CameraState.indicatorSelectIndex > 0 && !controlsHidden) {
                        fastSwitch = true;
                        prepareSnapshot();
                        indicatorView.moveToPrevious(false);
                        MobclickAgent.onEvent(CameraMainActivity.this, "page_fast_switch ");
                    }
                    CameraState.lastSwitchTime = System.currentTimeMillis();
                    return true;
                }
                if (currentTime - CameraState.lastSwitchTime > 1000) {
                    if (CameraState.indicatorSelectIndex > 0 && !controlsHidden) {
                        fastSwitch = false;
                        prepareSnapshot();
                        indicatorView.moveToPrevious(true);
                    }
                    CameraState.lastSwitchTime = System.currentTimeMillis();
                }
            } else if (e2.getX() - e1.getX() <= -30f && angle <= 40) { //向左
                if (videoRecording) {
                    return true;
                }

                switchedPage = true;
                if (currentTime - CameraState.lastSwitchTime >= 200 && currentTime - CameraState.lastSwitchTime <= 1000) { //如果两次操作时间间隔大于200ms且小于1000ms，认为是连续操作
                    if (CameraState.indicatorSelectIndex < 2 && !controlsHidden) {
                        fastSwitch = true;
                        prepareSnapshot();
                        indicatorView.moveToNext(false);
                        MobclickAgent.onEvent(CameraMainActivity.this, "page_fast_switch ");
                    }
                    CameraState.lastSwitchTime = System.currentTimeMillis();
                } else if (currentTime - CameraState.lastSwitchTime > 1000) {    //如果两次操作时间间隔大于1000ms，认为是新的操作
                    if (CameraState.indicatorSelectIndex < 2 && !controlsHidden) {
                        fastSwitch = false;
                        prepareSnapshot();
                        indicatorView.moveToNext(true);
                    }
                    CameraState.lastSwitchTime = System.currentTimeMillis();
                }

            }

            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            int i;
            // Clicks on the scroller are disabled and this method does the selection itself.
            indicatorView.getIndicatorScroller().setIsClickEnable(false);
            float x = event.getX();
            float y = event.getY();

            int count = indicatorScroller.getChildCount();
            // index of the tapped child; 0 when no child was hit
            for (i = 0; i < count; i++) {
                View targetView = indicatorScroller.getChildAt(i);
                int left = targetView.getLeft();
                int top = targetView.getTop();
                int right = targetView.getRight();
                int bottom = targetView.getBottom();
                Rect targetRect = new Rect(left, top, right, bottom);
                int roundX = Math.round(x);
                int roundY = Math.round(y);
                if (targetRect.contains(roundX, roundY)) {
                    break;
                }
            }
            if (i >= count) {
                i = 0;
            }

            int currentPage = CameraState.indicatorSelectIndex;
            if (currentPage == 0) {
                // On page 0, tapping child 1 or child 2 selects that page. Tapping child 0, or
                // missing every child, does nothing.
                if (i == 1) {
                    CameraMainActivity.this.indicatorView.selectPage(1);
                    return true;
                }
                if (i == 2) {
                    CameraMainActivity.this.indicatorView.selectPage(2);
                    return true;
                }
            } else {
                // When page 1 is showing during recording, this and the page 2 branch both skip,
                // so the tap is consumed with no change.
                if (currentPage == 1 && !videoRecording) {
                    if (i == 1) {
                        CameraMainActivity.this.indicatorView.selectPage(2);
                        return true;
                    }
                    // The current child is centred on screen, and child 0 sits just to its left.
                    // For example, on a 1080 px screen with child 1 at 200 px and child 0 at 160
                    // px, taps with x between 280 and 440 select page 0.
                    View childView2 = indicatorScroller.getChildAt(0);
                    int measuredWidth2 = childView2.getMeasuredWidth();
                    View childView = indicatorScroller.getChildAt(1);
                    int measuredWidth = childView.getMeasuredWidth();
                    int middle = DeviceInfo.getScreenWidth() / 2;
                    if (x > middle - (measuredWidth / 2) - measuredWidth2
                            && x < DeviceInfo.getScreenWidth() / 2 - (measuredWidth / 2)) {
                        CameraMainActivity.this.indicatorView.selectPage(0);
                    }
                    return true;
                }
                if (CameraState.indicatorSelectIndex == 2) {  //分割线确定选项的区域
                    View childView2 = indicatorScroller.getChildAt(0);
                    int measuredWidth2 = childView2.getMeasuredWidth();
                    View childView1 = indicatorScroller.getChildAt(1);
                    int measuredWidth1 = childView1.getMeasuredWidth();
                    View childView = indicatorScroller.getChildAt(2);
                    int measuredWidth = childView.getMeasuredWidth();
                    int middle = DeviceInfo.getScreenWidth() / 2;
                    // Same centred layout with two children to the left. With a 1080 px screen and
                    // widths 160, 180 and 200 for children 0, 1 and 2, x between 260 and 440
                    // selects page 1, and x between 100 and 260 selects page 0.
                    if (x > middle - (measuredWidth / 2) - measuredWidth1 - measuredWidth2
                            && x < DeviceInfo.getScreenWidth() / 2 - (measuredWidth / 2)
                            - measuredWidth1) {  //图有多大，点击范围便有多大
                        CameraMainActivity.this.indicatorView.selectPage(0);
                        return true;
                    }
                    if (x > DeviceInfo.getScreenWidth() / 2 - (measuredWidth / 2) - measuredWidth1
                            && x < DeviceInfo.getScreenWidth() / 2 - (measuredWidth / 2)) {
                        CameraMainActivity.this.indicatorView.selectPage(1);
                    }
                }
            }
            return true;
        }
    }

    // Views and flags the startup code and the listeners use under these names.
    /** The beauty panel (R.id.beauty_layout), bound in loadStartupData. */
    public FrameLayout beautyPanelFrame;
    /** The smooth, tone and face-lift tabs of the beauty panel. */
    public LinearLayout smoothTab;
    public LinearLayout toneTab;
    public LinearLayout faceliftTab;
    /** The four pages of the beauty pager: skin, tone, face lift and big eyes. */
    public View skinLevelsView;
    public View toneLevelsView;
    public View faceliftLevelsView;
    public View bigEyesLevelsView;
    /** The controller's preview parameters, read once the controller is built. */
    public GLRender cameraParams;
    /** Set once the user has moved the exposure bar. */
    public boolean exposureChanged;
    /** True only while the mode controller resets or refreshes, so the two never overlap. */
    public boolean isLandscapeLock;
    /** Released by the next touch on the bottom bar, the video size sheet or the ratio button. */
    public boolean isLocked;
    /** HDR and vignette choices kept for mode 2. */
    public boolean savedHdr;
    public boolean savedVignette;
    /** The camera id and hardware level that isHdrAvailable last looked at, sent with HDR errors. */
    public String cameraInfo;

    public boolean isTimedShotPending() {
        // Same 1/0 scheme as isProLabelShown and isCapturing: 1 from takePicture until the shot.
        return cameraState == 1;
    }

    /**
     * True when the lens in use lists the HDR scene mode. The answer comes from the Camera2
     * characteristics of that lens; any failure counts as no HDR.
     */
    public boolean isHdrAvailable() {
        boolean available = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                int facing = glRender != null && glRender.isFrontCamera
                        ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
                for (String id : cameraManager.getCameraIdList()) {
                    CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                    Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                    if (lensFacing == null || lensFacing != facing) {
                        continue;
                    }
                    cameraInfo = id + "," + characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                    int[] sceneModes = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES);
                    if (sceneModes != null) {
                        for (int mode : sceneModes) {
                            if (mode == CameraCharacteristics.CONTROL_SCENE_MODE_HDR) {
                                available = true;
                            }
                        }
                    }
                    break;
                }
            } catch (Exception | Error ignored) {
            }
        }
        return available;
    }

    /** Closes the more menu and an open effect panel before the photo/video mode changes. */
    public void closeEffectPanels() {
        if (isSwitchSelected()) {
            hideMoreMenu();
        }
        if (controlsHidden) {
            closeEffectSheet();
        }
    }

    /** Pro mode excludes collage and panorama, so both are switched off before it opens. */
    public void exitSpecialMode() {
        if (isCollageMode) {
            resetCollageMode();
        }
        isPanoramaMode = false;
    }

    /**
     * True while an effect source is chosen: selectedEffect, frontCameraEffect,
     * selectedFilterConfig or selectedBeautyItem, the sources applyPendingSettings re-applies.
     */
    public boolean hasCaptureEffect() {
        return selectedEffect != null || frontCameraEffect != null || selectedFilterConfig != null || selectedBeautyItem != null;
    }

    /**
     * Re-applies the preview ratio. In video mode it follows the stored video size; otherwise the
     * ratio flags decide, checked in the order full screen, 4:3, 1:1.
     */
    public void refreshRatio() {
        if (videoMode) {
            applyVideoSizeSetting(this);
        } else if (isRatioFullScreen) {
            applyPreviewRatio("fs");
        } else if (isRatio4x3) {
            applyPreviewRatio("4x3");
        } else if (isRatioSquare) {
            applyPreviewRatio("1x1");
        }
    }

    /**
     * Second step of a switch to mode 0 or 2: the preview comes back with the ratio of the new
     * mode. Mode 1 goes through uiHandler (what == 1) instead.
     */
    public void restartCamera() {
        refreshRatio();
        if (deviceController != null) {
            deviceController.releaseCamera();
            deviceController.resume();
        }
        if (modeController != null) {
            modeController.updateState();
        }
        updateIndicatorScroll();
    }

    /** Called by the collage panel's 16:9 and 4:3 buttons: collage ends and the preview is rebuilt. */
    public void resetPreview() {
        if (isCollageMode) {
            collageIndicator.setVisibility(View.GONE);
            isCollageMode = false;
            deviceController.setCollageLayout(0);
        }
        refreshRatio();
    }

    /** After a camera reset the flash icons, the setting icons and the zoom lens bars are redrawn. */
    public void refreshCameraUi() {
        refreshSettingIcons(this);
        updateFlashIcon();
        updateLayoutVisibility();
    }

    /**
     * Leaves collage mode once the flag and the controller are reset: the collage settings button
     * goes away, the preview returns to the current ratio and the main controls come back.
     */
    public static void exitCollageMode(CameraMainActivity activity) {
        if (activity.autoCollageButton != null) {
            activity.autoCollageButton.setVisibility(View.INVISIBLE);
        }
        activity.refreshRatio();
        showMainUi(activity);
    }

    /**
     * Ends a long-press recording, saved or not. The flag written when it started is cleared and
     * the progress ring is reset on the UI thread, since the save callback may come from another.
     */
    public static void finishLongPressRecord(final CameraMainActivity cam) {
        PreferenceManager.getDefaultSharedPreferences(cam).edit().putBoolean("is_long_press_record", false).apply();
        cam.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cam.resetCaptureProgress();
            }
        });
    }

    /** A touch on the mode indicator first closes the more menu and the video size sheet. */
    public static void handleIndicatorDown(CameraMainActivity cam) {
        if (cam.isSwitchSelected()) {
            cam.hideMoreMenu();
        }
        cam.hideBottomSheet();
    }

    /** The volume-key zoom steps start small again, and a zoomed preview goes back to 1x. */
    public void resetZoomState() {
        zoomLevel = 0.0D;
        lastPitch = 0.0D;
        CameraController controller = deviceController;
        if (controller != null && controller.zoomHelper != null && controller.getZoomRatio() != 1.0f) {
            controller.zoomHelper.zoomBy(1.0f - controller.getZoomRatio());
        }
    }

    public boolean isZoomActive() {
        return deviceController != null && deviceController.getZoomRatio() != 1.0f;
    }

    /** After the camera reopens in pro mode the exposure compensation is 0 again, and the label says so. */
    public void refreshExposureControls() {
        if (exposureText != null) {
            exposureText.setText("0");
        }
    }

    /**
     * Opens one pro control row as if its tab was tapped: 0 scene, 1 white balance, 2 colour,
     * 3 ISO, 4 exposure, 5 focus.
     */
    public void selectProTab(int index) {
        View[] tabs = {sceneOption, whiteBalanceOption, colorOption, isoOption, exposureOption, focusOption};
        if (index >= 0 && index < tabs.length && tabs[index] != null) {
            tabs[index].performClick();
        }
    }

    /** The focus row is bound to its adapter once; later calls only refresh it. */
    public static void setupFocusList(CameraMainActivity activity) {
        RecyclerView list = activity.focusRecyclerView;
        if (list == null || activity.focusAdapter == null) {
            return;
        }
        if (list.getAdapter() != activity.focusAdapter) {
            list.setAdapter(activity.focusAdapter);
        }
        activity.focusAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the pro panel, the reverse of exitProMode: the beauty, collage, ratio, filter and
     * sticker buttons and the bottom panel give way to the pro controls and their cancel button.
     */
    public static void showProPanel(CameraMainActivity activity) {
        activity.proPanelOpen = true;
        ((RelativeLayout) activity.findViewById(R.id.pro_mode)).setVisibility(View.VISIBLE);
        activity.proOptionsBar.setVisibility(View.VISIBLE);
        activity.beautyButton.setVisibility(View.INVISIBLE);
        activity.collageButton.setVisibility(View.INVISIBLE);
        activity.ratioButton.setVisibility(View.INVISIBLE);
        activity.filterButton.setVisibility(View.INVISIBLE);
        activity.stickerButton.setVisibility(View.INVISIBLE);
        activity.indicatorBar.setVisibility(View.INVISIBLE);
        activity.cancelProModeLayout.setVisibility(View.VISIBLE);
    }

    /** Switches the flash off on the camera and on its button. */
    public void turnOffFlash() {
        flashButton.setSelected(false);
        flashButton.setImageResource(R.drawable.ic_flash_off);
        flashButton.setColorFilter(Color.WHITE);
        CameraFocusController focusController = deviceController != null ? deviceController.focusController : null;
        if (focusController != null) {
            flashMode = "flash_off";
            focusController.setFlashMode("flash_off");
        }
    }

    /**
     * Shows the pro item name for 3000 ms with one of the label hide tasks. A hide still
     * pending is cancelled first, as in scheduleHintHide.
     */
    public void scheduleProLabelHide(TimerTask task) {
        if (isProLabelShown()) {
            cancelProLabelHide();
        }
        this.proLabelState = 1;
        this.proLabelHideTask = task;
        this.proOptionLabel.setVisibility(View.VISIBLE);
        this.hintTimer.schedule(task, 3000L);
    }

    /** Runs a camera step on the camera handler thread, or at once before that thread exists. */
    public void runCameraTask(Runnable task) {
        Handler handler = uiHandler;
        if (handler != null) {
            handler.post(task);
        } else {
            task.run();
        }
    }

    /** Applies the stored scene to the camera, on the thread runCameraTask picks. */
    public class UpdateSceneTask implements Runnable {
        public final String scene;

        public UpdateSceneTask(String scene) {
            this.scene = scene;
        }

        @Override
        public void run() {
            // A null scene means the one already stored under preference_scene.
            if (scene != null) {
                PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putString("preference_scene", scene).apply();
            }
            if (modeController != null) {
                deviceController.applyScene();
            }
        }
    }

    // Same behaviour as ColorTouchTask, for the ISO row.
    public class IsoTouchTask extends TimerTask {
        public IsoTouchTask() {
        }

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (proLabelHideTask != null) {
                        proLabelState = 0;
                        proOptionLabel.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /** The billing client is connected: the lists redraw their locked and unlocked items. */
    @Override
    public void onBillingReady() {
        if (filterAdapter != null) {
            filterAdapter.notifyDataSetChanged();
        }
        if (effectAdapter != null) {
            effectAdapter.notifyDataSetChanged();
        }
    }
}
