/*
 * Shows a grid of sticker images, read either from the app's assets or from file paths, and tracks
 * one selected tile. setData only swaps the list; onStickersLoaded then clears the selection and
 * redraws, so call it after swapping. Binding decodes each path at half size and colours the
 * background by selection and watermark mode. A tap stores the position, redraws every tile and
 * passes the tap on to the listener.
 */
package com.camera.function.main.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import camera.one.s20.camera.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The sticker grid: the built-in stickers (asset paths, e.g. the watermarks under
 * stickers/watermark) or, after setData, the files of a downloaded sticker pack. The tapped tile is
 * outlined and the listener told.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {
    public final Context context;
    public List<String> paths = new ArrayList<>();
    /** True while the paths are assets, false for files of a downloaded pack. */
    public boolean isBuiltIn = true;
    /** True while the tiles are watermarks, which are light and are shown on a dark tile. */
    public boolean watermarkMode;
    /**
     * -1 means no tile is selected.
     */
    public int selectedPosition = -1;
    public StickerItemClickListener listener;

    public StickerAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public void setData(List<String> paths) {
        this.paths = paths;
    }

    public void setOnItemClickListener(StickerItemClickListener listener) {
        this.listener = listener;
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /** A newly loaded set starts with nothing selected. */
    public void onStickersLoaded() {
        clearSelection();
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView tile = new ImageView(context);
        // Five tiles per row once the parent has a width, else 64 dp. A 1080 px parent gives 216
        // px tiles with 27 px padding.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 5 : (int) (context.getResources().getDisplayMetrics().density * 64);
        tile.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        int padding = size / 8;
        tile.setPadding(padding, padding, padding, padding);
        tile.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new StickerHolder(tile);
    }

    @Override
    public void onBindViewHolder(StickerHolder holder, final int position) {
        ImageView tile = (ImageView) holder.itemView;
        tile.setImageBitmap(load(paths.get(position)));
        if (position == selectedPosition) {
            tile.setBackgroundColor(ContextCompat.getColor(context, R.color.maintypes_selected));
        } else {
            tile.setBackgroundColor(watermarkMode ? Color.DKGRAY : Color.TRANSPARENT);
        }
        tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole set is rebound so the previously outlined tile loses its highlight;
                // position is the one captured at bind time.
                selectedPosition = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    private Bitmap load(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 halves each side, so a 512 x 512 image decodes as 256 x 256, a
        // quarter of the pixels.
        options.inSampleSize = 2;
        if (!isBuiltIn) {
            // Files are read by path directly; BitmapFactory returns null when a file can't be
            // decoded, which leaves the tile blank.
            return BitmapFactory.decodeFile(path, options);
        }
        // try-with-resources closes the asset stream; a missing asset yields null instead of an
        // exception.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
    }

    public static class StickerHolder extends RecyclerView.ViewHolder {
        public StickerHolder(View itemView) {
            super(itemView);
        }
    }

    public interface StickerItemClickListener {
        void onItemClick(View view, int position);
    }
}
