/*
 * Shares the displayed picture. It logs an analytics event, then builds an ACTION_SEND intent that
 * streams the picture file, and opens a system chooser. Whether or not the file exists, the intent
 * is still sent, only without a type or stream.
 */
package app.camera.callbacks;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraShowPictureActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class ShowPictureShareListener implements View.OnClickListener {
    public final CameraShowPictureActivity activity;

    public ShowPictureShareListener(CameraShowPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "review_click_share");
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // picturePath is passed straight to File, so the activity must have set it before this
            // click.
            File file = new File(activity.picturePath);
            if (file.exists() && file.isFile()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareIntent.setType("image/*");
                    Uri imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                } else {
                    shareIntent.setType("image/*");
                    Uri imageUri = Uri.fromFile(file);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                }
            }

            // If this string lookup throws Resources.NotFoundException, the catch ends the click
            // without opening the chooser.
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.image_share));
            shareIntent.putExtra(Intent.EXTRA_TEXT, "");
            // NEW_TASK lets the chooser start a new task.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            activity.startActivity(Intent.createChooser(shareIntent, activity.getResources().getString(R.string.image_share)));

        } catch (Resources.NotFoundException e) {
        }
    }
}
