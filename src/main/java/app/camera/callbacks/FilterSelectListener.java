/*
 * Maps a tap on a filter-strip tile to the activity's filter state. Shop and "none" taps return
 * early. Any other tap sends the filter to glRender, records filterType, filterName and
 * filterActive on the activity, and shows removeFilterFrame.
 */
package app.camera.callbacks;

import android.view.View;

import camera.one.s20.camera.R;

import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.ui.CameraMainActivity;
import com.camera.function.main.ui.FilterAdapter;

/**
 * A tap on the filter strip: the shop tile opens the filter shop, "none" removes the filter, any
 * other tile applies its filter as the filter shop's result does (CameraMainActivity.onActivityResult).
 */
public class FilterSelectListener implements FilterAdapter.FilterSelectionListener {
    public final CameraMainActivity activity;

    public FilterSelectListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterChanged(FilterType filterType, int position) {
        if (filterType == FilterType.FILTER_SHOP) {
            CameraMainActivity.openFilterShop(activity);
            return;
        }
        if (filterType == FilterType.NONE) {
            activity.clearFilter();
            return;
        }
        if (filterType == FilterType.LOOKUP) {
            // Lookup tiles come after the built-in filterTypes entries, so subtracting
            // filterTypes.size() turns the adapter position into an index among lookup names: with
            // 10 built-in types, position 12 reads name 2.
            String name = activity.filterAdapter.getFilterName(position - activity.filterAdapter.filterTypes.size());
            activity.glRender.setFilter(name, filterType);
            activity.filterName = name;
        } else {
            activity.glRender.setFilterType(filterType);
            // Only lookup filters are identified by name, so a built-in type clears any earlier
            // lookup name.
            activity.filterName = null;
        }
        activity.filterType = filterType;
        activity.filterActive = true;
        activity.removeFilterFrame.setVisibility(View.VISIBLE);
        // The remove-filter frame replaces the sticker one, so only one remove control shows.
        activity.removeStickerFrame.setVisibility(View.INVISIBLE);
        activity.filterButton.setImageResource(R.drawable.selector_filter_slt);
    }
}
