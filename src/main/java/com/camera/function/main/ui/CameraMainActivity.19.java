package com.camera.function.main.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.indicator.IndicatorScroller;
import com.camera.function.main.indicator.IndicatorView;
import com.camera.function.main.loading.RotateLoading;
import com.camera.function.main.ui.adapter.ColorAdapter;
import com.camera.function.main.ui.adapter.ISOAdapter;
import com.camera.function.main.ui.adapter.SceneAdapter;
import com.camera.function.main.ui.adapter.WhiteBalanceAdapter;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.function.main.ui.seekbar.BubbleSeekBar;
import com.common.code.util.PermissionUtils;
import com.umeng.analytics.MobclickAgent;

import app.camera.callbacks.CaptureController;
import app.camera.callbacks.ShowMessageRunnable;
import app.camera.control.CameraController;
import app.camera.filter.FilterCallbacks;
import app.camera.focus.CameraFocusController;
import app.camera.focus.DelayedCaptureRunnable;
import app.camera.focus.UiEffectRunnable;
import app.camera.mode.ModeListener;
import app.camera.state.CameraState;
import app.camera.util.DeviceInfo;
import app.camera.util.MediaRecorderHelper;
import app.media.ShareUtils;
import app.util.DensityUtil;
import app.widget.ToastUtils;
import camera.one.s20.camera.R;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements FilterCallbacks.Callback, View.OnClickListener,
        View.OnTouchListener, SensorEventListener, ModeListener.Callback {
    public static float screenRatio;
    public IndicatorView indicatorView;
    public List<String> effectNameList;
    public IndicatorScroller indicatorScroller;
    public FloatingCameraButton floatingCameraButton;
    public TextView countdownText;
    public ImageButton settingsButton;
    public ImageButton flashButton;
    public TimerTask autoHideTask;
    /**
     * 隐藏文字图标定时任务
     */
    public TimerTask flashHideTask;
    public boolean encodingSupported;
    public boolean canReview;
    public boolean galleryReady;
    public View moreView;
    public RelativeLayout toolBarLayout;
    public List<String> modeValues;
    public CaptureController captureController;
    public FrameLayout cameraContainer;
    public LinearLayout bottomLayout;
    public boolean isCollageMode;
    public CameraController cameraController2;
    public FrameLayout previewContainer;
    public RecyclerView filterListRecycler;
    public ObjectAnimator animator;
    public RecyclerView effectRecycler;
    public LinearLayout beautyMenuLayout;
    public RecyclerView stickerRecycler;
    public ImageView thumbnailView;
    public RecyclerView downloadRecyclerView;
    public HorizontalScrollView horizontalScrollView;
    public ScrollView settingsScroll;
    public ImageButton filterButton;
    public LinearLayout headerLayout;
    public AnimatorSet blinkAnimator;
    public View overlayView;
    public TakePhotoButton takePhotoButton;
    public ImageButton captureButton;
    public MarqueeTextView focusLabel;
    public LinearLayoutManager sceneLayoutManager;
    public RecyclerView sceneRecycler;
    public List<String> sceneItems;
    public ImageView isoIcon;
    public LinearLayoutManager colorLayoutManager;
    public SceneAdapter sceneAdapter;
    public RecyclerView whiteBalanceRecycler;
    public boolean fastSwitch;
    public List<String> whiteBalanceItems;
    public WhiteBalanceAdapter whiteBalanceAdapter;
    public RecyclerView colorRecycler;
    public List<String> colorItems;
    public int focusMode;
    /**
     * Colors的适配器
     */
    public ColorAdapter colorAdapter;
    public int selectedIndex;
    public GLRender glRender;
    public RecyclerView isoRecycler;
    public LinearLayout loadingLayout;
    public List<String> isoItems;
    public RotateLoading loadingIndicator;
    public ISOAdapter isoAdapter;
    public boolean autoFocus;
    public TimerTask autoFocusTask;
    public BubbleSeekBar bubbleSeekBar;
    public boolean focusing = false;
    public boolean hdrSupported = false;
    public boolean controlsHidden = false;
    public volatile int cameraState = 0;
    public volatile int countdownValue = 0;
    public int countdownMode = 0;
    public boolean galleryRefreshEnabled = true;
    public boolean touchEnabled = true;

    public void playShutterFlash() {
        if (moreView != null) {
            moreView.setVisibility(View.VISIBLE);
            moreView.setBackgroundColor(0x80FFFFFF);

            // The overlay copies the camera container's margins, width and height so that the
            // flash covers only the preview area. Both views must have RelativeLayout params, or
            // the cast throws.
            RelativeLayout.LayoutParams cameraParams = (RelativeLayout.LayoutParams) cameraContainer.getLayoutParams();
            RelativeLayout.LayoutParams overlayParams = (RelativeLayout.LayoutParams) moreView.getLayoutParams();

            overlayParams.topMargin = cameraParams.topMargin;
            overlayParams.bottomMargin = cameraParams.bottomMargin;
            overlayParams.width = cameraParams.width;
            overlayParams.height = cameraParams.height;

            moreView.setLayoutParams(overlayParams);
        }

        // Cancelling the previous set also delivers onAnimationEnd to its listener, so the loading
        // view is shown for that flash too.
        if (blinkAnimator != null) {
            blinkAnimator.cancel();
            blinkAnimator = null;
        }
        blinkAnimator = new AnimatorSet();
        // Alpha rises to full and falls back to 0 over 100 ms in total.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(moreView, "alpha", 0f, 0.5f, 1f, 0.5f, 0f);

        blinkAnimator.setDuration(100);
        blinkAnimator.play(animator1);
        blinkAnimator.start();
        // The listener is added after start(), but onAnimationEnd arrives on a later frame, so it
        // is still called.
        blinkAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (moreView != null) {
                    moreView.setVisibility(View.INVISIBLE);
                }

                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.VISIBLE);
                }
                if (loadingIndicator != null) {
                    loadingIndicator.start();
                }
            }

        });

    }

    /**
     * Busy means the controls are hidden. Page swipes are blocked in that state.
     */
    public boolean isBusy() {
        return controlsHidden;
    }

    public final void onCaptureClicked() {
        try {
            RelativeLayout.LayoutParams layoutParams;

            View timeLayout = findViewById(camera.one.s20.camera.R.id.ll_video_time);
            layoutParams = (RelativeLayout.LayoutParams) timeLayout.getLayoutParams();

            // modeValues must hold at least 11 entries. A shorter list throws here, and the outer
            // catch shows the error toast. With "night_on" the video timer sits 30 dp down instead
            // of 5 dp.
            if (modeValues.get(10).equals("night_on")) {
                layoutParams.topMargin = DensityUtil.dpToPx(30.0f);
            } else {
                layoutParams.topMargin = DensityUtil.dpToPx(5.0f);
            }

            timeLayout.setLayoutParams(layoutParams);
            // The volatile camera state is reset to 0 on every capture click, before either the
            // video or the photo path runs.
            cameraState = 0;
            final String tag = "main_click_videostop";
            // When focusing is true the button toggles video recording, with hdrSupported tracking
            // whether recording is running. Otherwise it takes a photo.
            if (focusing) {
                if (hdrSupported) {
                    hdrSupported = false;
                    if (cameraController2 != null) {
                        cameraController2.stopRecording();
                        enableMoreButton();
                    }

                    if (takePhotoButton != null) {
                        // Screens taller than 1.8:1 use the _s8 button drawables. The floating
                        // button always uses the plain ones.
                        if (screenRatio > 1.8) {
                            takePhotoButton.setImageResource(R.drawable.ic_record_s8);
                        } else {
                            takePhotoButton.setImageResource(R.drawable.ic_record);
                        }
                    }

                    if (floatingCameraButton != null) {
                        floatingCameraButton.setImageResource(R.drawable.ic_record);
                    }
                    MobclickAgent.onEvent(this, tag);
                } else {
                    // Returns before any state changes, so after the permission is granted the
                    // next click starts recording from a clean state.
                    if (!PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                        requestMicrophonePermission();
                        return;
                    }

                    hdrSupported = true;
                    if (takePhotoButton != null) {
                        if (screenRatio > 1.8) {
                            takePhotoButton.setImageResource(R.drawable.ic_record_end_s8);
                        } else {
                            takePhotoButton.setImageResource(R.drawable.ic_record_end);
                        }
                    }

                    if (floatingCameraButton != null) {
                        floatingCameraButton.setImageResource(R.drawable.ic_record_end);
                    }

                    if (encodingSupported) {
                        if (glRender != null) {
                            // The save listener is installed before startRecording so that it is
                            // already in place when the file is written. A null path means nothing
                            // is refreshed.
                            glRender.videoSavedListener = new MediaRecorderHelper.OnVideoSavedListener() {
                                @Override
                                public void onVideoSaved(final String str) {
                                    if (str != null) {
                                        // The gallery refresh and thumbnail reload run 800 ms
                                        // after the save callback. They are posted on the decor
                                        // view, so they run on the main thread.
                                        getWindow().getDecorView().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                galleryReady = true;
                                                ShareUtils.refreshGallery(getApplicationContext(), str);
                                                loadLatestThumbnail();

                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        findViewById(camera.one.s20.camera.R.id.ll_video_time).setAlpha(1f);

                                                        if (animator != null) {
                                                            animator.cancel();
                                                        }
                                                        loadLatestThumbnail();
                                                    }
                                                });
                                            }
                                        }, 800);
                                    }
                                }
                            };
                        }

                        if (cameraController2 != null) {
                            cameraController2.startRecording();
                            disableMoreButton();
                        }
                    } else {
                        String supportError = getString(R.string.not_support_media_codec);
                        runOnUiThread(new ShowMessageRunnable(this, supportError));
                    }
                }
            } else {
                canReview = true;
                if (isCollageMode) {
                    if (countdownMode == 0) {
                        // Collage capture with no timer renders one frame on the GL thread, reads
                        // it back and watermarks it. This must run on the GL thread, where the
                        // render context lives.
                        glRender.runOnGlThread(new Runnable() {
                            @Override
                            public void run() {
                                glRender.renderFrame();
                                Bitmap bitmap = glRender.readBitmap();
                                Bitmap watermarkedBitmap = glRender.addWatermark(bitmap);
                                CameraFocusController focusController = cameraController2.focusController;
                                // Failures while scheduling the UI effect or the delayed capture
                                // are swallowed, so onCaptured still receives the bitmap.
                                try {
                                    if (!focusController.skipUiEffect && !CameraApplication.suppressUiEffects
                                            && focusController.activity != null) {
                                        focusController.activity.runOnUiThread(new UiEffectRunnable(focusController));
                                    }
                                    // With an attached activity, the capture finishes 120 ms later
                                    // through a delayed post. Without one, it finishes at once.
                                    if (focusController.activity != null) {
                                        focusController.activity.getWindow().getDecorView()
                                                .postDelayed(new DelayedCaptureRunnable(focusController), 120L);
                                    } else {
                                        focusController.finishCapture();
                                    }
                                } catch (Exception ignored) {
                                }
                                captureController.onCaptured(watermarkedBitmap);
                            }
                        });

                    } else if (countdownMode == 3) {
                        captureController.startTimedCapture(2000);
                    } else if (countdownMode == 2) {
                        captureController.startTimedCapture(500);
                    } else if (countdownMode == 1) {
                        captureController.startTimedCapture(125);
                    }
                } else {
                    focusAndExpose();
                }
            }
        } catch (Exception e) {
            try {
                ToastUtils.makeText(this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
            setGalleryHighlight(false);
        }
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i2) {
    }

    /**
     * Runs on the Timer thread and sends message 274 to recordHandler. The handler delivers it on
     * its own looper. If the handler is not set yet, nothing is sent.
     */
    public class AuxHandlerTask extends TimerTask {
        private AuxHandlerTask() {
        }

        @Override
        public void run() {
            Handler handler = CameraMainActivity.this.recordHandler;
            if (handler != null) {
                handler.sendEmptyMessage(274);
            }
        }
    }

    /**
     * Runs on the Timer thread and sends message 273 to sleepHandler. If the handler is null,
     * nothing is sent.
     */
    public class HandlerMessageTask extends TimerTask {
        private HandlerMessageTask() {
        }

        @Override
        public void run() {
            Handler handler = CameraMainActivity.this.sleepHandler;
            if (handler != null) {
                handler.sendEmptyMessage(273);
            }
        }
    }

    /**
     * Holds the caller's list, not a copy, and uses each page view itself as the page key. A view
     * can be added to only one parent at a time.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        public ArrayList<View> views;

        public ViewPagerAdapter(ArrayList<View> arrayList) {
            this.views = arrayList;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i2, Object obj) {
            viewGroup.removeView(this.views.get(i2));
        }

        @Override
        public int getCount() {
            return this.views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i2) {
            View view = this.views.get(i2);
            viewGroup.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Page keys are the views themselves, so identity comparison is enough.
            return view == obj;
        }
    }

    /**
     * Runs on the Timer thread and hops to the UI thread before touching views. If flashHideTask
     * is null by then, the countdown text stays as it is. Otherwise it is hidden and
     * countdownValue is reset to 0. The five classes below follow the same rule.
     */
    public class ExposureTouchTask extends TimerTask {
        private ExposureTouchTask() {
        }

        @Override
        public void run() {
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

    public class FocusTouchTask extends TimerTask {
        private FocusTouchTask() {
        }

        @Override
        public void run() {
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

    public class ColorTouchTask extends TimerTask {
        private ColorTouchTask() {
        }

        @Override
        public void run() {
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

    public class HideCountdownTextTaskCopy extends TimerTask {
        private HideCountdownTextTaskCopy() {
        }

        @Override
        public void run() {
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

    public class HideTextTask extends TimerTask {
        private HideTextTask() {
        }

        @Override
        public void run() {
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

    public class HideTipTaskThree extends TimerTask {
        private HideTipTaskThree() {
        }

        @Override
        public void run() {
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

    public class IndicatorGestureListener implements GestureDetector.OnGestureListener {
        public boolean switchedPage = false;

        @Override
        public boolean onDown(MotionEvent e) {
            // Resets per gesture so the next swipe can switch a page again. Returning true lets
            // the detector deliver the scroll and tap events that follow.
            switchedPage = false;

            CameraMainActivity.handleIndicatorDown(CameraMainActivity.this);

            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (switchedPage) {
                return false;
            }
            // Clicks on the indicator are disabled as soon as a drag begins, so a swipe does not
            // also select a page.
            indicatorView.getIndicatorScroller().setIsClickEnable(false);
            long currentTime = System.currentTimeMillis();

            float slope = e2.getY() - e1.getY();
            slope = Math.abs(slope);
            float deltaX = e2.getX() - e1.getX();
            deltaX = Math.abs(deltaX);
            double arcTan = slope / deltaX;
            double radian = Math.atan(arcTan);
            double angle = radian * 180 / Math.PI;

            // The swipe angle is atan(|dy| / |dx|) in degrees, and a swipe counts only if it moves
            // at least 30 px sideways within 40 degrees of horizontal. For example, dx 60 and dy
            // 30 gives about 26.6 degrees and passes, while dy 60 gives 45 degrees and is ignored.
            // With dx 0 the ratio becomes infinite or NaN, and the 30 px test fails anyway.
            if (e2.getX() - e1.getX() >= 30f && angle <= 40) { //向右
                //check direction by angle
                if (hdrSupported) {
                    return true;
                }

                // Set before the timing checks, so one gesture switches at most one page even if
                // onScroll fires many times.
                switchedPage = true;
                // A second swipe 200 to 1000 ms after the last switch is a fast switch: it moves
                // without animation and is logged. After more than 1000 ms it is a normal animated
                // switch. Under 200 ms nothing moves and lastSwitchTime is kept, but switchedPage
                // is already set, so the rest of this gesture is ignored too.
                if (currentTime - CameraState.lastSwitchTime >= 200 && currentTime - CameraState.lastSwitchTime <= 1000) {
                    // Pages run 0 to 2: a right swipe goes back only from page 1 or 2, and a left
                    // swipe advances only from page 0 or 1. Nothing moves while controlsHidden is
                    // true, though the time is still recorded.
                    if (CameraState.currentPage > 0 && !controlsHidden) {
                        fastSwitch = true;
                        prepareModeSwitch();
                        indicatorView.moveToPrevious(false);
                        MobclickAgent.onEvent(CameraMainActivity.this, "page_fast_switch ");
                    }
                    CameraState.lastSwitchTime = System.currentTimeMillis();
                    return true;
                }
                if (currentTime - CameraState.lastSwitchTime > 1000) {
                    if (CameraState.currentPage > 0 && !controlsHidden) {
                        fastSwitch = false;
                        prepareModeSwitch();
                        indicatorView.moveToPrevious(true);
                    }
                    CameraState.lastSwitchTime = System.currentTimeMillis();
                }
            } else if (e2.getX() - e1.getX() <= -30f && angle <= 40) { //向左
                if (hdrSupported) {
                    return true;
                }

                switchedPage = true;
                if (currentTime - CameraState.lastSwitchTime >= 200 && currentTime - CameraState.lastSwitchTime <= 1000) { //如果两次操作时间间隔大于200ms且小于1000ms，认为是连续操作
                    if (CameraState.currentPage < 2 && !controlsHidden) {
                        fastSwitch = true;
                        prepareModeSwitch();
                        indicatorView.moveToNext(false);
                        MobclickAgent.onEvent(CameraMainActivity.this, "page_fast_switch ");
                    }
                    CameraState.lastSwitchTime = System.currentTimeMillis();
                } else if (currentTime - CameraState.lastSwitchTime > 1000) {    //如果两次操作时间间隔大于1000ms，认为是新的操作
                    if (CameraState.currentPage < 2 && !controlsHidden) {
                        fastSwitch = false;
                        prepareModeSwitch();
                        indicatorView.moveToNext(true);
                    }
                    CameraState.lastSwitchTime = System.currentTimeMillis();
                }

            }

            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            int i;
            // Clicks on the scroller are disabled and this method does the selection itself.
            indicatorView.getIndicatorScroller().setIsClickEnable(false);
            float x = event.getX();
            float y = event.getY();

            int count = indicatorScroller.getChildCount();
            // index of the tapped child; 0 when no child was hit
            for (i = 0; i < count; i++) {
                View targetView = indicatorScroller.getChildAt(i);
                int left = targetView.getLeft();
                int top = targetView.getTop();
                int right = targetView.getRight();
                int bottom = targetView.getBottom();
                Rect targetRect = new Rect(left, top, right, bottom);
                int roundX = Math.round(x);
                int roundY = Math.round(y);
                if (targetRect.contains(roundX, roundY)) {
                    break;
                }
            }
            if (i >= count) {
                i = 0;
            }

            int currentPage = CameraState.currentPage;
            if (currentPage == 0) {
                // On page 0, tapping child 1 or child 2 selects that page. Tapping child 0, or
                // missing every child, does nothing.
                if (i == 1) {
                    CameraMainActivity.this.indicatorView.selectPage(1);
                    return true;
                }
                if (i == 2) {
                    CameraMainActivity.this.indicatorView.selectPage(2);
                    return true;
                }
            } else {
                // When page 1 is showing during recording, this and the page 2 branch both skip,
                // so the tap is consumed with no change.
                if (currentPage == 1 && !hdrSupported) {
                    if (i == 1) {
                        CameraMainActivity.this.indicatorView.selectPage(2);
                        return true;
                    }
                    // The current child is centred on screen, and child 0 sits just to its left.
                    // For example, on a 1080 px screen with child 1 at 200 px and child 0 at 160
                    // px, taps with x between 280 and 440 select page 0.
                    View childView2 = indicatorScroller.getChildAt(0);
                    int measuredWidth2 = childView2.getMeasuredWidth();
                    View childView = indicatorScroller.getChildAt(1);
                    int measuredWidth = childView.getMeasuredWidth();
                    int middle = DeviceInfo.getScreenWidth() / 2;
                    if (x > middle - (measuredWidth / 2) - measuredWidth2
                            && x < DeviceInfo.getScreenWidth() / 2 - (measuredWidth / 2)) {
                        CameraMainActivity.this.indicatorView.selectPage(0);
                    }
                    return true;
                }
                if (CameraState.currentPage == 2) {  //分割线确定选项的区域
                    View childView2 = indicatorScroller.getChildAt(0);
                    int measuredWidth2 = childView2.getMeasuredWidth();
                    View childView1 = indicatorScroller.getChildAt(1);
                    int measuredWidth1 = childView1.getMeasuredWidth();
                    View childView = indicatorScroller.getChildAt(2);
                    int measuredWidth = childView.getMeasuredWidth();
                    int middle = DeviceInfo.getScreenWidth() / 2;
                    // Same centred layout with two children to the left. With a 1080 px screen and
                    // widths 160, 180 and 200 for children 0, 1 and 2, x between 260 and 440
                    // selects page 1, and x between 100 and 260 selects page 0.
                    if (x > middle - (measuredWidth / 2) - measuredWidth1 - measuredWidth2
                            && x < DeviceInfo.getScreenWidth() / 2 - (measuredWidth / 2)
                            - measuredWidth1) {  //图有多大，点击范围便有多大
                        CameraMainActivity.this.indicatorView.selectPage(0);
                        return true;
                    }
                    if (x > DeviceInfo.getScreenWidth() / 2 - (measuredWidth / 2) - measuredWidth1
                            && x < DeviceInfo.getScreenWidth() / 2 - (measuredWidth / 2)) {
                        CameraMainActivity.this.indicatorView.selectPage(1);
                    }
                }
            }
            return true;
        }
    }
}
