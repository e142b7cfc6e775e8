package com.camera.function.main.ui.adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/** The white balance row of pro mode; the choice is stored under preference_white_balance. */
public class WhiteBalanceAdapter extends ProSettingAdapter {
    public WhiteBalanceItemClickListener listener;

    public WhiteBalanceAdapter(Context context, ArrayList<String> items) {
        super(context, items, "preference_white_balance", "auto",
                "auto", "incandescent", "fluorescent", "warm-fluorescent", "daylight", "cloudy-daylight", "twilight", "shade");
    }

    public void setOnItemClickListener(WhiteBalanceItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    void onItemClicked(View view, int position) {
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }

    public interface WhiteBalanceItemClickListener {
        void onItemClick(View view, int position);
    }
}
