package lib.base.ui.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.view.style.ViewTintHelper;

/** Colours the selected level of a beauty row; the same work as ViewTintHelper. */
public class AppUtils {
    public static void setColorFilterRes(Context context, int colorRes, ImageView view) {
        ViewTintHelper.applyImageTint(context, colorRes, view);
    }

    public static void setTextColorRes(Context context, int colorRes, TextView view) {
        ViewTintHelper.applyTextColor(context, colorRes, view);
    }
}
