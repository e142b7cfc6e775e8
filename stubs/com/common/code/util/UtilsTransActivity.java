// Stand-in for the outside utility library's transparent activity that asks for runtime
// permissions on behalf of PermissionUtils.
package com.common.code.util;

import android.app.Activity;
import android.os.Bundle;

public class UtilsTransActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PermissionUtils.current == null) {
            finish();
            return;
        }
        PermissionUtils.current.onActivityCreate(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtils.current != null) {
            PermissionUtils.current.onResult(this);
        }
    }
}
