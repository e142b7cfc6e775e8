/*
 * Shows the frames of one burst shot in a horizontal thumbnail strip with a zoomable large
 * preview, and saves either the picked frame, every frame, or a GIF built from a subset of frames
 * into a DCIM subfolder. initViews reads the "input_file_path" extra, lists the matching burst
 * folder under the app's external files directory into imagePaths, and binds the views;
 * setListeners then wires the buttons, which all read imagePaths and selectedIndex. GIF and
 * save-all work runs on new threads after LoadingDialog is shown, and ends on the UI thread with a
 * toast or through showSaveFailed. On Android 10 and later, files are first written inside app
 * storage and handed to ShareUtils.copyToDcim; on older versions they are written or copied
 * straight to a DCIM path. Each save then calls ShareUtils.scanFile and sends a local
 * "refresh_burst_path" broadcast with the saved path.
 */
package com.image.singleselector;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.image.singleselector.view.imagezoom.ImageViewTouch;
import com.image.singleselector.view.imagezoom.ImageViewTouchBase;

import app.common.toast.ToastUtils;
import app.ui.widget.loading.LoadingDialog;
import app.camera.callbacks.BitmapSaver;
import camera.one.s20.camera.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The back key and the back-up view follow one close order: the GIF mode chooser first, then the
 * GIF preview, and only then the activity itself.
 */
public class BurstActivity extends AppCompatActivity {

    private RelativeLayout backUpLayout;
    private ImageView gifButton;
    /**
     * Large preview of the current frame; initViews sets it to fit the screen with pinch scaling
     * on, and a thumbnail tap loads a new frame into it.
     */
    private ImageViewTouch imageView;
    private RecyclerView imageList;

    /**
     * Shared by the large preview and every thumbnail load; initViews configures it once to skip
     * both Glide caches, so each load reads the file again rather than a cached copy.
     */
    private RequestOptions requestOptions = new RequestOptions();
    /**
     * Path from the "input_file_path" intent extra; it is the first image shown, and its base name
     * names the folder that holds the burst frames.
     */
    private String inputFilePath;

    /**
     * Absolute paths of the burst frames in display order, filled only by initViews; thumbnail
     * positions, selectedIndex and the save and GIF loops all index into this list, and the worker
     * threads read it.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ThumbAdapter adapter;

    /**
     * Position in imagePaths of the highlighted thumbnail; it starts at 0, so the first listed
     * frame is highlighted even while the large preview still shows inputFilePath, and
     * save-selected copies imagePaths.get(selectedIndex).
     */
    private int selectedIndex = 0;

    /**
     * Overlay offering the two GIF modes; gifButton shows it, and it is hidden again by tapping
     * it, by picking a mode, or by back.
     */
    private FrameLayout chooseLayout;
    private TextView normalGifButton;
    private TextView flowGifButton;

    /**
     * Panel that previews the finished GIF in gifImage, together with the two save buttons; it is
     * made visible on the UI thread once a GIF has been written.
     */
    private RelativeLayout showGifLayout;
    private RelativeLayout gifBackUp;
    private ImageView gifImage;
    private LinearLayout saveSelectButton;
    private LinearLayout saveAllButton;

    /**
     * filesDir/temp.gif, set in onCreate; on Android 10 and later every GIF is encoded here first
     * and then copied to DCIM, so each new GIF overwrites it.
     */
    private String tempGifPath;
    /**
     * Target of the current GIF: prepareOutputPath sets it on the UI thread before the worker
     * starts, the worker replaces it with the final DCIM path on Android 10 and later, and the
     * broadcast and preview read it afterwards. The save buttons declare a local variable of the
     * same name, so they leave this field as it is.
     */
    private String outputPath;

