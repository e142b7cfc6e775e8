package com.camera.function.main.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.flyu.DownloadEffectAdapter;
import com.camera.function.main.flyu.EffectAdapter;
import com.camera.function.main.flyu.OnlineEffectAdapter;
import com.camera.function.main.flyu.OnlineFrameEffectAdapter;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.sticker.StickerView;
import com.camera.function.main.ui.adapter.ColorAdapter;
import com.camera.function.main.ui.adapter.MoreAdapter;
import com.camera.function.main.ui.module.CircleProgressBar;
import com.camera.function.main.ui.module.CollageIndicatorView;
import com.camera.function.main.ui.module.ColorTemperatureSeekBar;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.common.code.util.PermissionUtils;
import com.common.code.util.UtilsTransActivity;

import vendor.ui.widget.toast.ToastUtils;
import vendor.camera.main.core.camera.CameraDevice;
import vendor.camera.main.core.engine.CameraController;
import vendor.camera.main.core.event.ModeListener;
import vendor.camera.main.core.filter.basic.BasicFilter;
import vendor.camera.main.core.filter.denoise.DenoiseFilter;
import vendor.camera.main.core.gl.effect.filter.base.ConfigParser;
import vendor.camera.main.core.gl.effect.filter.base.FilterCallbacks;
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
import app.effect.resource.EffectRegistry;
import vendor.camera.main.core.gl.sticker.StickerDrawer;
import vendor.camera.main.core.helper.SettingsHelper;
import vendor.camera.main.core.helper.popup.PopupController;
import vendor.camera.main.core.mode.CameraState;
import vendor.camera.main.core.util.OrientationHelper;
import vendor.camera.main.core.util.ScreenUtils;
import vendor.permission.util.request.ShouldRequestImpl;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * Main camera screen. Several modes here exclude each other, and each keeps its on/off label at a
 * fixed index of moreOptions: 1 HDR, 6 tilt shift, 7 noise reduction, 12 food. moreOptions must
 * therefore hold at least 13 entries before these toggles run.
 */
