package com.camera.function.main.ui.adapter;

import android.content.Context;

import java.util.ArrayList;

/** The focus mode row of pro mode; the choice is stored under preference_focus_mode. */
public class FocusAdapter extends ProSettingAdapter {
    public FocusAdapter(Context context, ArrayList<String> items) {
        super(context, items, "preference_focus_mode", "focus_mode_auto",
                "focus_mode_auto", "focus_mode_infinity", "focus_mode_macro", "focus_mode_locked", "focus_mode_fixed", "focus_mode_edof", "focus_mode_continuous_picture", "focus_mode_continuous_video");
    }

    public interface FocusItemClickListener extends ItemClickListener {
    }
}
