/*
 * Logs a share analytics event with the parameter "whatsapp", then shares the video through
 * shareToPackage, targeting the package com.whatsapp.
 */
package app.camera.callbacks;

import android.view.View;

import com.camera.function.main.ui.CameraShowVideoActivity;
import com.umeng.analytics.MobclickAgent;

public class VideoWhatsappShareClickListener implements View.OnClickListener {
    public final CameraShowVideoActivity activity;

    public VideoWhatsappShareClickListener(CameraShowVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "savepage_click_share_para", "whatsapp");
        CameraShowVideoActivity.shareToPackage(activity, "com.whatsapp");
    }
}
