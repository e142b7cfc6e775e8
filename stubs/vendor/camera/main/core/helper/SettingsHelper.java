// Stand-in for the outside utility library's helper that opens this app's page of the system
// settings (where a permission denied for good can be granted).
package vendor.camera.main.core.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.common.context.ContextHolder;

public class SettingsHelper {
    public static void openAppSettings() {
        Context context = ContextHolder.getContext();
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
