package com.camera.function.main.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.camera.main.core.util.NameUtils;

/**
 * The downloaded stickers, one row each, for the sticker manager. Deleting a row is the job of
 * app.camera.callbacks.StickerDeleteClickListener(adapter, position), set on the row's delete
 * button by the screen that shows the manager.
 */
public class ManageStickerAdapter extends RecyclerView.Adapter<ManageStickerAdapter.RowHolder> {
    public final Context context;
    /** Folder names of the downloaded stickers. */
    public final List<String> stickerList;

    public ManageStickerAdapter(Context context, List<String> stickerList) {
        this.context = context;
        this.stickerList = stickerList;
    }

    @Override
    public int getItemCount() {
        return stickerList.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextColor(Color.WHITE);
        int padding = (int) (context.getResources().getDisplayMetrics().density * 16);
        row.setPadding(padding, padding, padding, padding);
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        ((TextView) holder.itemView).setText(NameUtils.toDisplayName(stickerList.get(position)));
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public RowHolder(View itemView) {
            super(itemView);
        }
    }
}
