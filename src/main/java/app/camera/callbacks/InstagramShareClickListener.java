/*
 * Handles the share-screen button for one target. It records savepage_click_share_para with that
 * target's tag through the analytics agent, then hands the owner and the target package name to
 * CameraShowPictureActivity.shareToApp.
 */
package app.camera.callbacks;

import android.view.View;

import com.camera.function.main.ui.CameraShowPictureActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 在保存分享界面，点击Instagram时的监听器
 */
public class InstagramShareClickListener implements View.OnClickListener {
    public final CameraShowPictureActivity owner;

    public InstagramShareClickListener(CameraShowPictureActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(owner, "savepage_click_share_para", "instagram");
        CameraShowPictureActivity.shareToApp(owner, "com.instagram.android");
    }
}
