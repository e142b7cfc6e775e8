/*
 * Robolectric test of the filter strip's adapter, built from the first 95 built-in filter types
 * plus two shop filter directories made under the adapter's shop folder. It checks the item count,
 * where shop filters are placed, and which type and position the selection listener reports for
 * taps on bound tiles.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import com.camera.function.main.filter.helper.FilterType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilterAdapterTest {
    @Test
    public void tapsGiveTheTileTypeAndShopFiltersFollowTheBuiltInOnes() {
        Context context = RuntimeEnvironment.getApplication();
        // The directories are created b before a, and later assertions expect a_shop at shop index
        // 0 and b_shop at 1.
        new java.io.File(FilterAdapter.getShopDir(context), "b_shop").mkdirs();
        new java.io.File(FilterAdapter.getShopDir(context), "a_shop").mkdirs();
        List<FilterType> types = new ArrayList<>(Arrays.asList(FilterType.values()).subList(0, 95));
        FilterAdapter adapter = new FilterAdapter(context, types);
        final List<String> picked = new ArrayList<>();
        adapter.setOnFilterChangeListener(new FilterAdapter.FilterSelectionListener() {
            @Override
            public void onFilterChanged(FilterType filterType, int position) {
                picked.add(filterType + "@" + position);
            }
        });

        // 95 built-in types plus the two shop directories give 97.
        assertEquals(97, adapter.getItemCount());
        assertEquals(1, adapter.getPositionByName("b_shop"));
        FrameLayout parent = new FrameLayout(context);
        // Each position gets a freshly created holder that is bound and then clicked, so no layout
        // pass is needed.
        for (int position : new int[]{1, 5, 96}) {
            FilterAdapter.FilterHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, position);
            holder.itemView.performClick();
        }
        // Position 96 is 95 + 1, the second shop filter, and it is reported as LOOKUP rather than
        // a built-in type.
        assertEquals("[NONE@1, BLOSSOM@5, LOOKUP@96]", picked.toString());
        assertEquals(96, adapter.selectedPosition);
        assertEquals("b_shop", adapter.getFilterName(96 - 95));
    }
}
