package com.camera.function.main.ui;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.ui.adapter.FocusAdapter;
import com.camera.function.main.ui.adapter.MoreAdapter;
import com.camera.function.main.ui.module.CollageIndicatorView;
import com.umeng.analytics.MobclickAgent;

import app.camera.core.common.camera.CameraController;
import app.camera.core.common.effect.filter.chain.impl.FilterCallbacks;
import app.camera.core.common.effect.filter.source.BillingManager;
import app.effect.resource.EffectPaths;
import app.effect.resource.EffectRegistry;
import app.camera.core.common.mode.ModeListener;
import app.camera.core.common.state.CameraState;
import app.camera.core.common.ui.CaptureController;
import app.camera.core.common.ui.CollageFlashTask;
import app.camera.listeners.gl.EffectRenderBridge;
import app.camera.core.common.util.DeviceInfo;
import app.camera.core.common.util.OrientationListener;
import app.helper.display.size.DensityUtil;
import camera.one.s20.camera.R;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Main camera activity.
 */
public class CameraMainActivity extends AppCompatActivity implements FilterCallbacks.Listener, View.OnClickListener,
        View.OnTouchListener, SensorEventListener, ModeListener.Listener {

    /**
     * Static, so it is shared by every instance. adjustFilterLayout compares it against 1.8, 1.9
     * and 2.05.
     */
    public static float screenRatio;

    public CircleImageView thumbnailView;
    public FocusAdapter focusAdapter;
    public ImageButton filterButton;
    public AudioManager audioManager;
    public ImageButton videoSpeedButton;
    public ImageButton beautyButton;
    public LinearLayout speedLayout;
    public ImageButton stickerButton;
    public ImageButton timerButton;
    public RelativeLayout mainLayout;
    public ImageButton actionButton;
    public MoreAdapter moreAdapter;
    public List<String> modeValues;
    public CaptureController captureController;
    public CollageIndicatorView collageIndicator;
    public OrientationListener cameraCallbackHolder;
    public boolean isCollageMode;
    public CameraController cameraController2;
    public FrameLayout previewContainer;
    public FilterAdapter filterAdapter;
    public RecyclerView filterRecycler;
    public ObjectAnimator objectAnimator;
    public TextView statusText;
    public boolean foodModeOn;
    public ImageButton videoSizeButton;
    public RecyclerView stickerList;
    public LinearLayout toolsLayout;
    public LinearLayout menuLayout;
    public MarqueeTextView topLabel;
    public ImageButton captureButton;
    public CameraStaggeredGridLayoutManager filterGridManager;
    public MarqueeTextView bottomLabel;
    public LinearLayout sliderLayout;
    public View maskView;
    public CameraStaggeredGridLayoutManager stickerGridManager;
    public MarqueeTextView leftLabel;
    public ImageButton flashButton;
    public CameraStaggeredGridLayoutManager sceneGridManager;
    public MarqueeTextView rightLabel;
    public LinearLayoutManager focusLinearManager;
    public MarqueeTextView centerLabel;
    public BillingManager billingManager;
    public ImageButton lensButton;
    public CameraStaggeredGridLayoutManager collageGridManager;
    public MarqueeTextView extraLabel;
    public FilterCallbacks activeEffect;
    public LinearLayoutManager moreLinearManager;
    public RecyclerView sceneRecycler;
    public ImageButton moreButton;
    public LinearLayoutManager sceneLinearManager;
    public List<String> sceneItems;
    public EffectRenderBridge cameraConfig;
    public FrameLayout leftFrame;
    public FrameLayout rightFrame;
    public TextView hintText;
    public Bitmap previewBitmap;
    public ImageButton secondaryButton;
    public FrameLayout bottomFrame;
    public String filterName;
    public int focusMode;
    public GLRender glRender;
    public FilterType filterType;
    public FilterType appliedFilterType = FilterType.NONE;
    public EffectRegistry.ItemInfo captureSettingState = null;
    public EffectRegistry.EffectConfig selectedEffect = null;
    public EffectRegistry.BeautyItem auxSetting = null;
    public EffectRegistry.ItemInfo auxListener = null;
    /**
     * These defaults match the preference default read in updateFlashIcon.
     */
    public String flashMode = "flash_off";
    public String frontFlashMode = "front_flash_off";
    public boolean hdrSupported = false;
    public boolean controlsHidden = false;
    public boolean focusReady = true;
    public boolean beautyEnabled = false;
    public boolean filterActive = false;
    public final Timer uiTimer = new Timer();
    public boolean autoFocus = true;
    public boolean galleryRefreshEnabled = true;
    public ArrayList<String> downloadNames = new ArrayList<>();
    public boolean flashUnsupported = false;
    public boolean isNightAutoPending = false;
    public boolean countdownActive = false;
    public ArrayList<String> isoValues = new ArrayList<>();
    public int countdownSeconds = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. Only
     * what == 0 posts focusRunnable, and other messages are ignored.
     */
    public Handler focusHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                focusHandler.post(focusRunnable);
            }
        }
    };
    /**
     * Capped at 5 by applyFilterConfig before it reaches the renderer.
     */
    public int filterIntensity = 1;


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
                refreshHdrState();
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
                    if (isCollageMode) { cameraController2.setCollageLayout(1); }
                    captureController.setGridLayout(1);
                    break;
                case 1:
                    if (isCollageMode) { cameraController2.setCollageLayout(2); }
                    captureController.setGridLayout(2);
                    break;
                case 2:
                    if (isCollageMode) { cameraController2.setCollageLayout(3); }
                    captureController.setGridLayout(3);
                    break;
                case 3:
                    if (isCollageMode) { cameraController2.setCollageLayout(4); }
                    captureController.setGridLayout(4);
                    break;
                case 4:
                    if (isCollageMode) { cameraController2.setCollageLayout(5); }
                    captureController.setGridLayout(5);
                    break;
                case 5:
                    if (isCollageMode) { cameraController2.setCollageLayout(6); }
                    captureController.setGridLayout(6);
                    break;
            }
            collageIndicator.setVisibility(0);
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

    public final void applyFilterConfig(final EffectRegistry.EffectConfig config) {
        // Selecting a config clears the other three selections, so only one effect source is
        // current at a time.
        selectedEffect = config;
        captureSettingState = null;
        auxSetting = null;
        auxListener = null;
        // The effect path is the online effect root joined with config.path by "/".
        final FilterCallbacks effect = buildEffectChain(config.order, EffectPaths.getOnlineEffectPath() + "/" + config.path);
        effect.sdkListener = this;
        // Without cameraConfig the chain is built but not attached, and activeEffect keeps its
        // previous value.
        if (cameraConfig != null) {
            activeEffect = effect;
            effect.setSource(billingManager.getSource());
            cameraConfig.setEffect(activeEffect);
        }
        // The clamp is written back to the field, so intensity never exceeds 5 after any config is
        // applied.
        if (filterIntensity > 5) {
            filterIntensity = 5;
        }
        if (cameraConfig != null && cameraConfig.renderer != null) {
            cameraConfig.renderer.setIntensity(filterIntensity);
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
        if (CameraState.current == 1 && !CameraApplication.usesFrontOnly) {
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
            filterButton.setVisibility(0);
        }
        if (beautyButton != null) {
            beautyButton.setVisibility(0);
        }
        if (stickerButton != null) {
            stickerButton.setVisibility(0);
        }
        if (lensButton != null) {
            lensButton.setVisibility(0);
        }
        if (videoSizeButton != null) {
            videoSizeButton.setVisibility(0);
        }
        if (timerButton != null) {
            timerButton.setVisibility(0);
        }
        if (videoSpeedButton != null) {
            videoSpeedButton.setVisibility(0);
        }

        if (speedLayout != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // The speed layout is only ever shown here, never hidden, and only when the preference
            // is on.
            if (preferences.getBoolean("preference_video_speed_value", false)) {
                speedLayout.setVisibility(0);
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
        if (CameraState.current == 1 && !CameraApplication.usesFrontOnly) {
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

        if (lensButton != null) {
            lensButton.setVisibility(0);
        }
        if (videoSizeButton != null) {
            videoSizeButton.setVisibility(0);
        }
        if (timerButton != null) {
            timerButton.setVisibility(0);
        }
        if (videoSpeedButton != null) {
            videoSpeedButton.setVisibility(0);
        }

        if (speedLayout != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            if (preferences.getBoolean("preference_video_speed_value", false)) {
                speedLayout.setVisibility(0);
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
                        translation = -(previewParams.topMargin - bottomBarParams.topMargin) - DensityUtil.dpToPx(61.0f);
                    } else {
                        translation = -(previewParams.topMargin - bottomBarParams.topMargin) - DensityUtil.dpToPx(60.0f);
                    }
                } else {
                    translation = -(previewParams.topMargin - bottomBarParams.topMargin) - DensityUtil.dpToPx(61.0f);
                }
            } else if (screenRatio > 1.9 && screenRatio <= 2.05) {
                if (DeviceInfo.hasNotch(this)) {
                    if (DeviceInfo.isLongScreen) {
                        translation = -(previewParams.topMargin - bottomBarParams.topMargin) - DensityUtil.dpToPx(61.0f);
                    } else {
                        translation = -(previewParams.topMargin - bottomBarParams.topMargin) - DensityUtil.dpToPx(60.0f);
                    }
                } else {
                    translation = -(previewParams.topMargin - bottomBarParams.topMargin) - DensityUtil.dpToPx(61.0f);
                }
            } else if (screenRatio > 1.8) {
                if (DeviceInfo.isLongScreen) {
                    translation = -(previewParams.topMargin - bottomBarParams.topMargin) - DensityUtil.dpToPx(68.0f);
                } else {
                    translation = -(previewParams.topMargin - bottomBarParams.topMargin) - DensityUtil.dpToPx(68.0f);
                }

            } else {
                translation = -(previewParams.topMargin - bottomBarParams.topMargin) - DensityUtil.dpToPx(52.0f);
            }

            // A duration of 0 makes the panel jump to its place instead of animating.
            findViewById(R.id.filter_auxiliary_layout).animate().translationY(translation).setDuration(0L).start();
        }
    }

    public CameraController getCameraController() {
        return cameraController2;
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
            if (cameraController2 == null || !cameraController2.isFlashModeSupported(flashMode)) {
                return;
            }

            Map<String, Integer> iconMap = buildFlashIconMap();
            if (flashButton != null) {
                Integer iconRes = iconMap.get(flashMode);
                flashButton.setImageResource(iconRes);
                if (flashMode.equals("flash_on") || flashMode.equals("flash_torch")) {
                    flashButton.setColorFilter(getResources().getColor(R.color.s20_accent_color));
                } else if (flashMode.equals("flash_auto") || flashMode.equals("flash_off")) {
                    // -1 is opaque white, so auto and off are untinted while on and torch use the
                    // accent colour.
                    flashButton.setColorFilter(-1);
                }
            }

            // The hardware flash is applied 700 ms later and re-checks support, because the
            // controller may have changed by then.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (cameraController2 != null && cameraController2.isFlashModeSupported(flashMode) && cameraController2.focusController != null) {
                        cameraController2.focusController.applyFlashMode(flashMode);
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
            hideMorePanel();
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
        // Night scene toggles only while autoFocus is true.
        if (!autoFocus) {
            return;
        }

        try {
            if (cameraController2 != null && cameraController2.supportedIsoValues != null) {
                // ISO values are appended on every call and the list is never cleared here.
                for (String iso : cameraController2.supportedIsoValues) {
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
                cameraController2.focusController.applyNightIsoValue();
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
                cameraController2.focusController.applyNightIsoValue();
            } else {
                editor.putString("preference_photo_night_scene_iso_value", "auto");
                editor.putBoolean("preference_photo_night_scene", true);
                editor.apply();
            }
            ((TextView) findViewById(R.id.tv_pro_mode)).setText(getResources().getString(R.string.more_night_scene));
            // Enabling night exits pro mode or disables food mode for the conflicting states. The
            // pending flags are cleared after acting, so each fires once.
            if (flashUnsupported) {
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





    /**
     * Pages are prebuilt views. Each view is its own key, so isViewFromObject compares by
     * identity, and a view must have no parent before instantiateItem adds it.
     */
    public class ViewListPagerAdapter extends PagerAdapter {
        public ArrayList<View> pageViews;

        public ViewListPagerAdapter(ArrayList<View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(this.pageViews.get(position));
        }

        @Override
        public int getCount() {
            return this.pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = this.pageViews.get(position);
            container.addView(view);
            return view;
        }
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
            leftFrame.setVisibility(0);
            rightFrame.setVisibility(4);
            filterButton.setImageResource(R.drawable.selector_filter_slt);
            secondaryButton.setVisibility(0);
            refreshHdrState();
        }
    }
}
