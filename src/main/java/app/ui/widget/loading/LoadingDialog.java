/*
 * Keeps at most one ProgressDialog in a static field: show dismisses any earlier one before making
 * a new dialog that back presses can't cancel.
 */
package app.ui.widget.loading;

import android.app.ProgressDialog;
import android.content.Context;

/** A modal box with a message that stands while something loads. */
public class LoadingDialog {
    private static ProgressDialog dialog;

    public static void show(Context context, String message) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception ex) {
            }
            // The field is cleared even if dismissing throws, so the next show starts fresh.
            dialog = null;
        }
    }
}
