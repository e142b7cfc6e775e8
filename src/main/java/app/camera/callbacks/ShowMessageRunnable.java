package app.camera.callbacks;

import android.content.Context;
import android.widget.Toast;

import app.common.toast.ToastUtils;

/** Posted to the UI thread to show a message as a short toast. */
public class ShowMessageRunnable implements Runnable {
    public final Context context;
    public final String message;

    public ShowMessageRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtils.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
