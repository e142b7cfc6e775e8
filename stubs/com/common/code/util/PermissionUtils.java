// Stand-in for the permission helper of an outside utility library (repackaged here as
// com.common.code.util): asks for runtime permissions by group through UtilsTransActivity.
// Both forms that the code uses are here: the readable one (rationaleListener, fullCallback,
// themeCallback, request()) and the minified one (c, f, g, f()).
package com.common.code.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.context.ContextHolder;
import vendor.permission.util.request.ShouldRequestImpl;

public class PermissionUtils {
    /** The request UtilsTransActivity serves. */
    static PermissionUtils current;

    public final List<String> permissions = new ArrayList<>();
    public OnRationaleListener rationaleListener;
    public FullCallback fullCallback;
    public ThemeCallback themeCallback;
    public c_2 c;
    public a_2 f;
    public f_2 g;

    /** Groups (CAMERA, STORAGE, STORAGE_13, MICROPHONE) or full permission names. */
    public PermissionUtils(String... groups) {
        // Each group is expanded and kept without checking whether the app's manifest declares the
        // permission. The library's helper files undeclared permissions as denied forever and logs
        // them. In this stub, such a permission is asked for like any other.
        for (String group : groups) {
            permissions.addAll(expand(group));
        }
    }

    static List<String> expand(String group) {
        switch (group) {
            case "CAMERA":
                return Arrays.asList("android.permission.CAMERA");
            case "STORAGE":
                return Arrays.asList("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            case "STORAGE_13":
                return Arrays.asList("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
            case "MICROPHONE":
                return Arrays.asList("android.permission.RECORD_AUDIO");
            default:
                return Arrays.asList(group);
        }
    }

    public static boolean isGranted(String... permissions) {
        Context context = ContextHolder.getContext();
        for (String group : permissions) {
            for (String permission : expand(group)) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Asks for the permissions not yet granted; with all granted the callbacks hear it at once. */
    public void request() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            finish(new ArrayList<>(permissions), new ArrayList<String>(), new ArrayList<String>());
            return;
        }
        current = this;
        Context context = ContextHolder.getContext();
        context.startActivity(new Intent(context, UtilsTransActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void f() {
        request();
    }

    /** UtilsTransActivity is up: style it, give a rationale if one is due, then ask. */
    void onActivityCreate(final UtilsTransActivity activity) {
        if (themeCallback != null) {
            themeCallback.onActivityCreate(activity);
        }
        if (g != null) {
            g.a(activity);
        }
        final String[] missing = missing();
        boolean rationale = false;
        for (String permission : missing) {
            rationale |= activity.shouldShowRequestPermissionRationale(permission);
        }
        ShouldRequestImpl handle = new ShouldRequestImpl(this, activity, missing);
        if (rationale && rationaleListener != null) {
            rationaleListener.rationale(activity, handle);
        } else if (rationale && c != null) {
            c.a(activity, handle);
        } else {
            handle.proceed(true);
        }
    }

    String[] missing() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    /** The answers are in (or the rationale was refused): tell the callbacks. */
    public void onResult(Activity activity) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                    deniedForever.add(permission);
                }
            }
        }
        current = null;
        activity.finish();
        finish(granted, denied, deniedForever);
    }

    private void finish(List<String> granted, List<String> denied, List<String> deniedForever) {
        if (denied.isEmpty()) {
            if (fullCallback != null) {
                fullCallback.onGranted(granted);
            }
            if (f != null) {
                f.a(granted);
            }
        } else {
            if (fullCallback != null) {
                fullCallback.onDenied(deniedForever, denied);
            }
            if (f != null) {
                f.b(deniedForever, denied);
            }
        }
    }

    public interface OnRationaleListener {
        void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest);

        interface ShouldRequest {
            void again(boolean again);
        }
    }

    public interface FullCallback {
        void onGranted(List<String> granted);

        void onDenied(List<String> deniedForever, List<String> denied);
    }

    public interface ThemeCallback {
        void onActivityCreate(Activity activity);
    }

    /** Minified OnRationaleListener. */
    public interface c_2 {
        void a(UtilsTransActivity activity, a_2 request);

        interface a_2 {
        }
    }

    /** Minified FullCallback: a(granted), b(deniedForever, denied). */
    public interface a_2 {
        void a(List<String> granted);

        void b(List<String> deniedForever, List<String> denied);
    }

    /** Minified ThemeCallback. */
    public interface f_2 {
        void a(Activity activity);
    }
}
