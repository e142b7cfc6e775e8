package app.camera.callbacks;

import android.view.View;

import com.camera.function.main.ui.CameraShowVideoActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Twitter share click listener for {@link CameraShowVideoActivity}.
 *
 * Routes the share action to the Twitter package.
 */
public class TwitterShareClickListener implements View.OnClickListener {
    private final CameraShowVideoActivity activity;

    public TwitterShareClickListener(CameraShowVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The event is logged before the launch, so every click is counted whatever shareToPackage
        // does.
        MobclickAgent.onEvent(activity, "savepage_click_share_para", "twitter");
        CameraShowVideoActivity.shareToPackage(activity, "com.twitter.android");
    }
}
