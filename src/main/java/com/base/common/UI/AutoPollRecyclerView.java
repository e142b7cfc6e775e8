package com.base.common.UI;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView that scrolls itself a little every frame while running (its owner posts autoPollTask to start it). */
public class AutoPollRecyclerView extends RecyclerView {
    public boolean running;
    public boolean canRun;
    public final Runnable autoPollTask = new Runnable() {
        @Override
        public void run() {
            if (running && canRun) {
                scrollBy(2, 2);
                postDelayed(this, 16L);
            }
        }
    };

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }
}
