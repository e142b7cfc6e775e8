package com.camera.function.main.ui;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import camera.one.s20.camera.R;

import com.camera.function.main.billing.PrimeActivity;
import com.camera.function.main.billing.PrimeDialogActivity;
import com.camera.function.main.billing.SplashPrimeActivity;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.flyu.OnlineEffectAdapter;
import com.camera.function.main.flyu.OnlineFrameEffectAdapter;
import com.camera.function.main.indicator.IndicatorView;
import com.camera.function.main.ui.adapter.ColorAdapter;
import com.camera.function.main.ui.adapter.MoreAdapter;
import com.camera.function.main.ui.module.CollageIndicatorView;

import lib.base.core.ad.AdState;
import lib.base.core.ui.ToastUtils;
import lib.camera.sdk.core.controller.CameraController;
import lib.camera.sdk.core.database.FilterDbHelper;
import lib.camera.sdk.core.effect.filter.manager.BillingManager;
import lib.camera.sdk.core.effect.filter.select.api.FilterCallbacks;
import app.effect.resource.EffectRegistry;
import lib.camera.sdk.core.mode.ModeListener;
import lib.camera.sdk.core.state.CameraState;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements FilterCallbacks.Callback, View.OnClickListener,
        View.OnTouchListener, SensorEventListener, ModeListener.Callback {

    /**
     * Static, so the count outlives this activity; the reset_enter_production_activity_count
     * broadcast sets it back to 0.
     */
    public static int enterProductionCount;
    public static boolean autoFocus = true;
    public static boolean isRatioSquare;
    public static boolean isFullScreenRatioOnExit;

    public File outputFile;
    public CameraController cameraController2;
    public TextView statusText;

    public LinearLayout bottomBarLayout2;
    public LinearLayout faceLayout;
    public ImageButton flashButton2;
    public ImageButton backButton;
    public RelativeLayout modeBar;
    public RecyclerView filterRecycler2;
    public HorizontalScrollView horizontalScrollView;

    public ScrollView settingsScroll;

    public FrameLayout previewFrame;
    public FrameLayout topFrame;
    public FrameLayout bottomFrame;

    public CircleImageView thumbnailView;
    public RecyclerView stickerList;
    public StickerAdapter stickerAdapter;
    public RecyclerView effectRecyclerView;
    public OnlineEffectAdapter onlineEffectAdapter;
    public LinearLayout beautyMenuLayout;
    public FilterAdapter filterAdapter;
    public List<String> modeValues;
    public MoreAdapter moreAdapter;
    public RecyclerView effectRecycler;
    public ColorAdapter colorAdapter;
    public StickerTabAdapter stickerTabAdapter;

    public RecyclerView downloadRecyclerView;

    public OnlineFrameEffectAdapter onlineFrameAdapter;

    /**
     * Static, so the pause state set while recording is visible across instances. It is cleared
     * when recording ends.
     */
    public static boolean isPaused = false;

    public LinearLayout bottomBar;
    public LinearLayout filterBar;

    public ImageButton videoSizeButton;
    public ImageButton flashButton;

    public ImageButton ratioButton;

    public ArrayList<String> filePaths = new ArrayList<>();
    public CollageIndicatorView collageIndicator;
    public boolean isCollageMode;

    public ObjectAnimator animator;

    public boolean fastSwitch;
    public IndicatorView indicatorView;

    public static boolean isFocusLocked;

    public int selectedIndex;

    public BillingManager billingManager;
    public ImageButton albumButton2;
    public ImageButton switchButton;

    /**
     * Holds the time a prime screen was last opened, for the 500 ms debounce.
     */
    public long lastFrameTime;

    public EffectRegistry.Entry effectEntry = null;
    /**
     * Read 500 ms after show_camera_preview: 1 or 2 selects that indicator index, and 0 restores
     * the ratio saved at exit.
     */
    public int focusCount = 0;
    public ArrayList<String> filterTypeNames = new ArrayList<>();
    public ArrayList<String> filterFavoriteNames = new ArrayList<>();
    public boolean isFirstShow = true;
    public boolean isFoodMode = false;
    public boolean countdownActive = false;

    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Only message 0 is handled, and it reposts pendingRunnable on this same handler. The
            // handler is created with the activity on the main thread, so that runnable runs on
            // the UI thread.
            if (message.what == 0) {
                uiHandler.post(pendingRunnable);
            }
        }
    };

    /**
     * TimerTask runs on the timer's own thread, so the view change is sent to the UI thread. It
     * resets the countdown only while flashHideTask is still set.
     */
    public class HideTextTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != flashHideTask) {
                        countdownValue = 0;
                        countdownText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * This is a single receiver for the in-app actions, told apart by action string. Several
     * branches swallow every exception, so a failure leaves state partly updated with no sign.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            String path = intent.getStringExtra("path");
            if (action.equals("close_gallery_animation")) {
                setGalleryHighlight(false);
            } else if (action.equals("show_online_sticker")) {
                // The show_online_sticker broadcast must carry a "path" extra, since path is read
                // without a null check.
                if (path.contains("weather")) {
                    stickerTabAdapter.selectedPosition = 3;
                    stickerTabAdapter.notifyDataSetChanged();
                }
                stickerList.setVisibility(View.VISIBLE);
                settingsScroll.setVisibility(View.INVISIBLE);
                effectRecyclerView.setVisibility(View.GONE);
                effectRecycler.setVisibility(View.INVISIBLE);
                // The old paths are dropped first. If the path is not an existing directory, the
                // adapter gets an empty list.
                filePaths.clear();

                outputFile = new File(path);
                if (outputFile != null && outputFile.exists() && outputFile.isDirectory()) {
                    loadSortedFiles(outputFile.getAbsolutePath());
                }

                // Marks the adapter's data as loaded files rather than built-in stickers before it
                // is handed the paths.
                stickerAdapter.isBuiltIn = false;
                stickerAdapter.setData(filePaths);

                stickerAdapter.notifyDataSetChanged();
                stickerAdapter.onStickersLoaded();
            } else if (action.equals("restart_main_activity")) {
                // The intent is built against the application context, and the new-task flag lets
                // it launch from there.
                Intent intentMain = new Intent(CameraApplication.appContext, CameraMainActivity.class);
                intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentMain);
            } else if (action.equals("is_not_support_flash")) {
                if (null != flashButton) {
                    flashButton.setVisibility(View.INVISIBLE);
                }
                if (null != flashButton2) {
                    flashButton2.setVisibility(View.VISIBLE);
                }
            } else if (action.equals("reset_enter_production_activity_count")) {
                enterProductionCount = 0;
            } else if ("all_download_successful".equals(action)) {
                // Favorites are cleared before refreshFilterList and then reloaded from
                // filter_table. Without this, entries from before the download would stay
                // alongside the reloaded ones.
                if (FilterAdapter.favoriteNames.size() > 0) {
                    FilterAdapter.favoriteNames.clear();
                    FilterAdapter.favoriteTypeNames.clear();
                    FilterAdapter.favoriteCount = 0;
                }
                filterAdapter.refreshFilterList();
                filterAdapter.notifyDataSetChanged();
                try {
                    // The whole table is read; each row may hold a type name, a favorite name, or
                    // both, and null columns are skipped.
                    Cursor cursor = FilterDbHelper.getInstance(CameraMainActivity.this).getReadableDatabase().query("filter_table", null, null, null, null, null, null, null);
                    filterTypeNames.clear();
                    filterFavoriteNames.clear();
                    if (cursor != null && cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            String filter_type_name = cursor.getString(cursor.getColumnIndexOrThrow("filter_type_name"));
                            String filter_favorite_name = cursor.getString(cursor.getColumnIndexOrThrow("filter_favorite_name"));
                            if (filter_type_name != null) {
                                filterTypeNames.add(filter_type_name);
                            }
                            if (filter_favorite_name != null) {
                                filterFavoriteNames.add(filter_favorite_name);
                            }
                        }
                    }
                    cursor.close();

                    new ArrayList<String>().clear();
                    // This is the adapter's own list, not a copy, so the inserts below change
                    // filterAdapter.filterTypes directly.
                    List<FilterType> arrayList = filterAdapter.filterTypes;

                    // Favorites are replaced only when the table gave at least one favorite name.
                    // If it gave none, the cleared lists stay empty.
                    if (filterFavoriteNames != null && filterFavoriteNames.size() > 0) {
                        FilterAdapter.favoriteNames.clear();
                        for (String str : filterFavoriteNames) {
                            FilterAdapter.favoriteNames.add(str);
                        }
                        FilterAdapter.favoriteCount = FilterAdapter.favoriteNames.size();
                    }
                    if (filterTypeNames != null && filterTypeNames.size() > 0) {
                        for (int i = 0; i < filterTypeNames.size(); i++) {
                            // Each name is inserted at index 2, so the rows end up in reverse
                            // order: for rows [A, B], B lands at index 2 and A at index 3. The
                            // list needs at least two entries first. An unknown name makes valueOf
                            // throw, which stops the loop with only some rows inserted.
                            arrayList.add(2, FilterType.valueOf(filterTypeNames.get(i)));
                        }
                    }
                    filterAdapter.filterTypes = arrayList;
                    filterAdapter.notifyDataSetChanged();
                } catch (IllegalArgumentException ignored) {
                } catch (SQLiteException unused) {
                } catch (Exception ignored) {
                }
            } else if (action.equals("remove_scenes_effect_when_not_full_mode")) {
            } else if (action.equals("start_sleep_timer")) {
                startSleepTimer(CameraMainActivity.this);
            } else if (action.equals("stop_sleep_timer")) {
                resetSleepTimer(CameraMainActivity.this);
            } else if (action.equals("show_camera_preview")) {
                try {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this);
                    if (sharedPreferences.getBoolean("first_get_indicator_select_index", false)) {
                        getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A nonzero focusCount only moves the indicator, to index 1 or 2;
                                // any other nonzero value does nothing. Only a zero count restores
                                // the ratio saved at exit.
                                int i = focusCount;
                                if (i != 0) {
                                    if (i == 1) {
                                        indicatorView.selectIndex(1);
                                        return;
                                    } else if (i != 2) {
                                        return;
                                    } else {
                                        indicatorView.selectIndex(2);
                                        return;
                                    }
                                }
                                // Full screen is checked before square, so if both exit flags are
                                // set, full screen wins. Each flag is cleared once applied, so a
                                // saved ratio is restored only once.
                                if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("is_ratio_fs_when_exit_app", false)) {
                                    autoFocus = false;
                                    isFullScreenRatioOnExit = true;
                                    isRatioSquare = false;
                                    ratioButton.setImageResource(R.drawable.ic_ratio_fs);
                                    CameraState.ratioChanged = true;
                                    showMainUi();
                                    if (null != bottomBar) {
                                        bottomBar.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                                    }
                                    if (null != filterBar) {
                                        filterBar.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                                    }
                                    PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("is_ratio_fs_when_exit_app", false).apply();
                                    return;
                                } else if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("is_ratio_square_when_exit_app", false)) {
                                    autoFocus = false;
                                    isFullScreenRatioOnExit = false;
                                    isRatioSquare = true;
                                    ratioButton.setImageResource(R.drawable.ic_ratio_1x1);
                                    CameraState.ratioChanged = true;
                                    showMainUi();
                                    if (null != bottomBar) {
                                        bottomBar.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                                    }
                                    if (null != filterBar) {
                                        filterBar.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                                    }
                                    PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("is_ratio_square_when_exit_app", false).apply();
                                    return;
                                } else {
                                    // With no saved ratio, autoFocus goes back to true and both
                                    // ratio flags are cleared.
                                    autoFocus = true;
                                    isFullScreenRatioOnExit = false;
                                    isRatioSquare = false;
                                    return;
                                }
                            }
                        }, 500);
                        // The flag is cleared now, before the delayed restore runs 500 ms later.
                        // So only the first show_camera_preview after it is set schedules a
                        // restore.
                        PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("first_get_indicator_select_index", false).apply();
                    }
                } catch (Exception ignored) {
                }
            } else if (action.equals("show_review_picture")) {
                try {
                    String path_ = intent.getStringExtra("review_picture_data");
                    openPictureReview(path_);
                } catch (Exception ignored) {
                }
            } else if (action.equals("show_camera_exposure")) {
            } else if (action.equals("cancel_collage_mode")) {
                // The order matters: hide the indicator and clear the flag, put the controller
                // back to collage mode 0, then exit the mode. Nothing happens when collage mode is
                // already off.
                if (isCollageMode) {
                    collageIndicator.setVisibility(View.GONE);
                    isCollageMode = false;
                    cameraController2.setCollageMode(0);
                    exitCollageMode(CameraMainActivity.this);
                    return;
                }
            } else if (action.equals("click_indicator_btn")) {
                // The main UI is redrawn only after a ratio change. fastSwitch is cleared first so
                // showMainUi takes the regular path.
                if (CameraState.ratioChanged) {
                    fastSwitch = false;
                    showMainUi();
                    return;
                }
                return;
            } else if (action.equals("show_goto_filter_first_item_layout")) {
                // The hint layout is shown for 2 seconds and then hidden. Both steps check for
                // null, since the view may not be bound yet.
                if (filterFirstItemLayout != null) {
                    filterFirstItemLayout.setVisibility(View.VISIBLE);
                }
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (filterFirstItemLayout != null) {
                            filterFirstItemLayout.setVisibility(View.GONE);
                        }
                    }
                }, 2000);
            } else if (action.equals("update_sticker_state")) {
                if (onlineEffectAdapter != null) {
                    onlineEffectAdapter.notifyDataSetChanged();
                }
                if (onlineFrameAdapter != null) {
                    onlineFrameAdapter.notifyDataSetChanged();
                }
            } else if (action.equals("show_prime_view")) {
                long currentTimeMillis = System.currentTimeMillis();
                // lastFrameTime is a shared 500 ms debounce for opening prime screens. The
                // ad_close branch uses it too, so a prime screen opened from one branch delays the
                // other.
                if ((currentTimeMillis - lastFrameTime) > 500) {
                    try {
                        if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("is_remove_ad", false)
                                || PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("is_prime_month", false)) {
                            ToastUtils.makeText(CameraMainActivity.this, getResources().getString(R.string.prime_user_toast), Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent_ = new Intent(CameraMainActivity.this, PrimeActivity.class);
                            intent_.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The screen is started only if it resolves, so a missing activity
                            // does not throw.
                            if (getPackageManager().resolveActivity(intent_, 0) != null) {
                                startActivity(intent_);
                                overridePendingTransition(R.anim.activity_in, 0);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    lastFrameTime = System.currentTimeMillis();
                }
            } else if (action.equals("face_detector_failed")) {
            } else if (action.equals("update_hdr_state")) {
                try {
                    // Slot 1 of modeValues holds the HDR state, and an "hdr_on" value is never
                    // changed here. Otherwise it becomes off or useless depending on support, and
                    // countdown or food mode force useless even when HDR is supported.
                    if (!modeValues.get(1).equals("hdr_on")) {
                        if (isHdrSupported()) {
                            modeValues.set(1, "hdr_off");
                        } else {
                            modeValues.set(1, "hdr_useless");
                        }
                        if (countdownActive || isFoodMode) {
                            modeValues.set(1, "hdr_useless");
                        }
                        moreAdapter.notifyDataSetChanged();
                    }
                } catch (Exception ignored) {
                }
            } else if (action.equals("enable_pause_record_video")) {
                if (CameraState.captureMode == 1) {
                    // The thumbnail turns into a play icon and isPaused is set. end_record_video
                    // clears isPaused again.
                    thumbnailView.setImageResource(R.drawable.ic_video_play);
                    isPaused = true;
                }
            } else if (action.equals("end_record_video")) {
                if (CameraState.captureMode == 1) {
                    // Ending a recording stops the animator and clears both the pause flag and the
                    // focus lock. This way the next recording starts unlocked.
                    if (animator != null) {
                        animator.cancel();
                    }
                    isPaused = false;
                    isFocusLocked = false;
                }
            } else if (action.equals("set_favorite_filter_status")) {
                try {
                    // If either favorite list is empty, filter_table is recreated with no rows.
                    // Otherwise it is rebuilt with one row per favorite.
                    if (FilterAdapter.favoriteNames == null || FilterAdapter.favoriteNames.size() <= 0 || FilterAdapter.favoriteTypeNames == null || FilterAdapter.favoriteTypeNames.size() <= 0) {
                        SQLiteDatabase writableDatabase = FilterDbHelper.getInstance(CameraMainActivity.this).getWritableDatabase();
                        writableDatabase.execSQL("DROP TABLE IF EXISTS filter_table");
                        writableDatabase.execSQL("CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));");
                        return;
                    }
                    SQLiteDatabase writableDatabase2 = FilterDbHelper.getInstance(CameraMainActivity.this).getWritableDatabase();
                    writableDatabase2.execSQL("DROP TABLE IF EXISTS filter_table");
                    writableDatabase2.execSQL("CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));");
                    // Rows pair the two lists by index, so favoriteTypeNames must be at least as
                    // long as favoriteNames. If it is shorter, get() throws and the table keeps
                    // only the rows written before that.
                    int size = FilterAdapter.favoriteNames.size();
                    for (int i = 0; i < size; i++) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("filter_favorite_name", FilterAdapter.favoriteNames.get(i));
                        contentValues.put("filter_type_name", FilterAdapter.favoriteTypeNames.get(i));
                        writableDatabase2.insert("filter_table", null, contentValues);
                    }
                } catch (SQLException ignored) {
                } catch (Exception ignored) {
                }
            } else if (action.equals("show_prime_full_dialog_view")) {
                try {
                    Intent intent_ = new Intent(CameraMainActivity.this, SplashPrimeActivity.class);
                    intent_.putExtra("enter_from", "enter_from_gallery");
                    intent_.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (getPackageManager().resolveActivity(intent_, 0) != null) {
                        startActivity(intent_);
                        overridePendingTransition(R.anim.activity_in, 0);
                    }
                } catch (Exception ignored) {
                }
            } else if (action.equals("ad_close")) {
                try {
                    if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("is_remove_ad", false)) {
                    } else if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("is_prime_month", false)) {
                    } else {
                        // Only users with neither is_remove_ad nor is_prime_month get this flag.
                        PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("is_the_app_had_show_ad", true).apply();
                        if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("is_not_need_show_prime_dialog", false)) {
                        } else {
                            // The count goes up before it is checked. On close 1, the dialog opens
                            // only if first_show_prime_dialog_when_close_ad was never set, and
                            // that happens only once. On close 10 the count resets to 0, so later
                            // dialogs come at closes 20, 30 and so on.
                            AdState.adCloseCount++;
                            if (AdState.adCloseCount == 1 && !PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("first_show_prime_dialog_when_close_ad", false)) {
                                PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("first_show_prime_dialog_when_close_ad", true).apply();
                                if ((System.currentTimeMillis() - lastFrameTime) > 500) {
                                    try {
                                        Intent intent_ = new Intent(CameraMainActivity.this, PrimeDialogActivity.class);
                                        intent_.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent_);
                                        overridePendingTransition(R.anim.activity_alpha_in, 0);
                                    } catch (Exception ignored) {
                                    }
                                    lastFrameTime = System.currentTimeMillis();
                                }
                            } else if (AdState.adCloseCount == 10) {
                                AdState.adCloseCount = 0;
                                PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putBoolean("other_show_prime_dialog_when_close_ad", true).apply();
                                if ((System.currentTimeMillis() - lastFrameTime) > 500) {
                                    try {
                                        Intent intent_ = new Intent(CameraMainActivity.this, PrimeDialogActivity.class);
                                        intent_.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent_);
                                        overridePendingTransition(R.anim.activity_alpha_in, 0);
                                    } catch (Exception ignored) {
                                    }
                                    lastFrameTime = System.currentTimeMillis();
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
    };

    public FrameLayout filterFirstItemLayout;

}
