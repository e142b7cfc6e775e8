/*
 * Backs a grid of camera quick-setting rows, one per position from 0 (settings) to 12 (food), each
 * drawn from a state key such as "hdr_on" or "grid_3x3". A bind looks the key up in iconResources
 * for the icon, tints it by the suffix of the key, and takes the label from titleIds at the same
 * position. A tap is routed by position alone to the CameraMainActivity reached through the
 * listener. There it flips that feature, writes the new key into the activity's moreItems list,
 * and for grid, sound, straighten and zoom lens also updates the default SharedPreferences. Rows
 * are rebound by calling notifyDataSetChanged.
 */
package com.camera.function.main.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraMainActivity;
import com.camera.function.main.ui.CameraSettingsActivity;
import com.camera.function.main.ui.MarqueeTextView;
import com.umeng.analytics.MobclickAgent;

import app.camera.callbacks.CameraMainController;
import app.camera.state.CameraState;
import app.camera.util.DeviceInfo;
import app.common.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * One state key per row, in fixed order. Bind and click both go by position, so index 0 must
     * be the settings key and index 12 the food key, matching titleIds.
     */
    public List<String> items;
    public MoreItemClickListener clickListener;
    /**
     * Maps each state key to its drawable. A row whose key is missing here is left unbound: it
     * gets no icon, no label and no click listener.
     */
    public Map<String, Integer> iconResources = new HashMap<>();
    /**
     * Label string ids, indexed by adapter position. Binding a position past 12 throws
     * ArrayIndexOutOfBoundsException, so items may hold at most 13 keys.
     */
    public int[] titleIds = {R.string.more_setting,R.string.more_hdr, R.string.more_grid, R.string.more_touch, R.string.more_sound,
            R.string.more_vignette, R.string.more_tilt_shift, R.string.more_reduction,  R.string.more_straighten,
            R.string.more_zoom_lens, R.string.more_night_scene, R.string.more_pro, R.string.more_food};
    /**
     * Collects each distinct row view (the R.id.li_adapter child) seen during binding, for use
     * outside this adapter.
     */
    public ArrayList<View> itemViews = new ArrayList();
    /**
     * Holds only the most recently inflated row, because each onCreateViewHolder call overwrites
     * it.
     */
    public View currentView;

    /**
     * The three-state features (hdr, grid, tilt shift, night, food) have three keys each. The
     * others have on and off keys, except settings, which has only "setting_on".
     */
    public MoreAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;

        iconResources.put("setting_on", R.drawable.ic_settings); // setting

        iconResources.put("hdr_off", R.drawable.ic_more_hdr_off); // hdr
        iconResources.put("hdr_on", R.drawable.ic_more_hdr_on);
        iconResources.put("hdr_useless", R.drawable.ic_more_hdr_useless);

        iconResources.put("grid_none", R.drawable.ic_more_grid_off); // grid
        iconResources.put("grid_square", R.drawable.ic_more_grid_square);
        iconResources.put("grid_3x3", R.drawable.ic_more_grid_3x3);

        iconResources.put("touch_off", R.drawable.ic_more_touch_off); // touch
        iconResources.put("touch_on", R.drawable.ic_more_touch_on);

        iconResources.put("sound_off", R.drawable.ic_more_sound_off); // sound
        iconResources.put("sound_on", R.drawable.ic_more_sound_on);

        iconResources.put("vignette_off", R.drawable.ic_more_vignette_off); // vignette
        iconResources.put("vignette_on", R.drawable.ic_more_vignette_on);

        iconResources.put("tilt_shift_off", R.drawable.ic_more_tilt_shift_off); // tilt shift
        iconResources.put("tilt_line_shift", R.drawable.ic_more_linetilt_on);
        iconResources.put("tilt_shift_on", R.drawable.ic_more_tilt_shift_on);

        iconResources.put("reduction_off", R.drawable.ic_more_reduction_off); // noise reduction
        iconResources.put("reduction_on", R.drawable.ic_more_reduction_on);

        iconResources.put("straighten_off", R.drawable.ic_more_straighten_off); // straighten
        iconResources.put("straighten_on", R.drawable.ic_more_straighten_on);

        iconResources.put("zoom_lens_off", R.drawable.ic_more_zoom_lens_off); // zoom lens
        iconResources.put("zoom_lens_on", R.drawable.ic_more_zoom_lens_on);

        iconResources.put("night_off", R.drawable.ic_more_night_off); // night
        iconResources.put("night_on", R.drawable.ic_more_night_on);
        iconResources.put("night_useless", R.drawable.ic_more_night_useless);

        iconResources.put("pro_off", R.drawable.ic_more_pro_off); // pro
        iconResources.put("pro_on", R.drawable.ic_more_pro_on);

        iconResources.put("food_off", R.drawable.ic_more_food_off); // food
        iconResources.put("food_on", R.drawable.ic_more_food_on);
        iconResources.put("food_useless", R.drawable.ic_more_food_useless);

        PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Screens with an aspect ratio above 1.9 (for example 20:9, about 2.22) get the item_more_max
     * layout, and all others get item_more.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (CameraMainActivity.screenRatio > 1.9) currentView = LayoutInflater.from(context).inflate(R.layout.item_more_max, parent, false);
        else currentView = LayoutInflater.from(context).inflate(R.layout.item_more, parent, false);
        return new MoreViewHolder(currentView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String item = items.get(position);
        // The tint checks run in order, and the first match wins. "setting_on" contains "_on" but
        // matches "setting" first, so it stays white. "grid_none" and "tilt_line_shift" have no
        // on/off suffix, so they are listed by name. A "_useless" key (for example "hdr_useless"
        // while food mode is on) is tinted gray.
        if (holder instanceof MoreViewHolder && iconResources.get(item) != null) {
            if (item.contains("setting")||
                    item.contains("_off")||
                    item.contains("grid_none")||
                    item.contains("timer_0s")) {
                ((MoreViewHolder) holder).icon.setColorFilter(Color.WHITE);
            } else if (item.contains("_on")||
                    item.contains("grid_3x3")||
                    item.contains("timer_3s")||
                    item.contains("timer_5s")||
                    item.contains("timer_10s")||
                    item.contains("timer_15s")||
                    item.contains("tilt_line_shift")) {
                ((MoreViewHolder) holder).icon.setColorFilter(context.getResources().getColor(R.color.s20_accent_color));

            } else if (item.contains("_useless")) {
                ((MoreViewHolder) holder).icon.setColorFilter(0xFF9D9D9D);
            }
            ((MoreViewHolder) holder).icon.setImageResource(iconResources.get(item));
            ((MoreViewHolder) holder).label.setText(context.getResources().getString(titleIds[position]));
            View icon = ((MoreViewHolder) holder).icon;
            // turn the icon back upright the shortest way
            float rotationDelta = 0.0F - icon.getRotation();
            // For example, a rotation of -270 gives a delta of 270, which becomes -90. The icon
            // then turns 90 degrees to -360, which looks upright, instead of 270 degrees the long
            // way.
            if(rotationDelta > 181.0F) {
                rotationDelta +=-360.0F;
            } else if(rotationDelta < -181.0F) {
                rotationDelta += 360.0F;
            }

            icon.animate().rotationBy(rotationDelta).setDuration(100L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
            // Click handlers are attached only here, at bind time, so setOnItemClickListener must
            // be called before rows bind, or the rows must be rebound afterwards.
            if (clickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Requests a rebind of every row before the switch runs. Cases that change
                        // moreItems call notifyDataSetChanged again afterwards so the new keys are
                        // drawn.
                        notifyDataSetChanged();
                        // The listener has no methods of its own. It must be a
                        // CameraMainController, or this cast throws ClassCastException, and its
                        // activity field supplies all the state below.
                        CameraMainController controller = (CameraMainController) clickListener;
                        CameraMainActivity activity = controller.activity;
                        // Stops the parent of the menu list from intercepting the rest of this
                        // touch gesture while the tap is handled.
                        activity.moreRecyclerView.requestDisallowInterceptTouchEvent(true);
                        // position is the value captured when the row was bound, so each case
                        // assumes the fixed key order described for items.
                        switch (position) {
                            case 0: { // setting
                                if (activity.isSwitchSelected()) {
                                    activity.hideMoreMenu();
                                }
                                activity.hideMoreMenu();
                                MobclickAgent.onEvent(activity, "main_click_setting");
                                // When the lock flag marks the device as blocked, the menu is
                                // still hidden and the event is still logged, but the settings
                                // screen is not opened.
                                if (DeviceInfo.isBlocked(com.camera.function.main.ui.CameraApplication.lockFlag)) {
                                    break;
                                }
                                Intent intent = new Intent(activity, CameraSettingsActivity.class);
                                // The settings screen gets which camera faces the user and whether
                                // collage mode is on, so it can show options that fit that state.
                                intent.putExtra("isCameraFacingFront", activity.glRender.isFrontCamera);
                                intent.putExtra("isCollageMode", activity.isCollageMode);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity.startActivity(intent);
                                // The settings screen slides in with R.anim.activity_in, and the
                                // camera screen gets no exit animation (0).
                                activity.overridePendingTransition(R.anim.activity_in, 0);
                                break;
                            }
                            case 1: { // hdr
                                // HDR toggles only in photo mode on a device that reports HDR
                                // support while it is not disabled. The current key decides the
                                // direction: "hdr_off" turns it on, and any other key goes through
                                // updateHdrState.
                                if (!activity.videoMode && activity.isHdrAvailable() && !activity.hdrDisabled) {
                                    if (activity.moreItems.get(1).equals("hdr_off")) {
                                        activity.applyHdrMode();
                                        // In CameraState mode 2 the choice is also recorded in
                                        // savedHdr, so that mode can restore it later.
                                        if (CameraState.mode == 2) {
                                            activity.savedHdr = true;
                                        }
                                    } else {
                                        activity.updateHdrState();
                                        if (CameraState.mode == 2) {
                                            activity.savedHdr = false;
                                        }
                                    }
                                } else if (!activity.hdrDisabled && !activity.videoMode) {
                                    // Reached when HDR is unsupported, in photo mode and not
                                    // disabled. A toast tells the user, and any exception from
                                    // showing it is dropped, so the diagnostics event still logs.
                                    try {
                                        ToastUtils.makeText(activity, activity.getResources().getString(R.string.not_support_hdr), Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        // a failed toast is ignored
                                    }
                                    // Logs the SDK level, camera info and the device controller's
                                    // HDR info. The log is skipped when there is no device
                                    // controller.
                                    if (activity.deviceController != null) {
                                        MobclickAgent.onEvent(activity, "hdr_error_para",
                                                Build.VERSION.SDK_INT + "," + activity.cameraInfo + "," + activity.deviceController.hdrInfo);
                                    }
                                }
                                break;
                            }
                            case 2: { // grid
                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                                SharedPreferences.Editor editor = prefs.edit();
                                String grid = "preference_grid_none";
                                String current = prefs.getString("preference_grid", "preference_grid_none");
                                // Cycles the grid: none becomes 3x3, and 3x3 falls through to the
                                // default none. Any other stored value is written back unchanged,
                                // so that row's key stays as it is.
                                if (current.equals("preference_grid_none")) {
                                    MobclickAgent.onEvent(activity, "main_click_grid_9");
                                    grid = "preference_grid_3x3";
                                } else if (current.equals("preference_grid_3x3")) {
                                    MobclickAgent.onEvent(activity, "main_click_grid_none");
                                } else {
                                    // For example, a stored "preference_grid_3x3" leaves grid as
                                    // "preference_grid_none", which is saved and turned into the
                                    // row key "grid_none" by substring(11).
                                    grid = current;
                                }
                                editor.putString("preference_grid", grid);
                                editor.apply();
                                // strip the "preference_" prefix to get the item key
                                activity.moreItems.set(2, grid.substring(11, grid.length()));
                                activity.moreAdapter.notifyDataSetChanged();
                                break;
                            }
                            case 3: { // touch
                                // Touch state lives only in moreItems. No preference is written,
                                // so it is not kept across restarts by this code.
                                if (activity.moreItems.get(3).equals("touch_off")) {
                                    MobclickAgent.onEvent(activity, "main_click_touch_on");
                                    activity.moreItems.set(3, "touch_on");
                                } else {
                                    activity.moreItems.set(3, "touch_off");
                                    MobclickAgent.onEvent(activity, "main_click_touch_off");
                                }
                                activity.moreAdapter.notifyDataSetChanged();
                                break;
                            }
                            case 4: { // sound
                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                                SharedPreferences.Editor editor = prefs.edit();
                                // Shutter sound defaults to off. The row key is set to the
                                // opposite of the stored value, then the negated value is saved,
                                // so the row and the preference stay in step.
                                boolean soundOn = prefs.getBoolean("preference_shutter_sound", false);
                                if (soundOn) {
                                    activity.moreItems.set(4, "sound_off");
                                    MobclickAgent.onEvent(activity, "main_click_sound_off");
                                } else {
                                    activity.moreItems.set(4, "sound_on");
                                    MobclickAgent.onEvent(activity, "main_click_sound_on");
                                }
                                activity.moreAdapter.notifyDataSetChanged();
                                editor.putBoolean("preference_shutter_sound", !soundOn);
                                editor.apply();
                                break;
                            }
                            case 5: { // vignette
                                if (activity.moreItems.get(5).equals("vignette_off")) {
                                    MobclickAgent.onEvent(activity, "main_click_vignette");
                                    // Before vignette turns on, a running HDR is passed through
                                    // updateHdrState, the same call case 1 makes to leave HDR.
                                    if (activity.isHdrOn()) {
                                        activity.updateHdrState();
                                    }
                                    activity.moreItems.set(5, "vignette_on");
                                    activity.glRender.setVignette(true);
                                    SeekBar seekBar = activity.vignetteSeekBar;
                                    // The strength slider is hidden in CameraState mode 2 and
                                    // shown otherwise. In both cases its progress is reset to 5
                                    // below.
                                    if (CameraState.mode == 2) {
                                        if (seekBar != null) {
                                            seekBar.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (seekBar != null) {
                                            seekBar.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    seekBar = activity.vignetteSeekBar;
                                    if (seekBar != null) {
                                        seekBar.setProgress(5);
                                    }
                                    activity.moreAdapter.notifyDataSetChanged();
                                    if (CameraState.mode == 2) {
                                        activity.savedVignette = true;
                                    }
                                    break;
                                }
                                // The off path relies on resetVignette; no panel key is changed
                                // here.
                                activity.resetVignette();
                                if (CameraState.mode == 2) {
                                    activity.savedVignette = false;
                                }
                                break;
                            }
                            case 6: // tilt shift
                                // Tilt shift has three keys (off, line, on), so the static helper
                                // in the activity cycles it and updates the row.
                                CameraMainActivity.toggleTiltShift(activity);
                                MobclickAgent.onEvent(activity, "main_click_blur");
                                break;
                            case 7: { // noise reduction
                                // Only the activity calls happen here. Any change to the row key
                                // is left to enableNoiseReduction and disableNoiseReduction.
                                if (activity.moreItems.get(7).equals("reduction_off")) {
                                    activity.enableNoiseReduction();
                                } else {
                                    activity.disableNoiseReduction();
                                }
                                MobclickAgent.onEvent(activity, "main_click_reduction");
                                break;
                            }
                            case 8: { // straighten
                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                                SharedPreferences.Editor editor = prefs.edit();
                                // Straighten defaults to off and follows the same pattern as
                                // sound: the row shows the new state, and the stored flag is
                                // negated.
                                boolean straightenOn = prefs.getBoolean("preference_straighten", false);
                                if (straightenOn) {
                                    activity.moreItems.set(8, "straighten_off");
                                    MobclickAgent.onEvent(activity, "main_click_straighten_off");
                                } else {
                                    activity.moreItems.set(8, "straighten_on");
                                    MobclickAgent.onEvent(activity, "main_click_straighten_on");
                                }
                                activity.moreAdapter.notifyDataSetChanged();
                                editor.putBoolean("preference_straighten", !straightenOn);
                                editor.apply();
                                break;
                            }
                            case 9: { // zoom lens
                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                                SharedPreferences.Editor editor = prefs.edit();
                                // Zoom lens defaults to on, unlike sound and straighten. Switching
                                // it back on first resets any active zoom.
                                boolean zoomLensOn = prefs.getBoolean("preference_photo_zoom_lens", true);
                                if (zoomLensOn) {
                                    activity.moreItems.set(9, "zoom_lens_off");
                                    MobclickAgent.onEvent(activity, "main_click_zoom_lens_off");
                                } else {
                                    activity.moreItems.set(9, "zoom_lens_on");
                                    MobclickAgent.onEvent(activity, "main_click_zoom_lens_on");
                                    if (activity.isZoomActive()) {
                                        activity.resetZoomState();
                                    }
                                }
                                activity.moreAdapter.notifyDataSetChanged();
                                editor.putBoolean("preference_photo_zoom_lens", !zoomLensOn);
                                editor.apply();
                                // Called after the new value is applied, so the layout is
                                // refreshed against the updated preference.
                                activity.updateLayoutVisibility();
                                break;
                            }
                            case 10: // night
                                activity.toggleNightScene();
                                break;
                            case 11: { // pro
                                if (activity.moreItems.get(11).equals("pro_off")) {
                                    activity.enterProMode();
                                    // The flag is set after enterProMode returns.
                                    activity.proPanelOpen = true;
                                    break;
                                }
                                activity.exitProMode();
                                // Leaving pro mode calls exitProMode and then clears proPanelOpen
                                // if it was set.
                                if (activity.proPanelOpen) {
                                    activity.proPanelOpen = false;
                                }
                                break;
                            }
                            case 12: { // food
                                MobclickAgent.onEvent(activity, "main_click_food");
                                // Turning food mode on marks the HDR row "hdr_useless", which
                                // draws it gray. The row key is left "food_off" here, so the food
                                // row's own key is not changed in this case.
                                if (activity.moreItems.get(12).equals("food_off")) {
                                    activity.enableFoodMode();
                                    activity.foodModeOn = true;
                                    activity.moreItems.set(1, "hdr_useless");
                                    activity.moreAdapter.notifyDataSetChanged();
                                    break;
                                }
                                // Turning food mode off clears both food flags and puts the HDR
                                // row back to "hdr_off", whatever HDR state it had before food
                                // mode.
                                activity.disableFoodMode();
                                if (activity.foodModeOn) {
                                    activity.foodModeOn = false;
                                }
                                activity.isFoodMode = false;
                                activity.moreItems.set(1, "hdr_off");
                                activity.moreAdapter.notifyDataSetChanged();
                                break;
                            }
                            default:
                                break;
                        }
                    }
                });
            }
        }
        // This runs for every bind, even when the key is unknown. contains compares views by
        // identity, so each row view is added only once however often it is rebound.
        View row = holder.itemView.findViewById(R.id.li_adapter);
        if (!itemViews.contains(row)) itemViews.add(row);
    }

    /**
     * Holds the icon and the scrolling label of one row. It expects the layout to have
     * R.id.iv_more and R.id.tv_name.
     */
    public class MoreViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public MarqueeTextView label;

        public MoreViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_more);
            label = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * A listener set after rows are bound takes effect only when those rows are bound again.
     */
    public void setOnItemClickListener(MoreItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Carries no methods. The adapter only checks it for null and then casts it to
     * CameraMainController to reach the activity.
     */
    public interface MoreItemClickListener {}
}
