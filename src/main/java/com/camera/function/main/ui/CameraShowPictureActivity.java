/*
 * Shows a saved picture named by the launching intent, decoded at reduced size and rotated, and
 * hands the page's buttons to listener classes, each given this activity. The delete button fades
 * over 200 ms while a delete task runs. shareTo is the send path the video page also uses: it
 * checks that the target app is installed, then sends the file through the app's FileProvider with
 * read permission granted.
 */
package com.camera.function.main.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.camera.callbacks.DeletePictureTask;
import app.camera.callbacks.FacebookShareClickListener;
import app.camera.callbacks.HideImageButtonOnAnimEnd;
import app.camera.callbacks.HideLayoutClickListener;
import app.camera.callbacks.InstagramShareClickListener;
import app.camera.callbacks.ShowPictureShareListener;
import app.camera.callbacks.PictureTwitterShareClickListener;
import app.camera.callbacks.WhatsappShareClickListener;
import app.common.toast.ToastUtils;
import camera.one.s20.camera.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The review page of a picture just taken (extras saved_image_file, saved_image_rotation): shows
 * it, shares it to an app or through the chooser, and deletes it.
 */
public class CameraShowPictureActivity extends AppCompatActivity {
    public String picturePath;
    public View bottomLayout;
    /** The delete button; it fades out once pressed. */
    public Button actionButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_picture);
        picturePath = getIntent().getStringExtra("saved_image_file");
        // When the extra is missing this is 0, and the bitmap is shown as decoded.
        int rotation = getIntent().getIntExtra("saved_image_rotation", 0);

        ImageView picture = findViewById(R.id.picture);
        picture.setImageBitmap(loadPicture(picturePath, rotation));
        picture.setOnClickListener(new HideLayoutClickListener(this));
        bottomLayout = findViewById(R.id.bottom_layout);
        findViewById(R.id.share_facebook).setOnClickListener(new FacebookShareClickListener(this));
        findViewById(R.id.share_instagram).setOnClickListener(new InstagramShareClickListener(this));
        findViewById(R.id.share_twitter).setOnClickListener(new PictureTwitterShareClickListener(this));
        findViewById(R.id.share_whatsapp).setOnClickListener(new WhatsappShareClickListener(this));
        findViewById(R.id.share).setOnClickListener(new ShowPictureShareListener(this));
        actionButton = findViewById(R.id.delete);
        // The fade and the delete start together, and neither waits for the other.
        actionButton.setOnClickListener(v -> {
            ObjectAnimator fade = ObjectAnimator.ofFloat(actionButton, "alpha", 1.0f, 0.0f);
            fade.setDuration(200);
            fade.addListener(new HideImageButtonOnAnimEnd(this));
            fade.start();
            new DeletePictureTask(this).execute();
        });
    }

    /** The picture scaled down to at most 2048 px a side and turned by the rotation it was taken at. */
    static Bitmap loadPicture(String path, int rotation) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, so outWidth and outHeight are set without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        decode(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the larger side fits: a 4000x3000 picture goes from 1 to
        // 2, since 4000/2 = 2000 is at most 2048. If the file could not be read, the sizes are not
        // positive and the loop never runs.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(path, options);
        // A failed decode returns null unchanged, and a zero rotation skips the copy.
        if (bitmap == null || rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        // Filtering smooths the turned pixels. For 90 or 270 degrees the new bitmap has its width
        // and height swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** BitmapFactory.decodeFile, with a stream of java.io that Robolectric's native graphics can close too. */
    static Bitmap decode(String path, BitmapFactory.Options options) {
        // An IOException from opening or closing the file gives null, the same as a failed decode.
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    public static void shareToApp(CameraShowPictureActivity activity, String packageName) {
        shareTo(activity, activity.picturePath, "image/*", packageName);
    }

    /** Sends the file to the one app; tells the user when that app is not installed. */
    public static void shareTo(Activity activity, String path, String type, String packageName) {
        try {
            // Succeeds only if the package manager knows the package; the exception is the
            // not-installed case.
            activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ToastUtils.makeText(activity, R.string.share_app_not_installed, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.setPackage(packageName);
        // The file goes as a content Uri under the authority of the app's package name plus
        // .fileprovider. getUriForFile throws if no provider with that authority covers the path.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
