package com.camera.function.main.ui.adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/** The colour effect row of pro mode; the choice is stored under preference_color. */
public class ColorAdapter extends ProSettingAdapter {
    public ColorItemClickListener listener;

    public ColorAdapter(Context context, ArrayList<String> items) {
        super(context, items, "preference_color", "none",
                "none", "mono", "negative", "solarize", "sepia", "posterize", "whiteboard", "blackboard", "aqua");
    }

    public void setOnItemClickListener(ColorItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    void onItemClicked(View view, int position) {
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }

    public interface ColorItemClickListener {
        void onItemClick(View view, int position);
    }
}
