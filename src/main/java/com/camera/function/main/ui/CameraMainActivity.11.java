package com.camera.function.main.ui;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.hardware.SensorEventListener;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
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
import androidx.recyclerview.widget.RecyclerView;
import com.camera.function.main.flyu.EffectAdapter;
import com.camera.function.main.flyu.OnlineEffectAdapter;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.indicator.IndicatorScroller;
import com.camera.function.main.ui.adapter.MoreAdapter;
import com.camera.function.main.ui.module.CircleProgressBar;
import com.camera.function.main.ui.module.CollageIndicatorView;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.common.code.util.PermissionUtils;
import com.common.code.util.UtilsTransActivity;

import camera.one.s20.camera.R;

import app.toast.ToastUtils;
import app.camera.billing.BillingManager;
import app.camera.render.filter.FilterCallbacks;
import app.camera.render.model.EffectModel;
import app.camera.callbacks.CameraController;
import app.camera.callbacks.SceneUtils;
import app.camera.state.CameraState;
import app.camera.util.CancelClickListener;
import app.camera.util.DeviceInfo;
import app.camera.util.OkClickListener;
import app.common.util.DensityUtil;
import app.common.util.PermissionRequestHandle;
import app.display.DensityUtils;
import app.helper.BroadcastHelper;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.List;

