package com.camera.function.main.ui.adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/** The ISO row of pro mode; the choice is stored under preference_iso. */
public class ISOAdapter extends ProSettingAdapter {
    public IsoItemClickListener listener;

    public ISOAdapter(Context context, ArrayList<String> items) {
        super(context, items, "preference_iso", "auto",
                "auto", "100", "200", "400", "800", "1600", "3200");
    }

    public void setOnItemClickListener(IsoItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    void onItemClicked(View view, int position) {
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }

    public interface IsoItemClickListener {
        void onItemClick(View view, int position);
    }
}
