/*
 * Binds each EffectItem of the caller's list to a square TextView tile and tracks one selected
 * index; a tap records it, rebinds every tile so only that tile gets the selected colour and
 * frame, then hands the index to the listener. selectedIndex starts at 0, so tile 0 shows selected
 * before any tap, and clearSelection sets it to -1 so none does.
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

import app.camera.main.core.util.NameUtils;
import app.effect.resource.EffectRegistry;

/**
 * The bundled effects (EffectRegistry.effectItems): a tile each, with the thumbnail drawable of
 * the item's name; a tap selects it and tells the listener.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.TileHolder> {
    public final Context context;
    public final List<EffectRegistry.EffectItem> items;
    public int selectedIndex;
    public EffectChangeListener effectChangeListener;

    public EffectAdapter(Context context, List<EffectRegistry.EffectItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnEffectChangeListener(EffectChangeListener listener) {
        effectChangeListener = listener;
    }

    public void clearSelection() {
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tile = new TextView(context);
        // One fifth of the parent's width, or 64 dp while the parent is still unmeasured at width
        // 0.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 5 : (int) (context.getResources().getDisplayMetrics().density * 64);
        tile.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        tile.setGravity(Gravity.CENTER);
        return new TileHolder(tile);
    }

    @Override
    public void onBindViewHolder(TileHolder holder, final int position) {
        TextView tile = (TextView) holder.itemView;
        EffectRegistry.EffectItem item = items.get(position);
        // getIdentifier gives 0 for an unknown name; the background is then set to resource 0,
        // which clears any recycled thumbnail, and the text shows NameUtils.toDisplayName of the
        // name instead.
        int thumb = context.getResources().getIdentifier(item.name, "drawable", context.getPackageName());
        tile.setBackgroundResource(thumb);
        tile.setText(thumb == 0 ? NameUtils.toDisplayName(item.name) : "");
        // Colour and frame are set on every bind, covering both cases, so recycled tiles never
        // keep a stale selection.
        tile.setTextColor(position == selectedIndex
                ? ContextCompat.getColor(context, R.color.maintypes_selected) : Color.WHITE);
        tile.setForeground(position == selectedIndex
                ? ContextCompat.getDrawable(context, R.drawable.maintypes_selected_frame) : null);
        tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind; it stays correct because each tap rebinds every
                // tile through notifyDataSetChanged.
                selectedIndex = position;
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

    /** Told of the tapped tile; its item is items.get(position). */
    public interface EffectChangeListener {
        void onEffectChanged(int position);
    }
}
