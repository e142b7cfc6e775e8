package com.camera.function.main.ui;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import camera.one.s20.camera.R;
import com.camera.function.main.flyu.DownloadEffectAdapter;
import com.camera.function.main.flyu.EffectAdapter;
import com.camera.function.main.flyu.OnlineEffectAdapter;
import com.camera.function.main.flyu.OnlineFrameEffectAdapter;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.glessential.GLRootView;
import com.camera.function.main.ui.adapter.MoreAdapter;
import com.camera.function.main.ui.module.CollageIndicatorView;
import com.umeng.analytics.MobclickAgent;

import lib.base.ui.widget.AppUtils;
import lib.camera.app.main.action.ActionCallbacks;
import lib.camera.app.main.control.ModeController;
import app.effect.resource.EffectRegistry;
import lib.camera.app.main.effect.online.store.api.FilterCallbacks;
import lib.screen.util.DensityUtils;
import java.util.List;
import java.util.TimerTask;

/**
 * Main camera screen. It listens for sensor, click, touch, filter-store and action callbacks, and
 * keeps the capture and beauty state in public fields shared with those callbacks.
 */
public class CameraMainActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener, FilterCallbacks.Listener, View.OnTouchListener, ActionCallbacks.Listener {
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

    public volatile int cameraState = 0;
    public volatile int countdownValue = 0;
    public GLRender glRender;

    public boolean fastCapture;
    public RelativeLayout bottomOverlay;

    public String flashMode = "flash_off";
    public String frontFlashMode = "front_flash_off";
    public boolean switchMode = false;
    public ValueAnimator scanningAnimator;
    public double zoomLevel = 0.0;
    public double lastZoomLevel = 0.0;
    public boolean controlsHidden = false;

    public AudioManager audioManager;

    public TextView statusText;
    public boolean beautyEnabled = false;
    public boolean filterActive = false;
    public boolean beautyApplied = false;

    public MoreAdapter moreAdapter;
    public List<String> modeValues;
    public View moreView;

    public EffectRegistry.EffectItem selectedEffect = null;
    public EffectRegistry.ItemInfo captureSettingState = null;
    public EffectRegistry.BeautyItem pendingItem = null;

    public GLRootView glRootView;

    public ImageButton beautyButton;
    public ImageButton flashButton;
    public ImageButton moreButton;
    public RecyclerView stickerList;

    /**
     * Each task is set to null after cancel, so a null field means no task of that kind is
     * pending.
     */
    public TimerTask countdownTask;
    public TimerTask autoHideTask2;
    public TimerTask flashHideTask;

    public LinearLayout bottomBarLayout;
    public LinearLayout bottomLayout2;

    public boolean hasPendingCapture;

    public EffectAdapter effectAdapter;
    public OnlineEffectAdapter onlineEffectAdapter;
    public OnlineFrameEffectAdapter onlineFrameAdapter;
    public DownloadEffectAdapter downloadAdapter;
    public ImageButton secondaryButton;
    public TextView flashTimerLabel;
    public CameraStaggeredGridLayoutManager staggeredLayoutManager;
    public ImageButton stickerButton;
    public FrameLayout contentFrame;
    public FrameLayout bigEyesLevelNoneLayout, beautyNoneLayout, effectFrame, toneLevelNoneLayout;
    public TextView beautyLevel1Text,
            beautyLevel2Text,
            beautyLevel3Text,
            beautyLevel4Text, beautyLevel5Text1,
            bigEyesLevel1Text,
            bigEyesLevel2Text,
            bigEyesLevel3Text,
            bigEyesLevel4Text,
            bigEyesLevel5Text2,
            faceliftLevel1Text, faceliftLevel2Text,
            faceliftLevel3Text, faceliftLevel4Text,
            toneLevel1Text, toneLevel2Text, toneLevel3Text, toneLevel4Text, toneLevel5Text, toneLevel5Text2;
    public ImageView beautyNoneIcon1, toneNoneIcon1, faceliftNoneIcon, bigEyesNoneIcon;
    public int selectedIndex;
    public boolean isAutoIso;
    // 当前正在调节的项：美颜、肤色、瘦脸、大眼
    public boolean beautyMode = true;
    /**
     * applyBeautyLevel checks these flags in the order beauty, tone, facelift, big eyes. Only the
     * first true one decides which row of level buttons is redrawn and which key is saved.
     */
    public boolean toneMode = false;
    public boolean beautyFaceliftOn = false;
    public boolean beautyBigEyesOn = false;
    public int focusMode;
    public View shutterMaskView;
    public View overlayView;
    public View faceliftIndicator;
    public View bigEyesIndicator;
    public ModeController cameraController;

