package app.camera.util;

import android.content.DialogInterface;

import vendor.camera.main.core.helper.SettingsHelper;

/**
 * OK in the dialog about a permission denied for good: this app's page of the system settings
 * opens, where the permission can be granted.
 */
public class OkClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsHelper.openAppSettings();
    }
}