public class CameraMainActivity extends AppCompatActivity
        implements FilterCallbacks.Listener,
        View.OnClickListener,
        View.OnTouchListener,
        SensorEventListener,
        ModeListener.Callback {
    public ArrayList<String> itemNames;
    public CircleImageView thumbnailView;
    public ImageButton filterButton;
    public ImageView coverImage;
    public ImageButton colorTempButton;
    public AudioManager audioManager;
    public ImageButton beautyButton;
    public LinearLayout speedLayout;
    public ImageButton collageButton;
    public TimerTask hideTimerTask;
    public ImageButton stickerButton;
    public ImageButton timerButton;
    public TextView modeLabel;
    public StickerView stickerView;
    public RelativeLayout topBar;
    public SeekBar exposureSeekBar;
    public ImageView exposureLowIcon;
    public boolean pendingResult;
    public ImageView exposureHighIcon;
    public RelativeLayout previewLayout;
    public ImageButton settingButton;
    public LinearLayout topLayout;
    public ImageButton gridButton;
    public ImageButton aspectButton;
    public ImageButton soundButton;
    public MoreAdapter moreAdapter;
    public ImageButton touchShotButton;
    public List<String> moreOptions;
    public ImageButton locationButton;
    public LinearLayout settingsLayout;
    public FrameLayout cameraContainer;
    public LinearLayout optionsLayout;
    public CollageIndicatorView collageIndicator;
    public OrientationHelper orientationHelper;
    public boolean collageEnabled;
    public CameraController cameraController;
    public FrameLayout bottomPanel;
    public FilterAdapter filterAdapter;
    public boolean noiseReductionEnabled;
    public RecyclerView filterRecycler;
    public EffectAdapter effectAdapter;
    public StickerAdapter stickerAdapter;
    public OnlineEffectAdapter onlineEffectAdapter;
    public boolean foodModeOn;
    public RecyclerView effectRecycler;
    public LinearLayout beautyLayout;
    public LinearLayout bottomSheetLayout;
    public RecyclerView stickerRecycler;
    public OnlineFrameEffectAdapter onlineFrameAdapter;
    public ScrollView settingsMenuLayout;
    public DownloadEffectAdapter downloadAdapter;
    public ImageButton albumButton;
    public TakePhotoButton takePhotoButton;
    public MarqueeTextView modeText;
    public ImageButton exposureButton;
    public MarqueeTextView subModeText;
    public EffectModel effectModel;
    public ImageButton ratioButton;
    public ImageButton moreButton;
    public ImageView focusView;
    public PopupController popupController;
    public LinearLayout foodLayout;
    public ImageButton lockButton;
    public CircleProgressBar captureProgressBar;
    public FrameLayout filterFrame;
    public FrameLayout stickerFrame;
    public Bitmap previewBitmap;
    public ImageButton beautyResetButton;
    public FrameLayout overlayFrame;
    public ImageButton closeButton;
    public ColorAdapter colorAdapter;
    public String filterName;
    public GLRender glRender;
    public FilterType filterType;
    public EffectRegistry.EffectItem selectedEffect = null;
    public EffectRegistry.EffectItem auxListener = null;
    public String flashMode = "flash_off";
    public String frontFlashMode = "front_flash_off";
    public boolean hdrDisabled = false;
    public boolean switching = false;
    public boolean panelShown = false;
    public boolean stickerActive = false;
    public boolean filterActive = false;
    public final Timer uiTimer = new Timer();
    /**
     * Volatile because a timer thread, not only the UI thread, may read or write the countdown.
     */
    public volatile int captureCountdown = 0;
    public ArrayList<String> filePaths = new ArrayList<>();
    public boolean adapterDirty = false;
    public boolean firstResume = true;
    public boolean stickerHidden = false;
    public boolean torchOn = false;

    /**
     * Runs on the uiTimer thread. The views are changed only inside runOnUiThread, so the work is
     * posted to the main thread.
     */
    public class HideTextTask extends TimerTask {
        @Override
        public void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CameraMainActivity activity = CameraMainActivity.this;
                    // Only clears the countdown while flashHideTask is set. A cleared task makes
                    // this run do nothing.
                    if (activity.flashHideTask != null) {
                        activity.countdownValue = 0;
                        CameraMainActivity.this.countdownText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Noise reduction excludes HDR, tilt shift, blur and stickers, so each of those is switched
     * off before the denoise filter goes in.
     */
    public void enableNoiseReduction() {
        noiseReductionEnabled = true;
        if (isHdrEnabled()) {
            updateHdrState();
        }
        if (isTiltShiftOn()) {
            // Tilt shift and blur are both turned off through disableTiltShift.
            disableTiltShift();
        }
        if (isBlurOn()) {
            disableTiltShift();
        }
        moreOptions.set(7, "reduction_on");
        GLRender renderer = cameraController.renderer;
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
        if (isFoodMode()) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean("preference_color_temperature_tilt_shift", true);
            editor.apply();
        }
        if (isHdrEnabled()) {
            updateHdrState();
        }
        // Noise reduction and tilt shift are exclusive. The denoise filter is removed before tilt
        // shift is enabled.
        if (noiseReductionEnabled) {
            disableNoiseReduction();
        }
        moreOptions.set(6, "tilt_shift_on");
        cameraController.setTiltShift(true);
    }

    public void resetColorTemperature() {
        colorTempButton.setSelected(false);
        colorTempButton.setImageResource(camera.one.s20.camera.R.drawable.selector_color_temperature);
        ((ColorTemperatureSeekBar) findViewById(camera.one.s20.camera.R.id.sb_color_temperature)).setVisibility(View.INVISIBLE);
    }

    /**
     * Appends the entries of dirPath to filePaths and does not clear the list first. If listFiles
     * returns null, both paths throw on the null array.
     */
    public void loadFiles(String dirPath) {
        int index = 0;
        try {
            File[] files = new File(dirPath).listFiles();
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
            CameraDevice camera = cameraController.camera;
            flashMode = "flash_off";
            // The saved torch choice is cleared so that food mode does not turn the torch back on
            // next time.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("preference_open_torch_in_food", false).apply();
            camera.setFlashMode(flashMode);
            resetColorTemperature();
            foodModeOn = false;
            refreshFlashIcon();
            refreshFlashIcon();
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
            } else if (isBlurOn()) {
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
            beautyButton.setImageResource(camera.one.s20.camera.R.drawable.selector_beauty);
            beautyResetButton.setVisibility(View.INVISIBLE);
            onlineFrameAdapter.clearSelection();
            downloadAdapter.clearSelection();
        } catch (Exception | Error e) {}
    }

    public final void hideExposure() {
        // The exposure lock is released before the controls are hidden.
        if (lockButton.isSelected()) {
            toggleLock();
        }
        CameraDevice.ExposureInfo exposure = cameraController.camera.getExposureInfo();
        if (exposure != null) {
            // The seek bar holds the negated compensation. For example, a compensation of 2 sets
            // progress to -2.
            exposureSeekBar.setProgress(-exposure.compensation);
        } else {
            try {
                ToastUtils.make(this, getResources().getString(camera.one.s20.camera.R.string.error), 0).show();
            } catch (Exception e) {}
        }
        exposureButton.setSelected(false);
        exposureButton.setImageResource(camera.one.s20.camera.R.drawable.ic_flash_off);
        // -1 is the ARGB value 0xFFFFFFFF, which is opaque white.
        exposureButton.setColorFilter(-1);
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
        onlineEffectAdapter.clearSelection();
        onlineFrameAdapter.clearSelection();
        downloadAdapter.clearSelection();
        applyEffect(new EffectRegistry.EffectItem("none", -1, "none", "passthrough"));
        stickerActive = false;
        stickerButton.setImageResource(camera.one.s20.camera.R.drawable.selector_sticker);
        if (selectedEffect != null) {
            selectedEffect = null;
        }
        if (auxListener != null) {
            auxListener = null;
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
        if (isTiltShiftOn() || isBlurOn()) {
            EffectAdapter adapter = effectAdapter;
            adapter.selectedIndex = 0;
            adapter.notifyDataSetChanged();
        }
    }

    public final void hideMoreMenu() {
        if (collageEnabled) {
            collageIndicator.setVisibility(View.VISIBLE);
        }
        ((FrameLayout) findViewById(camera.one.s20.camera.R.id.rl_more)).setVisibility(View.GONE);
        moreButton.setSelected(false);
        moreButton.setImageResource(camera.one.s20.camera.R.drawable.ic_more);
    }

    public void clearFilter() {
        FilterAdapter adapter = filterAdapter;
        // Position 1 is selected together with FilterType.NONE below. Keep the two in step if the
        // list order changes.
        adapter.selectedPosition = 1;
        adapter.notifyDataSetChanged();
        glRender.setFilterType(FilterType.NONE);
        filterActive = false;
        filterButton.setImageResource(camera.one.s20.camera.R.drawable.selector_filter);
        filterName = null;
        filterType = null;
    }

    public void disableNoiseReduction() {
        noiseReductionEnabled = false;
        moreOptions.set(7, "reduction_off");
        GLRender renderer = cameraController.renderer;
        BasicFilter filter = new BasicFilter(CameraApplication.appContext);
        renderer.filterChain.setFilter(filter, 0);
        // The sticker button comes back only outside food mode and when stickers are not hidden,
        // the same rule hideBottomPanel applies.
        if (!isFoodMode() && !stickerHidden) {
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
                                        camera.one.s20.camera.R.string.camera_permission_denied_forever_message, 0)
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
                        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, so the permission
                        // screen opens full screen.
                        activity.getWindow().addFlags(1024);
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
                                        camera.one.s20.camera.R.string.camera_permission_denied_forever_message, 0)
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
                        activity.getWindow().addFlags(1024);
                    }
                };
                utils.request();
            }
        } catch (Exception e) {
            try {
                ToastUtils.makeText(this, camera.one.s20.camera.R.string.camera_permission_denied_forever_message, 0).show();
            } catch (Exception e2) {}
        }
    }

    public void disableTiltShift() {
        if (isFoodMode()) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean("preference_color_temperature_tilt_shift", false);
            editor.apply();
        }
        moreOptions.set(6, "tilt_shift_off");
        cameraController.setTiltShift(false);
        cameraController.setTiltShiftOverlay(false);
    }

    public final void hideBottomPanel() {
        // Does nothing unless the panel is marked shown, so calling it twice is harmless.
        if (panelShown) {
            if (isOverlayVisible()) {
                hideOverlay();
            }
            RelativeLayout layout = topBar;
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
            }
            bottomPanel.animate().setDuration(250L).translationY(ScreenUtils.getScreenHeight());
            bottomPanel.setVisibility(View.GONE);
            panelShown = false;
            if (colorTempButton.isSelected()) {
                findViewById(camera.one.s20.camera.R.id.sb_color_temperature).setVisibility(View.VISIBLE);
            }
            if (isFoodMode()) {
                colorTempButton.setVisibility(View.VISIBLE);
            } else {
                beautyButton.setVisibility(View.VISIBLE);
            }
            GLRender render = glRender;
            // Exposure controls come back only after the preview has started and while the
            // exposure button is selected. The lock button stays hidden.
            if (render != null && render.previewStarted) {
                ImageButton button = exposureButton;
                if (button != null && button.isSelected()) {
                    exposureSeekBar.setVisibility(View.VISIBLE);
                    lockButton.setVisibility(View.INVISIBLE);
                    exposureLowIcon.setVisibility(View.VISIBLE);
                    exposureHighIcon.setVisibility(View.VISIBLE);
                }
            }
            filterButton.setVisibility(View.VISIBLE);
            albumButton.setVisibility(View.VISIBLE);
            // Stickers are unavailable during noise reduction and food mode.
            if (!noiseReductionEnabled && !isFoodMode()) {
                stickerButton.setVisibility(View.VISIBLE);
            } else {
                stickerButton.setVisibility(View.INVISIBLE);
            }
            thumbnailView.setVisibility(View.VISIBLE);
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
            takePhotoButton.animate().setListener(shutterEndListener).translationY(0.0F).scaleX(1.0F).scaleY(1.0F).setDuration(250L).start();
            captureProgressBar.animate().setListener(shutterEndListener).translationY(0.0F).scaleX(1.0F).scaleY(1.0F).setDuration(250L).start();
            modeLabel.animate().translationY(0.0F).setDuration(250L).start();
            thumbnailView.animate().translationY(0.0F).setDuration(0L).start();
            stickerAdapter.clearSelection();
            findViewById(camera.one.s20.camera.R.id.indicator_layout).setVisibility(View.VISIBLE);
            refreshIndicator();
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
}
