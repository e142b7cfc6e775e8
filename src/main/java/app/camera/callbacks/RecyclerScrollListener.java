/*
 * Refreshes the filter list once after it is dragged sideways far enough.
 */
package app.camera.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * 滤镜列表滚动时的监听器
 */
public class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final CameraMainActivity owner;

    public RecyclerScrollListener(CameraMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // 拖动滤镜时，refresh recycler items
        try {
            // A refresh needs more than 5 px of horizontal movement in one callback: dx -8 counts,
            // 3 does not. needsRefresh is cleared before notifying, so later scrolls skip until it
            // is set again, and any exception is ignored.
            if (Math.abs(dx) > 5) {
                if (owner.filterAdapter.needsRefresh) {
                    owner.filterAdapter.needsRefresh = false;
                    owner.filterAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }
}
