package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.SensorEventListener;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import app.camera.core.common.gl.overlay.callback.filter.FilterCallbacks;
import app.camera.core.common.listener.ModeListener;
import app.camera.callbacks.SceneUtils;
import camera.one.s20.camera.R;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.ui.adapter.ColorAdapter;
import com.camera.function.main.ui.adapter.FocusAdapter;
import com.camera.function.main.ui.adapter.ISOAdapter;
import com.camera.function.main.ui.adapter.SceneAdapter;
import com.camera.function.main.ui.adapter.WhiteBalanceAdapter;
import com.camera.function.main.ui.seekbar.BubbleSeekBar;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements FilterCallbacks.Listener, View.OnClickListener, View.OnTouchListener, SensorEventListener, ModeListener.Listener {
    public RecyclerView filterRecycler;
    public List<String> focusItems;
    public FocusAdapter focusAdapter;
    public TextView countdownText;
    public ImageView collageOverlay;
    public View beautyPanel;
    public boolean hasScrolledWhiteBalance;
    public boolean hasScrolledExposure;
    public RelativeLayout rootLayout;
    public ImageButton sharpenButton;
    public ImageButton backButton;
    public ImageButton colorButton;
    public ImageButton filterButton2;
    public ImageButton exposureButton;
    public ImageButton focusButton;
    public LinearLayout filterPanel;
    public LinearLayout bottomBarLayout;
    public LinearLayout bottomLayout;
    public LinearLayout effectLayout;
    public LinearLayout effectPanel;
    public LinearLayout filterPanelLayout;
    public LinearLayout faceLayout;
    public LinearLayout beautyMenuLayout;
    public RecyclerView recyclerView;
    public LinearLayout bottomLayout2;
    public boolean isColorAdjusting;
    public LinearLayout extraLayout;
    public HorizontalScrollView horizontalScrollView;
    public MarqueeTextView marqueeLabel;
    public MarqueeTextView marqueeText2;
    public MarqueeTextView colorLabel;
    public MarqueeTextView isoLabel2;
    public MarqueeTextView bottomMarquee;
    public MarqueeTextView focusLabel;
    public LinearLayoutManager sceneLayoutManager;
    public RecyclerView sceneRecycler;
    public LinearLayoutManager linearLayoutManager;
    public List<String> sceneItems;
    public LinearLayoutManager colorLayoutManager;
    public SceneAdapter sceneAdapter;
    public LinearLayoutManager colorLayoutManager2;
    public RecyclerView filterListRecycler;
    public LinearLayoutManager filterLinearManager;
    public List<String> effectNameList;
    public WhiteBalanceAdapter whiteBalanceAdapter;
    public TextView statusText;
    public Bitmap snapshotThumb;
    public RecyclerView colorRecycler2;
    public List<String> colorItems;
    public ColorAdapter colorAdapter;
    public GLRender mGLRender;
    public RecyclerView colorRecycler3;
    public List<String> favoriteNames;
    public ISOAdapter isoAdapter;
    public BubbleSeekBar bubbleSeekBar;
    public boolean focusReady = true;
    public boolean beautyEnabled = false;
    public boolean beautyApplied = false;
    /**
     * A Timer runs all its tasks one after another on a single background thread, so a slow task
     * delays the next. The thread is created together with the activity instance.
     */
    public final Timer sensorPollTimer = new Timer();

    /**
     * Timer task that only forwards message 274 to recordHandler. It touches no views, so it needs
     * no UI-thread hand-off.
     */
    public class AuxHandlerTask extends TimerTask {
        public AuxHandlerTask() {
        }

        @Override
        public void run() {
            // Handler.sendEmptyMessage queues the message to the handler's own thread. The check
            // skips the send while no handler is set.
            if (recordHandler != null) {
                recordHandler.sendEmptyMessage(274);
            }
        }
    }

    /**
     * Timer task that only forwards message 273 to sleepHandler, with the same null check.
     */
    public class HandlerMessageTask extends TimerTask {
        public HandlerMessageTask() {
        }

        @Override
        public void run() {
            if (sleepHandler != null) {
                sleepHandler.sendEmptyMessage(273);
            }
        }
    }

    /**
     * Pager adapter over a fixed list of pre-built views. Each page object is the view itself.
     */
    public class ViewListPagerAdapter extends PagerAdapter {
        public ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removal looks the view up by position, so the list must not be reordered or shrunk
            // while pages are attached. Otherwise the wrong view is removed or get throws.
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            // A view can have only one parent, so adding a view that is still attached elsewhere
            // throws IllegalStateException.
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the added view itself, not
            // a wrapper.
            return view == object;
        }
    }

    public class FocusTouchTask extends TimerTask {
        public FocusTouchTask() {
        }

        @Override
        public void run() {
            // TimerTask.run executes on the Timer's background thread, and views may only be
            // changed on the UI thread, so the work is posted there. flashHideTask is checked when
            // the posted code runs, not when the task was scheduled.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (flashHideTask != null) {
                        countdownValue = 0;
                        countdownText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    public class ExposureTouchTask extends TimerTask {
        public ExposureTouchTask() {
        }

        @Override
        public void run() {
            // Same UI-thread hand-off and flashHideTask check as the focus task.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (flashHideTask != null) {
                        countdownValue = 0;
                        countdownText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    public class WhiteBalanceTouchTaskPlaceholder extends TimerTask {
        public WhiteBalanceTouchTaskPlaceholder() {
        }

        @Override
        public void run() {
            // Same UI-thread hand-off and flashHideTask check as the focus task.
            runOnUiThread(new Runnable() {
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
        public ColorTouchTask() {
        }

        @Override
        public void run() {
            // Same UI-thread hand-off and flashHideTask check as the focus task.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (flashHideTask != null) {
                        countdownValue = 0;
                        countdownText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Looks up the pro-mode controls and wires the six option items: scene, white balance, colour,
     * ISO, exposure and focus. It relies on findViewById, so it must run after a content view with
     * these ids is set. Otherwise the fields are null and the first setAdapter call throws
     * NullPointerException.
     */
    public final void initViews() {
        this.collageOverlay = findViewById(R.id.pro_mode_hide_show);
        this.beautyPanel = findViewById(R.id.pro_mode_content_line);
        this.bottomLayout2 = findViewById(R.id.horizontalScrollView_layout);
        this.horizontalScrollView = findViewById(R.id.horizontalScrollView);
        this.filterPanel = findViewById(R.id.ll_scene);
        this.bottomBarLayout = findViewById(R.id.ll_white_balance);
        this.bottomLayout = findViewById(R.id.ll_color);
        this.effectLayout = findViewById(R.id.ll_iso);
        this.effectPanel = findViewById(R.id.ll_exposure);
        this.filterPanelLayout = findViewById(R.id.ll_focus);
        this.faceLayout = findViewById(R.id.ll_pro_mode_hide_show);
        this.beautyMenuLayout = findViewById(R.id.ll_bsb_exposure);
        this.isoLabel2 = findViewById(R.id.tv_iso);
        this.marqueeLabel = findViewById(R.id.tv_scene);
        this.colorLabel = findViewById(R.id.tv_color);
        this.marqueeText2 = findViewById(R.id.tv_white_balance);
        this.bottomMarquee = findViewById(R.id.tv_exposure);
        this.focusLabel = findViewById(R.id.tv_focus);
        this.countdownText = findViewById(R.id.pro_mode_name);
        this.sharpenButton = findViewById(R.id.ib_scene);
        this.backButton = findViewById(R.id.ib_white_balance);
        this.colorButton = findViewById(R.id.ib_color);
        this.filterButton2 = findViewById(R.id.ib_iso);
        this.exposureButton = findViewById(R.id.ib_exposure);
        this.focusButton = findViewById(R.id.ib_focus);
        // Held as final so the click listeners below can read the stored values at tap time, not
        // at setup time.
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = settings.edit();
        this.sceneRecycler = findViewById(R.id.rv_scene);
        this.sceneItems = new ArrayList<>();
        // The cast holds because the field was assigned a new ArrayList on the line above.
        this.sceneAdapter = new SceneAdapter(this, (ArrayList<String>) this.sceneItems);
        this.sceneLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.sceneRecycler.setAdapter(this.sceneAdapter);
        this.sceneRecycler.setLayoutManager(this.sceneLayoutManager);
        this.sceneAdapter.setOnItemClickListener(new SceneAdapter.SceneItemClickListener() {
            public void onItemClick(View view, int position) {
                CameraMainActivity.this.scheduleHideTask(new HideTextTask());
            }
        });
        this.sceneRecycler.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                CameraMainActivity.this.scheduleHideTask(new HideTextTask());
                // Returning false leaves the event unconsumed, so the list still scrolls and item
                // clicks still fire. Every touch event, including each move, schedules a new hide
                // task.
                return false;
            }
        });
        this.filterListRecycler = findViewById(R.id.rv_white_balance);
        this.effectNameList = new ArrayList<>();
        this.whiteBalanceAdapter = new WhiteBalanceAdapter(this, (ArrayList<String>) this.effectNameList);
        this.linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.filterListRecycler.setAdapter(this.whiteBalanceAdapter);
        this.filterListRecycler.setLayoutManager(this.linearLayoutManager);
        this.whiteBalanceAdapter.setOnItemClickListener(new WhiteBalanceAdapter.WhiteBalanceItemClickListener() {
            public void onItemClick(View view, int position) {
                CameraMainActivity.this.scheduleHideTask(new WhiteBalanceTouchTaskPlaceholder());
            }
        });
        this.filterListRecycler.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                CameraMainActivity.this.scheduleHideTask(new WhiteBalanceTouchTaskPlaceholder());
                return false;
            }
        });
        this.colorRecycler2 = findViewById(R.id.rv_color);
        this.colorItems = new ArrayList<>();
        this.colorAdapter = new ColorAdapter(this, (ArrayList<String>) this.colorItems);
        this.colorLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.colorRecycler2.setAdapter(this.colorAdapter);
        this.colorRecycler2.setLayoutManager(this.colorLayoutManager);
        this.colorAdapter.setOnItemClickListener(new ColorAdapter.ColorItemClickListener() {
            public void onItemClick(View view, int position) {
                CameraMainActivity.this.scheduleHideTask(new ColorTouchTask());
            }
        });
        this.colorRecycler2.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                CameraMainActivity.this.scheduleHideTask(new ColorTouchTask());
                return false;
            }
        });
        this.colorRecycler3 = findViewById(R.id.rv_iso);
        this.favoriteNames = new ArrayList<>();
        this.isoAdapter = new ISOAdapter(this, (ArrayList<String>) this.favoriteNames);
        this.colorLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.colorRecycler3.setAdapter(this.isoAdapter);
        this.colorRecycler3.setLayoutManager(this.colorLayoutManager2);
        this.isoAdapter.setOnItemClickListener(new ISOAdapter.IsoItemClickListener() {
            public void onItemClick(View view, int position) {
                CameraMainActivity.this.scheduleHideTask(new IsoTouchTask());
            }
        });
        this.colorRecycler3.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                CameraMainActivity.this.scheduleHideTask(new IsoTouchTask());
                return false;
            }
        });
        this.bubbleSeekBar = findViewById(R.id.bsb_exposure);
        this.filterRecycler = findViewById(R.id.rv_focus);
        this.focusItems = new ArrayList<>();
        this.focusAdapter = new FocusAdapter(this, (ArrayList<String>) this.focusItems);
        this.filterLinearManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.filterRecycler.setAdapter(this.focusAdapter);
        this.filterRecycler.setLayoutManager(this.filterLinearManager);
        this.focusAdapter.setOnItemClickListener(new FocusAdapter.FocusItemClickListener() {
            public void onItemClick(View view, int position) {
                CameraMainActivity.this.scheduleHideTask(new FocusTouchTask());
            }
        });
        this.filterRecycler.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                CameraMainActivity.this.scheduleHideTask(new FocusTouchTask());
                return false;
            }
        });
        // The item's selected state is the toggle. When selected, a tap closes this panel and
        // hides the caption and the content line. Otherwise it opens this panel and calls collapse
        // for the other five.
        this.filterPanel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (CameraMainActivity.this.filterPanel.isSelected()) {
                    CameraMainActivity.this.collapseScene();
                    CameraMainActivity.this.countdownText.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.beautyPanel.setVisibility(View.INVISIBLE);

                    // Stops the open path from running after a close.
                    return;
                }

                MobclickAgent.onEvent(CameraMainActivity.this, "pro_click_scn");
                CameraMainActivity.this.filterPanel.setSelected(true);
                CameraMainActivity.this.sharpenButton.setImageResource(R.drawable.ic_scene_slt);
                CameraMainActivity.this.sharpenButton.setColorFilter(CameraMainActivity.this.getResources().getColor(R.color.s20_accent_color));
                CameraMainActivity.this.collageOverlay.setVisibility(View.GONE);
                CameraMainActivity.this.sceneRecycler.setVisibility(View.VISIBLE);
                CameraMainActivity.this.beautyPanel.setVisibility(View.VISIBLE);

                CameraMainActivity.this.marqueeLabel.setTextColor(CameraMainActivity.this.getResources().getColor(R.color.primary_color_blue));

                CameraMainActivity.this.countdownText.setVisibility(View.INVISIBLE);
                // Falls back to "auto" when no scene has been stored yet.
                String scene = settings.getString("preference_scene", "auto");
                CameraMainActivity.this.countdownText.setText(SceneUtils.toDisplayName(scene));

                // Collapse is called for every other item, never for this one, so the panel just
                // opened stays visible.
                CameraMainActivity.this.collapseIso();
                CameraMainActivity.this.collapseColor();
                CameraMainActivity.this.collapseWhiteBalance();
                CameraMainActivity.this.collapseExposure();
                CameraMainActivity.this.collapseFocus();
                CameraMainActivity.this.scheduleHideTask(new HideTextTask());
            }
        });
        this.bottomBarLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Closing and opening sit in an if/else rather than an early return, because the
                // one-time scroll below must run in both cases.
                if (CameraMainActivity.this.bottomBarLayout.isSelected()) {
                    CameraMainActivity.this.collapseWhiteBalance();
                    CameraMainActivity.this.countdownText.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.beautyPanel.setVisibility(View.INVISIBLE);


                } else {
                    MobclickAgent.onEvent(CameraMainActivity.this, "pro_click_wb");
                    CameraMainActivity.this.bottomBarLayout.setSelected(true);
                    CameraMainActivity.this.backButton.setImageResource(R.drawable.ic_white_balance_slt);
                    CameraMainActivity.this.backButton.setColorFilter(CameraMainActivity.this.getResources().getColor(R.color.s20_accent_color));
                    CameraMainActivity.this.collageOverlay.setVisibility(View.GONE);
                    CameraMainActivity.this.filterListRecycler.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.beautyPanel.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.marqueeText2.setTextColor(CameraMainActivity.this.getResources().getColor(R.color.primary_color_blue));
                    CameraMainActivity.this.countdownText.setVisibility(View.INVISIBLE);
                    // Falls back to "auto" when no white balance has been stored yet.
                    String wb = settings.getString("preference_white_balance", "auto");
                    CameraMainActivity.this.countdownText.setText(SceneUtils.toDisplayName(wb));

                    CameraMainActivity.this.collapseIso();
                    CameraMainActivity.this.collapseScene();
                    CameraMainActivity.this.collapseColor();
                    CameraMainActivity.this.collapseExposure();
                    CameraMainActivity.this.collapseFocus();
                    CameraMainActivity.this.scheduleHideTask(new WhiteBalanceTouchTaskPlaceholder());
                }
                // Scroll the option bar once, on the first tap
                if (!CameraMainActivity.this.hasScrolledWhiteBalance) {
                    CameraMainActivity.this.horizontalScrollView.smoothScrollBy(CameraMainActivity.this.bottomBarLayout.getWidth(), 0);
                }
                // The flag is set on every tap, whether it opens or closes the panel, so only the
                // first tap on this item scrolls. The flag is a plain field, so a new activity
                // instance scrolls again. The distance is the item's current width, which is 0 if
                // the item has not been laid out yet.
                CameraMainActivity.this.hasScrolledWhiteBalance = true;
            }
        });
        this.bottomLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (CameraMainActivity.this.bottomLayout.isSelected()) {
                    CameraMainActivity.this.collapseColor();
                    CameraMainActivity.this.countdownText.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.beautyPanel.setVisibility(View.INVISIBLE);

                    return;
                }
                MobclickAgent.onEvent(CameraMainActivity.this, "pro_click_color");
                CameraMainActivity.this.bottomLayout.setSelected(true);
                CameraMainActivity.this.colorButton.setImageResource(R.drawable.ic_color_slt);
                CameraMainActivity.this.colorButton.setColorFilter(CameraMainActivity.this.getResources().getColor(R.color.s20_accent_color));
                CameraMainActivity.this.collageOverlay.setVisibility(View.GONE);
                CameraMainActivity.this.colorRecycler2.setVisibility(View.VISIBLE);
                CameraMainActivity.this.beautyPanel.setVisibility(View.VISIBLE);
                CameraMainActivity.this.colorLabel.setTextColor(CameraMainActivity.this.getResources().getColor(R.color.primary_color_blue));
                CameraMainActivity.this.countdownText.setVisibility(View.INVISIBLE);
                String col = settings.getString("preference_color", "none");
                // A missing colour preference falls back to "none", and a stored "none" reads the
                // same, so both show as "standard".
                if (col.equals("none")) {
                    col = "standard";
                }
                CameraMainActivity.this.countdownText.setText(SceneUtils.toDisplayName(col));
                CameraMainActivity.this.collapseIso();
                CameraMainActivity.this.collapseScene();
                CameraMainActivity.this.collapseWhiteBalance();
                CameraMainActivity.this.collapseExposure();
                CameraMainActivity.this.collapseFocus();
                CameraMainActivity.this.scheduleHideTask(new ColorTouchTask());
            }
        });
        this.effectLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (CameraMainActivity.this.effectLayout.isSelected()) {
                    CameraMainActivity.this.collapseIso();
                    CameraMainActivity.this.countdownText.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.beautyPanel.setVisibility(View.INVISIBLE);

                    return;
                }
                MobclickAgent.onEvent(CameraMainActivity.this, "pro_click_iso");
                CameraMainActivity.this.effectLayout.setSelected(true);
                CameraMainActivity.this.filterButton2.setImageResource(R.drawable.ic_iso_slt);
                CameraMainActivity.this.filterButton2.setColorFilter(CameraMainActivity.this.getResources().getColor(R.color.s20_accent_color));
                CameraMainActivity.this.collageOverlay.setVisibility(View.GONE);
                CameraMainActivity.this.colorRecycler3.setVisibility(View.VISIBLE);
                CameraMainActivity.this.beautyPanel.setVisibility(View.VISIBLE);
                CameraMainActivity.this.isoLabel2.setTextColor(CameraMainActivity.this.getResources().getColor(R.color.primary_color_blue));
                CameraMainActivity.this.countdownText.setVisibility(View.INVISIBLE);
                // Falls back to "auto" when no ISO value has been stored yet.
                CameraMainActivity.this.countdownText.setText(SceneUtils.toDisplayName(settings.getString("preference_iso", "auto")));
                CameraMainActivity.this.collapseScene();
                CameraMainActivity.this.collapseColor();
                CameraMainActivity.this.collapseWhiteBalance();
                CameraMainActivity.this.collapseExposure();
                CameraMainActivity.this.collapseFocus();
                CameraMainActivity.this.scheduleHideTask(new IsoTouchTask());
            }
        });
        this.effectPanel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Uses if/else for the same reason as white balance: the one-time scroll must run
                // after either branch.
                if (CameraMainActivity.this.effectPanel.isSelected()) {

                    CameraMainActivity.this.collapseExposure();
                    CameraMainActivity.this.countdownText.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.beautyPanel.setVisibility(View.INVISIBLE);


                } else {
                    MobclickAgent.onEvent(CameraMainActivity.this, "pro_click_exposure");
                    CameraMainActivity.this.effectPanel.setSelected(true);
                    CameraMainActivity.this.exposureButton.setImageResource(R.drawable.ic_exposure_btn_slt);
                    CameraMainActivity.this.exposureButton.setColorFilter(CameraMainActivity.this.getResources().getColor(R.color.s20_accent_color));
                    CameraMainActivity.this.collageOverlay.setVisibility(View.GONE);
                    // Exposure shows the seek bar and its container instead of a list. Its caption
                    // comes from the seek bar's current value, not from preferences.
                    CameraMainActivity.this.bubbleSeekBar.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.beautyPanel.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.beautyMenuLayout.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.bottomMarquee.setTextColor(CameraMainActivity.this.getResources().getColor(R.color.primary_color_blue));
                    CameraMainActivity.this.countdownText.setVisibility(View.INVISIBLE);
                    // String.valueOf on a float always keeps a decimal part, so zero prints as
                    // "0.0". Only that exact text is shortened to "0"; 1.5 still shows as "1.5"
                    // and 2.0 as "2.0".
                    String exp = String.valueOf(CameraMainActivity.this.bubbleSeekBar.getProgressFloat());
                    if (exp.equals("0.0")) {
                        exp = "0";
                    }
                    CameraMainActivity.this.countdownText.setText(exp);
                    CameraMainActivity.this.collapseIso();
                    CameraMainActivity.this.collapseScene();
                    CameraMainActivity.this.collapseColor();
                    CameraMainActivity.this.collapseWhiteBalance();
                    CameraMainActivity.this.collapseFocus();
                    CameraMainActivity.this.scheduleHideTask(new ExposureTouchTask());
                }
                // Scroll the option bar once, on the first tap
                if (!CameraMainActivity.this.hasScrolledExposure) {
                    CameraMainActivity.this.horizontalScrollView.smoothScrollBy(CameraMainActivity.this.effectPanel.getWidth(), 0);
                }
                // Same one-time scroll rule as white balance, kept with its own flag, so each item
                // scrolls once on its own.
                CameraMainActivity.this.hasScrolledExposure = true;
            }
        });
        this.filterPanelLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Focus has no scroll step, so the if/else here only separates closing from
                // opening.
                if (CameraMainActivity.this.filterPanelLayout.isSelected()) {
                    CameraMainActivity.this.collapseFocus();
                    CameraMainActivity.this.countdownText.setVisibility(View.INVISIBLE);
                    CameraMainActivity.this.beautyPanel.setVisibility(View.INVISIBLE);


                } else {
                    MobclickAgent.onEvent(CameraMainActivity.this, "pro_click_focus");
                    CameraMainActivity.this.filterPanelLayout.setSelected(true);
                    CameraMainActivity.this.focusButton.setImageResource(R.drawable.ic_focus_slt);
                    CameraMainActivity.this.focusButton.setColorFilter(CameraMainActivity.this.getResources().getColor(R.color.s20_accent_color));
                    CameraMainActivity.this.collageOverlay.setVisibility(View.GONE);
                    CameraMainActivity.this.filterRecycler.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.beautyPanel.setVisibility(View.VISIBLE);
                    CameraMainActivity.this.focusLabel.setTextColor(CameraMainActivity.this.getResources().getColor(R.color.primary_color_blue));
                    CameraMainActivity.this.countdownText.setVisibility(View.INVISIBLE);
                    String foc = settings.getString("preference_focus_mode", "focus_mode_auto");
                    // Drop the "focus_mode_" prefix before showing the name
                    CameraMainActivity.this.countdownText.setText(SceneUtils.toDisplayName(foc.substring(11, foc.length())));
                    CameraMainActivity.this.collapseIso();
                    CameraMainActivity.this.collapseScene();
                    CameraMainActivity.this.collapseColor();
                    CameraMainActivity.this.collapseWhiteBalance();
                    CameraMainActivity.this.collapseExposure();
                    CameraMainActivity.this.scheduleHideTask(new FocusTouchTask());
                }
            }
        });
        // Acts only while isColorAdjusting is true; otherwise the tap does nothing.
        this.collageOverlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // translationYBy is relative, so each run lifts both views by a further full
                // height, read at tap time. The isColorAdjusting check limits this to one lift
                // each time the flag is set, and clearing the flag makes a second tap a no-op.
                // Both views use the same 200 ms animation so they stay aligned.
                float height = (float) CameraMainActivity.this.bottomLayout2.getHeight();
                if (CameraMainActivity.this.isColorAdjusting) {
                    CameraMainActivity.this.bottomLayout2.animate().translationYBy(-height).alpha(1.0f).setDuration(200).start();
                    CameraMainActivity.this.faceLayout.animate().translationYBy(-height).alpha(1.0f).setDuration(200).start();
                    CameraMainActivity.this.collageOverlay.setVisibility(View.GONE);
                    CameraMainActivity.this.isColorAdjusting = false;
                }
            }
        });
        this.faceLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Same action as the overlay click above, so tapping either view restores the
                // layout. Any change here must be made in both places, or the views drift apart.
                float height = (float) CameraMainActivity.this.bottomLayout2.getHeight();
                if (CameraMainActivity.this.isColorAdjusting) {
                    CameraMainActivity.this.bottomLayout2.animate().translationYBy(-height).alpha(1.0f).setDuration(200).start();
                    CameraMainActivity.this.faceLayout.animate().translationYBy(-height).alpha(1.0f).setDuration(200).start();
                    CameraMainActivity.this.collageOverlay.setVisibility(View.GONE);
                    CameraMainActivity.this.isColorAdjusting = false;
                }
            }
        });
    }

}
