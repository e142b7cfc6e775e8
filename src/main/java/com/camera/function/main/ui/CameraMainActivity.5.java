package com.camera.function.main.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.base.support.outline.BroadcastHelper;
import app.camera.core.main.callbacks.BubbleConfig;
import app.camera.callbacks.ExposureAdjustRunnable;
import app.camera.core.main.callbacks.ModeController;
import app.camera.core.main.callbacks.ProgressChangeListener;
import app.camera.core.main.callbacks.RearExposureRunnable;
import app.camera.callbacks.SceneUtils;
import app.camera.core.main.callbacks.SectionLabelFormatter;
import app.camera.callbacks.ShotState;
import app.camera.core.main.callbacks.maskAnimator4x3Beauty;
import app.camera.core.main.capture.CameraFocusController;
import app.camera.core.main.capture.FocusCallback;
import app.camera.core.main.capture.FocusErrorCallback;
import app.camera.core.main.capture.PreviewStartRunnable;
import app.camera.core.main.controller.CameraController;
import app.effect.resource.EffectRegistry;
import app.camera.core.main.effect.store.billing.BillingManager;
import app.camera.core.main.effect.store.filter.callback.FilterCallbacks;
import app.camera.core.main.mode.ModeListener;
import app.camera.core.main.state.CameraState;
import app.common.util.context.ContextHolder;
import app.toast.lib.util.ToastUtils;
import camera.one.s20.camera.R;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.flyu.EffectAdapter;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.glessential.GLRootView;
import com.camera.function.main.sticker.StickerView;
import com.camera.function.main.ui.adapter.FocusAdapter;
import com.camera.function.main.ui.adapter.MoreAdapter;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.function.main.ui.seekbar.BubbleSeekBar;
import com.common.code.util.PermissionUtils;
import com.umeng.analytics.MobclickAgent;
import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Main camera interface activity with preview, flash, timer, effects, filters, sticker, and more
 */