    public boolean isCollageMode;
    public CollageIndicatorView collageIndicator;

    /**
     * Does nothing unless isCameraBusy(). When it is busy, it drops autoHideTask2 and returns
     * cameraState to 0, so a busy state is never cleared while its task is left running.
     */
    public void cancelFocusTimer() {
        if (isCameraBusy()) {
            if (autoHideTask2 != null) {
                autoHideTask2.cancel();
                autoHideTask2 = null;
            }
            cameraState = 0;
        }
    }

    /**
     * Same pattern as cancelFocusTimer. Only while isTimerRunning(), it drops flashHideTask and
     * resets countdownValue to 0.
     */
    public void cancelFlashTimer() {
        if (isTimerRunning()) {
            if (flashHideTask != null) {
                flashHideTask.cancel();
                flashHideTask = null;
            }
            countdownValue = 0;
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
            restoreControls();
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
            beautyNoneIcon1.setImageResource(R.drawable.ic_beauty_none);
            beautyNoneIcon1.setColorFilter(0xffffffff);
            beautyNoneLayout.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            beautyLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            beautyLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            beautyLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            beautyLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            beautyLevel5Text1.setBackgroundResource(R.drawable.bg_beauty_level_btn);

            beautyLevel1Text.setTextColor(0xffffffff);
            beautyLevel2Text.setTextColor(0xffffffff);
            beautyLevel3Text.setTextColor(0xffffffff);
            beautyLevel4Text.setTextColor(0xffffffff);
            beautyLevel5Text1.setTextColor(0xffffffff);
            // 根据选中的级别设置对应背景
            switch (level) {
                case 0: {
                    beautyNoneLayout.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    beautyNoneIcon1.setImageResource(R.drawable.ic_beauty_none_sel);
                    AppUtils.setColorFilterRes(this, R.color.s20_accent_color, beautyNoneIcon1);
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
                    beautyLevel5Text1.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    AppUtils.setTextColorRes(this, R.color.primary_color_blue, beautyLevel5Text1);
                    break;
                }
            }
        }

        else if(toneMode){
            toneNoneIcon1.setImageResource(R.drawable.ic_beauty_none);
            toneNoneIcon1.setColorFilter(0xffffffff);
            toneLevelNoneLayout.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            toneLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            toneLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            toneLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            toneLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            toneLevel5Text2.setBackgroundResource(R.drawable.bg_beauty_level_btn);

            toneLevel1Text.setTextColor(0xffffffff);
            toneLevel2Text.setTextColor(0xffffffff);
            toneLevel3Text.setTextColor(0xffffffff);
            toneLevel4Text.setTextColor(0xffffffff);
            toneLevel5Text2.setTextColor(0xffffffff);
            switch (level) {
                case 0: {
                    toneLevelNoneLayout.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    toneNoneIcon1.setImageResource(R.drawable.ic_beauty_none_sel);
                    AppUtils.setColorFilterRes(this, R.color.s20_accent_color, toneNoneIcon1);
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
                    toneLevel5Text2.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    AppUtils.setTextColorRes(this, R.color.primary_color_blue, toneLevel5Text2);
                    break;
                }
            }
        }
        else if (beautyFaceliftOn){
            faceliftNoneIcon.setImageResource(R.drawable.ic_beauty_none);
            faceliftNoneIcon.setColorFilter(0xffffffff);
            effectFrame.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            faceliftLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            faceliftLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            faceliftLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            faceliftLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            toneLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);

            faceliftLevel1Text.setTextColor(0xffffffff);
            faceliftLevel2Text.setTextColor(0xffffffff);
            faceliftLevel3Text.setTextColor(0xffffffff);
            faceliftLevel4Text.setTextColor(0xffffffff);
            toneLevel5Text.setTextColor(0xffffffff);
            // 根据选中的级别设置对应背景
            switch (level) {
                case 0: {
                    effectFrame.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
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
                    toneLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    AppUtils.setTextColorRes(this, R.color.primary_color_blue, toneLevel5Text);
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
            bigEyesLevel5Text2.setBackgroundResource(R.drawable.bg_beauty_level_btn);

            bigEyesLevel1Text.setTextColor(0xffffffff);
            bigEyesLevel2Text.setTextColor(0xffffffff);
            bigEyesLevel3Text.setTextColor(0xffffffff);
            bigEyesLevel4Text.setTextColor(0xffffffff);
            bigEyesLevel5Text2.setTextColor(0xffffffff);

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
                    bigEyesLevel5Text2.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    AppUtils.setTextColorRes(this, R.color.primary_color_blue, bigEyesLevel5Text2);
                    break;
                }
            }
        }


