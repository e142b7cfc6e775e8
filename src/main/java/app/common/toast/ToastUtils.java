/*
 * Wraps a platform Toast created by one of the makeText overloads; callers then call show, and the
 * shorter overloads all end in the text-and-duration version.
 */
package app.common.toast;

import android.content.Context;
import android.widget.Toast;

/** A short message on the screen: {@code ToastUtils.makeText(context, text, duration).show()}. */
public class ToastUtils {
    public final Toast toast;

    private ToastUtils(Toast toast) {
        this.toast = toast;
    }

    public static ToastUtils makeText(Context context, CharSequence text, int duration) {
        return new ToastUtils(Toast.makeText(context, text, duration));
    }

    public static ToastUtils makeText(Context context, CharSequence text) {
        return makeText(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * The text is looked up in the context's resources first, so resId must be a string resource
     * there.
     */
    public static ToastUtils makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    public void show() {
        toast.show();
    }
}
