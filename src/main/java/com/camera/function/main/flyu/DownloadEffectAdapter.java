/*
 * Shows each name of the caller's list, kept by reference in items, as a square TextView tile.
 * selectedPosition, -1 for none, is the one shared state: a tap stores its position, rebinds every
 * tile so only that one draws the selected colour and frame, then passes the position to the
 * listener; clearSelection resets it. Tiles named "null" stay blank and have no tap handler.
 */
package com.camera.function.main.flyu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import camera.one.s20.camera.R;

import java.util.List;

/**
 * The downloaded effects: tile 0 is "delete" (manage the downloads), then one tile per folder
 * under the online effect folder, then empty "null" tiles up to 20. A tile shows the thumbnail
 * of the online effect of the same name; a tap selects it and tells the listener.
 */
public class DownloadEffectAdapter extends RecyclerView.Adapter<DownloadEffectAdapter.TileHolder> {
    public final Context context;
    public List<String> items;
    public int selectedPosition = -1;
    public EffectChangeListener effectChangeListener;

    public DownloadEffectAdapter(Context context, List<String> names) {
        this.context = context;
        this.items = names;
    }

    public void setOnEffectChangeListener(EffectChangeListener listener) {
        effectChangeListener = listener;
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /** The bundled thumbnail of a downloaded effect; folders drop the "sticker_" of the names. */
    public int thumbnailOf(String name) {
        // getIdentifier returns 0 when no drawable has that name, which triggers the second
        // lookup: "heart" tries drawable heart, then sticker_heart, and 0 from both means no
        // thumbnail.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier("sticker_" + name, "drawable", context.getPackageName());
        }
        return id;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tile = new TextView(context);
        // Five tiles fit across the parent; before layout its width is 0, so the tile falls back
        // to 64 dp, e.g. 128 px at density 2.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 5 : (int) (context.getResources().getDisplayMetrics().density * 64);
        tile.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        tile.setGravity(Gravity.CENTER);
        tile.setTextColor(Color.WHITE);
        return new TileHolder(tile);
    }

    @Override
    public void onBindViewHolder(TileHolder holder, final int position) {
        TextView tile = (TextView) holder.itemView;
        String name = items.get(position);
        // Holders are recycled, so text, background and tap handler are cleared first; otherwise a
        // "null" tile could keep an earlier tile's thumbnail and tap.
        tile.setText("");
        tile.setBackgroundResource(0);
        tile.setOnClickListener(null);
        if ("null".equals(name)) {
            return;
        }
        if ("delete".equals(name)) {
            tile.setText("\u2715");
        } else {
            int thumb = thumbnailOf(name);
            if (thumb != 0) {
                tile.setBackgroundResource(thumb);
            } else {
                // Without a thumbnail the raw name shows as text.
                tile.setText(name);
            }
        }
        // Both branches set colour and foreground, so a recycled tile never keeps the selected
        // look.
        if (position == selectedPosition) {
            tile.setTextColor(ContextCompat.getColor(context, R.color.maintypes_selected));
            tile.setForeground(ContextCompat.getDrawable(context, R.drawable.maintypes_selected_frame));
        } else {
            tile.setTextColor(Color.WHITE);
            tile.setForeground(null);
        }
        tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind; each tap's notifyDataSetChanged
                // rebinds all tiles, refreshing these captures.
                selectedPosition = position;
                notifyDataSetChanged();
                if (effectChangeListener != null) {
                    effectChangeListener.onEffectChanged(position);
                }
            }
        });
    }

    public static class TileHolder extends RecyclerView.ViewHolder {
        public TileHolder(View itemView) {
            super(itemView);
        }
    }

    /** Told of the tapped tile; its name is items.get(position). */
    public interface EffectChangeListener {
        void onEffectChanged(int position);
    }
}
