package com.camera.function.main.ui;

import android.animation.AnimatorSet;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.SensorEventListener;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.loading.RotateLoading;
import com.camera.function.main.sticker.StickerView;
import com.image.singleselector.entry.Image;
import com.umeng.analytics.MobclickAgent;

import app.camera.callbacks.ModeState;
import app.effect.resource.EffectRegistry;
import app.camera.main.core.effect.store.billing.BillingManager;
import app.camera.main.core.effect.store.filter.list.FilterCallbacks;
import app.camera.main.core.mode.ModeListener;
import app.camera.main.core.sensor.OrientationListener;
import shared.media.base.bitmap.util.ShareUtils;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements FilterCallbacks.FilterSelectionListener, View.OnClickListener, View.OnTouchListener, SensorEventListener, ModeListener.ModeChangeListener {
    public ImageView effectIcon;
    public FrameLayout previewContainer;
    public EffectRegistry.ItemInfo captureSettingState = null;
    public LinearLayout bottomBarLayout;
    public ArrayList<String> filterModes;
    public RelativeLayout rootLayout;
    public List<String> modeValues;
    public CircleImageView thumbnailView;
    public FloatingCameraButton captureButton;
    public View bigEyesIndicator;
    public LinearLayout loadingLayout;
    public RotateLoading loadingIndicator;
    public ImageButton collageButton, stickerButton;
    public StickerView stickerView;
    public StickerAdapter stickerAdapter;
    public BillingManager billingManager;
    public RecyclerView stickerList, downloadRecyclerView;
    public FrameLayout leftFrame, overlayLayout;
    public LinearLayout beautyMenuLayout;
    public LinearLayoutManager colorLayoutManager;

    /**
     * Posted to the UI thread so it can be called from any thread. The null checks let it run
     * before the views or animator exist.
     */
    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }

                if (loadingIndicator != null) {
                    loadingIndicator.stop();
                }

                if (blinkAnimator != null) {
                    blinkAnimator.cancel();
                    blinkAnimator = null;
                }
            }
        });

    }

    public boolean isVignetteOn() {
        // Needs modeValues to hold at least 6 entries. Index 5 is compared against the exact text.
        return modeValues.get(5).equals("vignette_on");
    }

    public boolean justCaptured = false;
    public boolean canReview;

    public boolean beautyEnabled = false;
    public boolean filterActive = false;
    public boolean beautyApplied = false;
    /**
     * A Timer runs all its tasks in order on one background thread.
     */
    public final Timer uiTimer = new Timer();

    /**
     * volatile so that a write on one thread, such as a uiTimer task, is seen by the others.
     */
    public volatile int captureCountdown = 0;
    public boolean flashHdrOn = false;
    public boolean galleryReady;
    public volatile int captureCount = 0;
    public boolean isCountdownRunning = false;

    public boolean galleryRefreshEnabled = true;

    /**
     * This handler is bound to the looper of the thread that builds the activity. A message with
     * what 0 posts focusRunnable back onto the same handler.
     */
    public Handler focusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                focusHandler.post(CameraMainActivity.this.focusRunnable);
            }

        }
    };

    public boolean toneMode = false, beautyFaceliftOn = false, beautyBigEyesOn = false;

    /**
     * The first true flag wins. Since beautyMode starts true, the other events are sent only after
     * it is turned off.
     */
    public final void logBeautyClick(int paramIndex) {
        if (beautyMode) {
            MobclickAgent.onEvent(this, "beauty_click_skin_para", String.valueOf(paramIndex));
        } else if (toneMode) {
            MobclickAgent.onEvent(this, "beauty_click_tone_para", String.valueOf(paramIndex));
        } else if (beautyFaceliftOn) {
            MobclickAgent.onEvent(this, "beauty_click_facelift_para", String.valueOf(paramIndex));
        } else if (beautyBigEyesOn) {
            MobclickAgent.onEvent(this, "beauty_click_enlarge_para", String.valueOf(paramIndex));
        }
    }

    public boolean isTiltShiftOn() {
        // Needs modeValues to hold at least 7 entries.
        return modeValues.get(6).equals("tilt_shift_on");
    }

    public TextView statusText;


    public void showGalleryThumb(Bitmap thumbnail) {
        // Brightness is restored only for the front camera with screen flash on.
        if (glRender != null && glRender.isFrontCamera) {
            if (CameraApplication.screenFlashOn) {
                // restore the system brightness after the screen flash
                overlayLayout.setVisibility(View.GONE);
                ContentResolver contentResolver = this.getApplicationContext().getContentResolver();
                int brightness = 0;

                try {
                    brightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
                } catch (Settings.SettingNotFoundException e) {
                }

                Window window = this.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // SCREEN_BRIGHTNESS is an integer from 0 to 255, but the window field takes 0 to
                // 1, so a stored 128 becomes about 0.50. If the setting is not found, brightness
                // stays at 0.
                attributes.screenBrightness = (float) brightness / 255.0F;
                window.setAttributes(attributes);
            }
        }

        ((CircleImageView) this.findViewById(camera.one.s20.camera.R.id.civ_gallery)).setImageBitmap(thumbnail);
        Animation animation;
        // The scale-out animation plays only right after a capture, when review is allowed or the
        // gallery is ready, and only if the review-pictures preference is off. Clearing
        // galleryReady keeps it to one run.
        if (justCaptured && (canReview || galleryReady) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_review_pictures", false)) {
            this.galleryReady = false;
            this.thumbnailView.setVisibility(View.VISIBLE);
            animation = AnimationUtils.loadAnimation(this, camera.one.s20.camera.R.anim.anim_gallery_scale_out);
            this.thumbnailView.startAnimation(animation);
            if (this.isCapturing()) {
                this.cancelZoomHide();
            }

            this.captureCountdown = 1;
            // The task runs on uiTimer's background thread 3 s later, not on the UI thread.
            this.uiTimer.schedule(this.countdownTask = new ModeState(this), 3000L);
        }

        // canReview is cleared on every call, whether or not the animation ran.
        this.canReview = false;
        if (this.isCountdownRunning) {
            // The focus message is delayed 350 ms when there is no watermark, capture effect,
            // filter or beauty setting. With any of them set, the delay is 100 ms.
            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_photo_watermark", false) && !hasCaptureEffect() && !this.filterActive && !this.beautyApplied && !this.beautyEnabled) {
                this.focusHandler.sendEmptyMessageDelayed(0, 350L);
            } else {
                this.focusHandler.sendEmptyMessageDelayed(0, 100L);
            }
        }

    }

    public TimerTask countdownTask;
    public TimerTask pendingTimerTask;
    public Bitmap previewBitmap;
    public GLRender glRender;
    public OrientationListener cameraCallbackHolder;

    public boolean beautyMode = true;

    /**
     * Finds the newest listed image or video in MediaStore and shows a small bitmap of it. With
     * nothing found, it shows the empty-gallery icon.
     */
    public void loadLatestThumbnail() {
        (new AsyncTask<Void, Void, Bitmap>() {
            public Bitmap doInBackground(Void... params) {
                Bitmap bitmap = null;

                Bitmap frame;
                MediaMetadataRetriever mediaMetadataRetriever;
                try {
                    Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    ContentResolver contentResolver = CameraMainActivity.this.getApplicationContext().getContentResolver();
                    String[] imageColumns = new String[]{"_data", "_display_name", "_size", "date_added", "_id",};
                    Cursor cursor = contentResolver.query(imagesUri, imageColumns, null, null, "date_added DESC");
                    ArrayList list = new ArrayList();
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(cursor.getColumnIndex("_data"));
                            String displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                            long dateAdded = cursor.getLong(cursor.getColumnIndex("date_added"));
                            long size = cursor.getLong(cursor.getColumnIndex("_size"));
                            // Only images with a size above 0 and below 100 MiB (104857600 bytes)
                            // are listed.
                            if (size > 0L && size < 100L * 1024 * 1024) {
                                String dateText = String.valueOf(dateAdded);
                                // millisecond timestamps are cut down to seconds
                                if (dateText.length() == 13) {
                                    dateText = dateText.substring(0, 10);
                                    list.add(new Image(path, Long.valueOf(dateText).longValue(), displayName, 0L));
                                } else {
                                    list.add(new Image(path, dateAdded, displayName, 0L));
                                }
                            }
                        }
                        cursor.close();
                    }
                    Uri videosUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    String[] videoColumns = new String[]{"_data", "_display_name", "date_added", "_id", "duration"};
                    Cursor videoCursor = contentResolver.query(videosUri, videoColumns, null, null, "date_added DESC");
                    if (videoCursor != null) {
                        while (videoCursor.moveToNext()) {
                            String path = videoCursor.getString(videoCursor.getColumnIndex("_data"));
                            String displayName = videoCursor.getString(videoCursor.getColumnIndex("_display_name"));
                            long dateAdded = videoCursor.getLong(videoCursor.getColumnIndex("date_added"));
                            long duration = videoCursor.getLong(videoCursor.getColumnIndex("duration"));
                            // Videos are filtered by a duration above 0 rather than by size.
                            if (duration > 0L) {
                                String dateText = String.valueOf(dateAdded);
                                // Same seconds cut as for images: 13 digits keep their first 10,
                                // which divides by 1000 and drops the remainder.
                                if (dateText.length() == 13) {
                                    dateText = dateText.substring(0, 10);
                                    list.add(new Image(path, Long.valueOf(dateText).longValue(), displayName, duration));
                                } else {
                                    list.add(new Image(path, dateAdded, displayName, duration));
                                }
                            }
                        }
                        videoCursor.close();
                    }
                    // The images and videos share one list. After sorting with Image's comparator
                    // and reversing, index 0 is the single entry used for the thumbnail.
                    Collections.sort(list, new Image());
                    Collections.reverse(list);
                    if (list.size() > 0) {
                        String latestPath = ((Image) list.get(0)).path;
                        if (ShareUtils.isImageFile(latestPath)) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Decodes at a quarter of each side, a sixteenth of the pixels, so
                            // 4000x3000 loads as 1000x750.
                            options.inSampleSize = 4;
                            // From API 29 the image is decoded through ShareUtils. Below 29 it is
                            // read from the raw path and rotated by its EXIF data.
                            if (Build.VERSION.SDK_INT >= 29) {
                                bitmap = ShareUtils.decodeBitmap(CameraMainActivity.this, latestPath, options);
                            } else {
                                Bitmap decoded = BitmapFactory.decodeFile(latestPath, options);
                                bitmap = rotateBitmapByExif(CameraMainActivity.this, decoded, latestPath);
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= 29) {
                                mediaMetadataRetriever = new MediaMetadataRetriever();
                                mediaMetadataRetriever.setDataSource(CameraMainActivity.this, ShareUtils.getMediaUri(CameraMainActivity.this, latestPath));
                                // The time is in microseconds, so 1000000 asks for the frame at 1
                                // s. Option 2 is OPTION_CLOSEST_SYNC, the nearest key frame.
                                frame = mediaMetadataRetriever.getFrameAtTime(1000000L, 2);
                                if (frame == null) {
                                    // A null frame gets one retry after 500 ms. The second result
                                    // is returned as is, even when it is null.
                                    Thread.sleep(500L);
                                    mediaMetadataRetriever = new MediaMetadataRetriever();
                                    mediaMetadataRetriever.setDataSource(CameraMainActivity.this, ShareUtils.getMediaUri(CameraMainActivity.this, latestPath));
                                    return mediaMetadataRetriever.getFrameAtTime(1000000L, 2);
                                }
                                bitmap = frame;
                            } else {
                                // Kind 3 is MICRO_KIND. If it yields nothing, the fallback pulls
                                // the frame at 1 s. If both fail, the whole pair is tried once
                                // more after 500 ms.
                                Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(latestPath, 3);
                                if (thumbnail == null) {
                                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                    retriever.setDataSource(latestPath);
                                    thumbnail = retriever.getFrameAtTime(1000000L, 2);
                                }

                                if (thumbnail != null) {
                                    return thumbnail;
                                }

                                Thread.sleep(500L);
                                thumbnail = ThumbnailUtils.createVideoThumbnail(latestPath, 3);
                                if (thumbnail == null) {
                                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                    retriever.setDataSource(latestPath);
                                    return retriever.getFrameAtTime(1000000L, 2);
                                }

                                return thumbnail;
                            }
                        }
                    }
                } catch (Exception exception) {

                } catch (OutOfMemoryError error) {

                }
                // This is also reached after any Exception or OutOfMemoryError. The result is then
                // null unless a bitmap was set before the failure, and null shows the placeholder.
                return bitmap;
            }

            // This runs on the UI thread, so views can be touched here.
            protected void onPostExecute(Bitmap result) {
                if (result != null) {
                    CameraMainActivity.this.showGalleryThumb(result);
                    CameraMainActivity.this.setGalleryHighlight(false);
                } else {
                    CameraMainActivity activity = CameraMainActivity.this;
                    CircleImageView galleryView = (CircleImageView) CameraMainActivity.this.findViewById(camera.one.s20.camera.R.id.civ_gallery);
                    // The padding is read before the placeholder is set and applied again after,
                    // so it stays as it was.
                    int paddingBottom = galleryView.getPaddingBottom();
                    int paddingTop = galleryView.getPaddingTop();
                    int paddingRight = galleryView.getPaddingRight();
                    int paddingLeft = galleryView.getPaddingLeft();
                    galleryView.setImageBitmap((Bitmap) null);
                    galleryView.setImageResource(camera.one.s20.camera.R.drawable.ic_gallery_none);
                    galleryView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                    activity.canReview = false;
                    CameraMainActivity.this.setGalleryHighlight(false);
                }
                // All three animators are cancelled and nulled, so later null checks treat them as
                // finished.
                if (galleryAnimator != null) {
                    galleryAnimator.cancel();
                    galleryAnimator = null;
                }
                if (galleryResetAnimator != null) {
                    galleryResetAnimator.cancel();
                    galleryResetAnimator = null;
                }
                if (blinkAnimator != null) {
                    blinkAnimator.cancel();
                    blinkAnimator = null;
                }
            }
        }).execute(new Void[0]);
    }

    public AnimatorSet galleryAnimator, galleryResetAnimator, blinkAnimator;

}