        // The beauty level goes to the front key when glRender.flashState is true, otherwise to
        // the rear key. With no glRender the beauty level is not saved at all.
        if (beautyMode) {
            if (glRender != null) {
                if (glRender.flashState) {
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
            if (glRender.flashState) {
                beautyLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt(PREF_FRONT_BEAUTY_LEVEL, 3);
            } else {
                beautyLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt(PREF_REAR_BEAUTY_LEVEL, 0);
            }
        }

        toneLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt(PREF_BEAUTY_TONE_LEVEL, 0);
        faceliftLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt(PREF_BEAUTY_FACELIFT_LEVEL, 0);
        bigEyesLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt(PREF_BEAUTY_BIGEYES_LEVEL, 0);

        // selectedIndex mirrors the effective beauty level. When the level is 0, the secondary
        // button is hidden only if no filter or beauty item keeps it in use.
        if (beautyLevel != 0) {
            beautyApplied = true;
            secondaryButton.setVisibility(View.VISIBLE);

            onBeautyLevelApplied();

            selectedIndex = beautyLevel;
        } else {
            beautyApplied = false;
            if (!filterActive && !beautyEnabled) {
                secondaryButton.setVisibility(View.INVISIBLE);
            }
            selectedIndex = 0;
        }
        glRender.setBeautyLevel(this, beautyLevel);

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
            onlineEffectAdapter.clearSelection();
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
            } else if (captureSettingState != null) {
                applyFilterConfig(captureSettingState);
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

        // focusMode mirrors the tone level here. applyHdrMode tests it to decide whether tone
        // needs to be reset.
        if (toneLevel != 0) {
            secondaryButton.setVisibility(View.VISIBLE);
            focusMode = toneLevel;
        } else {
            if (!filterActive && !beautyEnabled && !beautyApplied) {
                secondaryButton.setVisibility(View.INVISIBLE);
            }
            focusMode = 0;
        }
        glRender.setToneLevel(toneLevel);
        // The beauty button shows its active icon when any of the four levels is non-zero.
        if (beautyLevel != 0 || toneLevel != 0 || faceliftLevel != 0 || bigEyesLevel != 0) {
            beautyButton.setImageResource(R.drawable.selector_beauty_slt);
        } else {
            beautyButton.setImageResource(R.drawable.selector_beauty);
        }
        // 调节开关的时候，调节提示也要显示相应
        if (beautyLevel == 0) {
            overlayView.setVisibility(View.INVISIBLE);
        } else {
            overlayView.setVisibility(View.VISIBLE);
        }
        if (toneLevel == 0) {
            shutterMaskView.setVisibility(View.INVISIBLE);
        } else {
            shutterMaskView.setVisibility(View.VISIBLE);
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

        if (isTiltLineOn()) {
            if (!isCountdownOrRecording()) {
                disableTiltShift();
            }
        }


        if (hasPendingCapture) {
            disableNoiseReduction();
        }
        if (isCountdownOrRecording()) {
            if (!isCountdownOrRecording()) {
                disableFoodMode();
            }
        }

        // Face beauty is set to 0 only if a beauty level was in effect.
        if (beautyApplied) {
            applyFaceBeauty(0);
        }

        // Tone is reset in the renderer and in focusMode together, so the two stay in agreement.
        if (focusMode != 0) {
            glRender.setToneLevel(0);
            focusMode = 0;
        }
        if (controlsHidden) {
            restoreControls();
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

}
