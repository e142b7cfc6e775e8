/*
 * Fetches an ad configuration at most once every 12 hours and caches parts of it in the
 * "mix_ad_pref" preferences. startSyncIfDue checks the "last_req_times" stamp before starting the
 * service, and onHandleIntent checks it again before calling AdConfigClient.requestConfig and
 * storing the results. The static getters return the cached values, or defaults until a sync has
 * succeeded.
 */
package com.garnolia.ad.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.garnolia.ad.net.AdConfigClient;

import java.io.IOException;

import org.json.JSONObject;

public class MixAdIntentService extends IntentService {

    /**
     * Must be set before the service runs; an empty value skips the config request.
     */
    public static String appId = "";

    public MixAdIntentService() {
        this("MixAdService");
    }


    public MixAdIntentService(String name) {
        super(name);
    }

    @SuppressLint("ApplySharedPref")
    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            if (TextUtils.isEmpty(appId)) {
                return;
            }
            SharedPreferences sharedPreferences = getSharedPreferences("mix_ad_pref", MODE_PRIVATE);
            long cur = System.currentTimeMillis();
            // The default of -1 makes the first run always pass the interval check.
            long last = sharedPreferences.getLong("last_req_times", -1);
            // request at most once every 12 hours
            if (cur - last < 6 * 60 * 60 * 1000 * 2) {
                return;
            }
            try {
                String resp = AdConfigClient.requestConfig(appId, new Bundle());
                if (!TextUtils.isEmpty(resp)) {
                    // Every "~" and "/" becomes "_" before parsing; only ad_g_appid has "_" turned
                    // back into "~", so ad_mix is stored in its replaced form.
                    String respAll = resp.replace("~", "_")
                            .replace("/", "_");
                    JSONObject jsonObject = new JSONObject(respAll);
                    String adMix = jsonObject.optString("ad_mix", "");
                    // If "ad_mix" is missing, parsing "" throws, the outer catch swallows it and
                    // no timestamp is written, so the next call retries.
                    JSONObject jsonObjectMix = new JSONObject(adMix);
                    String ad_g_appid = jsonObjectMix.optString("ad_g_appid", "").replace("_", "~");
                    int ad_native_click_area_only_button_f = jsonObjectMix.optInt("ad_native_click_area_only_button_f",
                            1);
                    getSharedPreferences("mix_ad_pref", MODE_PRIVATE)
                            .edit()
                            .putString("ad_g_appid", ad_g_appid)
                            .putString("ad_mix", adMix)
                            .putInt("ad_native_click_area_only_button_f", ad_native_click_area_only_button_f)
                            .apply();

                }
                // The stamp is written even for an empty response, which then waits a full
                // interval, while an IOException skips it and allows an immediate retry.
                sharedPreferences.edit()
                        .putLong("last_req_times", cur)
                        .apply();
            } catch (IOException ignore) {
            }
        } catch (Exception ignore) {
        }
    }

    public static void startSyncIfDue(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mix_ad_pref", MODE_PRIVATE);
        long cur = System.currentTimeMillis();
        long last = sharedPreferences.getLong("last_req_times", -1);
        // The worker repeats this check because several starts can queue before a stamp is
        // written.
        if (cur - last < 6 * 60 * 60 * 1000 * 2) {
            return;
        }
        Intent intent = new Intent(context, MixAdIntentService.class);
        intent.setPackage(context.getPackageName());
        try {
            context.startService(intent);
        } catch (Exception ignore) {
        }
    }

    public static String getAdMixConfig(Context context) {
        return context.getSharedPreferences("mix_ad_pref", MODE_PRIVATE)
                .getString("ad_mix", "");
    }

    public static boolean isNativeClickAreaOnlyButton(Context context) {
        int clickAreaFlag = context.getSharedPreferences("mix_ad_pref", MODE_PRIVATE)
                .getInt("ad_native_click_area_only_button_f", 1);
        // Any positive value, including the default 1, means only the button is clickable.
        return clickAreaFlag > 0;
    }

}
