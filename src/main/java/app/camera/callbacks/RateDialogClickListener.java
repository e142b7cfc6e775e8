package app.camera.callbacks;

import android.app.Dialog;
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
        // The dialog is dismissed only after this call returns, so if the call throws the dialog
        // stays open.
        a.a.b.b.g.j_2.A(fragment.getActivity(), fragment.getActivity().getPackageName());
        dialog.dismiss();
    }
}
