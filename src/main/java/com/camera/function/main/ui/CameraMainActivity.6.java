package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.sticker.StickerView;
import com.camera.function.main.ui.adapter.ColorAdapter;
import com.camera.function.main.ui.adapter.FocusAdapter;
import com.camera.function.main.ui.adapter.ISOAdapter;
import com.camera.function.main.ui.adapter.MoreAdapter;
import com.camera.function.main.ui.adapter.SceneAdapter;
import com.camera.function.main.ui.adapter.WhiteBalanceAdapter;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.umeng.analytics.MobclickAgent;

import app.ui.widget.toast.ToastUtils;
import app.camera.main.core.base.EventDispatcher;
import app.camera.main.core.device.CameraController;
import app.camera.main.core.gl.filter.FilterGroup;
import app.camera.main.core.gl.render.effect.listener.FilterCallbacks;
import app.camera.main.core.hardware.CameraFocusController;
import app.camera.main.core.util.ModeHelper;
import app.camera.main.core.util.NameUtils;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements FilterCallbacks.Listener, View.OnClickListener,
        View.OnTouchListener, SensorEventListener, EventDispatcher.Listener {
    public List<String> focusModeList;
    public CircleImageView thumbnailImageView;
    public OrientationEventListener orientationListener;
    public FocusAdapter focusAdapter;
    public FloatingCameraButton floatingCameraButton;
    public TextView hintTextView;
    public ImageView hintIconView;
    public ImageButton switchCameraButton;
    public ImageButton settingsButton;
    public AudioManager audioManager;
    public View maskView;
    public StickerView stickerView;
    public boolean isPaused;
    public SeekBar exposureSeekBar;
    public ImageView exposureMinIcon;
    public boolean proSettingsApplied;
    public ModeHelper modeHelper;
    public ImageView exposureMaxIcon;
    public boolean proValuesEdited;
    public RelativeLayout rootLayout;
    public ImageButton moreButton;
    public MoreAdapter moreAdapter;
    public List<String> moreStates;
    public LinearLayout sceneLayout;
    public LinearLayout whiteBalanceLayout;
    public LinearLayout colorLayout;
    public CameraController cameraController;
    public LinearLayout isoLayout;
    public FrameLayout previewContainer;
    public LinearLayout focusLayout;
    public androidx.recyclerview.widget.RecyclerView sceneRecyclerView;
    public androidx.recyclerview.widget.RecyclerView whiteBalanceRecyclerView;
    public ImageView smoothIcon;
    public androidx.recyclerview.widget.RecyclerView colorRecyclerView;
    public LinearLayout proSettingsLayout;
    public ImageView toneIcon;
    public ImageView faceliftIcon;
    public MarqueeTextView sceneText;
    public ImageView bigEyesIcon;
    public MarqueeTextView whiteBalanceText;
    public TakePhotoButton takePhotoButton;
    public MarqueeTextView colorText;
    public MarqueeTextView isoText;
    public ImageButton flashButton;
    public MarqueeTextView exposureText;
    public MarqueeTextView focusText;
    public TextView smoothText;
    public TextView toneText;
    public List<String> sceneList;
    public TextView faceliftText;
    public LinearLayoutManager layoutManager;
    public SceneAdapter sceneAdapter;
    public TextView bigEyesText;
    public ImageButton exposureLockButton;
    public List<String> whiteBalanceList;
    public WhiteBalanceAdapter whiteBalanceAdapter;
    public TextView modeTextView;
    public Bitmap previewBitmap;
    public List<String> colorList;
    public ColorAdapter colorAdapter;
    public GLRender glRender;
    public List<String> isoList;
    public ISOAdapter isoAdapter;
    public FilterGroup.Item filterItem = null;
    public String flashMode = "flash_off";
    public String frontFlashMode = "front_flash_off";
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
    public boolean isCollageMode = false;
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

    public class HideHintTask extends TimerTask {
        @Override
        public void run() {
            // TimerTask.run executes on the Timer's own thread, so the view change is posted to
            // the UI thread.
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CameraMainActivity activity = CameraMainActivity.this;
                    // The hint is hidden only if hintTimerTask is still set when this runs on the
                    // UI thread. Clearing that field after the timer fires, but before this
                    // runnable runs, keeps the hint visible. 4 is View.INVISIBLE, so the view
                    // keeps its layout space.
                    if (activity.hintTimerTask != null) {
                        activity.hintState = 0;
                        CameraMainActivity.this.hintTextView.setVisibility(4);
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
                    // Same rule as the hint task: nothing is hidden once hintTimerTask has been
                    // cleared.
                    if (activity.hintTimerTask != null) {
                        activity.hintState = 0;
                        CameraMainActivity.this.hintTextView.setVisibility(4);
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
                    // Same rule as the hint task: nothing is hidden once hintTimerTask has been
                    // cleared.
                    if (activity.hintTimerTask != null) {
                        activity.hintState = 0;
                        CameraMainActivity.this.hintTextView.setVisibility(4);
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
                    // Same rule as the hint task: nothing is hidden once hintTimerTask has been
                    // cleared.
                    if (activity.hintTimerTask != null) {
                        activity.hintState = 0;
                        CameraMainActivity.this.hintTextView.setVisibility(4);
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
            exitNightMode();
        }
        // Index 10 holds the night state and index 11 holds the pro state.
        moreStates.set(10, "night_off");
        moreStates.set(11, "pro_on");
        moreAdapter.notifyDataSetChanged();
        ((TextView) findViewById(camera.one.s20.camera.R.id.tv_pro_mode))
                .setText(getResources().getString(camera.one.s20.camera.R.string.pro_mode));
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
                CameraMainActivity.this.modeHelper.reset();
                CameraMainActivity activity = CameraMainActivity.this;
                GLRender render = activity.glRender;
                // The front camera gets its flash switched off if it was on. The button then stays
                // unclickable until other code re-enables it.
                if (render != null && render.isFrontCamera) {
                    if (activity.flashButton.isSelected()) {
                        CameraMainActivity.this.turnOffFlash();
                    }
                    CameraMainActivity.this.flashButton.setClickable(false);
                    CameraMainActivity.this.flashButton.setImageResource(camera.one.s20.camera.R.drawable.ic_flash_useless);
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
                // Strip the "focus_mode_" prefix
                CameraMainActivity.this.focusText.setText(NameUtils.toDisplayName(focusMode.substring(11, focusMode.length())));
                try {
                    if (CameraMainActivity.this.cameraController != null) {
                        List<String> list = CameraMainActivity.this.cameraController.isoValues;
                        if (list != null) {
                            // Each list is filled only while empty, so entering pro mode again
                            // does not duplicate entries. A null capability list hides its row
                            // instead (8 is View.GONE).
                            if (CameraMainActivity.this.isoList.size() == 0) {
                                for (String value : list) {
                                    CameraMainActivity.this.isoList.add(value);
                                }
                                CameraMainActivity.this.isoAdapter.notifyDataSetChanged();
                            }
                        } else {
                            CameraMainActivity.this.isoLayout.setVisibility(8);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading ISO values hides the ISO row rather than aborting
                    // the panel setup.
                    CameraMainActivity.this.isoLayout.setVisibility(8);
                }
                CameraMainActivity activity1 = CameraMainActivity.this;
                List<String> list = activity1.cameraController.sceneModes;
                if (list != null) {
                    if (activity1.sceneList.size() == 0) {
                        for (String value : list) {
                            // Only values the adapter has an entry for are listed. Camera values
                            // it has no mapping for are dropped.
                            if (CameraMainActivity.this.sceneAdapter.itemMap.containsKey(value)) {
                                CameraMainActivity.this.sceneList.add(value);
                            }
                        }
                        CameraMainActivity.this.sceneAdapter.notifyDataSetChanged();
                    }
                } else {
                    activity1.sceneLayout.setVisibility(8);
                }
                CameraMainActivity activity2 = CameraMainActivity.this;
                List<String> list1 = activity2.cameraController.whiteBalances;
                if (list1 != null) {
                    if (activity2.whiteBalanceList.size() == 0) {
                        for (String value : list1) {
                            if (CameraMainActivity.this.whiteBalanceAdapter.itemMap.containsKey(value)) {
                                CameraMainActivity.this.whiteBalanceList.add(value);
                            }
                        }
                        CameraMainActivity.this.whiteBalanceAdapter.notifyDataSetChanged();
                    }
                } else {
                    activity2.whiteBalanceLayout.setVisibility(8);
                }
                CameraMainActivity activity3 = CameraMainActivity.this;
                List<String> list2 = activity3.cameraController.colorEffects;
                if (list2 != null) {
                    if (activity3.colorList.size() == 0) {
                        for (String value : list2) {
                            if (CameraMainActivity.this.colorAdapter.itemMap.containsKey(value)) {
                                CameraMainActivity.this.colorList.add(value);
                            }
                        }
                        CameraMainActivity.this.colorAdapter.notifyDataSetChanged();
                    }
                } else {
                    activity3.colorLayout.setVisibility(8);
                }
                CameraMainActivity activity4 = CameraMainActivity.this;
                GLRender render2 = activity4.glRender;
                if (render2 != null) {
                    if (render2.isFrontCamera) {
                        // The focus row is shown only for the rear camera. 0 is View.VISIBLE and 8
                        // is View.GONE.
                        activity4.focusLayout.setVisibility(8);
                    } else {
                        activity4.focusLayout.setVisibility(0);
                    }
                }
                CameraMainActivity.setupFocusList(CameraMainActivity.this);
                CameraMainActivity activity5 = CameraMainActivity.this;
                List<String> focusModes = activity5.cameraController.focusModes;
                // Focus modes follow the same fill-once rule. A null list leaves the row as set
                // above rather than hiding it.
                if (focusModes != null && activity5.focusModeList.size() == 0) {
                    for (String value : focusModes) {
                        if (CameraMainActivity.this.focusAdapter.itemMap.containsKey(value)) {
                            CameraMainActivity.this.focusModeList.add(value);
                        }
                    }
                    CameraMainActivity.this.focusAdapter.notifyDataSetChanged();
                }
                CameraMainActivity.this.selectProTab(0);
                CameraMainActivity activity6 = CameraMainActivity.this;
                activity6.canTakePhoto = true;
                // A sticker on screen is cleared when pro mode opens.
                if (activity6.isStickerShown()) {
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
        exposureLockButton.setImageResource(camera.one.s20.camera.R.drawable.exposure_unlocked);
        exposureLockButton.setSelected(false);
        // On the rear camera the lock button is hidden, while the front camera leaves it as it
        // was. Both show the seek bar and its icons. 4 is View.INVISIBLE and 0 is View.VISIBLE.
        if (!glRender.isFrontCamera) {
            exposureLockButton.setVisibility(4);
            exposureSeekBar.setVisibility(0);
            exposureMinIcon.setVisibility(0);
            exposureMaxIcon.setVisibility(0);
        } else {
            exposureSeekBar.setVisibility(0);
            exposureMinIcon.setVisibility(0);
            exposureMaxIcon.setVisibility(0);
        }
        // The camera's exposure lock is released after the UI reset, on either camera.
        cameraController.unlockExposure();
    }

    public boolean isSpecialModeActive() {
        return isPanoramaMode || isCollageMode;
    }

    /** Highlights the selected beauty tab and applies its stored level. */
    public final void updateBeautyTabs() {
        // Every tab is first reset to white (-1 is Color.WHITE). Then only the selected one is
        // highlighted.
        smoothIcon.setImageResource(camera.one.s20.camera.R.drawable.ic_beauty_smooth);
        smoothIcon.setColorFilter(-1);
        toneIcon.setImageResource(camera.one.s20.camera.R.drawable.ic_beauty_tone);
        toneIcon.setColorFilter(-1);
        faceliftIcon.setImageResource(camera.one.s20.camera.R.drawable.ic_beauty_facelift);
        faceliftIcon.setColorFilter(-1);
        bigEyesIcon.setImageResource(camera.one.s20.camera.R.drawable.ic_beauty_big_eyes);
        bigEyesIcon.setColorFilter(-1);
        smoothText.setTextColor(-1);
        toneText.setTextColor(-1);
        faceliftText.setTextColor(-1);
        bigEyesText.setTextColor(-1);
        int level = 0;
        // Only the first selected flag counts, in the order smooth, tone, facelift, big eyes. If
        // none is set, level 0 is applied.
        if (smoothSelected) {
            smoothIcon.setImageResource(camera.one.s20.camera.R.drawable.ic_beauty_smooth_sel);
            smoothIcon.setColorFilter(getResources().getColor(camera.one.s20.camera.R.color.s20_accent_color));
            smoothText.setTextColor(getResources().getColor(camera.one.s20.camera.R.color.primary_color_blue));
            GLRender render = glRender;
            if (render != null) {
                // Smoothing keeps separate levels per camera, defaulting to 3 on the front and 0
                // on the rear. With no renderer the level stays 0.
                level = render.isFrontCamera
                        ? PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_front_beauty_level", 3)
                        : PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_rear_beauty_level", 0);
            }
        } else if (toneSelected) {
            toneIcon.setImageResource(camera.one.s20.camera.R.drawable.ic_beauty_tone_sel);
            toneIcon.setColorFilter(getResources().getColor(camera.one.s20.camera.R.color.s20_accent_color));
            toneText.setTextColor(getResources().getColor(camera.one.s20.camera.R.color.primary_color_blue));
            level = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_tone_level", 0);
        } else if (faceliftSelected) {
            faceliftIcon.setImageResource(camera.one.s20.camera.R.drawable.ic_beauty_facelift_sel);
            faceliftIcon.setColorFilter(getResources().getColor(camera.one.s20.camera.R.color.s20_accent_color));
            faceliftText.setTextColor(getResources().getColor(camera.one.s20.camera.R.color.primary_color_blue));
            level = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_facelift_level", 0);
        } else if (bigEyesSelected) {
            bigEyesIcon.setImageResource(camera.one.s20.camera.R.drawable.ic_beauty_big_eyes_sel);
            bigEyesIcon.setColorFilter(getResources().getColor(camera.one.s20.camera.R.color.s20_accent_color));
            bigEyesText.setTextColor(getResources().getColor(camera.one.s20.camera.R.color.primary_color_blue));
            level = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_bigeyes_level", 0);
        }
        // The level is applied even when it is 0, so switching tabs also resets the effect
        // strength shown.
        setBeautyLevel(level);
    }

    public boolean isHdrOn() {
        // Index 1 of moreStates holds the HDR state.
        return moreStates.get(1).equals("hdr_on");
    }

    /** Binds the exposure seek bar to the camera's exposure compensation range. */
    public void setupExposureSeekBar() {
        try {
            final CameraFocusController device = cameraController.cameraDevice;
            if (device != null) {
                final CameraFocusController.CameraFeatures features = device.getCameraFeatures();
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
                                                        .getString(camera.one.s20.camera.R.string.failed_to_adjust_exposure_compensation),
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
                                    if (activity.isSettingPanelShown()) {
                                        CameraMainActivity.this.hideSettingPanel();
                                    }
                                    CameraMainActivity.this.scheduleExposureHide(3000L);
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
}
