package app.camera.lib.main.callbacks;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * The gallery thumbnail opens the device's gallery on the pictures. A device without a gallery
 * app leaves the click without effect.
 */
public class GalleryClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public GalleryClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
