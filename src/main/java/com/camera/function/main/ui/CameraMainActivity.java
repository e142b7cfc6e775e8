package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.flyu.DownloadEffectAdapter;
import com.camera.function.main.flyu.EffectAdapter;
import com.camera.function.main.flyu.OnlineEffectAdapter;
import com.camera.function.main.flyu.OnlineFrameEffectAdapter;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.glessential.GLRootView;
import com.camera.function.main.indicator.IndicatorScroller;
import com.camera.function.main.indicator.IndicatorView;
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
import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.function.main.ui.seekbar.BubbleSeekBar;
import com.image.singleselector.view.CustomViewPager;

import app.camera.callbacks.CameraPreviewController;
import app.camera.callbacks.CaptureGuard;
import app.camera.callbacks.CollageController;
import app.camera.callbacks.preview.PreviewProcessor;
import app.camera.dialog.PromptDialog;
import app.camera.effect.online.download.EffectDownloader;
import app.camera.effect.online.ui.dialog.EffectDownloadDialog;
import app.camera.effect.resource.EffectResources;
import app.camera.settings.SettingsManager;
import app.camera.utils.ShutterSoundPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen that hosts the camera preview, its panels and the capture controls. It is its own
 * listener for clicks, touches, sensor events and the download and prompt dialogs. Most state is
 * kept in public fields, and the static flags outlive any one instance of the activity.
 */
public class CameraMainActivity extends AppCompatActivity implements EffectDownloadDialog.Listener, View.OnClickListener,
        View.OnTouchListener, SensorEventListener, PromptDialog.Listener {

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
    public ImageButton settingsButton;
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
    public boolean isSaving;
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
    public LinearLayout bottomLayout;
    public ImageButton flashAutoButton;
    public SeekBar zoomSeekBar;
    public ImageView gridSquareIcon;
    public Handler saveHandler;
    public TextView exposureLabel;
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
    public FrameLayout previewContainer;
    public LinearLayout timerLayout;
    public CollageIndicatorView collageIndicator;
    public AnimatorSet showMoreAnimator;
    public TextView grainLabel;
    public ShutterSoundPlayer shutterSoundPlayer;
    public LinearLayout ratioLayout;
    public boolean isCollageMode;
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
    public PreviewProcessor previewProcessor;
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
    public ColorAdapter colorAdapter;
    public FrameLayout loadingLayout;
    public String currentFilterName;
    public int previewHeight;
    public GLRender glRender;
    public RecyclerView isoRecyclerView;
    public LinearLayout loadingContent;
    public FilterType lastFilterType;
    public FrameLayout pickerContainer;
    public List<String> isoValues;
    public RotateLoading rotateLoading;
    public LinearLayout pickerTabLayout;
    public ISOAdapter isoAdapter;
    public boolean isLoading;
    public LinearLayout pickerPhotoLayout;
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
    public EffectResources.Effect pendingEffect = null;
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
}
