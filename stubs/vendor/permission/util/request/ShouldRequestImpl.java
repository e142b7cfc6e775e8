// Stand-in for the outside permission library's ShouldRequest: again(true) asks for the
// permissions after a rationale, again(false) gives up.
package vendor.permission.util.request;

import android.app.Activity;

import com.common.code.util.PermissionUtils;

import app.common.util.PermissionRequestHandle;

public class ShouldRequestImpl extends PermissionRequestHandle implements PermissionUtils.OnRationaleListener.ShouldRequest {
    public ShouldRequestImpl(PermissionUtils request, Activity activity, String[] permissions) {
        super(request, activity, permissions);
    }

    @Override
    public void again(boolean again) {
        proceed(again);
    }
}
