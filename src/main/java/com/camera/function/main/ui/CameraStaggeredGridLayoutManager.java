package com.camera.function.main.ui;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/** The grid of the main screen's panels (stickers, more): a fixed number of columns that does not scroll. */
public class CameraStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public CameraStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
