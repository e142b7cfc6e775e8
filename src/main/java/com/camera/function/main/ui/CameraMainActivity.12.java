package com.camera.function.main.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import camera.one.s20.camera.R;
import com.camera.function.main.flyu.DownloadEffectAdapter;
import com.camera.function.main.flyu.OnlineFrameEffectAdapter;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.image.singleselector.view.CustomViewPager;

import app.effect.resource.EffectRegistry;
import app.effect.filter.FilterCallbacks;
import app.util.DeviceInfo;
import app.camera.listeners.gl.EffectRenderBridge;
import app.effect.resource.EffectPaths;
import app.effect.billing.BillingManager;
import app.mode.ModeListener;
import common.helper.BroadcastHelper;

/**
 * Main camera screen. It takes effect selection, click, touch, sensor and mode change callbacks,
 * and switches the preview between 1x1, 4x3 and full screen.
 */
public class CameraMainActivity extends AppCompatActivity implements FilterCallbacks.SelectionListener, View.OnClickListener, View.OnTouchListener, SensorEventListener, ModeListener.ModeChangeListener {

    public static boolean isPaused;
    public static boolean isFocusLocked;
    public Bitmap previewBitmap;
    public Bitmap previewBitmap2;
    public AudioManager audioManager;
    public boolean fastSwitch;
    public CustomViewPager beautyPager;
    public AnimatorSet animatorSet9;
    public AnimatorSet animatorSet8;
    public AnimatorSet animatorSet6;
    public AnimatorSet animatorSet5;
    public AnimatorSet animatorSet3;
    public AnimatorSet animatorSet2;
    public boolean gridVisible = true;
    public FrameLayout bottomFrame;
    public boolean hasPendingCapture;
    public TextView focusValueLabel;
    public ImageButton captureButton;
    public EffectRenderBridge cameraConfig;
    public LinearLayout faceLayout;
    public boolean isPaused2;
    public boolean isVibrationEnabled;
    public boolean isFocusEnabled;
    public BillingManager billingManager;
    public LinearLayout effectPanel;
    public EffectRegistry.EffectItem selectedEffect = null;
    public EffectRegistry.ItemInfo captureSettingState = null;
    public EffectRegistry.BeautyItem auxSetting = null;
    public EffectRegistry.EffectItem auxListener = null;
    public String frontFlashMode = "front_flash_off";
    public boolean controlsHidden = false;
    public RecyclerView filterRecycler2;
    public LinearLayout bottomLayout2;
    public View overlayView;
    public LinearLayout bottomBar;
    public TakePhotoButton takePhotoButton;
    public DownloadEffectAdapter downloadAdapter;
    public OnlineFrameEffectAdapter onlineAdapter;
    public RecyclerView stickerList;
    public StickerTabAdapter stickerTabAdapter;
    public Handler uiHandler;
    public HorizontalScrollView horizontalScrollView;
    public View beautyPanel;
    public ImageButton beautyButton;
    public RelativeLayout rightPanel;
    public RecyclerView effectRecycler;
    public boolean beautyEnabled = false;
    public boolean filterActive = false;
    public GLRender glRender;
    public boolean beautyApplied = false;
    public ImageButton colorButton;
    public ImageView exposureIcon;
    public boolean galleryRefreshEnabled = true;
    public ImageButton albumButton;
    /**
     * Starts at 1; the apply methods cap it at 5 before passing it to the renderer.
     */
    public int filterIntensity = 1;
    public FilterCallbacks activeEffect;
    public ImageButton flashButton2;
    public int selectedIndex;
    public boolean beautyMode = true;
    public boolean toneMode = false;
    public boolean beautyFaceliftOn = false;
    public boolean beautyBigEyesOn = false;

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
        int screenWidth = DeviceInfo.screenWidth();
        int screenHeight = DeviceInfo.screenHeight();

        RelativeLayout.LayoutParams masksquare1Layout = (RelativeLayout.LayoutParams) masksquare1.getLayoutParams();
        RelativeLayout.LayoutParams masksquare2Layout = (RelativeLayout.LayoutParams) masksquare2.getLayoutParams();

