// Stand-in for the outside permission library's request handle (minified type c_2.a_2): after a
// rationale, proceed(true) asks for the permissions, proceed(false) gives up with what is granted.
package app.common.util;

import android.app.Activity;

import com.common.code.util.PermissionUtils;

public class PermissionRequestHandle implements PermissionUtils.c_2.a_2 {
    public final PermissionUtils request;
    public final Activity activity;
    public final String[] permissions;

    public PermissionRequestHandle(PermissionUtils request, Activity activity, String[] permissions) {
        this.request = request;
        this.activity = activity;
        this.permissions = permissions;
    }

    public void proceed(boolean again) {
        if (again) {
            activity.requestPermissions(permissions, 1);
        } else {
            request.onResult(activity);
        }
    }
}