public class CameraMainActivity extends AppCompatActivity implements FilterCallbacks.FilterListener,
    View.OnClickListener, View.OnTouchListener, SensorEventListener, ModeListener.ModeCallback {

  public static long frameIntervalMs = 20L;
  public static boolean autoFlashEnabled = true;
  public long lastCaptureTime;
  public RecyclerView downloadRecyclerView;
  public ArrayList<String> filterModes;
  public List<String> focusItems;
  public CircleImageView thumbnailView;
  public OrientationEventListener orientationListener;
  public FocusAdapter focusAdapter;
  public FloatingCameraButton floatingCameraButton;
  public ImageButton filterButton;
  public ImageButton albumButton;
  public AudioManager audioManager;
  public ImageButton beautyButton;
  public ImageButton timerButton;
  public ImageButton stickerButton;
  public ImageButton collageButton;
  public ImageButton settingsButton;
  public TextView countdownNumberText;
  public StickerView stickerView;
  public boolean hasFrontFlash;
  public RelativeLayout bottomPanel;
  public GLRootView glSurfaceView;
  public ModeController cameraController;
  public RelativeLayout mainLayout;
  public MoreAdapter moreAdapter;
  public List<String> modeValues;
  public LinearLayout bottomLayout;
  public boolean isCollageMode;
  public CameraController cameraController2;
  public FrameLayout previewContainer;
  public AnimatorSet animatorSet8;
  public RecyclerView filterRecycler;
  public EffectAdapter effectAdapter;
  public RecyclerView filterRecycler2;
  public ObjectAnimator animator;
  public TextView toneLevel5Text;
  public RecyclerView effectRecycler;
  public ImageButton backButton2;
  public RecyclerView effectRecyclerView;
  public LinearLayout bottomBarLayout2;
  public LinearLayout bottomLayout2;
  public RecyclerView stickerList;
  public FrameLayout blurLayout;
  public ScrollView settingsScroll;
  public ImageView blurImage1;
  public ImageButton captureButton;
  public ImageView blurImage2;
  public LinearLayout bottomSheetLayout;
  public View overlayView;
  public TakePhotoButton takePhotoButton;
  public ImageButton flashButton2;
  public ImageButton flashButton3;
  public MarqueeTextView bottomMarquee;
  public Timer autoFocusTimer;
  public BillingManager billingManager;
  public ImageButton ratioButton;
  public ImageButton moreButton;
  public LinearLayout cancelProModeLayout;
  public ImageButton videoSizeButton;
  public LinearLayoutManager filterLinearManager;
  public FrameLayout leftFrame;
  public LinearLayoutManager colorLayoutManager2;
  public FrameLayout rightFrame;
  public ImageButton colorTempButton;
  public ImageButton albumButton2;
  public int cameraRotation;
  public FrameLayout overlayLayout;
  public int selectedIndex;
  public GLRender glRender;
  public TimerTask autoHideTask2;
  public BubbleSeekBar bubbleSeekBar;
  public RelativeLayout bottomOverlay;
  public FilterType currentFilter = FilterType.NONE;
  public EffectRegistry.EffectItem pendingEffect = null;
  public EffectRegistry.ItemInfo pendingAltEffect = null;
  public EffectRegistry.BeautyItem pendingItem = null;
  public EffectRegistry.EffectItem pendingItem2 = null;
  public String frontFlashMode = "front_flash_off";
  public boolean hdrSupported = false;
  public boolean encodingSupported = false;
  /**
   * Set to 1 while a timed shot is pending and reset to 0 when focusAndExpose starts.
   */
  public volatile int cameraState = 0;
  /**
   * One java.util.Timer runs all its tasks in order on a single background thread. It is final, so
   * it is never replaced.
   */
  public final Timer sensorPollTimer = new Timer();
  public double zoomLevel = 0.0;
  public double lastPitch = 0.0;
  public volatile int captureCountdown = 0;
  public volatile int countdownValue = 0;
  public volatile int captureCount = 0;
  public long lastPreviewTime = 0L;
  public boolean focusEnabled = true;
  public boolean flashUnsupported = false;
  public int countdownSeconds = 0;
  /**
   * Built without a Looper, so messages are handled on the thread that creates the activity. Only
   * what == 0 triggers focusRunnable.
   */
  public Handler focusHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 0) {
        CameraMainActivity.this.focusHandler.post(CameraMainActivity.this.focusRunnable);
      }
    }
  };

  public static void playBlurRotation(CameraMainActivity activity, Bitmap newImage, float rotationAngle) {
    Matrix mirrorMatrix = BroadcastHelper.scaleMatrix(0.1f, -0.1f);
    Bitmap mirroredImage = Bitmap.createBitmap(newImage, 0, 0, newImage.getWidth(), newImage.getHeight(), mirrorMatrix, false);
    Bitmap blurredMirror = SceneUtils.blurBitmap(CameraApplication.appContext, mirroredImage, 10, 0.5f);
    activity.blurImage1.setImageBitmap(newImage);
    activity.blurImage2.setImageBitmap(blurredMirror);
    float density = activity.getResources().getDisplayMetrics().density;
    // A large camera distance keeps the 3D flip from distorting the layout as it turns. For
    // example, density 3 gives 30000.
    float cameraDistance = density * 10000;
    activity.blurLayout.setCameraDistance(cameraDistance);
    maskAnimator4x3Beauty.Builder builder = new maskAnimator4x3Beauty.Builder(activity.blurLayout);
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
      maskAnimator4x3Beauty rotator = new maskAnimator4x3Beauty(builder);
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
      // No renderer is treated like the front camera. flashButton2 serves the rear camera and
      // flashButton3 the front, and only one of them is visible.
      if (renderer == null || renderer.isFrontCamera) {
        if (activity.flashButton2 != null) {
          activity.flashButton2.setClickable(false);
          activity.flashButton2.setVisibility(View.INVISIBLE);
        }
        if (activity.flashButton3 != null) {
          activity.flashButton3.setSelected(false);
          activity.flashButton3.setVisibility(View.VISIBLE);
          // While flashUnsupported is set, the front flash button is disabled and grey. Otherwise
          // the front flash is reset to off. -1 is an opaque white tint.
          if (activity.flashUnsupported) {
            activity.flashButton3.setClickable(false);
            activity.flashButton3.setImageResource(R.drawable.ic_flash_useless);
            activity.flashButton3.setColorFilter(-6447715);
          } else {
            activity.flashButton3.setClickable(true);
            activity.flashButton3.setImageResource(R.drawable.ic_flash_off);
            activity.flashButton3.setColorFilter(-1);
            activity.frontFlashMode = "front_flash_off";
          }
        }
      } else {
        if (activity.flashButton2 != null) {
          activity.flashButton2.setClickable(true);
          activity.flashButton2.setVisibility(View.VISIBLE);
        }
        if (activity.flashButton3 != null) {
          activity.flashButton3.setVisibility(View.INVISIBLE);
        }
      }
      // Collage mode disables the rear flash button whichever camera is active.
      if (activity.isCollageMode) {
        if (activity.flashButton2 != null) {
          activity.flashButton2.setImageResource(R.drawable.ic_flash_useless);
          activity.flashButton2.setColorFilter(-6447715);
          activity.flashButton2.setClickable(false);
        }
      } else {
        activity.updateFlashIcon();
      }
    } catch (Exception e) {
      // Ignore
    }
  }

  public static void setupExposureSeekBar(CameraMainActivity activity) {
    CameraController cameraController = activity.cameraController2;
    int minExposure = cameraController.minExposureIndex;
    int maxExposure = cameraController.maxExposureIndex;
    float minValue = cameraController.exposureValueAt(minExposure);
    float maxValue = activity.cameraController2.exposureValueAt(maxExposure);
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
      if (activity.isFoodMode()) {
        activity.flashButton3.setImageResource(R.drawable.ic_food_flash_off);
        activity.flashButton3.setColorFilter(-1);
      } else {
        activity.flashButton3.setImageResource(R.drawable.ic_flash_off);
        activity.flashButton3.setColorFilter(-1);
      }
    } else if (activity.frontFlashMode.equals("front_flash_on")) {
      CameraApplication.frontFlashOn = true;
      activity.flashButton3.setImageResource(R.drawable.ic_flash_on);
      activity.flashButton3.setColorFilter(activity.getResources().getColor(R.color.s20_accent_color));
    } else if (activity.frontFlashMode.equals("front_led_on")) {
      CameraApplication.frontFlashOn = false;
      activity.flashButton3.setImageResource(R.drawable.ic_led_on);
      activity.flashButton3.setColorFilter(activity.getResources().getColor(R.color.s20_accent_color));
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
    if (SceneUtils.isBlocked(ContextHolder.getContext())) {
      return;
    }
    if (!autoFlashEnabled) {
      return;
    }
    // A frameIntervalMs below 10 blocks capture and shows the storage toast.
    if (frameIntervalMs < 10L) {
      try {
        ToastUtils.makeText(this, "Not enough storage", 0).show();
      } catch (Exception e) {
      }
      return;
    }
    // A tap while a timed shot is pending cancels it instead of taking another picture.
    if (this.isCameraBusy()) {
      this.cancelFocusTimer();
      try {
        ToastUtils.makeText(this,
          this.getResources().getString(R.string.cancelled_timer), 0).show();
      } catch (Exception e) {
      }
      return;
    }
    // Mode type 1 records audio, so the shot waits until RECORD_AUDIO is granted.
    if (CameraState.type == 1 && !PermissionUtils.isGranted("android.permission.RECORD_AUDIO")) {
      this.requestMicrophonePermission();
      return;
    }
    // The timer is bypassed when hdrSupported or skipTimer is set.
    if (!this.hdrSupported && !CameraApplication.skipTimer) {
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
        this.autoHideTask2 = new ShotState(this);
        // The task runs on the Timer's background thread, not the UI thread.
        this.sensorPollTimer.schedule(this.autoHideTask2, timerMs);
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
    CameraController cameraController2 = this.cameraController2;
    if (cameraController2 == null) return;
    CameraFocusController cameraFocusController = cameraController2.focusController;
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
      cameraFocusController.bracketEnabled = cameraFocusController.activity.isBracketEnabled();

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
        cameraFocusController.exposureBracket = bracketedEvs;
        cameraFocusController.bracketCount = bracketedEvs.size();
      }
    } catch (Exception e) {
      return;
    }

    try {
      // Capture skips autofocus only when flashUnsupported is true and the stored focus mode is
      // "focus_mode_auto". Otherwise a camera whose current mode is "auto" captures at once, and
      // any other mode autofocuses first.
      if (!cameraFocusController.activity.flashUnsupported || !cameraFocusController.getFocusModeValue().equals("focus_mode_auto")) {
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
          cameraFocusController.autoFocus(new FocusErrorCallback(cameraFocusController));
          return;
        }
      }
      cameraFocusController.capture();
    } catch (Exception e) { }
  }

  public boolean isTimerRunning() {
    return this.countdownValue == 1;
  }

  public final void exitProMode() {
    // Clearing this lets updateFlashButtons enable the front flash button again.
    flashUnsupported = false;
    MobclickAgent.onEvent(this, "main_click_pro_off");
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    ((RelativeLayout) findViewById(R.id.pro_mode)).setVisibility(View.INVISIBLE);
    cameraController.close();
    beautyButton.setVisibility(View.VISIBLE);
    // Collage and ratio stay hidden in mode type 1, and the bottom panel stays hidden in mode type
    // 2.
    if (CameraState.type != 1) {
      collageButton.setVisibility(View.VISIBLE);
      ratioButton.setVisibility(View.VISIBLE);
    }
    filterButton.setVisibility(View.VISIBLE);
    stickerButton.setVisibility(View.VISIBLE);
    if (CameraState.type != 2) {
      bottomPanel.setVisibility(View.VISIBLE);
    }

    cancelProModeLayout.setVisibility(View.GONE);
    GLRender renderer = glRender;
    if (renderer != null && renderer.isFrontCamera) {
      flashButton3.setClickable(true);
      flashButton3.setImageResource(R.drawable.ic_flash_off);
      flashButton3.setColorFilter(-1);
      frontFlashMode = "front_flash_off";
    }

    refreshBottomPanel();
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

}