    /**
     * Builds names such as "IMG_" + yyyyMMdd_HHmmss + ".gif" in the default locale and time zone;
     * names have one-second resolution.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    /**
     * Wires every click handler; it dereferences the view fields, so onCreate calls it only after
     * initViews has found them.
     */
    private void setListeners() {
        // Same close order as onKeyDown: each tap closes only the topmost open layer.
        backUpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chooser is checked before the preview, so when both are visible a single tap
                // hides only the chooser.
                if (chooseLayout.getVisibility() == View.VISIBLE) {
                    chooseLayout.setVisibility(View.GONE);
                } else if (showGifLayout.getVisibility() == View.VISIBLE) {
                    showGifLayout.setVisibility(View.GONE);
                } else {
                    // finish() comes before overridePendingTransition so the exit uses no enter
                    // animation and R.anim.activity_out for the closing screen.
                    finish();
                    overridePendingTransition(0, R.anim.activity_out);
                }
            }
        });

        // Only opens the mode chooser; the GIF itself is built by normalGifButton or
        // flowGifButton.
        gifButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseLayout.setVisibility(View.VISIBLE);
            }
        });

        // A tap anywhere on the overlay that its buttons do not consume dismisses it without
        // starting a GIF.
        chooseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseLayout.setVisibility(View.GONE);
            }
        });

        // Normal GIF: frames at even indices. For example, 10 burst frames give indices 0, 2, 4, 6
        // and 8, so five frames go into the GIF.
        normalGifButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Must run on the UI thread before the worker starts, because on older Android
                    // versions the worker encodes straight into the outputPath set here. Any
                    // exception from these three calls is swallowed, and the thread still starts.
                    prepareOutputPath();
                    chooseLayout.setVisibility(View.GONE);
                    LoadingDialog.show(BurstActivity.this, "Processing...");
                } catch (Exception e) {

                }

                // Decoding and encoding run on a new thread so the UI thread stays free; every
                // view change afterwards is posted back through runOnUiThread or showSaveFailed.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Every second burst frame goes into the GIF
                        ArrayList<Bitmap> bitmapArrayList = new ArrayList<>();
                        bitmapArrayList.clear();
                        // All chosen frames are decoded into memory before encoding starts, so
                        // memory use grows with the number of frames picked.
                        for (int i = 0;i < imagePaths.size();++i) {
                            if (i % 2 == 0) {
                                bitmapArrayList.add(ImageUtils.decodeBitmap(BurstActivity.this, imagePaths.get(i)));
                            }
                        }

                        // No frame, or a frame that can't be read, ends the GIF with an error.
                        if (bitmapArrayList.isEmpty() || bitmapArrayList.contains(null)) {
                            // showSaveFailed also dismisses the loading dialog opened by the click
                            // handler, so this early return leaves no dialog on screen and writes
                            // no file.
                            showSaveFailed();
                            return;
                        }

                        // Each later frame goes through setImage and analyzePixels, then the
                        // graphic control extension, image descriptor, palette and pixel data are
                        // written in that order, which is the block order of one image in a GIF
                        // file.
                        GifEncoder gifEncoder = new GifEncoder();

                        // The first decoded frame fixes the GIF's width and height, and it is set
                        // and analysed before start(), so the loop below begins at index 1.
                        Bitmap firstFrame = bitmapArrayList.get(0);
                        // width and height are assigned before setImage and start, so the encoder
                        // knows the canvas size when start opens the file.
                        gifEncoder.width = firstFrame.getWidth();
                        gifEncoder.height = firstFrame.getHeight();
                        gifEncoder.setImage(firstFrame);
                        gifEncoder.analyzePixels();

                        // On Android 10 and later the GIF goes to app-private temp.gif and is
                        // copied to DCIM below; on older versions it is written straight to the
                        // DCIM path from prepareOutputPath.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            gifEncoder.start(tempGifPath);
                        } else {
                            gifEncoder.start(outputPath);
                        }

                        // With five frames in the list the loop runs for indices 1 to 4; with a
                        // single frame, for example three burst frames in flow mode, it does not
                        // run at all.
                        int count = bitmapArrayList.size();
                        for (int i = 1;i < count;++i) {
                            Bitmap bitmap = bitmapArrayList.get(i);
                            // An IOException in one frame skips the rest of that frame's writes
                            // and moves on to the next frame; encoding is not aborted.
                            try {
                                gifEncoder.setImage(bitmap);
                                gifEncoder.analyzePixels();
                                gifEncoder.writeGraphicCtrlExt();
                                gifEncoder.writeImageDesc();
                                gifEncoder.writePalette();
                                gifEncoder.writePixels();
                            } catch (IOException e) {

                            }
                        }
                        // finish() comes before any copy or scan, so the file is complete when
                        // ShareUtils reads it.
                        gifEncoder.finish();

                        // On Android 10 and later a fresh timestamp is formatted here, so the
                        // final name can differ from the one prepareOutputPath built before
                        // encoding; outputPath is reassigned so the broadcast and preview use the
                        // DCIM location.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // When the camera folder option is on, the GIF goes to DCIM/Camera;
                            // otherwise the first matching package check picks the folder, and if
                            // none match, outputPath keeps the value prepareOutputPath gave it.
                            if (ImageUtils.isCameraFolderEnabled()) {
                                String displayName = "IMG_"
                                        + dateFormat.format(new Date())
                                        + ".gif";
                                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera" + File.separator + displayName;
                                // copyToDcim gets the temp source, the display name and the DCIM
                                // subfolder name, which matches the folder used in outputPath on
                                // the line above.
                                ShareUtils.copyToDcim(getApplicationContext(), tempGifPath, displayName, "Camera");
                            } else {
                                String displayName = "IMG_"
                                        + dateFormat.format(new Date())
                                        + ".gif";
                                if (ShareUtils.isOs14Package(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "os14 camera" + File.separator + displayName;
                                    ShareUtils.copyToDcim(getApplicationContext(), tempGifPath, displayName, "os14 camera");
                                } else if (ShareUtils.isSCamera2Package(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "s camera 2" + File.separator + displayName;
                                    ShareUtils.copyToDcim(getApplicationContext(), tempGifPath, displayName, "s camera 2");
                                } else if (ShareUtils.isMixPackage(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "mix camera" + File.separator + displayName;
                                    ShareUtils.copyToDcim(getApplicationContext(), tempGifPath, displayName, "mix camera");
                                } else if (ShareUtils.isOneS10Package(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "one s10 camera" + File.separator + displayName;
                                    ShareUtils.copyToDcim(getApplicationContext(), tempGifPath, displayName, "one s10 camera");
                                } else if (ShareUtils.isOneS20Package(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "one s20 camera" + File.separator + displayName;
                                    ShareUtils.copyToDcim(getApplicationContext(), tempGifPath, displayName, "one s20 camera");
                                } else if (ShareUtils.isOneHwPackage(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "one hw camera" + File.separator + displayName;
                                    ShareUtils.copyToDcim(getApplicationContext(), tempGifPath, displayName, "one hw camera");
                                } else if (ShareUtils.isOs13Package(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "os13 camera" + File.separator + displayName;
                                    ShareUtils.copyToDcim(getApplicationContext(), tempGifPath, displayName, "os13 camera");
                                } else if (ShareUtils.isCoolS20Package(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "s20 camera" + File.separator + displayName;
                                    ShareUtils.copyToDcim(getApplicationContext(), tempGifPath, displayName, "s20 camera");
                                } else if (ShareUtils.isCoolMiPackage(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "cool mi camera" + File.separator + displayName;
                                    ShareUtils.copyToDcim(getApplicationContext(), tempGifPath, displayName, "cool mi camera");
                                }
                            }
                        }
                        // Runs for both version branches with whatever outputPath now holds.
                        ShareUtils.scanFile(getApplicationContext(), outputPath);

                        // Views and the loading dialog are only touched on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.dismiss();
                                // Receivers registered with LocalBroadcastManager in this process
                                // get the new GIF's path under the "burst_path" extra.
                                Intent refreshIntent = new Intent("refresh_burst_path");
                                refreshIntent.putExtra("burst_path", outputPath);
                                LocalBroadcastManager.getInstance(BurstActivity.this).sendBroadcast(refreshIntent);

                                try {
                                    // The toast is wrapped so that a failure to show it does not
                                    // stop the GIF preview below.
                                    ToastUtils.makeText(BurstActivity.this, "Saved to Gallery", Toast.LENGTH_LONG).show();
                                } catch (Exception e) {

                                }

                                // The preview panel is shown over the burst viewer; gifBackUp or
                                // back hides it again.
                                showGifLayout.setVisibility(View.VISIBLE);
                                RequestOptions options = new RequestOptions();
                                // Both caches are skipped so that a file written again at the same
                                // path, such as temp.gif, is loaded fresh rather than from Glide's
                                // cache.
                                options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);

                                // On Android 10 and later the preview loads the content Uri that
                                // ShareUtils.getContentUri gives for the DCIM path; older versions
                                // load the file path directly.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    Glide.with(BurstActivity.this).applyDefaultRequestOptions(options).load(ShareUtils.getContentUri(BurstActivity.this, outputPath)).into(gifImage);
                                } else {
                                    Glide.with(BurstActivity.this).applyDefaultRequestOptions(options).load(outputPath).into(gifImage);
                                }
                            }
                        });
                    }
                }).start();
            }
        });

        // Flow GIF: every fourth frame. For example, 10 burst frames give indices 0, 4 and 8, so
        // three frames go into the GIF; apart from the stride, the steps match the normal GIF
        // handler.
        flowGifButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Sets outputPath before the worker reads it on older Android versions, as in
                    // the normal handler; exceptions here are swallowed and the thread still
                    // starts.
                    prepareOutputPath();
                    chooseLayout.setVisibility(View.GONE);
                    LoadingDialog.show(BurstActivity.this, "Processing...");
                } catch (Exception e) {

                }

                // Same worker shape as the normal GIF: decode, check, encode, copy, scan, then
                // report on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Every fourth burst frame goes into the GIF
                        ArrayList<Bitmap> bitmapArrayList = new ArrayList<>();
                        bitmapArrayList.clear();
                        for (int i = 0;i < imagePaths.size();++i) {
                            // With 1 to 4 burst frames only index 0 passes this test, giving a
                            // one-frame GIF.
                            if (i % 4 == 0) {
                                bitmapArrayList.add(ImageUtils.decodeBitmap(BurstActivity.this, imagePaths.get(i)));
                            }
                        }

                        // No frame, or a frame that can't be read, ends the GIF with an error.
                        if (bitmapArrayList.isEmpty() || bitmapArrayList.contains(null)) {
                            // Dismisses the loading dialog and shows the failure toast on the UI
                            // thread before returning.
                            showSaveFailed();
                            return;
                        }

                        // Frame 0 is used to size and analyse the encoder before start, so the
                        // loop below begins at index 1.
                        GifEncoder gifEncoder = new GifEncoder();

                        Bitmap firstFrame = bitmapArrayList.get(0);
                        gifEncoder.width = firstFrame.getWidth();
                        gifEncoder.height = firstFrame.getHeight();
                        gifEncoder.setImage(firstFrame);
                        gifEncoder.analyzePixels();

                        // On Android 10 and later the output is app-private temp.gif, shared with
                        // the normal mode and overwritten by each GIF.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            gifEncoder.start(tempGifPath);
                        } else {
                            gifEncoder.start(outputPath);
                        }

                        int count = bitmapArrayList.size();
                        // An IOException in one frame skips only that frame's remaining writes.
                        for (int i = 1;i < count;++i) {
                            Bitmap bitmap = bitmapArrayList.get(i);
                            try {
                                gifEncoder.setImage(bitmap);
                                gifEncoder.analyzePixels();
                                gifEncoder.writeGraphicCtrlExt();
                                gifEncoder.writeImageDesc();
                                gifEncoder.writePalette();
                                gifEncoder.writePixels();
                            } catch (IOException e) {

                            }
                        }
                        // Closes the encoder before the copy and scan below read the file.
                        gifEncoder.finish();

                        // On Android 10 and later the final DCIM name is built here from the
                        // current time and replaces the earlier outputPath.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (ImageUtils.isCameraFolderEnabled()) {
                                String displayName = "IMG_"
                                        + dateFormat.format(new Date())
                                        + ".gif";
                                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera" + File.separator + displayName;
                                ShareUtils.copyToDcim(getApplicationContext(), tempGifPath, displayName, "Camera");
                            } else {
                                String displayName = "IMG_"
                                        + dateFormat.format(new Date())
                                        + ".gif";
                                if (ShareUtils.isOs14Package(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "os14 camera" + File.separator + displayName;
                                    ShareUtils.copyToDcim(getApplicationContext(), tempGifPath, displayName, "os14 camera");
                                } else if (ShareUtils.isSCamera2Package(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "s camera 2" + File.separator + displayName;
                                    ShareUtils.copyToDcim(getApplicationContext(), tempGifPath, displayName, "s camera 2");
                                } else if (ShareUtils.isMixPackage(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "mix camera" + File.separator + displayName;
                                    ShareUtils.copyToDcim(getApplicationContext(), tempGifPath, displayName, "mix camera");
                                } else if (ShareUtils.isOneS10Package(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "one s10 camera" + File.separator + displayName;
                                    ShareUtils.copyToDcim(getApplicationContext(), tempGifPath, displayName, "one s10 camera");
                                } else if (ShareUtils.isOneS20Package(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "one s20 camera" + File.separator + displayName;
                                    ShareUtils.copyToDcim(getApplicationContext(), tempGifPath, displayName, "one s20 camera");
                                } else if (ShareUtils.isOneHwPackage(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "one hw camera" + File.separator + displayName;
                                    ShareUtils.copyToDcim(getApplicationContext(), tempGifPath, displayName, "one hw camera");
                                } else if (ShareUtils.isOs13Package(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "os13 camera" + File.separator + displayName;
                                    ShareUtils.copyToDcim(getApplicationContext(), tempGifPath, displayName, "os13 camera");
                                } else if (ShareUtils.isCoolS20Package(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "s20 camera" + File.separator + displayName;
                                    ShareUtils.copyToDcim(getApplicationContext(), tempGifPath, displayName, "s20 camera");
                                } else if (ShareUtils.isCoolMiPackage(getPackageName())) {
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "cool mi camera" + File.separator + displayName;
                                    ShareUtils.copyToDcim(getApplicationContext(), tempGifPath, displayName, "cool mi camera");
                                }
                            }
                        }
                        // Scans whichever path outputPath now holds, in both version branches.
                        ShareUtils.scanFile(getApplicationContext(), outputPath);

                        // Dismisses the dialog, broadcasts the path, shows the toast and opens the
                        // GIF preview on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.dismiss();
                                Intent refreshIntent = new Intent("refresh_burst_path");
                                refreshIntent.putExtra("burst_path", outputPath);
                                LocalBroadcastManager.getInstance(BurstActivity.this).sendBroadcast(refreshIntent);

                                try {
                                    ToastUtils.makeText(BurstActivity.this, "Saved to Gallery", Toast.LENGTH_LONG).show();
                                } catch (Exception e) {

                                }

                                // Opens the preview panel; the Glide load below uses the same
                                // uncached options as the normal mode.
                                showGifLayout.setVisibility(View.VISIBLE);
                                RequestOptions options = new RequestOptions();
                                options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    Glide.with(BurstActivity.this).applyDefaultRequestOptions(options).load(ShareUtils.getContentUri(BurstActivity.this, outputPath)).into(gifImage);
                                } else {
                                    Glide.with(BurstActivity.this).applyDefaultRequestOptions(options).load(outputPath).into(gifImage);
                                }
                            }
                        });
                    }
                }).start();
            }
        });

        // Hides only the preview panel; the GIF has already been saved by then.
        gifBackUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGifLayout.setVisibility(View.GONE);
            }
        });

        // Saves the highlighted frame synchronously on the UI thread, with no loading dialog; the
        // file copy runs inside this click.
        saveSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Local variable that shadows the field, so saving a frame leaves the GIF's
                // outputPath unchanged.
                String outputPath = null;

                // The Android 10+ branch stages a copy and hands it to copyToDcim; the older
                // branch copies the frame straight to the DCIM path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The staging file filesDir/morephoto.jpg is reused on every save and
                    // overwritten each time.
                    String filePath = getFilesDir().getAbsolutePath() + File.separator + "morephoto.jpg";
                    // Requires imagePaths to be non-empty, since selectedIndex starts at 0 and is
                    // used as an index here.
                    FileHelper.copyFile(imagePaths.get(selectedIndex), filePath);

                    // When the camera folder option is on, the frame goes to DCIM/Camera;
                    // otherwise the first matching package check picks the folder.
                    if (ImageUtils.isCameraFolderEnabled()) {
                        String displayName = "IMG_"
                                + dateFormat.format(new Date())
                                + ".jpg";
                        outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera" + File.separator + displayName;
                        ShareUtils.copyToDcim(getApplicationContext(), filePath, displayName, "Camera");
                    } else {
                        String displayName = "IMG_"
                                + dateFormat.format(new Date())
                                + ".jpg";
                        // If no package check matches, outputPath stays null and is passed as null
                        // to scanFile and the broadcast.
                        if (ShareUtils.isOs14Package(getPackageName())) {
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "os14 camera" + File.separator + displayName;
                            ShareUtils.copyToDcim(getApplicationContext(), filePath, displayName, "os14 camera");
                        } else if (ShareUtils.isSCamera2Package(getPackageName())) {
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "s camera 2" + File.separator + displayName;
                            ShareUtils.copyToDcim(getApplicationContext(), filePath, displayName, "s camera 2");
                        } else if (ShareUtils.isMixPackage(getPackageName())) {
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "mix camera" + File.separator + displayName;
                            ShareUtils.copyToDcim(getApplicationContext(), filePath, displayName, "mix camera");
                        } else if (ShareUtils.isOneS10Package(getPackageName())) {
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "one s10 camera" + File.separator + displayName;
                            ShareUtils.copyToDcim(getApplicationContext(), filePath, displayName, "one s10 camera");
                        } else if (ShareUtils.isOneS20Package(getPackageName())) {
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "one s20 camera" + File.separator + displayName;
                            ShareUtils.copyToDcim(getApplicationContext(), filePath, displayName, "one s20 camera");
                        } else if (ShareUtils.isOneHwPackage(getPackageName())) {
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "one hw camera" + File.separator + displayName;
                            ShareUtils.copyToDcim(getApplicationContext(), filePath, displayName, "one hw camera");
                        } else if (ShareUtils.isOs13Package(getPackageName())) {
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "os13 camera" + File.separator + displayName;
                            ShareUtils.copyToDcim(getApplicationContext(), filePath, displayName, "os13 camera");
                        } else if (ShareUtils.isCoolS20Package(getPackageName())) {
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "s20 camera" + File.separator + displayName;
                            ShareUtils.copyToDcim(getApplicationContext(), filePath, displayName, "s20 camera");
                        } else if (ShareUtils.isCoolMiPackage(getPackageName())) {
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "cool mi camera" + File.separator + displayName;
                            ShareUtils.copyToDcim(getApplicationContext(), filePath, displayName, "cool mi camera");
                        }
                    }
                    // Scan and broadcast use the DCIM path built above, not the staging copy.
                    ShareUtils.scanFile(getApplicationContext(), outputPath);

                    // Tells in-process listeners which file was just saved, under the same action
                    // as the GIF saves.
                    Intent refreshIntent = new Intent("refresh_burst_path");
                    refreshIntent.putExtra("burst_path", outputPath);
                    LocalBroadcastManager.getInstance(BurstActivity.this).sendBroadcast(refreshIntent);
                } else {
                    // Older versions only build the path here; the copy happens after the folder
                    // choice, on the line that copies the frame.
                    if (ImageUtils.isCameraFolderEnabled()) {
                        outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera" + File.separator + "IMG_"
                                + dateFormat.format(new Date())
                                + ".jpg";
                    } else {
                        // Package checks run in the same order as in the Android 10+ branch, so
                        // both branches pick the same folder.
                        if (ShareUtils.isOs14Package(getPackageName())) {
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "os14 camera" + File.separator + "IMG_"
                                    + dateFormat.format(new Date())
                                    + ".jpg";
                        } else if (ShareUtils.isSCamera2Package(getPackageName())) {
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "s camera 2" + File.separator + "IMG_"
                                    + dateFormat.format(new Date())
                                    + ".jpg";
                        } else if (ShareUtils.isMixPackage(getPackageName())) {
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "mix camera" + File.separator +"IMG_"
                                    + dateFormat.format(new Date())
                                    + ".jpg";
                        } else if (ShareUtils.isOneS10Package(getPackageName())) {
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "one s10 camera" + File.separator + "IMG_"
                                    + dateFormat.format(new Date())
                                    + ".jpg";
                        } else if (ShareUtils.isOneS20Package(getPackageName())) {
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "one s20 camera" + File.separator + "IMG_"
                                    + dateFormat.format(new Date())
                                    + ".jpg";
                        } else if (ShareUtils.isOneHwPackage(getPackageName())) {
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "one hw camera" + File.separator + "IMG_"
                                    + dateFormat.format(new Date())
                                    + ".jpg";
                        } else if (ShareUtils.isOs13Package(getPackageName())) {
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "os13 camera" + File.separator + "IMG_"
                                    + dateFormat.format(new Date())
                                    + ".jpg";
                        } else if (ShareUtils.isCoolS20Package(getPackageName())) {
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "s20 camera" + File.separator + "IMG_"
                                    + dateFormat.format(new Date())
                                    + ".jpg";
                        } else if (ShareUtils.isCoolMiPackage(getPackageName())) {
                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "cool mi camera" + File.separator + "IMG_"
                                    + dateFormat.format(new Date())
                                    + ".jpg";
                        }
                    }

                    // The original frame file is copied as it is, with no re-encoding, straight to
                    // the DCIM path.
                    FileHelper.copyFile(imagePaths.get(selectedIndex), outputPath);
                    ShareUtils.scanFile(getApplicationContext(), outputPath);
                    Intent refreshIntent = new Intent("refresh_burst_path");
                    refreshIntent.putExtra("burst_path", outputPath);
                    LocalBroadcastManager.getInstance(BurstActivity.this).sendBroadcast(refreshIntent);
                }

                // Shown once, after either branch has run.
                try {
                    ToastUtils.makeText(BurstActivity.this, "Saved to Gallery", Toast.LENGTH_LONG).show();
                } catch (Exception e) {

                }
            }
        });

        // Saves every frame: each is decoded and re-encoded to JPEG through a temp file, then
        // placed in DCIM in the same way as a single saved frame.
        saveAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is dismissed on the worker's success path or through showSaveFailed
                // in its catch.
                try {
                    LoadingDialog.show(BurstActivity.this, "Processing...");
                } catch (Exception e) {

                }

                // All frames are processed one after another on a single new thread, in imagePaths
                // order.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception aborts the remaining frames; the catch below then removes
                        // the temporary files, dismisses the dialog and reports the failure.
                        ArrayList<String> files = new ArrayList<>();
                        // files is declared before the try so the catch can still delete every
                        // temp file named so far.
                        try {
                            for (int i = 0;i < imagePaths.size();++i) {
                                // Each name carries a fresh millisecond timestamp plus the 1-based
                                // index, so names stay distinct even within one millisecond; for
                                // three frames they end in _1.jpg, _2.jpg and _3.jpg under
                                // getExternalFilesDir(null).
                                files.add(BurstActivity.this.getExternalFilesDir(null).getAbsolutePath() + File.separator + "burst_" + System.currentTimeMillis() + "_" + (i + 1) + ".jpg");
                            }

                            for (int i = 0;i < imagePaths.size();++i) {
                                // Each frame is decoded and handed with its temporary path and the
                                // JPEG format to BitmapSaver.writeToFile. The file at files.get(i) is then the
                                // source for the save below, not the original frame path.
                                Bitmap temp = ImageUtils.decodeBitmap(BurstActivity.this, imagePaths.get(i));
                                // The whole list of temp names is built first, so the cleanup
                                // loops can delete all of them even if some were never written.
                                BitmapSaver.writeToFile(temp, files.get(i), Bitmap.CompressFormat.JPEG);

                                // The Android 10+ branch goes through a staging copy and
                                // copyToDcim; older versions copy the temp JPEG straight to DCIM.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    // The same staging file is overwritten for each frame, and it
                                    // is copied to DCIM before the next frame replaces it.
                                    String filePaths = getFilesDir().getAbsolutePath() + File.separator + "morephoto.jpg";
                                    FileHelper.copyFile(files.get(i), filePaths);

                                    String outputPath = null;
                                    if (ImageUtils.isCameraFolderEnabled()) {
                                        // Display names here use milliseconds instead of
                                        // dateFormat, so frames saved in quick succession get
                                        // different names unless two fall in the same millisecond.
                                        String displayName = "IMG_" + System.currentTimeMillis() + ".jpg";
                                        outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera" + File.separator + displayName;
                                        ShareUtils.copyToDcim(getApplicationContext(), filePaths, displayName, "Camera");
                                    } else {
                                        String displayName = "IMG_" + System.currentTimeMillis() + ".jpg";
                                        if (ShareUtils.isOs14Package(getPackageName())) {
                                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "os14 camera" + File.separator + displayName;
                                            ShareUtils.copyToDcim(getApplicationContext(), filePaths, displayName, "os14 camera");
                                        } else if (ShareUtils.isSCamera2Package(getPackageName())) {
                                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "s camera 2" + File.separator + displayName;
                                            ShareUtils.copyToDcim(getApplicationContext(), filePaths, displayName, "s camera 2");
                                        } else if (ShareUtils.isMixPackage(getPackageName())) {
                                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "mix camera" + File.separator + displayName;
                                            ShareUtils.copyToDcim(getApplicationContext(), filePaths, displayName, "mix camera");
                                        } else if (ShareUtils.isOneS10Package(getPackageName())) {
                                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "one s10 camera" + File.separator + displayName;
                                            ShareUtils.copyToDcim(getApplicationContext(), filePaths, displayName, "one s10 camera");
                                        } else if (ShareUtils.isOneS20Package(getPackageName())) {
                                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "one s20 camera" + File.separator + displayName;
                                            ShareUtils.copyToDcim(getApplicationContext(), filePaths, displayName, "one s20 camera");
                                        } else if (ShareUtils.isOneHwPackage(getPackageName())) {
                                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "one hw camera" + File.separator + displayName;
                                            ShareUtils.copyToDcim(getApplicationContext(), filePaths, displayName, "one hw camera");
                                        } else if (ShareUtils.isOs13Package(getPackageName())) {
                                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "os13 camera" + File.separator + displayName;
                                            ShareUtils.copyToDcim(getApplicationContext(), filePaths, displayName, "os13 camera");
                                        } else if (ShareUtils.isCoolS20Package(getPackageName())) {
                                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "s20 camera" + File.separator + displayName;
                                            ShareUtils.copyToDcim(getApplicationContext(), filePaths, displayName, "s20 camera");
                                        } else if (ShareUtils.isCoolMiPackage(getPackageName())) {
                                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "cool mi camera" + File.separator + displayName;
                                            ShareUtils.copyToDcim(getApplicationContext(), filePaths, displayName, "cool mi camera");
                                        }
                                    }
                                    // One scan and one broadcast are sent per frame, so listeners
                                    // receive one "refresh_burst_path" event for each saved frame.
                                    ShareUtils.scanFile(getApplicationContext(), outputPath);

                                    Intent refreshIntent = new Intent("refresh_burst_path");
                                    refreshIntent.putExtra("burst_path", outputPath);
                                    // Each broadcast carries only that frame's DCIM path.
                                    LocalBroadcastManager.getInstance(BurstActivity.this).sendBroadcast(refreshIntent);
                                } else {
                                    // Older versions build only the path here; the temp JPEG is
                                    // copied to it below.
                                    String outputPath = null;
                                    if (ImageUtils.isCameraFolderEnabled()) {
                                        // Each branch calls System.currentTimeMillis on its own,
                                        // so the stamp is taken at the moment the frame is saved.
                                        outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera" + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg";
                                    } else {
                                        if (ShareUtils.isOs14Package(getPackageName())) {
                                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "os14 camera" + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg";
                                        } else if (ShareUtils.isSCamera2Package(getPackageName())) {
                                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "s camera 2" + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg";
                                        } else if (ShareUtils.isMixPackage(getPackageName())) {
                                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "mix camera" + File.separator +"IMG_" + System.currentTimeMillis() + ".jpg";
                                        } else if (ShareUtils.isOneS10Package(getPackageName())) {
                                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "one s10 camera" + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg";
                                        } else if (ShareUtils.isOneS20Package(getPackageName())) {
                                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "one s20 camera" + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg";
                                        } else if (ShareUtils.isOneHwPackage(getPackageName())) {
                                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "one hw camera" + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg";
                                        } else if (ShareUtils.isOs13Package(getPackageName())) {
                                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "os13 camera" + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg";
                                        } else if (ShareUtils.isCoolS20Package(getPackageName())) {
                                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "s20 camera" + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg";
                                        } else if (ShareUtils.isCoolMiPackage(getPackageName())) {
                                            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "cool mi camera" + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg";
                                        }
                                    }

                                    // Copies the re-encoded temp JPEG, not the original frame, to
                                    // DCIM.
                                    FileHelper.copyFile(files.get(i), outputPath);
                                    ShareUtils.scanFile(getApplicationContext(), outputPath);
                                    Intent refreshIntent = new Intent("refresh_burst_path");
                                    refreshIntent.putExtra("burst_path", outputPath);
                                    LocalBroadcastManager.getInstance(BurstActivity.this).sendBroadcast(refreshIntent);
                                }
                            }

                            // Remove the intermediate JPEG copies
                            for (int i = 0;i < files.size();++i) {
                                // The boolean result of delete is not checked; a file that cannot
                                // be removed stays in the external files directory.
                                new File(files.get(i)).delete();
                            }

                            // On success the dialog is dismissed here, after every frame is saved
                            // and the temporary files are removed.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The dialog opened by the click handler is closed only here
                                    // or in showSaveFailed.
                                    LoadingDialog.dismiss();

                                    try {
                                        ToastUtils.makeText(BurstActivity.this, "Saved to Gallery", Toast.LENGTH_LONG).show();
                                    } catch (Exception e) {

                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Any exception, including one in the middle of the loop, lands here;
                            // frames already copied to DCIM before the failure stay there.
                            for (int i = 0;i < files.size();++i) {
                                new File(files.get(i)).delete();
                            }
                            // Reports the failure and dismisses the dialog on the UI thread.
                            showSaveFailed();
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * Loads the burst file list, finds and configures the views, starts the first image load and
     * tints the GIF mode buttons; it needs setContentView to have run.
     */
    private void initViews() {

        // The burst folder below is getExternalFilesDir(null) joined with FileHelper.getBaseName
        // of this path.
        inputFilePath = getIntent().getStringExtra("input_file_path");
        imagePaths.clear();

        // getExternalFilesDir(null) can return null when shared storage is unavailable; the
        // exception that follows is caught by onCreate, which then finishes the activity.
        String folderPath = BurstActivity.this.getExternalFilesDir(null).getAbsolutePath() + File.separator + FileHelper.getBaseName(inputFilePath);

        try {
            // File.listFiles returns null when the folder does not exist or cannot be read;
            // Arrays.asList then throws, and the catch below takes the fallback listing.
            File[] files = new File(folderPath).listFiles();
            // Arrays.asList is backed by the array, so sorting the list sorts files in place and
            // the loop below sees ShotOrderComparator's order.
            Collections.sort(Arrays.asList(files), new ShotOrderComparator());
            for (File file : files) {
                imagePaths.add(file.getAbsolutePath());
            }
        } catch (Exception e) {
            // The fallback keeps only regular files and then reverses FileHelper.listFiles' order;
            // if listing fails here too, the exception reaches onCreate.
            List<File> files = FileHelper.listFiles(folderPath, File::isFile);
            for (File file : files) {
                imagePaths.add(file.getAbsolutePath());
            }
            // Reverses imagePaths in place, after it has been filled.
            Collections.reverse(imagePaths);
        }

        backUpLayout = findViewById(R.id.back_up);
        gifButton = findViewById(R.id.btn_gif);
        imageView = findViewById(R.id.image);
        // FIT_TO_SCREEN scales each frame to fit the view, and scaling enabled lets the user
        // pinch-zoom within ImageViewTouch.
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        imageView.setScaleEnabled(true);

        imageList = findViewById(R.id.image_list);
        // Horizontal, not reversed: imagePaths index 0 is the leftmost thumbnail.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        imageList.setLayoutManager(layoutManager);
        // setHasFixedSize tells RecyclerView that item changes do not resize the strip itself.
        imageList.setHasFixedSize(true);
        adapter = new ThumbAdapter();
        imageList.setAdapter(adapter);

        // Configured before the first load below and before any thumbnail binds, since both apply
        // these options as defaults; dontAnimate and dontTransform load each image with no fade
        // and no Glide resizing transform.
        requestOptions.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().dontTransform();

        // The first image shown is inputFilePath itself, loaded through its content Uri on Android
        // 10 and later and by file path on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Glide.with(BurstActivity.this).applyDefaultRequestOptions(requestOptions).load(ShareUtils.getContentUri(BurstActivity.this, inputFilePath)).into(imageView);
        } else {
            Glide.with(BurstActivity.this).applyDefaultRequestOptions(requestOptions).load(inputFilePath).into(imageView);
        }

        // The GIF-related views are looked up after the list so that setListeners, which runs
        // next, finds every field set.
        chooseLayout = findViewById(R.id.choose_layout);
        normalGifButton = findViewById(R.id.normal_gif_btn);
        flowGifButton = findViewById(R.id.flow_gif_btn);

        showGifLayout = findViewById(R.id.show_gif_layout);
        gifBackUp = findViewById(R.id.gif_back_up);
        gifImage = findViewById(R.id.gif_image);
        saveSelectButton = findViewById(R.id.save_select_btn);
        saveAllButton = findViewById(R.id.save_all_btn);

        // Both GIF mode buttons get the accent color of the first matching package check; if none
        // match, they keep the colors from the layout.
        if (ShareUtils.isOs14Package(getPackageName())) {
            normalGifButton.setTextColor(getResources().getColor(R.color.os14_accent_color));
            flowGifButton.setTextColor(getResources().getColor(R.color.os14_accent_color));
        } else if (ShareUtils.isSCamera2Package(getPackageName())) {
            normalGifButton.setTextColor(getResources().getColor(R.color.s2_accent_color));
            flowGifButton.setTextColor(getResources().getColor(R.color.s2_accent_color));
        } else if (ShareUtils.isMixPackage(getPackageName())) {
            normalGifButton.setTextColor(getResources().getColor(R.color.mix_accent_color));
            flowGifButton.setTextColor(getResources().getColor(R.color.mix_accent_color));
        } else if (ShareUtils.isOneS10Package(getPackageName())) {
            normalGifButton.setTextColor(getResources().getColor(R.color.s10_accent_color));
            flowGifButton.setTextColor(getResources().getColor(R.color.s10_accent_color));
        } else if (ShareUtils.isOneS20Package(getPackageName())) {
            normalGifButton.setTextColor(getResources().getColor(R.color.s20_accent_color));
            flowGifButton.setTextColor(getResources().getColor(R.color.s20_accent_color));
        } else if (ShareUtils.isOneHwPackage(getPackageName())) {
            normalGifButton.setTextColor(getResources().getColor(R.color.hw_accent_color));
            flowGifButton.setTextColor(getResources().getColor(R.color.hw_accent_color));
        } else if (ShareUtils.isOs13Package(getPackageName())) {
            normalGifButton.setTextColor(getResources().getColor(R.color.os13_accent_color));
            flowGifButton.setTextColor(getResources().getColor(R.color.os13_accent_color));
        } else if (ShareUtils.isCoolS20Package(getPackageName())) {
            normalGifButton.setTextColor(getResources().getColor(R.color.cool_s20_accent_color));
            flowGifButton.setTextColor(getResources().getColor(R.color.cool_s20_accent_color));
        } else if (ShareUtils.isCoolMiPackage(getPackageName())) {
            normalGifButton.setTextColor(getResources().getColor(R.color.cool_mi_accent_color));
            flowGifButton.setTextColor(getResources().getColor(R.color.cool_mi_accent_color));
        }
    }

    /**
     * The whole setup sits in one try, so any exception from layout, storage or listing closes the
     * activity instead of leaving a half-built screen.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate is inside the try as well, so even its failure ends in finish().
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_burst);

            // Set before setListeners, because the GIF workers on Android 10 and later encode into
            // this path.
            tempGifPath = getFilesDir().getAbsolutePath() + File.separator + "temp.gif";
            initViews();
            setListeners();
        } catch (Exception e) {
            // Ends the activity after any setup exception; no error is shown to the user.
            finish();
        }
    }

    /**
     * Handles back the same way as the back-up view and returns true so the default back handling
     * does not also close the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys fall through to AppCompatActivity unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (chooseLayout.getVisibility() == View.VISIBLE) {
                chooseLayout.setVisibility(View.GONE);
            } else if (showGifLayout.getVisibility() == View.VISIBLE) {
                showGifLayout.setVisibility(View.GONE);
            } else {
                finish();
                overridePendingTransition(0, R.anim.activity_out);
            }
            // Returning true marks the back key as handled in every branch, including when only a
            // panel was closed.
            return true;
        } else {
            // Keys other than back keep the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * An inner class so that it can call the activity's getPackageName to choose the selection
     * overlay drawable.
     */
    public class ThumbViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbImage;
        public ImageView selectImage;

        /**
         * Holds the thumbnail view and the selection overlay that onBindViewHolder shows or hides.
         */
        public ThumbViewHolder(View view) {
            super(view);

            thumbImage = view.findViewById(R.id.ic_thumb);
            selectImage = view.findViewById(R.id.ic_thumb_select);

            // The overlay drawable is picked by the first matching package check; if none match,
            // the layout's default stays.
            if (ShareUtils.isOs14Package(getPackageName())) {
                selectImage.setImageResource(R.drawable.os14_burst_item_select_bg);
            } else if (ShareUtils.isSCamera2Package(getPackageName())) {
                selectImage.setImageResource(R.drawable.s2_burst_item_select_bg);
            } else if (ShareUtils.isMixPackage(getPackageName())) {
                selectImage.setImageResource(R.drawable.mix_burst_item_select_bg);
            } else if (ShareUtils.isOneS10Package(getPackageName())) {
                selectImage.setImageResource(R.drawable.s10_burst_item_select_bg);
            } else if (ShareUtils.isOneS20Package(getPackageName())) {
                selectImage.setImageResource(R.drawable.s20_burst_item_select_bg);
            } else if (ShareUtils.isOneHwPackage(getPackageName())) {
                selectImage.setImageResource(R.drawable.hw_burst_item_select_bg);
            } else if (ShareUtils.isOs13Package(getPackageName())) {
                selectImage.setImageResource(R.drawable.os13_burst_item_select_bg);
            } else if (ShareUtils.isCoolS20Package(getPackageName())) {
                selectImage.setImageResource(R.drawable.cool_s20_burst_item_select_bg);
            } else if (ShareUtils.isCoolMiPackage(getPackageName())) {
                selectImage.setImageResource(R.drawable.cool_mi_burst_item_select_bg);
            }
        }
    }

    /**
     * A raw Adapter: onBindViewHolder casts each holder to ThumbViewHolder, which works because
     * onCreateViewHolder creates only that type.
     */
    public class ThumbAdapter extends RecyclerView.Adapter  {

        @Override
        public int getItemCount() {
            // One item per burst frame; the list is filled in initViews before the adapter is
            // attached.
            return imagePaths.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            // Thumbnails are loaded by file path with the shared uncached options, so each bind
            // reads the frame file again.
            Glide.with(BurstActivity.this).applyDefaultRequestOptions(requestOptions).load(imagePaths.get(position)).into(((ThumbViewHolder) holder).thumbImage);

            // Only the item at selectedIndex shows its overlay; the others are hidden, which also
            // resets recycled views.
            if (selectedIndex == position) {
                ((ThumbViewHolder) holder).selectImage.setVisibility(View.VISIBLE);
            } else {
                ((ThumbViewHolder) holder).selectImage.setVisibility(View.GONE);
            }

            ((ThumbViewHolder) holder).thumbImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured when the item is bound; selectedIndex is updated first,
                    // so the rebind below highlights the tapped item.
                    selectedIndex = position;
                    // Rebinding every item clears the old highlight and draws the new one in a
                    // single pass.
                    notifyDataSetChanged();

                    // The tapped frame is loaded into the large preview by file path, on every
                    // Android version.
                    Glide.with(BurstActivity.this).applyDefaultRequestOptions(requestOptions).load(imagePaths.get(position)).into(imageView);
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            View view = LayoutInflater.from(BurstActivity.this).inflate(R.layout.adapter_multi_thumb, parent, false);
            return new ThumbViewHolder(view);
        }
    }

    // GIF target path in the DCIM directory, used before Android 10
    private void prepareOutputPath() {
        // The camera folder option wins over every package check, as in the save handlers.
        if (ImageUtils.isCameraFolderEnabled()) {
            outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera" + File.separator + "IMG_"
                    + dateFormat.format(new Date())
                    + ".gif";
        } else {
            // The first matching package check picks the folder; if none match, outputPath keeps
            // its previous value.
            if (ShareUtils.isOneS20Package(getPackageName())) {
                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "one s20 camera" + File.separator + "IMG_"
                        + dateFormat.format(new Date())
                        + ".gif";
            } else if (ShareUtils.isOs13Package(getPackageName())) {
                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "os13 camera" + File.separator + "IMG_"
                        + dateFormat.format(new Date())
                        + ".gif";
            } else if (ShareUtils.isCoolMiPackage(getPackageName())) {
                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "cool mi camera" + File.separator + "IMG_"
                        + dateFormat.format(new Date())
                        + ".gif";
            } else if (ShareUtils.isOneS10Package(getPackageName())) {
                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "one s10 camera" + File.separator + "IMG_"
                        + dateFormat.format(new Date())
                        + ".gif";
            } else if (ShareUtils.isCoolS20Package(getPackageName())) {
                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "s20 camera" + File.separator + "IMG_"
                        + dateFormat.format(new Date())
                        + ".gif";
            } else if (ShareUtils.isSCamera2Package(getPackageName())) {
                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "s camera 2" + File.separator + "IMG_"
                        + dateFormat.format(new Date())
                        + ".gif";
            } else if (ShareUtils.isMixPackage(getPackageName())) {
                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "mix camera" + File.separator +"IMG_"
                        + dateFormat.format(new Date())
                        + ".gif";
            } else if (ShareUtils.isOneHwPackage(getPackageName())) {
                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "one hw camera" + File.separator + "IMG_"
                        + dateFormat.format(new Date())
                        + ".gif";
            } else if (ShareUtils.isOs14Package(getPackageName())) {
                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "os14 camera" + File.separator + "IMG_"
                        + dateFormat.format(new Date())
                        + ".gif";
            }
        }
    }

    /** Closes the loading box and says the save failed; called from the save and GIF threads. */
    private void showSaveFailed() {
        // Posting through runOnUiThread lets the worker threads call this, while the dialog and
        // toast are touched only on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismissed before the toast, so the dialog closes even if the toast fails.
                LoadingDialog.dismiss();

                try {
                    // A failure to show the toast is swallowed, and the dialog is already closed
                    // by then.
                    ToastUtils.makeText(BurstActivity.this, "Save failed", Toast.LENGTH_LONG).show();
                } catch (Exception e) {

                }
            }
        });
    }
}
