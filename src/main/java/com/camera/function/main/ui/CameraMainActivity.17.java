package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.hardware.SensorEventListener;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import camera.one.s20.camera.R;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.flyu.DownloadEffectAdapter;
import com.camera.function.main.flyu.EffectAdapter;
import com.camera.function.main.flyu.OnlineEffectAdapter;
import com.camera.function.main.flyu.OnlineFrameEffectAdapter;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.glessential.GLRootView;
import com.camera.function.main.indicator.IndicatorScroller;
import com.camera.function.main.indicator.IndicatorView;
import com.camera.function.main.loading.RotateLoading;
import com.camera.function.main.sticker.StickerView;
import com.camera.function.main.ui.adapter.MoreAdapter;
import com.camera.function.main.ui.adapter.SceneAdapter;
import com.camera.function.main.ui.module.CircleProgressBar;
import com.camera.function.main.ui.module.CollageIndicatorView;
import com.camera.function.main.ui.module.ColorTemperatureSeekBar;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.image.singleselector.entry.Image;
import com.image.singleselector.view.CustomViewPager;
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;

import app.base.common.util.AppHelper;
import app.camera.lib.main.action.ActionHelper;
import app.camera.lib.main.callbacks.AutoCollageClickListener;
import app.camera.callbacks.BeautyClickListener;
import app.camera.lib.main.callbacks.BottomBarInitRunnable;
import app.camera.lib.main.callbacks.CancelProModeClickListener;
import app.camera.lib.main.callbacks.CollageClickListener;
import app.camera.lib.main.callbacks.CollageController;
import app.camera.callbacks.ColorTemperatureChangeListener;
import app.camera.lib.main.callbacks.ColorTemperatureClickListener;
import app.camera.callbacks.CompareTouchListener;
import app.camera.callbacks.ConsumeTouchListener;
import app.camera.lib.main.callbacks.DownloadEffectChangeListener;
import app.camera.lib.main.callbacks.EffectChangeListener;
import app.camera.lib.main.callbacks.EffectGridLayoutManager;
import app.camera.callbacks.EnlargeClickListener;
import app.camera.lib.main.callbacks.ExposureLockClickListener;
import app.camera.callbacks.FaceliftClickListener;
import app.camera.lib.main.callbacks.FasterSpeedClickListener;
import app.camera.lib.main.callbacks.FhdVideoSizeClickListener;
import app.camera.lib.main.callbacks.FilterClickListener;
import app.camera.callbacks.FilterSelectListener;
import app.camera.callbacks.FlashToggleClickListener;
import app.camera.lib.main.callbacks.FloatingCameraClickListener;
import app.camera.callbacks.FocusModeClickListener;
import app.camera.callbacks.FrontFlashClickListener;
import app.camera.lib.main.callbacks.FrontZoom1xClickListener;
import app.camera.lib.main.callbacks.FrontZoom2xClickListener;
import app.camera.lib.main.callbacks.GalleryClickListener;
import app.camera.lib.main.callbacks.HdVideoSizeClickListener;
import app.camera.lib.main.callbacks.HomepageClickListener;
import app.camera.callbacks.IndicatorScrollListener;
import app.camera.callbacks.IndicatorTabListener;
import app.camera.callbacks.MainActivityBinder;
import app.camera.callbacks.MainActivityHandler;
import app.camera.callbacks.MainActivityHolder;
import app.camera.callbacks.MainPageChangeListener;
import app.camera.callbacks.MainTouchListener;
import app.camera.lib.main.callbacks.MoreClickListener;
import app.camera.lib.main.callbacks.MoreItemClickListener;
import app.camera.lib.main.callbacks.NormalSpeedClickListener;
import app.camera.lib.main.callbacks.OnlineEffectChangeListener;
import app.camera.lib.main.callbacks.OnlineEffectGridLayoutManager;
import app.camera.lib.main.callbacks.OnlineFrameEffectChangeListener;
import app.camera.callbacks.PanelToggleClickListener;
import app.camera.lib.main.callbacks.RandomFilterClickListener;
import app.camera.callbacks.RatioClickListener;
import app.camera.lib.main.callbacks.RearZoom2xClickListener;
import app.camera.lib.main.callbacks.RearZoom3xClickListener;
import app.camera.callbacks.RecyclerScrollListener;
import app.camera.lib.main.callbacks.RemoveFilterClickListener;
import app.camera.lib.main.callbacks.RemoveStickerClickListener;
import app.camera.callbacks.SceneUtils;
import app.camera.callbacks.ScrollToTopClickListener;
import app.camera.lib.main.callbacks.SleepTipClickListener;
import app.camera.lib.main.callbacks.SlowerSpeedClickListener;
import app.camera.lib.main.callbacks.SmoothTabClickListener;
import app.camera.lib.main.callbacks.SquareVideoSizeClickListener;
import app.camera.lib.main.callbacks.StickerClickListener;
import app.camera.lib.main.callbacks.StickerItemClickListener;
import app.camera.lib.main.callbacks.StickerTabClickListener;
import app.camera.lib.main.callbacks.SwitchCameraClickListener;
import app.camera.lib.main.callbacks.TakePhotoClickListener;
import app.camera.lib.main.callbacks.TakePhotoLongClickListener;
import app.camera.lib.main.callbacks.TakePhotoScrollListener;
import app.camera.lib.main.callbacks.TakePhotoTouchListener;
import app.camera.lib.main.callbacks.TimerClickListener;
import app.camera.lib.main.callbacks.ToneTabClickListener;
import app.camera.callbacks.TouchConsumeListener;
import app.camera.callbacks.UhdVideoSizeClickListener;
import app.camera.lib.main.callbacks.VgaVideoSizeClickListener;
import app.camera.lib.main.callbacks.VideoSpeedClickListener;
import app.camera.lib.main.callbacks.VignetteSeekBarListener;
import app.camera.listeners.gl.EffectRenderBridge;
import app.camera.lib.main.control.CameraController;
import app.camera.lib.main.db.FilterDbHelper;
import app.camera.lib.main.db.StickerDbHelper;
import app.camera.lib.main.gl.context.app.AppContextHolder;
import app.effect.resource.EffectInstaller;
import app.effect.resource.EffectPaths;
import app.effect.resource.EffectRegistry;
import app.camera.lib.main.gl.media.pipeline.api.MediaPipeline;
import app.camera.lib.main.gl.media.pipeline.api.PipelineConfig;
import app.camera.lib.main.gl.media.pipeline.impl.DefaultMediaPipeline;
import app.camera.lib.main.gl.media.sensor.OrientationDetector;
import app.camera.lib.main.state.CameraState;
import app.camera.lib.main.util.DeviceInfo;
import app.camera.lib.main.util.NetworkUtils;
import app.camera.lib.main.util.StickerConfigCallback;
import app.camera.lib.main.util.TransfConfigCallback;
import app.helper.io.file.StoragePaths;
import app.helper.io.file.StreamUtils;
import app.selector.image.db.FavoriteDbHelper;
import app.selector.image.store.FavoriteStore;
import app.ui.size.DensityUtils;
import lib.android.base.compat.net.UrlHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements MediaPipeline.Callback, View.OnClickListener,
        View.OnTouchListener, SensorEventListener, ActionHelper.Callback {
    public static float screenRatio;
    public IndicatorView indicatorView;
    public LinearLayout bigEyesLayout;
    public IndicatorScroller indicatorScroller;
    public CustomViewPager beautyPager;
    public CircleImageView thumbnailView;
    public GestureDetector gestureDetector;
    public FrameLayout beautyNoneLayout;
    public FloatingCameraButton floatingCameraButton;
    public FrameLayout toneLevelNoneLayout;
    public ImageButton filterButton;
    public FrameLayout faceliftLevelNoneLayout;
    public ImageButton colorTempButton;
    public ImageButton videoSpeedButton;
    public FrameLayout bigEyesLevelNoneLayout;
    public ImageButton beautyButton;
    public LinearLayout speedLayout;
    public ImageView beautyNoneIcon;
    public ImageButton settingsButton;
    public TextView speedFasterText;
    public ImageView toneNoneIcon;
    public ImageButton stickerButton;
    public TextView exposureLabel;
    public ImageView faceliftNoneIcon;
    public ImageButton collageButton;
    public TextView isoLabel;
    public ImageView bigEyesNoneIcon;
    public ImageButton timerButton;
    public TextView beautyLevel1Text;
    public TextView photoCountText;
    public TextView beautyLevel2Text;
    public StickerView stickerView;
    public TextView beautyLevel3Text;
    public boolean encodingSupported;
    public RelativeLayout zoomLensLayout;
    public TextView beautyLevel4Text;
    public TextView countdownNumberText;
    public SeekBar exposureSeekBar;
    public LinearLayout bottomBar;
    public TextView beautyLevel5Text;
    public GLRootView glRootView;
    public View moreView;
    public ImageView exposureHighIcon;
    public LinearLayout filterBar;
    public TextView faceliftLevel1Text;
    public boolean noiseReductionEnabled;
    public ImageView exposureIconRight;
    public ImageView modeIconTwo;
    public TextView faceliftLevel2Text;
    public RelativeLayout bottomBarRoot;
    public ImageButton auxiliaryButton;
    public ImageView rearFocus2x;
    public Handler uiHandler;
    public TextView faceliftLevel3Text;
    public LinearLayout controlPanel;
    public SeekBar vignetteSeekBar;
    public ImageView flipIcon;
    public Handler backgroundHandler;
    public TextView faceliftLevel4Text;
    public RecyclerView colorRecycler;
    public ImageView frontFocus1x;
    public HandlerThread handlerThread;
    public TextView faceliftLevel5Text;
    public MoreAdapter moreAdapter;
    public ImageView frontFocus2x;
    public AnimatorSet animatorSet1;
    public TextView bigEyesLevel1Text;
    public List<String> modeValues;
    public AnimatorSet animatorSet2;
    public TextView bigEyesLevel2Text;
    public FrameLayout filterFirstItemLayout;
    public AnimatorSet animatorSet3;
    public TextView bigEyesLevel3Text;
    public CollageController captureController;
    public AnimatorSet animatorSet4;
    public TextView bigEyesLevel4Text;
    public FrameLayout cameraContainer;
    public CollageIndicatorView collageIndicator;
    public AnimatorSet animatorSet5;
    public TextView bigEyesLevel5Text;
    public AnimatorSet animatorSet6;
    public TextView toneLevel1Text;
    public CameraController cameraController2;
    public ValueAnimator valueAnimator;
    public LinearLayout effectLayout;
    public AnimatorSet animatorSet;
    public TextView toneLevel2Text;
    public FrameLayout previewContainer;
    public FilterAdapter filterAdapter;
    public LinearLayout effectPanel;
    public boolean optionEnabled;
    public AnimatorSet animatorSet8;
    public TextView toneLevel3Text;
    public RecyclerView filterRecycler;
    public EffectAdapter effectAdapter;
    public LinearLayout bottomLayout2;
    public boolean actionPending;
    public AnimatorSet animatorSet9;
    public TextView toneLevel4Text;
    public RecyclerView effectRecyclerView;
    public StickerAdapter stickerAdapter;
    public LinearLayout filterPanelLayout;
    public String dataPath;
    public TextView toneLevel5Text;
    public RecyclerView effectRecycler;
    public OnlineEffectAdapter onlineEffectAdapter;
    public LinearLayout beautyMenuLayout;
    public boolean viewReady;
    public ImageButton videoSizeButton;
    public ImageView smoothBtnIcon;
    public RecyclerView stickerList;
    public StickerTabAdapter stickerTabAdapter;
    public LinearLayout effectLayoutNew;
    public boolean taskRunning;
    public LinearLayout bottomSheetLayout;
    public ImageView toneBtnIcon;
    public RecyclerView downloadRecyclerView;
    public OnlineFrameEffectAdapter onlineFrameAdapter;
    public HorizontalScrollView skinToneScrollView;
    public FrameLayout blurLayout;
    public LinearLayout fourKPanel;
    public AnimatorSet animatorSet10;
    public ImageView faceliftButtonIcon;
    public ScrollView effectScrollView;
    public DownloadEffectAdapter downloadAdapter;
    public ImageView blurImage1;
    public LinearLayout sharpnessPanel;
    public AnimatorSet animatorSet11;
    public ImageView bigEyesButtonIcon;
    public ImageButton captureButton;
    public CameraStaggeredGridLayoutManager staggeredLayoutManager;
    public MarqueeTextView focusLabel;
    public ImageView blurImage2;
    public LinearLayout bottomBarLayout2;
    public View overlayView;
    public TakePhotoButton takePhotoButton;
    public CameraStaggeredGridLayoutManager effectLayoutManager;
    public MarqueeTextView bottomMarquee;
    public TextView sleepModeLabel;
    public LinearLayout brightnessPanel;
    public View shutterMaskView;
    public ImageButton flashButton;
    public CameraStaggeredGridLayoutManager stickerLayoutManager;
    public MarqueeTextView colorLabel;
    public long lastInteractionTime;
    public LinearLayout saturationPanel;
    public View faceliftIndicator;
    public ImageButton flashButton2;
    public LinearLayoutManager flashLayoutManager;
    public MarqueeTextView modeMarquee;
    public Timer messageTimer;
    public ImageView uhdSizeIcon;
    public OrientationDetector billingManager;
    public View bigEyesIndicator;
    public ImageButton lensButton;
    public CameraStaggeredGridLayoutManager moreLayoutManager;
    public MarqueeTextView sceneMarquee;
    public HandlerMessageTask messageTask;
    public ImageView isoIcon;
    public MediaPipeline activeEffect;
    public TextView smoothText;
    public ImageButton ratioButton;
    public LinearLayoutManager sceneLayoutManager;
    public RecyclerView sceneRecycler;
    public Timer secondaryTimer;
    public ImageView frameIcon;
    public TextView toneText;
    public ImageButton moreButton;
    public List<String> sceneItems;
    public SecondaryTimerTask secondaryTask;
    public ImageView effectIcon;
    public EffectRenderBridge cameraConfig;
    public TextView faceliftText;
    public LinearLayout cancelProModeLayout;
    public SceneAdapter sceneAdapter;
    public ImageView stickerIcon;
    public TextView bigEyesLabel;
    public int selectedIndex;
    public RecyclerView extraRecycler;
    public List<String> extraItems;

    // Posts message 273 to the message handler.
    public class HandlerMessageTask extends TimerTask {

        @Override
        public void run() {
            Handler handler = CameraMainActivity.this.messageHandler;
            if (handler != null) {
                handler.sendEmptyMessage(273);
            }
        }
    }

    // Resets the record time and hides its text on the UI thread.
    public class ClearRecordTimeTask extends TimerTask {

        @Override
        public void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CameraMainActivity activity = CameraMainActivity.this;
                    if (activity.recordTimer != null) {
                        activity.recordDuration = 0;
                        CameraMainActivity.this.recordTimeText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    public void playWhiteFlash() {
        if (moreView != null) {
            moreView.setVisibility(View.VISIBLE);
            moreView.setBackgroundColor(0x80FFFFFF);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) cameraContainer.getLayoutParams();
            RelativeLayout.LayoutParams buttonParam = (RelativeLayout.LayoutParams) moreView.getLayoutParams();

            buttonParam.topMargin = param.topMargin;
            buttonParam.bottomMargin = param.bottomMargin;
            buttonParam.width = param.width;
            buttonParam.height = param.height;
            moreView.setLayoutParams(buttonParam);
        }
        if (animatorSet10 != null) {
            animatorSet10.cancel();
            animatorSet10 = null;
        }
        animatorSet10 = new AnimatorSet();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(moreView, "alpha", 0f, 0.5f, 1f, 0.5f, 0f);
        animatorSet10.setDuration(100);
        animatorSet10.play(objectAnimator);
        animatorSet10.start();
        animatorSet10.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (moreView != null) {
                    moreView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    // Checks encoder support and loads effect, sticker and filter data in the background, then sets up the camera screen.
    public final void loadStartupData() {
        EffectRegistry.initEffectItems();
        EffectRegistry.initBeautyItems();
        new Thread(new Runnable() {
            @Override
            public void run() {
                android.os.Process.setThreadPriority(10);
                int videoResult = -2;
                int audioResult = -2;
                if (Build.VERSION.SDK_INT >= 18) {
                    MediaFormat mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720);
                    mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                    mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 1000000);
                    mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
                    mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);
                    videoResult = -1;
                    try {
                        MediaCodec mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
                        mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                        Surface surface = mediaCodec.createInputSurface();
                        mediaCodec.start();
                        mediaCodec.stop();
                        surface.release();
                        mediaCodec.release();
                        videoResult = 1;
                    } catch (Exception | Error e) {
                    }
                }
                boolean audioSupport;
                if (videoResult == 1) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        MediaFormat res_de_mediaFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1);
                        res_de_mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                        res_de_mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO);
                        res_de_mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
                        res_de_mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
                        audioResult = -1;
                        try {
                            MediaCodec mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
                            mediaCodec.configure(res_de_mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                            mediaCodec.start();
                            mediaCodec.stop();
                            mediaCodec.release();
                            audioResult = 1;
                        } catch (Exception | Error e) {
                        }
                    }
                    audioSupport = audioResult == 1;
                } else {
                    audioSupport = false;
                }
                encodingSupported = audioSupport;
                try {
                    downloadedEffectNames.clear();
                    downloadedEffectNames.add("delete");
                    File filePath = new File(EffectPaths.getOnlineEffectPath());
                    if (filePath.exists() && filePath.isDirectory()) {
                        File[] files = filePath.listFiles();
                        if (files.length > 0) {
                            for (int i = 0; i < files.length; i++) {
                                downloadedEffectNames.add(files[i].getName());
                            }
                        }
                    }
                    if (downloadedEffectNames.size() < 20) {
                        int sub = 20 - downloadedEffectNames.size();
                        for (int i = 0; i < sub; i++) {
                            downloadedEffectNames.add("null");
                        }
                    }

                } catch (Exception e) {
                    try {
                        downloadedEffectNames.clear();
                        downloadedEffectNames.add("delete");
                        for (int i = 0; i < 20; i++) {
                            downloadedEffectNames.add("null");
                        }
                    } catch (Exception e1) {
                    }
                }

                // Report once whether the Camera2 API is supported.
                CameraMainActivity activity = CameraMainActivity.this;
                SharedPreferences apiPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                if (apiPreferences.getBoolean("preference_send_support_camera_api_info", true)) {
                    boolean camera2Supported = activity.supportsCamera2();
                    SharedPreferences.Editor editor = apiPreferences.edit();
                    if (camera2Supported) {
                        MobclickAgent.onEvent(activity, "is_support_camera2_para", "yes");
                    } else {
                        MobclickAgent.onEvent(activity, "is_support_camera2_para", "no");
                    }
                    editor.putBoolean("preference_send_support_camera_api_info", false);
                    editor.apply();
                }

                if (NetworkUtils.isConnected(CameraMainActivity.this)) {
                    SharedPreferences sharedPreferences = PreferenceManager.
                            getDefaultSharedPreferences(CameraMainActivity.this);
                    if ((System.currentTimeMillis() - sharedPreferences.getLong(
                            "transf_request_time", 0L)) / 1000L > 604800L) {
                        String url = UrlHelper.buildUrl("");
                        GetRequest getRequest = new GetRequest(url);
                        getRequest.execute(new TransfConfigCallback(CameraMainActivity.this));
                        AppHelper.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit(),
                                "transf_request_time");
                    }
                }

                // Check for new stickers at most once a week.
                Context context = CameraMainActivity.this;
                try {

                    SharedPreferences sharedPreferences = PreferenceManager.
                            getDefaultSharedPreferences(context);
                    long last_time_sticker = sharedPreferences.getLong("sticker_request_time", 0L);
                    long diff = System.currentTimeMillis() - last_time_sticker;
                    if (diff / 1000L > 604800L) {
                        if (StickerDbHelper.instance == null) {
                            synchronized (StickerDbHelper.class) {
                                if (StickerDbHelper.instance == null) {
                                    StickerDbHelper.instance = new StickerDbHelper(context.getApplicationContext());
                                }
                            }
                        }
                        StickerDbHelper.instance.getWritableDatabase();
                        if (NetworkUtils.isConnected(context)) {
                            GetRequest request = new GetRequest("https://config.example/camera/sticker_cfg.txt");
                            request.execute(new StickerConfigCallback(context));
                        }
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("sticker_request_time",
                                System.currentTimeMillis()).apply();
                    }

                } catch (Exception e) {
                }

                File thumbDir = getFilesDir();

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this);
                if (sharedPreferences.getBoolean("four_update_filter_thumbs", true)) {
                    // Remove old thumbnails and effect folders once.
                    File oldThumbDir = new File(thumbDir, "thumbs");
                    if (oldThumbDir.exists() && oldThumbDir.isDirectory()) {
                        EffectInstaller.deleteRecursively(oldThumbDir.getAbsolutePath());
                    }
                    EffectInstaller.deleteRecursively(EffectPaths.localEffectDir);
                    EffectInstaller.deleteRecursively(EffectPaths.onlineEffectDir);
                    EffectInstaller.deleteRecursively(EffectPaths.stickerDir);

                    PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit()
                            .putBoolean("four_update_filter_thumbs", false).apply();
                }

                // Unpack the bundled filter thumbnails, falling back to internal storage for the temp file.
                if (thumbDir != null) {
                    try {
                        File dir = new File(CameraMainActivity.this.getExternalFilesDir(null), "temp");
                        InputStream input = CameraMainActivity.this.getResources().
                                getAssets().open("filter/thumbs/thumbs.zip");

                        StreamUtils.copyToFile(dir.getAbsolutePath(), input);

                        SceneUtils.unzip(dir.getAbsolutePath(), thumbDir.getAbsolutePath());

                        dir.delete();
                    } catch (Exception e) {
                        try {
                            File dir = new File(CameraMainActivity.this.getFilesDir(), "temp");
                            InputStream input = CameraMainActivity.this.getResources().
                                    getAssets().open("filter/thumbs/thumbs.zip");

                            StreamUtils.copyToFile(dir.getAbsolutePath(), input);

                            SceneUtils.unzip(dir.getAbsolutePath(), thumbDir.getAbsolutePath());

                            dir.delete();
                        } catch (Exception e1) {
                        }
                    }
                }

                try {
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this);
                    boolean needToRefreshLocalEffect = sp.getBoolean("need_to_refresh_local_effect", true);

                    if (needToRefreshLocalEffect) {
                        EffectInstaller.installAll(CameraMainActivity.this);
                        PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().
                                putBoolean("need_to_refresh_local_effect", false).apply();
                    }
                } catch (Exception e) {
                }
                try {
                    Cursor cursor = FavoriteDbHelper.getInstance(CameraMainActivity.this).getReadableDatabase()
                            .query("favorite_table", null, null, null, null, null, null, null);
                    FavoriteStore.favorites.clear();
                    if (cursor != null && cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            String content = cursor.getString(cursor.getColumnIndexOrThrow("favorite_path"));
                            long time = cursor.getLong(cursor.getColumnIndexOrThrow("favorite_time"));
                            long duration = cursor.getLong(cursor.getColumnIndexOrThrow("favorite_duration"));

                            Image item = new Image();
                            item.path = content;
                            item.time = time;
                            item.duration = duration;

                            FavoriteStore.favorites.add(item);
                        }
                    }
                    cursor.close();

                } catch (Exception e) {
                }

                try {
                    Cursor cursor = FilterDbHelper.getInstance(CameraMainActivity.this).getReadableDatabase()
                            .query("filter_table", null, null, null, null, null, null, null);
                    savedFilterTypes.clear();
                    favoriteFilterNames.clear();
                    if (cursor != null && cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            String filterEffect = cursor.getString(cursor.getColumnIndexOrThrow("filter_type_name"));
                            String favoriteItem = cursor.getString(cursor.getColumnIndexOrThrow("filter_favorite_name"));

                            if (filterEffect != null)
                                savedFilterTypes.add(filterEffect);
                            if (favoriteItem != null)
                                favoriteFilterNames.add(favoriteItem);
                        }
                    }
                    cursor.close();

                    new ArrayList<String>().clear();

                    List<FilterType> items = filterAdapter.filterTypes;

                    if (favoriteFilterNames != null && favoriteFilterNames.size() > 0) {
                        FilterAdapter.favoriteNames.clear();

                        for (String favoriteItem : favoriteFilterNames) {
                            FilterAdapter.favoriteNames.add(favoriteItem);
                        }
                        FilterAdapter.favoriteCount = FilterAdapter.favoriteNames.size();
                    }

                    if (savedFilterTypes != null && savedFilterTypes.size() > 0) {

                        for (int i = 0; i < savedFilterTypes.size(); i++) {
                            items.add(2, FilterType.valueOf(savedFilterTypes.get(i)));
                        }
                    }

                    filterAdapter.filterTypes = items;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            filterAdapter.notifyDataSetChanged();

                        }
                    });

                } catch (Exception e) {
                }
            }
        }).start();

        cameraContainer = (FrameLayout) findViewById(R.id.preview);
        glRootView = new GLRootView(CameraApplication.instance);
        cameraContainer.addView(glRootView.getView());

        dataPath = StoragePaths.getDataPath();

        glRootView.setOnSpreadHeightListener(new GLRootView.SpreadHeightListener() {
            @Override
            public void onSpreadHeight(int y) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cameraContainer.getLayoutParams();
                layoutParams.leftMargin = -y;
                cameraContainer.setLayoutParams(layoutParams);
            }
        });

        stickerView = (StickerView) findViewById(R.id.sticker_view);
        stickerView.setOnDeleteSticker(new StickerView.DeleteStickerListener() {

        });
        cameraController2 = new CameraController(this, glRootView);
        cameraParams = cameraController2.params;

        countdownNumberText = (TextView) findViewById(R.id.tv_frag_camera_time_lapse_number);

        maskView = (FrameLayout) findViewById(R.id.mask_view);
        maskView.setVisibility(View.VISIBLE);
        blurLayout = (FrameLayout) findViewById(R.id.blur_view);
        blurImage1 = (ImageView) findViewById(R.id.blur_image1);
        blurImage2 = (ImageView) findViewById(R.id.blur_image2);

        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (am.getLargeMemoryClass() >= 128) {
            noiseReductionEnabled = true;
        }
        moreView = findViewById(R.id.take_photo_flash_view);
        collageIndicator = (CollageIndicatorView) findViewById(R.id.collage_indicator_view);
        captureController = new CollageController(this, collageIndicator);

        animatorSet1 = new AnimatorSet();
        animatorSet2 = new AnimatorSet();
        animatorSet3 = new AnimatorSet();
        animatorSet4 = new AnimatorSet();
        animatorSet5 = new AnimatorSet();
        animatorSet6 = new AnimatorSet();
        animatorSet = new AnimatorSet();
        animatorSet8 = new AnimatorSet();
        animatorSet9 = new AnimatorSet();

        backgroundHandler = new Handler();
        handlerThread = new HandlerThread("handlerThread");
        handlerThread.start();
        uiHandler = new MainActivityHandler(this, handlerThread.getLooper());

        bottomPanel = (RelativeLayout) findViewById(R.id.indicator_layout);

        indicatorView = (IndicatorView) findViewById(R.id.indicator_view);
        indicatorScroller = (IndicatorScroller) findViewById(R.id.camera_scroller);

        IndicatorView indicator = indicatorView;
        indicator.scroller = (IndicatorScroller) indicator.findViewById(R.id.camera_scroller);
        indicator.photoText = (MarqueeTextView) indicator.findViewById(R.id.photo);
        indicator.videoText = (MarqueeTextView) indicator.findViewById(R.id.video);
        indicator.moreText = (MarqueeTextView) indicator.findViewById(R.id.more);
        indicator.photoText.setOnClickListener(indicator);
        indicator.videoText.setOnClickListener(indicator);
        indicator.moreText.setOnClickListener(indicator);

        bottomPanel.setOnTouchListener(this);
        gestureDetector = new GestureDetector(this, new IndicatorGestureListener());

        SharedPreferences defaultSharedPreferences = PreferenceManager.
                getDefaultSharedPreferences(CameraMainActivity.this);
        focusCount = defaultSharedPreferences.getInt("indicator_select_index_when_finish", 0);
        CameraState.mode = 0;
        indicatorView.setOnScrollerViewStausChange(new IndicatorTabListener(this));
        indicatorScroller.setOnScrollerViewStausChange(new IndicatorScrollListener(this));

        controlPanel = (LinearLayout) findViewById(R.id.top_bar);
        if (controlPanel != null) {
            controlPanel.setOnTouchListener(new TouchConsumeListener(CameraMainActivity.this));
        }

        bottomBarRoot = (RelativeLayout) findViewById(R.id.bottom_bar);
        bottomBarRoot.setOnTouchListener(new MainTouchListener(CameraMainActivity.this));

        bottomSheetLayout = (LinearLayout) findViewById(R.id.video_size_layout);
        fourKPanel = (LinearLayout) findViewById(R.id.vidoe_size_uhd_layout);
        sharpnessPanel = (LinearLayout) findViewById(R.id.vidoe_size_fhd_layout);
        bottomBarLayout2 = (LinearLayout) findViewById(R.id.vidoe_size_hd_layout);
        brightnessPanel = (LinearLayout) findViewById(R.id.vidoe_size_1_1_layout);
        saturationPanel = (LinearLayout) findViewById(R.id.vidoe_size_vga_layout);

        uhdSizeIcon = (ImageView) findViewById(R.id.vidoe_size_uhd);
        isoIcon = (ImageView) findViewById(R.id.vidoe_size_fhd);
        frameIcon = (ImageView) findViewById(R.id.vidoe_size_hd);
        effectIcon = (ImageView) findViewById(R.id.vidoe_size_1_1);
        stickerIcon = (ImageView) findViewById(R.id.vidoe_size_vga);

        qualityLabel = (TextView) findViewById(R.id.vidoe_size_uhd_text);
        ratioLabel = (TextView) findViewById(R.id.vidoe_size_fhd_text);
        oneToOneLabel = (TextView) findViewById(R.id.vidoe_size_hd_text);
        squareSizeText = (TextView) findViewById(R.id.vidoe_size_1_1_text);
        vgaSizeText = (TextView) findViewById(R.id.vidoe_size_vga_text);

        bottomSheetLayout.setOnTouchListener(new ConsumeTouchListener(CameraMainActivity.this));
        fourKPanel.setOnClickListener(new UhdVideoSizeClickListener(CameraMainActivity.this));
        sharpnessPanel.setOnClickListener(new FhdVideoSizeClickListener(CameraMainActivity.this));
        bottomBarLayout2.setOnClickListener(new HdVideoSizeClickListener(CameraMainActivity.this));
        brightnessPanel.setOnClickListener(new SquareVideoSizeClickListener(CameraMainActivity.this));
        saturationPanel.setOnClickListener(new VgaVideoSizeClickListener(CameraMainActivity.this));

        speedLayout = (LinearLayout) findViewById(R.id.video_speed_layout);
        speedFasterText = (TextView) findViewById(R.id.speed_faster);
        exposureLabel = (TextView) findViewById(R.id.speed_normal);
        isoLabel = (TextView) findViewById(R.id.speed_slower);

        speedFasterText.setOnClickListener(new FasterSpeedClickListener(CameraMainActivity.this));
        exposureLabel.setOnClickListener(new NormalSpeedClickListener(CameraMainActivity.this));
        isoLabel.setOnClickListener(new SlowerSpeedClickListener(CameraMainActivity.this));

        sleepModeLabel = (TextView) findViewById(R.id.sleep_tip);
        sleepModeLabel.setOnClickListener(new SleepTipClickListener(CameraMainActivity.this));

        beautyButton = (ImageButton) findViewById(R.id.ib_beauty);
        beautyButton.setOnClickListener(new BeautyClickListener(CameraMainActivity.this));
        lensButton = (ImageButton) findViewById(R.id.ib_homepage);
        lensButton.setOnClickListener(new HomepageClickListener(CameraMainActivity.this));
        timerButton = (ImageButton) findViewById(R.id.ib_timer);
        timerButton.setOnClickListener(new TimerClickListener(CameraMainActivity.this));
        collageButton = (ImageButton) findViewById(R.id.ib_collage);
        collageButton.setOnClickListener(new CollageClickListener(CameraMainActivity.this));
        filterButton = (ImageButton) findViewById(R.id.ib_filter);
        filterButton.setOnClickListener(new FilterClickListener(CameraMainActivity.this));
        colorTempButton = (ImageButton) findViewById(R.id.ib_color_temperature);
        colorTempButton.setOnClickListener(new ColorTemperatureClickListener(CameraMainActivity.this));
        settingsButton = (ImageButton) findViewById(R.id.ib_auto_collage);
        settingsButton.setOnClickListener(new AutoCollageClickListener(CameraMainActivity.this));
        stickerButton = (ImageButton) findViewById(R.id.ib_sticker);
        stickerButton.setOnClickListener(new StickerClickListener(CameraMainActivity.this));
        captureButton = (ImageButton) findViewById(R.id.switch_camera);
        captureButton.setOnClickListener(new SwitchCameraClickListener(CameraMainActivity.this));
        cameraController2.cameraListener = new MainActivityHolder(this);
        cameraController2.previewListener = new MainActivityBinder(this);

        flashButton = (ImageButton) findViewById(R.id.ib_flash);
        flashButton.setOnClickListener(new FlashToggleClickListener(CameraMainActivity.this));
        flashButton2 = (ImageButton) findViewById(R.id.ib_led);
        flashButton2.setOnClickListener(new FrontFlashClickListener(CameraMainActivity.this));
        ratioButton = (ImageButton) findViewById(R.id.ib_ratio);
        ratioButton.setOnClickListener(new RatioClickListener(CameraMainActivity.this));
        videoSizeButton = (ImageButton) findViewById(R.id.ib_video_size);
        videoSizeButton.setOnClickListener(new PanelToggleClickListener(CameraMainActivity.this));
        videoSpeedButton = (ImageButton) findViewById(R.id.ib_video_speed);
        videoSpeedButton.setOnClickListener(new VideoSpeedClickListener(CameraMainActivity.this));
        moreButton = (ImageButton) findViewById(R.id.ib_more);
        moreButton.setOnClickListener(new MoreClickListener(CameraMainActivity.this));
        cancelProModeLayout = (LinearLayout) findViewById(R.id.cancel_pro_mode);
        cancelProModeLayout.setOnClickListener(new CancelProModeClickListener(CameraMainActivity.this));
        captureProgressBar = (CircleProgressBar) findViewById(R.id.video_progress);
        statusText = (TextView) findViewById(R.id.long_press_tip);
        hideHintText();
        takePhotoButton = (TakePhotoButton) findViewById(R.id.tpb);
        takePhotoButton.setOnClickListener(new TakePhotoClickListener(CameraMainActivity.this));
        photoCountText = (TextView) findViewById(R.id.take_photo_count);
        takePhotoButton.setScrollListener(new TakePhotoScrollListener(CameraMainActivity.this));
        takePhotoButton.setOnLongClickListener(new TakePhotoLongClickListener(CameraMainActivity.this));
        takePhotoButton.setOnTouchListener(new TakePhotoTouchListener(CameraMainActivity.this));
        thumbnailView = (CircleImageView) findViewById(R.id.civ_gallery);
        thumbnailView.setOnClickListener(new GalleryClickListener(CameraMainActivity.this));
        leftFrame = (FrameLayout) findViewById(R.id.remove_filter_effect);
        leftFrame.setOnClickListener(new RemoveFilterClickListener(CameraMainActivity.this));
        rightFrame = (FrameLayout) findViewById(R.id.remove_sticker_effect);
        rightFrame.setOnClickListener(new RemoveStickerClickListener(CameraMainActivity.this));
        albumButton = (ImageButton) findViewById(R.id.ib_compare);
        albumButton.setOnTouchListener(new CompareTouchListener(CameraMainActivity.this));
        albumButton2 = (ImageButton) findViewById(R.id.ib_random_filter);
        albumButton2.setOnClickListener(new RandomFilterClickListener(CameraMainActivity.this));
        floatingCameraButton = (FloatingCameraButton) findViewById(R.id.floating_camera_button);
        floatingCameraButton.setOnFloatingCBClickListener(new FloatingCameraClickListener(CameraMainActivity.this));
        backButton2 = (ImageButton) findViewById(R.id.exposure_lock);
        backButton2.setOnClickListener(new ExposureLockClickListener(CameraMainActivity.this));

        long apply_delay = 100;
        if (screenRatio > 1.9) {
            apply_delay = 300;
        }
        bottomBarRoot.postDelayed(new BottomBarInitRunnable(CameraMainActivity.this), apply_delay);

        zoomLensLayout = (RelativeLayout) findViewById(R.id.zoom_lens_layout);
        bottomBar = (LinearLayout) findViewById(R.id.rear_zoom_layout);
        filterBar = (LinearLayout) findViewById(R.id.front_zoom_layout);

        modeIconTwo = (ImageView) findViewById(R.id.rear_zoom_1x);
        rearFocus2x = (ImageView) findViewById(R.id.rear_zoom_2x);
        flipIcon = (ImageView) findViewById(R.id.rear_zoom_3x);

        frontFocus1x = (ImageView) findViewById(R.id.front_zoom_1x);
        frontFocus2x = (ImageView) findViewById(R.id.front_zoom_2x);

        modeIconTwo.setOnClickListener(new FocusModeClickListener(CameraMainActivity.this));
        rearFocus2x.setOnClickListener(new RearZoom2xClickListener(CameraMainActivity.this));
        flipIcon.setOnClickListener(new RearZoom3xClickListener(CameraMainActivity.this));

        frontFocus1x.setOnClickListener(new FrontZoom1xClickListener(CameraMainActivity.this));
        frontFocus2x.setOnClickListener(new FrontZoom2xClickListener(CameraMainActivity.this));

        previewContainer = (FrameLayout) findViewById(R.id.rl_effect);
        centerFrame = (FrameLayout) findViewById(R.id.beauty_layout);
        beautyPager = (CustomViewPager) findViewById(R.id.beauty_pager);

        lowerPanel = (LinearLayout) findViewById(R.id.smooth);
        upperPanel = (LinearLayout) findViewById(R.id.tone);
        topPanel = (LinearLayout) findViewById(R.id.face_lift);
        bigEyesLayout = (LinearLayout) findViewById(R.id.big_eyes);

        previewOverlayView = View.inflate(this, R.layout.skin_btn_layout, null);
        hintView = View.inflate(this, R.layout.tone_btn_layout, null);
        faceliftPageView = View.inflate(this, R.layout.facelift_btn_layout, null);
        frameView = View.inflate(this, R.layout.bigeyes_btn_layout, null);

        beautyNoneLayout = (FrameLayout) previewOverlayView.findViewById(R.id.skin_level_none);
        beautyNoneIcon = (ImageView) previewOverlayView.findViewById(R.id.skin_none_icon);
        beautyLevel1Text = (TextView) previewOverlayView.findViewById(R.id.skin_level_1);
        beautyLevel2Text = (TextView) previewOverlayView.findViewById(R.id.skin_level_2);
        beautyLevel3Text = (TextView) previewOverlayView.findViewById(R.id.skin_level_3);
        beautyLevel4Text = (TextView) previewOverlayView.findViewById(R.id.skin_level_4);
        beautyLevel5Text = (TextView) previewOverlayView.findViewById(R.id.skin_level_5);

        toneLevelNoneLayout = (FrameLayout) hintView.findViewById(R.id.tone_level_none);
        toneNoneIcon = (ImageView) hintView.findViewById(R.id.tone_none_icon);
        toneLevel1Text = (TextView) hintView.findViewById(R.id.tone_level_1);
        toneLevel2Text = (TextView) hintView.findViewById(R.id.tone_level_2);
        toneLevel3Text = (TextView) hintView.findViewById(R.id.tone_level_3);
        toneLevel4Text = (TextView) hintView.findViewById(R.id.tone_level_4);
        toneLevel5Text = (TextView) hintView.findViewById(R.id.tone_level_5);

        faceliftLevelNoneLayout = (FrameLayout) faceliftPageView.findViewById(R.id.facelift_level_none);
        faceliftNoneIcon = (ImageView) faceliftPageView.findViewById(R.id.facelift_none_icon);
        faceliftLevel1Text = (TextView) faceliftPageView.findViewById(R.id.facelift_level_1);
        faceliftLevel2Text = (TextView) faceliftPageView.findViewById(R.id.facelift_level_2);
        faceliftLevel3Text = (TextView) faceliftPageView.findViewById(R.id.facelift_level_3);
        faceliftLevel4Text = (TextView) faceliftPageView.findViewById(R.id.facelift_level_4);
        faceliftLevel5Text = (TextView) faceliftPageView.findViewById(R.id.facelift_level_5);

        bigEyesLevelNoneLayout = (FrameLayout) frameView.findViewById(R.id.bigeyes_level_none);
        bigEyesNoneIcon = (ImageView) frameView.findViewById(R.id.bigeyes_none_icon);
        bigEyesLevel1Text = (TextView) frameView.findViewById(R.id.bigeyes_level_1);
        bigEyesLevel2Text = (TextView) frameView.findViewById(R.id.bigeyes_level_2);
        bigEyesLevel3Text = (TextView) frameView.findViewById(R.id.bigeyes_level_3);
        bigEyesLevel4Text = (TextView) frameView.findViewById(R.id.bigeyes_level_4);
        bigEyesLevel5Text = (TextView) frameView.findViewById(R.id.bigeyes_level_5);

        smoothBtnIcon = (ImageView) findViewById(R.id.smooth_btn);
        toneBtnIcon = (ImageView) findViewById(R.id.tone_btn);
        faceliftButtonIcon = (ImageView) findViewById(R.id.face_lift_btn);
        bigEyesButtonIcon = (ImageView) findViewById(R.id.big_eyes_btn);

        smoothText = (TextView) findViewById(R.id.smooth_text);
        toneText = (TextView) findViewById(R.id.tone_text);
        faceliftText = (TextView) findViewById(R.id.face_lift_text);
        bigEyesLabel = (TextView) findViewById(R.id.big_eyes_text);
        overlayView = findViewById(R.id.smooth_point);
        shutterMaskView = findViewById(R.id.tone_point);
        faceliftIndicator = findViewById(R.id.face_lift_point);
        bigEyesIndicator = findViewById(R.id.big_eyes_point);
        overlayViews.add(previewOverlayView);
        overlayViews.add(hintView);
        overlayViews.add(faceliftPageView);
        overlayViews.add(frameView);
        beautyPager.setOffscreenPageLimit(3);
        beautyPager.setAdapter(new ViewListPagerAdapter(overlayViews));

        lowerPanel.setOnClickListener(new SmoothTabClickListener(CameraMainActivity.this));
        upperPanel.setOnClickListener(new ToneTabClickListener(CameraMainActivity.this));
        topPanel.setOnClickListener(new FaceliftClickListener(CameraMainActivity.this));
        bigEyesLayout.setOnClickListener(new EnlargeClickListener(CameraMainActivity.this));
        beautyPager.setOnPageChangeListener(new MainPageChangeListener(CameraMainActivity.this));

        beautyNoneLayout.setOnClickListener(this);
        beautyLevel1Text.setOnClickListener(this);
        beautyLevel2Text.setOnClickListener(this);
        beautyLevel3Text.setOnClickListener(this);
        beautyLevel4Text.setOnClickListener(this);
        beautyLevel5Text.setOnClickListener(this);

        toneLevelNoneLayout.setOnClickListener(this);
        toneLevel1Text.setOnClickListener(this);
        toneLevel2Text.setOnClickListener(this);
        toneLevel3Text.setOnClickListener(this);
        toneLevel4Text.setOnClickListener(this);
        toneLevel5Text.setOnClickListener(this);

        faceliftLevelNoneLayout.setOnClickListener(this);
        faceliftLevel1Text.setOnClickListener(this);
        faceliftLevel2Text.setOnClickListener(this);
        faceliftLevel3Text.setOnClickListener(this);
        faceliftLevel4Text.setOnClickListener(this);
        faceliftLevel5Text.setOnClickListener(this);

        bigEyesLevelNoneLayout.setOnClickListener(this);
        bigEyesLevel1Text.setOnClickListener(this);
        bigEyesLevel2Text.setOnClickListener(this);
        bigEyesLevel3Text.setOnClickListener(this);
        bigEyesLevel4Text.setOnClickListener(this);
        bigEyesLevel5Text.setOnClickListener(this);

        filterFirstItemLayout = (FrameLayout) findViewById(R.id.goto_filter_first_item);
        filterFirstItemLayout.setOnClickListener(new ScrollToTopClickListener(CameraMainActivity.this));

        filterRecycler = (RecyclerView) findViewById(R.id.filter_list);
        filterRecycler.setHasFixedSize(true);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);
        filterRecycler.setLayoutManager(mLayoutManager);
        List<FilterType> filterTypes = new ArrayList<>();

        int filterTypeLength = FilterType.values().length;
        for (int i = 0; i < 95; i++) {
            filterTypes.add(FilterType.values()[i]);
        }
        filterAdapter = new FilterAdapter(this, filterTypes);
        filterRecycler.setAdapter(filterAdapter);
        filterRecycler.addOnScrollListener(new RecyclerScrollListener(CameraMainActivity.this));

        filterAdapter.setOnFilterChangeListener(new FilterSelectListener(CameraMainActivity.this));

        effectScrollView = (ScrollView) findViewById(R.id.effect_scrollview);

        effectRecyclerView = (RecyclerView) findViewById(R.id.effect_list);
        effectRecyclerView.setHasFixedSize(true);
        staggeredLayoutManager = new EffectGridLayoutManager(this, 5, StaggeredGridLayoutManager.VERTICAL);
        effectRecyclerView.setLayoutManager(staggeredLayoutManager);
        effectAdapter = new EffectAdapter(this, EffectRegistry.effectItems);
        effectRecyclerView.setAdapter(effectAdapter);
        effectAdapter.setOnEffectChangeListener(new EffectChangeListener(CameraMainActivity.this));

        effectRecycler = (RecyclerView) findViewById(R.id.online_effect_list);
        effectRecycler.setHasFixedSize(true);
        effectLayoutManager = new OnlineEffectGridLayoutManager(this, 5, StaggeredGridLayoutManager.VERTICAL);
        effectRecycler.setLayoutManager(effectLayoutManager);

        onlineEffectAdapter = new OnlineEffectAdapter(this);
        effectRecycler.setAdapter(onlineEffectAdapter);

        onlineEffectAdapter.setOnEffectChangeListener(new OnlineEffectChangeListener(CameraMainActivity.this));

        onlineFrameAdapter = new OnlineFrameEffectAdapter(this);
        onlineFrameAdapter.setOnEffectChangeListener(new OnlineFrameEffectChangeListener(CameraMainActivity.this));

        downloadAdapter = new DownloadEffectAdapter(this, downloadedEffectNames);
        downloadAdapter.setOnEffectChangeListener(new DownloadEffectChangeListener(CameraMainActivity.this));

        stickerList = (RecyclerView) findViewById(R.id.sticker_list);
        stickerList.setHasFixedSize(true);
        stickerLayoutManager = new CameraStaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);

        ArrayList<String> lists = new ArrayList<>();
        String stickerDir = AppHelper.appendAndBuild(AppHelper.newBuilder("stickers"), File.separator, "watermark");
        try {
            for (String assetFile : getAssets().list(stickerDir)) {
                lists.add(stickerDir + File.separator + assetFile);
            }
        } catch (IOException e) {
        }

        stickerAdapter = new StickerAdapter(this, lists);
        stickerAdapter.watermarkMode = true;

        stickerList.setAdapter(stickerAdapter);
        stickerList.setLayoutManager(stickerLayoutManager);

        stickerAdapter.setOnItemClickListener(new StickerItemClickListener(CameraMainActivity.this, lists));

        downloadRecyclerView = (RecyclerView) findViewById(R.id.sticker_tab_list);
        downloadRecyclerView.setHasFixedSize(true);
        stickerTabAdapter = new StickerTabAdapter(this);
        flashLayoutManager = new LinearLayoutManager(this);
        flashLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        downloadRecyclerView.setLayoutManager(flashLayoutManager);
        downloadRecyclerView.setHasFixedSize(true);
        downloadRecyclerView.setAdapter(stickerTabAdapter);
        stickerTabAdapter.setOnItemClickListener(new StickerTabClickListener(CameraMainActivity.this));

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this);
        String cameraDefault = settings.getString("preference_default_camera", "default_rear_camera");
        if (cameraDefault.equals("default_rear_camera")) {
            flashButton.setVisibility(View.VISIBLE);
            flashButton2.setVisibility(View.INVISIBLE);
            applyBeautyLevel2(10003);
        } else {
            flashButton.setVisibility(View.INVISIBLE);
            flashButton2.setVisibility(View.VISIBLE);
            applyBeautyLevel2(10002);
        }

        previewContainer.animate().setDuration(250).translationY(DeviceInfo.getBottomOffset());

        CameraApplication application = CameraApplication.instance;

        AppContextHolder.instance = new AppContextHolder();
        AppContextHolder.instance.context = application;

        activeEffect = new DefaultMediaPipeline();
        activeEffect.setConfig(new PipelineConfig());

        if (billingManager == null) {
            OrientationDetector detector = new OrientationDetector(getApplicationContext(), false);
            billingManager = detector;
            if (!detector.enabled) {
                detector.enabled = true;
                detector.mode = 1;
                detector.orientationListener.enable();
            }
        }

        EffectRenderBridge bridge = cameraConfig = new EffectRenderBridge(this, cameraParams);
        OrientationDetector detector = billingManager;
        GLRender render = bridge.glRender;
        render.orientationDetector = detector;
        render.configure(cameraController2.state.facing, cameraParams.displayMode, false);

        List<EffectRegistry.EffectItem> effectItems = EffectRegistry.effectItems;
        if (effectItems != null && effectItems.size() > 0) {
            applyEffectItem(new EffectRegistry.EffectItem("none", -1, "none", "passthrough"));
        } else {
            applyEffectItem(new EffectRegistry.EffectItem("none", -1, "none", "passthrough"));

            EffectRegistry.effectItems = new ArrayList<>();
            EffectRegistry.initBeautyItems();
        }

        try {
            if (cameraConfig != null) {
                GLRender glRender = cameraConfig.glRender;
                if (glRender != null) {
                    glRender.resetFilter();
                    glRender.setFilterIntensity(filterIntensity);
                }
            }
        } catch (Exception | Error e) {
        }

        colorRecycler = (RecyclerView) findViewById(R.id.rv_more);
        modeValues = new ArrayList<>();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String grid_label = sharedPreferences.getString("preference_grid", "preference_grid_none");
        String shutter_sound_label = sharedPreferences.getBoolean("preference_shutter_sound", false) ? "sound_on" : "sound_off";
        String straighten_label = sharedPreferences.getBoolean("preference_straighten", false) ? "straighten_on" : "straighten_off";
        String zoom_lens_label = sharedPreferences.getBoolean("preference_photo_zoom_lens", true) ? "zoom_lens_on" : "zoom_lens_off";
        String night_scene_label = sharedPreferences.getBoolean("preference_photo_night_scene", false) ? "night_on" : "night_off";
        modeValues.add("setting_on");

        modeValues.add("hdr_off");

        modeValues.add(grid_label.substring(12, grid_label.length()));
        modeValues.add("touch_off");
        modeValues.add(shutter_sound_label);
        modeValues.add("vignette_off");
        modeValues.add("tilt_shift_off");
        modeValues.add("reduction_off");
        modeValues.add(straighten_label);
        modeValues.add(zoom_lens_label);
        modeValues.add(night_scene_label);
        modeValues.add("pro_off");
        modeValues.add("food_off");
        moreAdapter = new MoreAdapter(this, modeValues);
        moreLayoutManager = new CameraStaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        colorRecycler.setLayoutManager(moreLayoutManager);
        colorRecycler.setAdapter(moreAdapter);

        moreAdapter.setOnItemClickListener(new MoreItemClickListener(CameraMainActivity.this));

        exposureSeekBar = (SeekBar) findViewById(R.id.sb_exposure);
        exposureHighIcon = (ImageView) findViewById(R.id.exposure_plus);
        exposureIconRight = (ImageView) findViewById(R.id.exposure_less);

        try {
            vignetteSeekBar = (SeekBar) findViewById(R.id.sb_vignette);
            vignetteSeekBar.setMax(10);
            vignetteSeekBar.setProgress(5);
            vignetteSeekBar.setOnSeekBarChangeListener(new VignetteSeekBarListener(CameraMainActivity.this));
        } catch (Exception e) {
        }

        ColorTemperatureSeekBar cctSeekBar = (ColorTemperatureSeekBar) findViewById(R.id.sb_color_temperature);
        cctSeekBar.setMax(100);
        cctSeekBar.setProgress(50);
        cctSeekBar.setOnProgressChangedListener(new ColorTemperatureChangeListener(CameraMainActivity.this));

        initViews();

        overlayLayout = (FrameLayout) findViewById(R.id.white_screen_view);
        loadingLayout = (LinearLayout) findViewById(R.id.hdr_wait_view);
        loadingIndicator = (RotateLoading) findViewById(R.id.hdr_loading_view);
        // Swallow touches while the wait view is shown.
        loadingLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                moreAdapter.notifyDataSetChanged();
                float ratio = CameraMainActivity.screenRatio;
                if (ratio > 2.05) {
                    findViewById(R.id.compare_mask_view).setVisibility(View.GONE);
                    findViewById(R.id.filter_auxiliary_layout).animate().translationY(-Math.round(takePhotoButton.getHeight() * 2.7f)).setDuration(0).start();
                } else if (ratio > 1.9 && ratio <= 2.05) {

                    findViewById(R.id.compare_mask_view).setVisibility(View.GONE);
                    findViewById(R.id.filter_auxiliary_layout).animate().translationY(-Math.round(takePhotoButton.getHeight() * 2.7f)).setDuration(0).start();

                } else {

                    findViewById(R.id.compare_mask_view).setVisibility(View.GONE);
                    findViewById(R.id.filter_auxiliary_layout).animate().translationY(-DensityUtils.dpToPx(CameraMainActivity.this, 180.0F)).setDuration(0).start();

                }
            }
        }, 500);
    }

    public void playBlackFlash() {
        if (moreView != null) {
            moreView.setVisibility(View.VISIBLE);
            moreView.setBackgroundColor(0x80000000);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) cameraContainer.getLayoutParams();
            RelativeLayout.LayoutParams buttonParam = (RelativeLayout.LayoutParams) moreView.getLayoutParams();

            buttonParam.topMargin = param.topMargin;
            buttonParam.bottomMargin = param.bottomMargin;
            buttonParam.width = param.width;
            buttonParam.height = param.height;
            moreView.setLayoutParams(buttonParam);
        }
        if (animatorSet11 != null) {
            animatorSet11.cancel();
            animatorSet11 = null;
        }
        animatorSet11 = new AnimatorSet();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(moreView, "alpha", 0f, 0.5f, 1f, 0.5f, 0f);
        animatorSet11.setDuration(100);
        animatorSet11.play(objectAnimator);
        animatorSet11.start();
        animatorSet11.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (moreView != null) {
                    moreView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

}
