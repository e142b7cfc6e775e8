/*
 * Shows the camera's scene modes as a row of icons and highlights the one stored under
 * "preference_scene", with "auto" as the default. Each bind reads that preference again, so the
 * highlight follows the stored value rather than any state kept in the adapter. A tap stores the
 * scene at the same position in the activity's sceneList and updates the scene labels. It then
 * queues a scene-update task and asks the device controller to apply the scene.
 */
package com.camera.function.main.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraMainActivity;

import app.camera.callbacks.SceneUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Read on every bind to find which scene is selected. Clicks write through a fresh editor from
     * the same default preferences.
     */
    public SharedPreferences prefs;
    /**
     * Scene keys, one per row. A click reads activity.sceneList at the same position, so the two
     * lists must be in the same order.
     */
    public List<String> items;
    public SceneItemClickListener clickListener;
    public Map<String, Integer> iconResources = new HashMap<>(); // 场景图标
    public Map<String, Integer> selectedIconResources = new HashMap<>(); // 选中状态的场景图标

    /**
     * Both icon maps get the same 18 keys. Any key that passes the bind check therefore also has a
     * selected icon, and unboxing that icon id cannot hit null.
     */
    public SceneAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;

        // 图标
        iconResources.put("action", R.drawable.scn_action);
        iconResources.put("ar", R.drawable.scn_ar);
        iconResources.put("auto", R.drawable.scn_auto);
        iconResources.put("backlight",  R.drawable.scn_backlight);
        iconResources.put("beach", R.drawable.scn_beach);
        iconResources.put("candlelight", R.drawable.scn_candlelight);
        iconResources.put("fireworks", R.drawable.scn_fireworks);
        iconResources.put("flowers", R.drawable.scn_flowers);
        iconResources.put("landscape", R.drawable.scn_landscape);
        iconResources.put("night", R.drawable.scn_night);
        iconResources.put("night-portrait", R.drawable.scn_night_portrait);
        iconResources.put("party", R.drawable.scn_party);
        iconResources.put("portrait", R.drawable.scn_portrait);
        iconResources.put("steadyphoto", R.drawable.scn_steadyphoto);
        iconResources.put("snow", R.drawable.scn_snow);
        iconResources.put("sports",  R.drawable.scn_sports);
        iconResources.put("sunset", R.drawable.scn_sunset);
        iconResources.put("theatre", R.drawable.scn_theatre);

        // 选中图标
        selectedIconResources.put("action", R.drawable.scn_action_slt);
        selectedIconResources.put("ar", R.drawable.scn_ar_slt);
        selectedIconResources.put("auto", R.drawable.scn_auto_slt);
        selectedIconResources.put("backlight",  R.drawable.scn_backlight_slt);
        selectedIconResources.put("beach", R.drawable.scn_beach_slt);
        selectedIconResources.put("candlelight", R.drawable.scn_candlelight_slt);
        selectedIconResources.put("fireworks", R.drawable.scn_fireworks_slt);
        selectedIconResources.put("flowers", R.drawable.scn_flowers_slt);
        selectedIconResources.put("landscape", R.drawable.scn_landscape_slt);
        selectedIconResources.put("night", R.drawable.scn_night_slt);
        selectedIconResources.put("night-portrait", R.drawable.scn_night_portrait_slt);
        selectedIconResources.put("party", R.drawable.scn_party_slt);
        selectedIconResources.put("portrait", R.drawable.scn_portrait_slt);
        selectedIconResources.put("steadyphoto", R.drawable.scn_steadyphoto_slt);
        selectedIconResources.put("snow", R.drawable.scn_snow_slt);
        selectedIconResources.put("sports",  R.drawable.scn_sports_slt);
        selectedIconResources.put("sunset", R.drawable.scn_sunset_slt);
        selectedIconResources.put("theatre", R.drawable.scn_theatre_slt);

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows use the same layout, whatever the screen ratio.
        View singleView = LayoutInflater.from(context).inflate(R.layout.item_scene, parent, false);
        return new SceneViewHolder(singleView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String item = items.get(position);
        // A key missing from iconResources leaves the row without an icon or click listener.
        if (holder instanceof SceneViewHolder && iconResources.get(item) != null) {
            // 设置图标
            boolean isSelected = prefs.getString("preference_scene", "auto").equals(item);
            // The selected scene shows its "_slt" drawable tinted with the accent color. Every
            // other scene shows the plain drawable tinted white.
            if (isSelected) {
                ((SceneViewHolder) holder).icon.setImageResource(selectedIconResources.get(item));
                ((SceneViewHolder) holder).icon.setColorFilter(context.getResources().getColor(R.color.s20_accent_color));
            } else {
                ((SceneViewHolder) holder).icon.setImageResource(iconResources.get(item));
                ((SceneViewHolder) holder).icon.setColorFilter(Color.WHITE);
            }
            View icon = ((SceneViewHolder) holder).icon;
            // turn the icon back upright the shortest way
            float rotationDelta = 0.0F - icon.getRotation();
            // For example, a rotation of 270 gives a delta of -270, which becomes 90. The icon
            // turns to 360, which looks upright, by the shorter path.
            if(rotationDelta > 181.0F) {
                rotationDelta +=-360.0F;
            } else if(rotationDelta < -181.0F) {
                rotationDelta += 360.0F;
            }

            icon.animate().rotationBy(rotationDelta).setDuration(100L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
            // As in the more menu, the listener is only a non-null gate. The handler never calls
            // it.
            if (clickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The rebind this requests runs on a later layout pass, after apply below
                        // has put the new scene into the in-memory preferences, so the tapped row
                        // is the one highlighted.
                        notifyDataSetChanged();
                        // The adapter's context must be the CameraMainActivity, or this cast throws.
                        CameraMainActivity activity = (CameraMainActivity) context;
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                        String scene = activity.sceneList.get(position);
                        editor.putString("preference_scene", scene);
                        editor.apply();
                        // Logs the chosen scene before it is applied, so the event is recorded
                        // even if applying fails.
                        SceneUtils.logEvent(activity, "pro_click_scn_para", scene);
                        String sceneName = SceneUtils.getSceneName(scene);
                        activity.sceneText.setText(sceneName);
                        activity.proOptionLabel.setText(sceneName);
                        // Queues an UpdateSceneTask on the activity's camera task runner and then
                        // calls applyScene directly. The preference is already written at this
                        // point, so both see the new scene.
                        activity.runCameraTask(activity.new UpdateSceneTask(null));
                        activity.deviceController.applyScene();
                    }
                });
            }
        }
    }

    /**
     * Expects the item_scene layout to contain an ImageView with id R.id.iv_scene.
     */
    public class SceneViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;

        public SceneViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_scene);
        }
    }

    /**
     * Rows bound before this call get their click handler only when they are bound again.
     */
    public void setOnItemClickListener(SceneItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Has no methods. The click handler works on the adapter's context, the CameraMainActivity.
     */
    public interface SceneItemClickListener {}
}
