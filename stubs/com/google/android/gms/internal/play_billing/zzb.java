package com.google.android.gms.internal.play_billing;

import android.util.Log;

/** Stand-in for Play Billing's internal logger (minified name). */
public class zzb {
    public static void zzj(String tag, String msg) {
        Log.w(tag, msg);
    }
}
