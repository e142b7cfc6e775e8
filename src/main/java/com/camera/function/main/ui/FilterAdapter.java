package com.camera.function.main.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import camera.one.s20.camera.R;

import com.camera.function.main.filter.helper.FilterType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.camera.main.core.util.NameUtils;
import app.display.metrics.DensityUtils;

/**
 * The filter strip: the built-in FilterTypes (the screen inserts the favourite types at index 2),
 * then the filters downloaded from the filter shop, found by name. A tile shows the filter's
 * thumbnail, unpacked at startup into {@code <filesDir>/thumbs/<name>.jpg}, and its name; the
 * selected tile is drawn in the accent colour. A tap selects the tile (the shop tile only opens the
 * shop, and the filter chosen there is selected) and tells the listener.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {
    /** The built-in filters of the strip; filterList is the same list. */
    public static List<FilterType> filterItems = new ArrayList<>();
    public static List<FilterType> filterList = filterItems;
    /** The favourite filters: their names and, at the same index, their FilterType names. */
    public static ArrayList<String> favoriteNames = new ArrayList<>();
    public static ArrayList<String> favoriteTypeNames = new ArrayList<>();
    public static int favoriteCount;

    public final Context context;
    public List<FilterType> filterTypes;
    /** Names of the filters downloaded from the filter shop, shown after the built-in ones. */
    public final List<String> filterNames = new ArrayList<>();
    public int selectedPosition = 1;
    /** Set when a tile was drawn before its thumbnail was unpacked; the strip redraws on scroll. */
    public boolean needsRefresh;
    public FilterSelectionListener listener;

    public FilterAdapter(Context context, List<FilterType> filterTypes) {
        this.context = context;
        this.filterTypes = filterTypes;
        filterItems.clear();
        filterItems.addAll(filterTypes);
        refreshFilterList();
    }

    public void setOnFilterChangeListener(FilterSelectionListener listener) {
        this.listener = listener;
    }

    /** Reads again the filters that the filter shop downloaded, one folder each. */
    public void refreshFilterList() {
        filterNames.clear();
        String[] names = getShopDir(context).list();
        if (names != null) {
            java.util.Arrays.sort(names);
            for (String name : names) {
                filterNames.add(name);
            }
        }
    }

    /** Where the filter shop keeps the filters it downloaded. */
    public static File getShopDir(Context context) {
        return new File(context.getFilesDir(), "filter_shop");
    }

    public FilterType getFilterType(int position) {
        if (position >= 0 && position < filterTypes.size()) {
            return filterTypes.get(position);
        }
        return FilterType.LOOKUP;
    }

    /** The name of the index-th downloaded filter. */
    public String getFilterName(int index) {
        return filterNames.get(index);
    }

    /** Index of a downloaded filter by its name, -1 if it is not there. */
    public int filterIndexOf(String name) {
        return filterNames.indexOf(name);
    }

    public int getPositionByName(String name) {
        return filterIndexOf(name);
    }

    @Override
    public int getItemCount() {
        return filterTypes.size() + filterNames.size();
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout tile = new LinearLayout(context);
        tile.setOrientation(LinearLayout.VERTICAL);
        tile.setGravity(Gravity.CENTER);
        int size = (int) DensityUtils.dpToPx(context, 56);
        tile.setLayoutParams(new RecyclerView.LayoutParams(size + (int) DensityUtils.dpToPx(context, 8),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tile.addView(thumb, new LinearLayout.LayoutParams(size, size));
        TextView label = new TextView(context);
        label.setTextSize(10);
        label.setGravity(Gravity.CENTER);
        label.setSingleLine(true);
        tile.addView(label);
        return new FilterHolder(tile, thumb, label);
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, final int position) {
        String name;
        File thumbFile;
        if (position < filterTypes.size()) {
            FilterType type = filterTypes.get(position);
            name = NameUtils.toDisplayName(type.name().toLowerCase(Locale.US));
            thumbFile = new File(new File(context.getFilesDir(), "thumbs"), type.name().toLowerCase(Locale.US) + ".jpg");
        } else {
            name = filterNames.get(position - filterTypes.size());
            thumbFile = new File(new File(getShopDir(context), name), "thumb.jpg");
        }
        holder.label.setText(name);
        if (thumbFile.exists()) {
            holder.thumb.setImageBitmap(BitmapFactory.decodeFile(thumbFile.getAbsolutePath()));
        } else {
            holder.thumb.setImageDrawable(null);
            holder.thumb.setBackgroundColor(Color.DKGRAY);
            needsRefresh = true;
        }
        holder.label.setTextColor(position == selectedPosition
                ? ContextCompat.getColor(context, R.color.maintypes_selected) : Color.WHITE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getFilterType(position) != FilterType.FILTER_SHOP) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
                if (listener != null) {
                    listener.onFilterChanged(getFilterType(position), position);
                }
            }
        });
    }

    public static class FilterHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView label;

        public FilterHolder(View itemView, ImageView thumb, TextView label) {
            super(itemView);
            this.thumb = thumb;
            this.label = label;
        }
    }

    /** Told when the user picks a tile of the strip. */
    public interface FilterSelectionListener {
        void onFilterChanged(FilterType filterType, int position);
    }
}
