/*
 * Shows the fixed tab names as a row of text labels, highlights the selected one and reports taps
 * to a listener. resetDownloads uses the same names as keys in the default shared preferences and
 * drops each one still marked downloading, then redraws.
 */
package com.camera.function.main.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import camera.one.s20.camera.R;

import app.camera.main.core.util.NameUtils;

/**
 * The tabs over the sticker grid: the built-in watermarks, then the sticker packs to download
 * (the weather pack is tab 3). A pack's download state is kept in the preferences under its name
 * ("downloading", "downloaded"), as the online effects keep theirs.
 */
public class StickerTabAdapter extends RecyclerView.Adapter<StickerTabAdapter.TabHolder> {
    /**
     * Array order is tab position, and each name is also its preference key and the source of its
     * label.
     */
    public static final String[] TABS = {"watermark", "emoji", "cute", "weather", "festival"};

    public final Context context;
    /**
     * Starts at 0, so the first tab is highlighted before any tap.
     */
    public int selectedPosition;
    public StickerTabClickListener listener;

    public StickerTabAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(StickerTabClickListener listener) {
        this.listener = listener;
    }

    /** Forgets downloads that did not finish, so their tabs can be downloaded again. */
    public void resetDownloads() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        for (String tab : TABS) {
            // Entries marked downloaded, or never set, are left alone.
            if ("downloading".equals(prefs.getString(tab, null))) {
                editor.remove(tab);
            }
        }
        // apply queues the write to disk; the removals are visible in memory at once.
        editor.apply();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return TABS.length;
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tab = new TextView(context);
        tab.setGravity(Gravity.CENTER);
        int padding = (int) (context.getResources().getDisplayMetrics().density * 12);
        // Vertical padding is half the horizontal: at density 3 that is 36 px at the sides and 18
        // px above and below.
        tab.setPadding(padding, padding / 2, padding, padding / 2);
        return new TabHolder(tab);
    }

    @Override
    public void onBindViewHolder(TabHolder holder, final int position) {
        TextView tab = (TextView) holder.itemView;
        tab.setText(NameUtils.toDisplayName(TABS[position]));
        tab.setTextColor(position == selectedPosition
                ? ContextCompat.getColor(context, R.color.maintypes_selected) : Color.WHITE);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the full redraw so that only the tapped tab is drawn in the accent
                // colour.
                selectedPosition = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    public static class TabHolder extends RecyclerView.ViewHolder {
        public TabHolder(View itemView) {
            super(itemView);
        }
    }

    public interface StickerTabClickListener {
        void onItemClick(View view, int position);
    }
}