public class CameraMainActivity extends AppCompatActivity implements FilterCallbacks.Listener, View.OnClickListener,
        View.OnTouchListener, SensorEventListener, BillingManager.BillingUpdatesListener {

    public static float screenRatio;
    public IndicatorScroller indicatorScroller;
    public CircleImageView thumbnailView;
    public ImageButton filterButton;
    public ImageButton colorTempButton;
    public ImageButton videoSpeedButton;
    public ImageButton beautyButton;
    public LinearLayout speedLayout;
    public ImageButton settingsButton;
    public ImageButton stickerButton;
    public ImageButton timerButton;
    public TextView countdownNumberText;
    public boolean encodingSupported;
    public boolean canReview;
    public RelativeLayout bottomPanel;
    public SeekBar exposureSeekBar;
    public ImageView exposureHighIcon;
    public CameraController cameraController;
    public ImageView exposureIconRight;
    public ImageView modeIconTwo;
    public RelativeLayout contentLayout;
    public ImageView rearFocus2x;
    public SeekBar vignetteSeekBar;
    public ImageView flipIcon;
    public ImageView frontFocus1x;
    public MoreAdapter moreAdapter;
    public ImageView frontFocus2x;
    public List<String> modeValues;
    public CollageIndicatorView collageIndicator;
    public LinearLayout faceLayout;
    public boolean isCollageMode;
    public ValueAnimator flashAnimator;
    public LinearLayout twinkLayout;
    public FrameLayout previewContainer;
    public FilterAdapter filterAdapter;
    public LinearLayout fourArrowsLayout;
    public RecyclerView stickerList;
    public EffectAdapter effectAdapter;
    public LinearLayout bottomLayout;
    public StickerAdapter stickerAdapter;
    public LinearLayout bottomBarLayout2;
    public OnlineEffectAdapter onlineEffectAdapter;
    public LinearLayout filterPanelLayout;
    public ImageButton videoSizeButton;
    public RecyclerView filterRecycler2;
    public StickerTabAdapter stickerTabAdapter;
    public LinearLayout effectLayout;
    public RecyclerView downloadRecyclerView;
    public ScrollView settingsScroll;
    public LinearLayout beautyMenuLayout;
    public ImageButton captureButton;
    public LinearLayout brightnessPanel;
    public View overlayView;
    public TakePhotoButton takePhotoButton;
    public LinearLayout sharpnessPanel;
    public ImageButton flashButton2;
    public EffectModel effectModel;
    public ImageButton lensButton;
    public ImageView fhdIcon;
    public ImageButton flipButton;
    public ImageButton backButton2;
    public CircleProgressBar captureProgressBar;
    public TextView statusText;
    public ImageButton albumButton2;
    public GLRender glRender;
    public boolean controlsHidden = false;
    public boolean isCountdownRunning = false;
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
                public void b(List<String> list, List<String> list2) {
                    if (!list.isEmpty()) {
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

    public final void hideControls() {
        if (!controlsHidden) {
            hideHintText();
            hideZoomControls();
            // 在隐藏控件时确保速度布局也隐藏
            if (CameraState.mode == 1 && speedLayout != null && speedLayout.getVisibility() == View.VISIBLE) {
                speedLayout.setVisibility(View.GONE);
            }
            bottomPanel.setVisibility(View.INVISIBLE);
            previewContainer.setVisibility(View.VISIBLE);
            previewContainer.animate().setDuration(250).translationY(0);
            controlsHidden = true;
            if (colorTempButton.isSelected()) {
                findViewById(R.id.sb_color_temperature).setVisibility(View.INVISIBLE);
            }
            colorTempButton.setVisibility(View.INVISIBLE);
            beautyButton.setVisibility(View.INVISIBLE);
            captureButton.setVisibility(View.INVISIBLE);
            stickerButton.setVisibility(View.INVISIBLE);
            thumbnailView.setVisibility(View.INVISIBLE);
            settingsButton.setVisibility(View.INVISIBLE);

            int distance;
            if (glRender != null && glRender.isRunning) {
                if (flashButton2 != null && flashButton2.isSelected()) {
                    exposureSeekBar.setVisibility(View.INVISIBLE);
                    backButton2.setVisibility(View.INVISIBLE);
                    exposureHighIcon.setVisibility(View.INVISIBLE);
                    exposureIconRight.setVisibility(View.INVISIBLE);
                }
            }

            if (settingsScroll != null && settingsScroll.getVisibility() == View.VISIBLE) {

                if (screenRatio > 2.05) {
                    if (DeviceInfo.hasNotch(this) && DeviceInfo.isTallScreen) {
                        distance = DensityUtil.dpToPx(247);
                    } else {
                        distance = DensityUtil.dpToPx(237);
                    }
                } else if (screenRatio > 1.9 && screenRatio <= 2.05) {
                    if (DeviceInfo.hasNotch(this) && DeviceInfo.isTallScreen) {
                        distance = DensityUtil.dpToPx(237);
                    } else {
                        distance = DensityUtil.dpToPx(227);
                    }
                } else if (screenRatio > 1.8) {
                    if (DeviceInfo.isTallScreen) {
                        distance = DensityUtil.dpToPx(238);
                    } else {
                        distance = DensityUtil.dpToPx(192);
                    }
                } else if (screenRatio > 1.6) {
                    distance = DensityUtil.dpToPx(247);
                } else if (screenRatio > 1.52) {
                    distance = DensityUtil.dpToPx(255);
                } else {
                    distance = DensityUtil.dpToPx(265);
                }
            } else {
                if (screenRatio > 2.05) {
                    if (DeviceInfo.hasNotch(this) && DeviceInfo.isTallScreen) {
                        distance = DensityUtil.dpToPx(167);
                    } else {
                        distance = DensityUtil.dpToPx(157);
                    }
                } else if (screenRatio > 1.9 && screenRatio <= 2.05) {
                    if (DeviceInfo.hasNotch(this) && DeviceInfo.isTallScreen) {
                        distance = DensityUtil.dpToPx(157);
                    } else {
                        distance = DensityUtil.dpToPx(147);
                    }
                } else if (screenRatio > 1.8) {
                    if (DeviceInfo.isTallScreen) {
                        distance = DensityUtil.dpToPx(158);
                    } else {
                        distance = DensityUtil.dpToPx(112);
                    }
                } else if (screenRatio > 1.6) {
                    distance = DensityUtil.dpToPx(167);
                } else if (screenRatio > 1.52) {
                    distance = DensityUtil.dpToPx(175);
                } else {
                    distance = DensityUtil.dpToPx(185);
                }
            }

            takePhotoButton.animate().cancel();
            takePhotoButton.animate().setListener(shutterStartListener).translationY(-distance).scaleX(0.9f).scaleY(0.9f).setDuration(250).start();
            takePhotoButton.fullSize = false;
            takePhotoButton.invalidate();

            captureProgressBar.animate().setListener(shutterStartListener).translationY(-distance).scaleX(0.9f).scaleY(0.9f).setDuration(250).start();

            // 倒计时布局上移
            countdownNumberText.animate().translationY(-distance).setDuration(250).start();

            // Smart adjustment: dynamic calculation of thumnail position
            if (albumButton2.getVisibility() == View.VISIBLE) {
                thumbnailView.animate()
                        .translationY(-distance - DensityUtils.dipToPx(this, 50.0F))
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
    public void handlePurchases(List<d.b.a.a.m> purchases) {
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
        if (lensButton != null) lensButton.setVisibility(View.GONE);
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
        modeIconTwo.setImageResource(R.drawable.ic_rear_camera_faous_1x_select);
        modeIconTwo.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        rearFocus2x.setImageResource(R.drawable.ic_rear_camera_faous_2x);
        rearFocus2x.setBackgroundResource(0);
        flipIcon.setImageResource(R.drawable.ic_rear_camera_faous_3x);
        flipIcon.setBackgroundResource(0);
        frontFocus1x.setImageResource(R.drawable.ic_front_camera_faous_1x_select);
        frontFocus1x.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        frontFocus2x.setImageResource(R.drawable.ic_front_camera_faous_2x);
        frontFocus2x.setBackgroundResource(0);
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

        if (lensButton != null) {
            lensButton.setVisibility(View.GONE);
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
                int scrollX = BroadcastHelper.computeScrollOffset(firstWidth + middleWidth, 1.0f, 2.0f);
                indicatorScroller.scrollTo(scrollX, 0);
                firstIndicator.setTextColor(Color.WHITE);
                firstIndicator.setBackgroundResource(R.drawable.indicator_unselect_bg);
                middleIndicator.setTextColor(Color.BLACK);
                middleIndicator.setBackgroundResource(R.drawable.indicator_select_bg);
                lastIndicator.setTextColor(Color.WHITE);
                lastIndicator.setBackgroundResource(R.drawable.indicator_unselect_bg);
            } else if (CameraState.mode == 2) {
                int scrollX = BroadcastHelper.computeScrollOffset(firstWidth + lastWidth, 1.0f, 2.0f);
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
        if (exposureIconRight != null) exposureIconRight.setVisibility(View.INVISIBLE);
    }


    public void openPictureReview(String filepath) {
        if ((PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_review_pictures", false)) || isCollageMode) {
            if (!this.isCountdownRunning) {
                if (this.canReview) {
                    if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("deal_with_third_party_camera_photo", false)) {
                        int rotation = this.cameraController.rotation;
                        Intent intent = new Intent(this, CameraShowPictureActivity.class);
                        intent.putExtra("saved_image_file", filepath);
                        intent.putExtra("saved_image_rotation", rotation);
                        intent.setFlags(67108864);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_in, 0);
                    }
                }
            }
        }
    }

    public final void hideHintText() {
        if (statusText != null) {
            statusText.setVisibility(View.GONE);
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

}
