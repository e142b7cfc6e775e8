package com.camera.function.main.ui.adapter;

import android.content.Context;

import java.util.ArrayList;

/** The colour effect row of pro mode; the choice is stored under preference_color. */
public class ColorAdapter extends ProSettingAdapter {
    public ColorAdapter(Context context, ArrayList<String> items) {
        super(context, items, "preference_color", "none",
                "none", "mono", "negative", "solarize", "sepia", "posterize", "whiteboard", "blackboard", "aqua");
    }

    public interface ColorItemClickListener extends ItemClickListener {
    }
}
