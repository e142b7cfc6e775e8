package com.camera.function.main.ui.adapter;

import android.content.Context;

import java.util.ArrayList;

/** The white balance row of pro mode; the choice is stored under preference_white_balance. */
public class WhiteBalanceAdapter extends ProSettingAdapter {
    public WhiteBalanceAdapter(Context context, ArrayList<String> items) {
        super(context, items, "preference_white_balance", "auto",
                "auto", "incandescent", "fluorescent", "warm-fluorescent", "daylight", "cloudy-daylight", "twilight", "shade");
    }

    public interface WhiteBalanceItemClickListener extends ItemClickListener {
    }
}