        // Any ratio other than "1x1" or "4x3" takes the full-screen path, and a null ratio throws
        // here.
        if (ratio.equals("1x1")){
            if (gridVisible){
                int i2 = beautyIcon.getHeight();
                int i3 = galleryIcon.getHeight();
                // the masks cover the top bar too when the space below the 4:3 preview is large enough
                if (((i2 + (i3 / 2) )* 2 )< ((screenHeight - (screenWidth * 4 / 3))-topBarHeight)){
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
                    // The previous ratio picks the animation. gridVisible is set only at the end
                    // of the "4x3" branch, so this path handles a switch from 4:3 and slides the
                    // masks in over 80 ms.
                    AnimatorSet animatorSet = animatorSet6;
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
                    AnimatorSet animatorSet = animatorSet6;
                    ObjectAnimator masksquare1animator =ObjectAnimator.ofFloat(masksquare1, "translationY", -masksquare1.getHeight(), 0.0f );
                    ObjectAnimator masksquare2animator =ObjectAnimator.ofFloat(masksquare2, "translationY", masksquare2.getHeight(), 0.0f);
                    animatorSet.setDuration(80);
                    animatorSet.play(masksquare1animator).with(masksquare2animator);
                    animatorSet.start();
                }
                gridVisible = false;
            }else if (isVibrationEnabled){
                int i2 = beautyIcon.getHeight();
                int i3 = galleryIcon.getHeight();
                if (((i2 + (i3 / 2) )* 2 )< ((screenHeight - (screenWidth * 4 / 3))-topBarHeight)){
                    masksquare1.setVisibility(View.VISIBLE);
                    masksquare2.setVisibility(View.VISIBLE);
                    int height = (screenWidth * 4 / 3) - screenWidth;
                    masksquare1Layout.topMargin =0;
                    masksquare1Layout.height = (height / 2)+topBarHeight;
                    masksquare1.setLayoutParams(masksquare1Layout);
                    masksquare2Layout.topMargin = (height / 2)+topBarHeight + screenWidth;
                    masksquare2Layout.height = screenHeight - ((height / 2)+topBarHeight + screenWidth);
                    masksquare2.setLayoutParams(masksquare2Layout);
                    AnimatorSet animatorSet = animatorSet9;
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
                    AnimatorSet animatorSet = animatorSet9;
                    ObjectAnimator masksquare1animator =ObjectAnimator.ofFloat(masksquare1, "translationY", -masksquare1.getHeight(), 0.0f );
                    ObjectAnimator masksquare2animator =ObjectAnimator.ofFloat(masksquare2, "translationY", masksquare2.getHeight(), 0.0f);
                    animatorSet.setDuration(80);
                    animatorSet.play(masksquare1animator).with(masksquare2animator);
                    animatorSet.start();
                }
                isVibrationEnabled = false;
            } else {
                int i2 = beautyIcon.getHeight();
                int i3 = galleryIcon.getHeight();
                if (((i2 + (i3 / 2) )* 2 )< ((screenHeight - (screenWidth * 4 / 3))-topBarHeight)){
                    masksquare1.setVisibility(View.VISIBLE);
                    masksquare2.setVisibility(View.VISIBLE);
                    int height = (screenWidth * 4 / 3) - screenWidth;
                    masksquare1Layout.topMargin =0;
                    masksquare1Layout.height = (height / 2)+topBarHeight;
                    masksquare1.setLayoutParams(masksquare1Layout);
                    masksquare2Layout.topMargin = (height / 2)+topBarHeight + screenWidth;
                    masksquare2Layout.height = screenHeight - ((height / 2)+topBarHeight + screenWidth);
                    masksquare2.setLayoutParams(masksquare2Layout);
                    AnimatorSet animatorSet = animatorSet3;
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
                    AnimatorSet animatorSet = animatorSet3;
                    ObjectAnimator masksquare1animator =ObjectAnimator.ofFloat(masksquare1, "translationY", -masksquare1.getHeight(), 0.0f );
                    ObjectAnimator masksquare2animator =ObjectAnimator.ofFloat(masksquare2, "translationY", masksquare2.getHeight(), 0.0f);
                    animatorSet.setDuration(0);
                    animatorSet.play(masksquare1animator).with(masksquare2animator);
                    animatorSet.start();
                }
            }
            // isPaused2 marks 1x1 as the previous ratio. The next "4x3" call uses it to pick
            // animatorSet5, and the next full-screen call clears it.
            isPaused2 = true;
        }else if (ratio.equals("4x3")){
            // Coming from full screen, the masks slide in over 80 ms. Coming from 1x1, or with no
            // flag set, they snap in with 0 ms.
            if (isVibrationEnabled){
                int i2 = beautyIcon.getHeight();
                int i3 = galleryIcon.getHeight();
                //topBar 顶部控制栏
                if (((i2 + (i3 / 2 ) )*2) < ((screenHeight - (screenWidth * 4 / 3)) - topBarHeight)){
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
                AnimatorSet animatorSet = animatorSet8;
                // As in the 1x1 branch, these start offsets use the heights from before the layout
                // params above take effect.
                ObjectAnimator masksquare1animator =ObjectAnimator.ofFloat(masksquare1, "translationY", -masksquare1.getHeight(), 0.0f );
                ObjectAnimator masksquare2animator =ObjectAnimator.ofFloat(masksquare2, "translationY", masksquare2.getHeight(), 0.0f);
                animatorSet.setDuration(80);
                animatorSet.play(masksquare1animator).with(masksquare2animator);
                animatorSet.start();
                isVibrationEnabled = false;
            }else if(isPaused2) {
                int i2 = beautyIcon.getHeight();
                int i3 = galleryIcon.getHeight();
                //topBar 顶部控制栏
                if (((i2 + (i3 / 2 ) )*2) < ((screenHeight - (screenWidth * 4 / 3)) - topBarHeight)){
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
                AnimatorSet animatorSet = animatorSet5;
                ObjectAnimator masksquare1animator =ObjectAnimator.ofFloat(masksquare1, "translationY", -masksquare1.getHeight(), 0.0f );
                ObjectAnimator masksquare2animator =ObjectAnimator.ofFloat(masksquare2, "translationY", masksquare2.getHeight(), 0.0f);
                animatorSet.setDuration(0);
                animatorSet.play(masksquare1animator).with(masksquare2animator);
                animatorSet.start();
                isPaused2 = false;
            }else {
                int i2 = beautyIcon.getHeight();
                int i3 = galleryIcon.getHeight();
                //topBar 顶部控制栏
                if (((i2 + (i3 / 2) )*2) < ((screenHeight - (screenWidth * 4 / 3)) - topBarHeight)){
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
                AnimatorSet animatorSet = animatorSet2;
                ObjectAnimator masksquare1animator =ObjectAnimator.ofFloat(masksquare1, "translationY", -masksquare1.getHeight(), 0.0f );
                ObjectAnimator masksquare2animator =ObjectAnimator.ofFloat(masksquare2, "translationY", masksquare2.getHeight(), 0.0f);
                animatorSet.setDuration(0);
                animatorSet.play(masksquare1animator).with(masksquare2animator);
                animatorSet.start();
            }
            // Marks 4:3 as the previous ratio for the next call. Each flag is cleared only by the
            // branch that consumes it.
            gridVisible = true;
        }else {
            // The masks are hidden in every case; each branch clears only the flag of the ratio
            // being left.
            if (gridVisible){
                masksquare1.setVisibility(View.GONE);
                masksquare2.setVisibility(View.GONE);
                topBar.setBackgroundColor(getResources().getColor(R.color.translucent_bar_background));
                indicatorLayout.setBackgroundColor(0x2059524D);
                gridVisible = false;
            }else if (isPaused2){
                masksquare1.setVisibility(View.GONE);
                masksquare2.setVisibility(View.GONE);
                topBar.setBackgroundColor(getResources().getColor(R.color.translucent_bar_background));
                indicatorLayout.setBackgroundColor(0x2059524D);
                isPaused2 = false;
            }else {
                masksquare1.setVisibility(View.GONE);
                masksquare2.setVisibility(View.GONE);
                topBar.setBackgroundColor(getResources().getColor(R.color.translucent_bar_background));
                indicatorLayout.setBackgroundColor(0x2059524D);
            }
            // Marks full screen as the previous ratio. The next "1x1" or "4x3" call picks its 80
            // ms animation from this flag.
            isVibrationEnabled = true;
        }

    }

    /**
     * Level 0 turns beauty off, and any other level turns it on and is kept in selectedIndex. When
     * glRender exists, the level is applied and saved separately for the front and rear camera.
     */
    public void applyBeautyLevel(int level) {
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
            if (!filterActive && !beautyEnabled && albumButton != null) {
                albumButton.setVisibility(View.INVISIBLE);
            }
            selectedIndex = 0;
            if (beautyMode) {
                exposureIcon.setImageResource(R.drawable.ic_beauty_smooth_sel);
                BroadcastHelper.setIconTint(this, R.color.s20_accent_color, exposureIcon);
                BroadcastHelper.setTextTint(this, R.color.primary_color_blue, focusValueLabel);
            } else {
                exposureIcon.setImageResource(R.drawable.ic_beauty_smooth);
                exposureIcon.setColorFilter(-1);
                focusValueLabel.setTextColor(-1);
            }
        } else {
            beautyApplied = true;
            if (beautyButton != null) {
                beautyButton.setImageResource(R.drawable.selector_beauty_slt);
            }
            if (albumButton != null) {
                albumButton.setVisibility(View.VISIBLE);
            }
            // HDR state is refreshed only when beauty is turned on.
            refreshHdrState();
            selectedIndex = level;
            if (beautyMode) {
                exposureIcon.setImageResource(R.drawable.ic_beauty_smooth_sel);
                BroadcastHelper.setIconTint(this, R.color.s20_accent_color, exposureIcon);
                BroadcastHelper.setTextTint(this, R.color.primary_color_blue, focusValueLabel);
            }
        }
        refreshBeautyIcons();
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
     * Makes the beauty item the only selection: the effect, capture and aux listener selections
     * are cleared before the chain is built.
     */
    public final void applyBeautyItem(EffectRegistry.BeautyItem item) {
        auxSetting = item;
        selectedEffect = null;
        captureSettingState = null;
        auxListener = null;
        // The chain is loaded from the item's folder under the effect base directory, joined with
        // "/".
        FilterCallbacks effect = buildEffectChain(item.id, EffectPaths.getBaseDir() + "/" + item.folder);
        effect.listener = this;
        // The new chain is installed only when cameraConfig exists; otherwise it is built and
        // dropped.
        if (cameraConfig != null) {
            activeEffect = effect;
            effect.setSource(billingManager.getState());
            cameraConfig.setEffect(activeEffect);
        }
        // filterIntensity is capped at 5 and the capped value stays in the field. There is no
        // lower bound here.
        if (filterIntensity > 5) {
            filterIntensity = 5;
        }
        // render can be null even when cameraConfig is present, and then the intensity is not
        // pushed.
        if (cameraConfig != null && cameraConfig.render != null) {
            cameraConfig.render.setFilterIntensity(filterIntensity);
        }
    }

    /**
     * Freezes the preview into previewBitmap and previewBitmap2, then shows the mask view over it.
     * The pro mode, bottom and face panels are hidden at once.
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
                    flashButton2.setImageResource(R.drawable.ic_flash_off);
                    flashButton2.setColorFilter(Color.WHITE);
                }
            } catch (Exception ignored) {}
        }
        resetFocusButtons();
        ((RelativeLayout) findViewById(R.id.pro_mode)).animate().alpha(0.0f).setDuration(0).start();
        bottomLayout2.animate().alpha(0.0f).setDuration(0).start();
        faceLayout.animate().alpha(0.0f).setDuration(0).start();

        // The mask view is looked up on first use and then reused.
        if (bottomFrame == null) {
            bottomFrame = findViewById(R.id.mask_view);
        }
        glRender.post(new Runnable() {
            @Override
            public void run() {
                // Once fastSwitch is true, later calls skip the snapshot and only show the mask
                // view, until something resets it.
                if (!fastSwitch) {
                    glRender.flushFrame();
                    // flushFrame runs before takeSnapshot, and the thumbnail is made from that
                    // same snapshot.
                    previewBitmap = glRender.takeSnapshot();
                    previewBitmap2 = glRender.makeThumbnail(previewBitmap);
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
                        bottomFrame.setAlpha(1.0f);
                        bottomFrame.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    public final void applyEffectItem(EffectRegistry.EffectItem item) {
        // A "none" item clears the capture and aux selections but leaves selectedEffect as it was,
        // and its chain is still built and installed. auxListener is not touched here, unlike in
        // applyBeautyItem.
        if (!item.name.equals("none")) {
            selectedEffect = item;
            captureSettingState = null;
            auxSetting = null;
        } else {
            captureSettingState = null;
            auxSetting = null;
        }
        FilterCallbacks effect = buildEffectChain(item.id, EffectPaths.getBaseDir() + "/" + item.folder);
        effect.listener = this;
        if (cameraConfig != null) {
            activeEffect = effect;
            effect.setSource(billingManager.getState());
            cameraConfig.setEffect(activeEffect);
        }
        if (filterIntensity > 5) {
            filterIntensity = 5;
        }
        if (cameraConfig != null && cameraConfig.render != null) {
            cameraConfig.render.setFilterIntensity(filterIntensity);
        }
    }
}
