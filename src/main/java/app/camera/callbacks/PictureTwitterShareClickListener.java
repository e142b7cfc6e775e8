/*
 * Handles the share-screen button for one target. It logs savepage_click_share_para with that
 * target's tag, then asks CameraShowPictureActivity.shareToApp to share to the app whose package
 * name is passed with the owner.
 */
package app.camera.callbacks;

import android.view.View;

import com.camera.function.main.ui.CameraShowPictureActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Twitter分享,点击了Twitter分享按钮的监听器
 */
public class PictureTwitterShareClickListener implements View.OnClickListener {
    public final CameraShowPictureActivity owner;

    public PictureTwitterShareClickListener(CameraShowPictureActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(owner, "savepage_click_share_para", "twitter");
        CameraShowPictureActivity.shareToApp(owner, "com.twitter.android");
    }
}
