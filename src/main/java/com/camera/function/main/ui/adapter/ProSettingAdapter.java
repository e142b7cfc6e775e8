/*
 * Lists setting values as tappable text labels and keeps one of them highlighted: the value stored
 * in the default shared preferences under prefKey. Subclasses only pass the key, a default and the
 * values they know, and the constructor turns those into display labels. A tap writes the tapped
 * value, redraws all labels, asks the activity's deviceController to apply the pro settings, then
 * calls the listener.
 */
package com.camera.function.main.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraMainActivity;

import app.camera.main.core.util.NameUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A row of pro-mode choices (white balance, colour, ISO, focus). The choice stored under the
 * adapter's preference key is drawn in the accent colour; a tap stores the tapped value there,
 * tells the camera and tells the listener.
 */
public abstract class ProSettingAdapter extends RecyclerView.Adapter<ProSettingAdapter.Holder> {
    public final Context context;
    public final List<String> items;
    public final SharedPreferences prefs;
    public final String prefKey;
    public final String defaultValue;
    /** The values this row knows, with their labels; the screen lists only these. */
    public final Map<String, String> itemMap = new LinkedHashMap<>();
    public ItemClickListener listener;

    /**
     * Package-private, so rows are built through the subclasses, which fix the key, the default
     * and the value list.
     */
    ProSettingAdapter(Context context, List<String> items, String prefKey, String defaultValue, String... values) {
        this.context = context;
        // The values actually shown, by position; they need not all appear in values.
        this.items = items;
        this.prefKey = prefKey;
        this.defaultValue = defaultValue;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        for (String value : values) {
            // Only focus values lose their prefix: focus_mode_macro is labelled from "macro",
            // while "auto" or "sepia" pass through unchanged.
            itemMap.put(value, NameUtils.toDisplayName(value.replace("focus_mode_", "")));
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int padding = (int) (context.getResources().getDisplayMetrics().density * 10);
        label.setPadding(padding, padding, padding, padding);
        return new Holder(label);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        String value = items.get(position);
        TextView label = (TextView) holder.itemView;
        // Values not in itemMap are shown as they are.
        label.setText(itemMap.containsKey(value) ? itemMap.get(value) : value);
        // With nothing stored, the default counts as chosen, so an ISO row highlights "auto" until
        // a tap.
        label.setTextColor(value.equals(prefs.getString(prefKey, defaultValue))
                ? ContextCompat.getColor(context, R.color.maintypes_selected) : Color.WHITE);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply updates the in-memory preferences at once, so the value is already stored
                // when the activity is asked to apply settings. The context must be a
                // CameraMainActivity, or the cast that follows throws ClassCastException.
                prefs.edit().putString(prefKey, items.get(position)).apply();
                notifyDataSetChanged();
                ((CameraMainActivity) context).deviceController.applyProSettings();
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    /** Each row names its own kind (WhiteBalanceItemClickListener, ...) for the screen's callers. */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
