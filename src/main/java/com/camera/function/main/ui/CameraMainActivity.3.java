package com.camera.function.main.ui;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import camera.one.s20.camera.R;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.flyu.OnlineEffectAdapter;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.glessential.GLRootView;
import com.camera.function.main.loading.RotateLoading;
import com.camera.function.main.sticker.StickerView;
import com.camera.function.main.ui.adapter.MoreAdapter;
import com.camera.function.main.ui.module.CircleProgressBar;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShopActivity;
import com.umeng.analytics.MobclickAgent;
import app.camera.callbacks.ShortVideoStartRunnable;
import app.camera.core.lib.callbacks.ShowMessageRunnable;
import app.camera.core.lib.controller.CameraController;
import app.camera.core.lib.effect.render.filter.callback.FilterCallbacks;
import app.effect.resource.EffectRegistry;
import app.camera.core.lib.focus.CameraFocusController;
import app.camera.core.lib.mode.ModeListener;
import app.camera.core.lib.util.DeviceInfo;
import app.camera.core.lib.util.OrientationListener;
import app.camera.core.lib.util.PhotoCallbacks;
import app.widget.ui.toast.ToastUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements FilterCallbacks.Listener, View.OnClickListener, View.OnTouchListener, SensorEventListener, ModeListener.Listener {
    /**
     * Height-to-width style ratio. Values above 1.8 select the tall-screen shutter icons.
     */
    public static float screenRatio;

    public CircleImageView thumbnailView;
    public FloatingCameraButton floatingCameraButton;
    public ImageButton moreButton;
    public ImageButton beautyButton;
    public AudioManager audioManager;
    public ImageButton videoSpeedButton;
    public ImageButton colorTempButton;
    public LinearLayout speedLayout;
    public ImageButton settingsButton;
    public TimerTask countdownTask;
    public ImageButton timerButton;
    public TextView countdownNumberText;
    public StickerView stickerView;
    public boolean encodingSupported;
    public GLRootView glRootView;
    public RelativeLayout topBarLayout;
    public ImageButton captureButton;
    public MoreAdapter moreAdapter;
    public ImageButton sharpenButton;
    public List<String> modeValues;
    public FrameLayout previewFrame;
    public OrientationListener orientationListener;
    public CameraController cameraController2;
    public FrameLayout cameraContainer;
    public boolean hasPendingCapture;
    public RecyclerView effectRecycler;
    public RecyclerView stickerList;
    public OnlineEffectAdapter onlineEffectAdapter;
    public ImageButton videoSizeButton;
    public RecyclerView filterListRecycler;
    public ImageButton exposureButton;
    public LinearLayout bottomBarLayout2;
    public View overlayView;
    public TakePhotoButton takePhotoButton;
    public TextView sleepModeLabel;
    public ImageButton flashButton;
    public CameraStaggeredGridLayoutManager stickerLayoutManager;
    public long lastInteractionTime;
    public ImageButton filterButton;
    public MarqueeTextView focusLabel;
    public Timer autoFocusTimer;
    public MarqueeTextView bottomMarquee;
    public HandlerMessageTask secondaryMessageTaskField;
    public RecyclerView sceneRecycler;
    public Timer countdownTimer2;
    public ImageButton albumButton;
    public AuxHandlerTask recordProgressTask;
    public LinearLayoutManager colorLayoutManager;
    public long lastSaveTime;
    public RecyclerView sceneRecycler2;
    public CircleProgressBar captureProgressBar;
    public FrameLayout leftFrame;
    public int selectedFilterIndex;
    public FrameLayout rightFrame;
    public TextView recordTimeText;
    public ImageButton albumButton2;
    public FrameLayout maskView;
    public ImageButton flashButton2;
    public List<String> favoriteNames;
    public Vibrator vibrator;
    public int focusMode;
    public int selectedIndex;
    public GLRender glRender;
    public List<String> colorItems;
    public RotateLoading loadingIndicator;
    public FilterType currentFilter = FilterType.NONE;
    public EffectRegistry.BeautyItem pendingItem = null;
    public EffectRegistry.EffectItem pendingItem2 = null;

    public String frontFlashMode = "front_flash_off";

    //是否处于录像模式
    public boolean focusing = false;
    public boolean hdrSupported = false;
    public boolean controlsHidden = false;
    public double zoomLevel = 0.0;
    public final Timer uiTimer = new Timer();
    /**
     * Volatile because the countdown is read and written from Timer threads as well as the UI
     * thread.
     */
    public volatile int captureCountdown = 0;
    public final Timer exposureTimer = new Timer();
    public boolean autoFocus = true;
    public ArrayList<String> downloadNames = new ArrayList<String>();
    public boolean activityPaused = false;
    public boolean flashUnsupported = false;

    // Polls the record handler to advance the long-press record progress
    public class AuxHandlerTask extends TimerTask {
        @Override
        public void run() {
            Handler handler = recordHandler;
            if (handler != null) {
                handler.sendEmptyMessage(0x112);
            }
        }
    }

    // Polls the sleep handler to check for inactivity
    public class HandlerMessageTask extends TimerTask {
        @Override
        public void run() {
            if (sleepHandler != null) {
                sleepHandler.sendEmptyMessage(0x111);
            }
        }
    }

    public class HideCountdownTextTaskCopy extends TimerTask {
        @Override
        public void run() {
            // Views are touched, so the work is posted to the UI thread. It runs only while
            // flashHideTask is set.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (flashHideTask != null) {
                        countdownValue = 0;
                        countdownText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    public boolean gridVisible = true;
    public ArrayList<View> overlayViews = new ArrayList<View>();
    public boolean beautyMode = true;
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
                if (cameraController2 != null) {
                    final CameraFocusController c = cameraController2.focusController;
                    // The camera is released only if it is open, so repeated polls while asleep do
                    // not release it twice.
                    if(c != null && c.cameraOpen) {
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
                    // Recording is capped at 11000 ms after lastSaveTime. Once past it, the lock
                    // is cleared and recording is stopped as if the user had let go.
                    if (now - lastSaveTime > 11000) {
                        CameraApplication.captureLocked = false;
                        stopRecordProgress(CameraMainActivity.this);
                        resetRecordButton();
                        if (cameraController2 != null) {
                            cameraController2.stopRecording();
                            enableMoreButton();
                        }
                    } else {
                        // selectedFilterIndex is used as the progress counter, one step per 100 ms
                        // tick. The first tick is at 500 ms, so by the 11 s cap the bar has
                        // reached about 105.
                        selectedFilterIndex += 1;
                        if (captureProgressBar != null) {
                            captureProgressBar.setProgress(selectedFilterIndex);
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
                        if (cameraController2 != null) {
                            vibrator.vibrate(new long[]{20,250}, -1);

                            maskView.setVisibility(View.GONE);
                            captureProgressBar.setVisibility(View.VISIBLE);
                            lastSaveTime = System.currentTimeMillis();

                            cameraController2.startRecording();
                            disableMoreButton();

                            // The Timer is created lazily and reused across recordings.
                            if (countdownTimer2 == null) {
                                countdownTimer2 = new Timer();
                            }
                            // Cancels any earlier ticker so two tasks never drive the same
                            // progress bar.
                            if (recordProgressTask != null) {
                                recordProgressTask.cancel();
                            }
                            if (countdownTimer2 != null) {
                                recordProgressTask = new AuxHandlerTask();
                                // First tick after 500 ms, then every 100 ms.
                                countdownTimer2.schedule(recordProgressTask, 500, 100);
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
            if (cam.autoFocusTimer != null) {
                cam.autoFocusTimer.cancel();
                cam.autoFocusTimer = null;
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
            if (cam.autoFocusTimer == null) {
                cam.autoFocusTimer = new Timer();
            }
            if (cam.secondaryMessageTaskField != null) {
                cam.secondaryMessageTaskField.cancel();
            }
            if (cam.autoFocusTimer != null) {
                cam.secondaryMessageTaskField = cam.new HandlerMessageTask();
                cam.autoFocusTimer.schedule(cam.secondaryMessageTaskField, 1000, 30000);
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
            cam.openTiltShift();
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(cam);
            // The hint toast is shown only on the first open. The flag is cleared even if showing
            // the toast throws.
            if (sp.getBoolean("preference_first_open_tilt_shift", true)) {
                try {
                    int screenHeight = DeviceInfo.getScreenHeight();
                    ToastUtils tip = ToastUtils.makeText(cam, "", 0);
                    tip.setView(View.inflate(cam, R.layout.toast_view, null));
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
            cam.rightFrame.setVisibility(View.INVISIBLE);
            cam.leftFrame.setVisibility(View.INVISIBLE);
            cam.albumButton2.setVisibility(View.INVISIBLE);
        } else if (cam.modeValues.get(6).equals("tilt_shift_on")) {
            MobclickAgent.onEvent(cam, "main_click_landscape_blur");
            cam.cameraController2.setTiltShiftEnabled(false);
            // Turning on line shift closes the other effect and cancels any pending capture, so
            // only one of them is active at a time.
            if (cam.isCountdownOrRecording()) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(cam).edit();
                editor.putBoolean("preference_color_temperature_tilt_shift", true);
                editor.apply();
            }
            if (cam.isOtherEffectOn()) {
                cam.closeOtherEffect();
            }
            if (cam.hasPendingCapture) {
                cam.cancelPendingCapture();
            }
            cam.modeValues.set(6, "tilt_line_shift");
            cam.cameraController2.setTiltLineShiftEnabled(true);
            cam.hideMoreMenu();
            cam.rightFrame.setVisibility(View.INVISIBLE);
            cam.leftFrame.setVisibility(View.INVISIBLE);
            cam.albumButton2.setVisibility(View.INVISIBLE);
        } else {
            cam.closeTiltShift();
        }
        cam.moreAdapter.notifyDataSetChanged();
    }

    public static void refreshPanels(CameraMainActivity cam) {
        cam.hideBottomSheet();
    }

    /**
     * Only cancels running animators. No views are hidden here.
     */
    public static void hideControls(CameraMainActivity cam) {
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
            if (cam.isCountdownOrRecording() || cam.flashUnsupported) {
                if (cam.glRender.flashState) {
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
     * Switches between photo and video mode, with focusing as the mode flag. Panels and the bottom
     * sheet are closed first in both directions.
     */
    public static void toggleRecording(CameraMainActivity cam) {
        cam.closeEffectPanels();
        if(!cam.hasPendingCapture && !cam.isTiltShiftOn() && !cam.isTiltLineOn()) {
            cam.updateFlashIcon();
        }
        cam.hideBottomSheet();
        if (cam.focusing) {
            cam.focusing = false;
            // If hdrSupported is set, the recording on glRender is stopped before leaving video
            // mode, and the flag is then cleared.
            if (cam.hdrSupported) {
                cam.glRender.stopRecording();
                cam.enableMoreButton();
            }

            cam.hdrSupported = false;
            // Screens with a ratio above 1.8 get the tall variant of the shutter icon.
            if (screenRatio > 1.8) {
                cam.takePhotoButton.setImageResource(R.drawable.ic_take_photo_s8);
            } else {
                cam.takePhotoButton.setImageResource(R.drawable.ic_take_photo);
            }
            cam.floatingCameraButton.setImageResource(R.drawable.ic_take_photo);
            if (cam.glRender.flashState) {
                cam.flashButton.setVisibility(View.INVISIBLE);
            } else {
                cam.flashButton.setVisibility(View.VISIBLE);
            }
            cam.videoSizeButton.setVisibility(View.GONE);
            cam.videoSpeedButton.setVisibility(View.GONE);
            cam.speedLayout.setVisibility(View.GONE);
        } else {
            cam.focusing = true;
            // Stickers are cleared when entering video mode.
            if (cam.hasSticker()) {
                cam.stickerView.removeAllStickers();
            }
            if (cam.cameraBusy()) {
                cam.cancelFocusTimer();
            }
            if (screenRatio > 1.8) {
                cam.takePhotoButton.setImageResource(R.drawable.ic_record_s8);
            } else {
                cam.takePhotoButton.setImageResource(R.drawable.ic_record);
            }
            cam.floatingCameraButton.setImageResource(R.drawable.ic_record);
            // Without torch support the flash button is hidden, since video uses torch rather than
            // a one-shot flash.
            if (!cam.cameraController2.isSupported("flash_torch")) {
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
}
