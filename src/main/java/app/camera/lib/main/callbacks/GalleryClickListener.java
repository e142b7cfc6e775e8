package app.camera.lib.main.callbacks;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.ui.CameraMainActivity;
import com.camera.function.main.ui.CameraShowPictureActivity;

import java.io.File;

/**
 * The gallery thumbnail opens the picture review on the last picture taken; with none, the
 * device's gallery on the pictures. A device without a gallery app leaves the click without effect.
 */
public class GalleryClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public GalleryClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String picture = GLRender.savedPicturePath;
        if (picture != null && new File(picture).exists()) {
            activity.startActivity(new Intent(activity, CameraShowPictureActivity.class)
                    .putExtra("saved_image_file", picture).putExtra("saved_image_rotation", activity.deviceController.rotation));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
