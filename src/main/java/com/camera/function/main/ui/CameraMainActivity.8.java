package com.camera.function.main.ui;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import camera.one.s20.camera.R;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.sticker.StickerView;
import com.camera.function.main.ui.adapter.FocusAdapter;
import com.camera.function.main.ui.adapter.MoreAdapter;
import com.camera.function.main.ui.module.ColorTemperatureSeekBar;
import d.b.b.a.BroadcastHelper;
import d.f.a.a.a.ModeListener;
import d.f.a.a.b.CameraFocusController;
import d.f.a.a.g.o.c.a.FilterCallbacks;
import d.f.a.a.i.CameraController;
import d.f.a.a.k.CameraState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements SensorEventListener, ModeListener.Callback,
        View.OnClickListener, View.OnTouchListener, FilterCallbacks.Listener {

    /** The current flash mode. */
    public String flashMode = "flash_off";
    public String frontFlashMode = "front_flash_off";
    public boolean focusing = false;
    public FocusAdapter focusAdapter;
    public MoreAdapter moreAdapter;
    public AnimatorSet animatorSet1;
    public AnimatorSet animatorSet2;
    public AnimatorSet animatorSet3;
    public AnimatorSet animatorSet4;
    public AnimatorSet animatorSet5;
    public AnimatorSet animatorSet6;
    public AnimatorSet animatorSet;
    public AnimatorSet animatorSet8;
    public AnimatorSet animatorSet9;

    public boolean encodingSupported;
    public File outputFile;

    public boolean controlsHidden = false;
    public OrientationEventListener orientationListener;
    public boolean beautyApplied = false;

    /**
     * Each java.util.Timer starts its own background thread when it is constructed, so tasks
     * scheduled on it run off the UI thread.
     */
    public final Timer uiTimer = new Timer();
    public TimerTask autoHideTask;
    public boolean canReview;

    public TimerTask countdownTask;
    /**
     * Volatile, so a write from one thread is seen by other threads without locking.
     */
    public volatile int captureCountdown = 0;
    public int burstCount = 0;
    public ArrayList<String> filePaths = new ArrayList<>();
    public volatile int captureCount = 0;

    public final Timer exposureTimer = new Timer();
    public TimerTask flashHideTask;

    public boolean isBeautyOn = false;

    public boolean flashUnsupported = false;
    public boolean isFoodMode = false;

    public ArrayList<String> itemNames;
    public ImageButton colorTempButton;
    public ImageButton beautyButton;
    public ImageButton stickerButton;
    public ImageButton collageButton;
    public ImageButton toolButton;
    public ImageButton flashButton;
    public ImageButton ratioButton;
    public ImageButton backButton2;
    public ImageButton videoSizeButton;
    public TextView tipText;
    public StickerView stickerView;
    public RelativeLayout bottomPanel;
    public SeekBar exposureSeekBar;
    public LinearLayout bottomBar;
    public LinearLayout bottomLayout2;
    public LinearLayout menuLayout;
    public ImageView exposureHighIcon;
    public ImageView exposureIconRight;
    public List<String> modeValues;
    public List<String> itemValues;
    public CameraController cameraController2;
    public boolean foodModeOn;
    public RecyclerView recyclerView;
    public ImageView sceneIcon;
    public ImageView fhdIcon;
    public ImageView frameIcon;
    public ImageView effectIcon;
    public ImageView stickerIcon;
    public TextView ratioLabel;
    public TextView fhdLabel;
    public TextView hdLabel;
    public TextView oneToOneLabel;
    public TextView qualityLabel;

    /**
     * Pages are built up front and kept in pageViews. instantiateItem adds the page itself and
     * returns it as the key, which is why isViewFromObject compares by identity. A page must have
     * no parent when it is added, because ViewGroup.addView throws IllegalStateException
     * otherwise.
     */
    public class ViewListPagerAdapter extends PagerAdapter {

        public ArrayList<View> pageViews;

        public ViewListPagerAdapter(ArrayList<View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the container but keeps it in pageViews, so the same view can
            // be added again later.
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup arg0, int arg1) {
            View iv = pageViews.get(arg1);
            arg0.addView(iv);
            return iv;
        }
    }

    public GLRender glRender;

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
        // The front list has no uhd entry, so sceneIcon and ratioLabel are left untouched in this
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
                    BroadcastHelper.tintImage(this, R.color.s20_accent_color, fhdIcon);
                    effectIcon.setImageResource(R.drawable.ic_video_item_1_1);
                    effectIcon.setColorFilter(Color.WHITE);
                    frameIcon.setImageResource(R.drawable.ic_video_item_hd);
                    frameIcon.setColorFilter(Color.WHITE);
                    stickerIcon.setImageResource(R.drawable.ic_video_item_vga);
                    stickerIcon.setColorFilter(Color.WHITE);
                    BroadcastHelper.tintText(this, R.color.s20_accent_color, fhdLabel);
                    oneToOneLabel.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.WHITE);
                    qualityLabel.setTextColor(Color.WHITE);
                } else if (currentVideoSize.equals("video_size_1_1")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_1_1);
                    fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    fhdIcon.setColorFilter(Color.WHITE);
                    effectIcon.setImageResource(R.drawable.ic_video_item_1_1_sel);
                    BroadcastHelper.tintImage(this, R.color.s20_accent_color, effectIcon);
                    frameIcon.setImageResource(R.drawable.ic_video_item_hd);
                    frameIcon.setColorFilter(Color.WHITE);
                    stickerIcon.setImageResource(R.drawable.ic_video_item_vga);
                    stickerIcon.setColorFilter(Color.WHITE);
                    fhdLabel.setTextColor(Color.WHITE);
                    BroadcastHelper.tintText(this, R.color.s20_accent_color, oneToOneLabel);
                    hdLabel.setTextColor(Color.WHITE);
                    qualityLabel.setTextColor(Color.WHITE);
                } else if (currentVideoSize.equals("video_size_hd")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_hd);
                    fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    fhdIcon.setColorFilter(Color.WHITE);
                    effectIcon.setImageResource(R.drawable.ic_video_item_1_1);
                    effectIcon.setColorFilter(Color.WHITE);
                    frameIcon.setImageResource(R.drawable.ic_video_item_hd_sel);
                    BroadcastHelper.tintImage(this, R.color.s20_accent_color, frameIcon);
                    stickerIcon.setImageResource(R.drawable.ic_video_item_vga);
                    stickerIcon.setColorFilter(Color.WHITE);
                    fhdLabel.setTextColor(Color.WHITE);
                    oneToOneLabel.setTextColor(Color.WHITE);
                    BroadcastHelper.tintText(this, R.color.s20_accent_color, hdLabel);
                    qualityLabel.setTextColor(Color.WHITE);
                } else if (currentVideoSize.equals("video_size_vga")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_vga);
                    fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    fhdIcon.setColorFilter(Color.WHITE);
                    effectIcon.setImageResource(R.drawable.ic_video_item_1_1);
                    effectIcon.setColorFilter(Color.WHITE);
                    frameIcon.setImageResource(R.drawable.ic_video_item_hd);
                    frameIcon.setColorFilter(Color.WHITE);
                    stickerIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
                    BroadcastHelper.tintImage(this, R.color.s20_accent_color, stickerIcon);
                    fhdLabel.setTextColor(Color.WHITE);
                    oneToOneLabel.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.WHITE);
                    BroadcastHelper.tintText(this, R.color.s20_accent_color, qualityLabel);
                }
            } else {
                // A null size highlights vga, the same as the lowest default.
                videoSizeButton.setImageResource(R.drawable.ic_video_vga);
                fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                fhdIcon.setColorFilter(Color.WHITE);
                effectIcon.setImageResource(R.drawable.ic_video_item_1_1);
                effectIcon.setColorFilter(Color.WHITE);
                frameIcon.setImageResource(R.drawable.ic_video_item_hd);
                frameIcon.setColorFilter(Color.WHITE);
                stickerIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
                BroadcastHelper.tintImage(this, R.color.s20_accent_color, stickerIcon);
                fhdLabel.setTextColor(Color.WHITE);
                oneToOneLabel.setTextColor(Color.WHITE);
                hdLabel.setTextColor(Color.WHITE);
                BroadcastHelper.tintText(this, R.color.s20_accent_color, qualityLabel);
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
                    sceneIcon.setImageResource(R.drawable.ic_video_item_uhd_sel);
                    BroadcastHelper.tintImage(this, R.color.s20_accent_color, sceneIcon);
                    fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    fhdIcon.setColorFilter(Color.WHITE);
                    effectIcon.setImageResource(R.drawable.ic_video_item_1_1);
                    effectIcon.setColorFilter(Color.WHITE);
                    frameIcon.setImageResource(R.drawable.ic_video_item_hd);
                    frameIcon.setColorFilter(Color.WHITE);
                    stickerIcon.setImageResource(R.drawable.ic_video_item_vga);
                    stickerIcon.setColorFilter(Color.WHITE);
                    BroadcastHelper.tintText(this, R.color.s20_accent_color, ratioLabel);
                    fhdLabel.setTextColor(Color.WHITE);
                    oneToOneLabel.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.WHITE);
                    qualityLabel.setTextColor(Color.WHITE);
                } else if (currentVideoSize.equals("video_size_fhd")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_fhd);
                    sceneIcon.setImageResource(R.drawable.ic_video_item_uhd);
                    sceneIcon.setColorFilter(Color.WHITE);
                    fhdIcon.setImageResource(R.drawable.ic_video_item_fhd_sel);
                    BroadcastHelper.tintImage(this, R.color.s20_accent_color, fhdIcon);
                    effectIcon.setImageResource(R.drawable.ic_video_item_1_1);
                    effectIcon.setColorFilter(Color.WHITE);
                    frameIcon.setImageResource(R.drawable.ic_video_item_hd);
                    frameIcon.setColorFilter(Color.WHITE);
                    stickerIcon.setImageResource(R.drawable.ic_video_item_vga);
                    stickerIcon.setColorFilter(Color.WHITE);
                    ratioLabel.setTextColor(Color.WHITE);
                    BroadcastHelper.tintText(this, R.color.s20_accent_color, fhdLabel);
                    oneToOneLabel.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.WHITE);
                    qualityLabel.setTextColor(Color.WHITE);
                } else if (currentVideoSize.equals("video_size_1_1")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_1_1);
                    sceneIcon.setImageResource(R.drawable.ic_video_item_uhd);
                    sceneIcon.setColorFilter(Color.WHITE);
                    fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    fhdIcon.setColorFilter(Color.WHITE);
                    effectIcon.setImageResource(R.drawable.ic_video_item_1_1_sel);
                    BroadcastHelper.tintImage(this, R.color.s20_accent_color, effectIcon);
                    frameIcon.setImageResource(R.drawable.ic_video_item_hd);
                    frameIcon.setColorFilter(Color.WHITE);
                    stickerIcon.setImageResource(R.drawable.ic_video_item_vga);
                    stickerIcon.setColorFilter(Color.WHITE);
                    ratioLabel.setTextColor(Color.WHITE);
                    fhdLabel.setTextColor(Color.WHITE);
                    BroadcastHelper.tintText(this, R.color.s20_accent_color, oneToOneLabel);
                    hdLabel.setTextColor(Color.WHITE);
                    qualityLabel.setTextColor(Color.WHITE);
                } else if (currentVideoSize.equals("video_size_hd")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_hd);
                    sceneIcon.setImageResource(R.drawable.ic_video_item_uhd);
                    sceneIcon.setColorFilter(Color.WHITE);
                    fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    fhdIcon.setColorFilter(Color.WHITE);
                    effectIcon.setImageResource(R.drawable.ic_video_item_1_1);
                    effectIcon.setColorFilter(Color.WHITE);
                    frameIcon.setImageResource(R.drawable.ic_video_item_hd_sel);
                    BroadcastHelper.tintImage(this, R.color.s20_accent_color, frameIcon);
                    stickerIcon.setImageResource(R.drawable.ic_video_item_vga);
                    stickerIcon.setColorFilter(Color.WHITE);
                    ratioLabel.setTextColor(Color.WHITE);
                    fhdLabel.setTextColor(Color.WHITE);
                    oneToOneLabel.setTextColor(Color.WHITE);
                    BroadcastHelper.tintText(this, R.color.s20_accent_color, hdLabel);
                    qualityLabel.setTextColor(Color.WHITE);
                } else if (currentVideoSize.equals("video_size_vga")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_vga);
                    sceneIcon.setImageResource(R.drawable.ic_video_item_uhd);
                    sceneIcon.setColorFilter(Color.WHITE);
                    fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    fhdIcon.setColorFilter(Color.WHITE);
                    effectIcon.setImageResource(R.drawable.ic_video_item_1_1);
                    effectIcon.setColorFilter(Color.WHITE);
                    frameIcon.setImageResource(R.drawable.ic_video_item_hd);
                    frameIcon.setColorFilter(Color.WHITE);
                    stickerIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
                    BroadcastHelper.tintImage(this, R.color.s20_accent_color, stickerIcon);
                    ratioLabel.setTextColor(Color.WHITE);
                    fhdLabel.setTextColor(Color.WHITE);
                    oneToOneLabel.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.WHITE);
                    BroadcastHelper.tintText(this, R.color.s20_accent_color, qualityLabel);
                }
            } else {
                videoSizeButton.setImageResource(R.drawable.ic_video_vga);
                sceneIcon.setImageResource(R.drawable.ic_video_item_uhd);
                sceneIcon.setColorFilter(Color.WHITE);
                fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
                fhdIcon.setColorFilter(Color.WHITE);
                effectIcon.setImageResource(R.drawable.ic_video_item_1_1);
                effectIcon.setColorFilter(Color.WHITE);
                frameIcon.setImageResource(R.drawable.ic_video_item_hd);
                frameIcon.setColorFilter(Color.WHITE);
                stickerIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
                BroadcastHelper.tintImage(this, R.color.s20_accent_color, stickerIcon);
                ratioLabel.setTextColor(Color.WHITE);
                fhdLabel.setTextColor(Color.WHITE);
                oneToOneLabel.setTextColor(Color.WHITE);
                hdLabel.setTextColor(Color.WHITE);
                BroadcastHelper.tintText(this, R.color.s20_accent_color, qualityLabel);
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
    public boolean isVideoRecording() {
        return flashUnsupported;
    }

    public final void updateLayoutVisibility() {
        // The panel is hidden while flashUnsupported, controlsHidden or mode 2 holds. Each view is
        // null-checked, so this can run before the views are bound.
        if (flashUnsupported || controlsHidden || CameraState.mode == 2) {
            if (bottomPanel != null) {
                bottomPanel.setVisibility(View.INVISIBLE);
            }
        } else if (bottomPanel != null && !controlsHidden) {
            bottomPanel.setVisibility(View.VISIBLE);
        }

        // Defaults to true when the key is absent. When it is on, the front camera shows
        // bottomLayout2 and the rear camera shows bottomBar. When it is off, both are GONE.
        final boolean showPhotoZoomLens = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("preference_photo_zoom_lens", true);
        if (showPhotoZoomLens) {
            if (glRender.isFrontCamera) {
                if (bottomBar != null) bottomBar.setVisibility(View.GONE);
                if (bottomLayout2 != null) bottomLayout2.setVisibility(View.VISIBLE);
            } else {
                if (bottomBar != null) bottomBar.setVisibility(View.VISIBLE);
                if (bottomLayout2 != null) bottomLayout2.setVisibility(View.GONE);
            }
        } else {
            if (bottomBar != null) bottomBar.setVisibility(View.GONE);
            if (bottomLayout2 != null) bottomLayout2.setVisibility(View.GONE);
        }
    }

    /**
     * Each set is null-checked, so this can run before any of them has been assigned.
     */
    public final void cancelAnimators() {
        if (animatorSet1 != null) animatorSet1.cancel();
        if (animatorSet2 != null) animatorSet2.cancel();
        if (animatorSet3 != null) animatorSet3.cancel();
        if (animatorSet4 != null) animatorSet4.cancel();
        if (animatorSet5 != null) animatorSet5.cancel();
        if (animatorSet6 != null) animatorSet6.cancel();
        if (animatorSet != null) animatorSet.cancel();
        if (animatorSet8 != null) animatorSet8.cancel();
        if (animatorSet9 != null) animatorSet9.cancel();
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

    public boolean isFocusing() {
        return focusing;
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
            exposureIconRight.setVisibility(View.INVISIBLE);
            if (backButton2.isSelected()) {
                backButton2.setVisibility(View.INVISIBLE);
            } else {
                backButton2.setVisibility(View.INVISIBLE);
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
        CameraFocusController focusController = cameraController2.focusController;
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
        if (flashUnsupported) {
            exitProMode();
        }
        // HDR state is refreshed only when isHdrOn() reports it on.
        if (isHdrOn()) {
            refreshHdrState();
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

}
