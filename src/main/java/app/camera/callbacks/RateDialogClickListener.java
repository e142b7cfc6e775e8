package app.camera.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class RateDialogClickListener implements View.OnClickListener {
    public final VideoSizeSettingsFragment fragment;
    public final Dialog dialog;

    public RateDialogClickListener(VideoSizeSettingsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + fragment.getActivity().getPackageName()));
        // FLAG_ACTIVITY_NEW_TASK opens the store app in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.getActivity().startActivity(intent);
        dialog.dismiss();
    }
}
