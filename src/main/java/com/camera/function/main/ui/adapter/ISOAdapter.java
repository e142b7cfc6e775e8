package com.camera.function.main.ui.adapter;

import android.content.Context;

import java.util.ArrayList;

/** The ISO row of pro mode; the choice is stored under preference_iso. */
public class ISOAdapter extends ProSettingAdapter {
    public ISOAdapter(Context context, ArrayList<String> items) {
        super(context, items, "preference_iso", "auto",
                "auto", "100", "200", "400", "800", "1600", "3200");
    }

    public interface IsoItemClickListener extends ItemClickListener {
    }
}
