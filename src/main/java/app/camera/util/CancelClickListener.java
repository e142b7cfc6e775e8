package app.camera.util;

import android.content.DialogInterface;

/** The cancel button of a dialog: closes the dialog and does nothing else. */
public class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
