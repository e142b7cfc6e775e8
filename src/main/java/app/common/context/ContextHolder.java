package app.common.context;

import android.content.Context;

import com.camera.function.main.ui.CameraApplication;

/** The application context for code that has none at hand. */
public class ContextHolder {
    public static Context getContext() {
        return CameraApplication.instance;
    }
}
