package app.camera.lib.main.callbacks;

import android.view.View;

import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.ui.CameraMainActivity;
import com.camera.function.main.ui.FilterAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The random filter button: one of the filters on the strip other than the current one (neither
 * the shop tile nor "none") is picked, selected on the strip and applied as a tap on its tile
 * applies it.
 */
public class RandomFilterClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;
    public final Random random = new Random();

    public RandomFilterClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FilterAdapter adapter = activity.filterAdapter;
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            FilterType type = adapter.getFilterType(i);
            if (i != adapter.selectedPosition && type != FilterType.FILTER_SHOP && type != FilterType.NONE) {
                positions.add(i);
            }
        }
        if (positions.isEmpty()) {
            return;
        }
        int position = positions.get(random.nextInt(positions.size()));
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        activity.filterRecycler.scrollToPosition(position);
        if (adapter.listener != null) {
            adapter.listener.onFilterChanged(adapter.getFilterType(position), position);
        }
    }
}
