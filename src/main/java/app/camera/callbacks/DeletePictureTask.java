/*
 * Removes the picture shown in CameraShowPictureActivity from the MediaStore and from disk on a
 * worker thread, then closes that activity. onPreExecute shows a loading dialog on the UI thread.
 * doInBackground picks the file path by Android version and deletes the matching media row and
 * then the file. onPostExecute dismisses the dialog and finishes the activity with an exit
 * animation. Any exception during deletion is swallowed, so the activity is finished whether or
 * not anything was deleted.
 */
package app.camera.callbacks;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;

import app.base.common.utils.MediaScanner;
import app.ui.widget.loading.LoadingDialog;
import camera.one.s20.camera.R;

import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.ui.CameraShowPictureActivity;

import java.io.File;

/**
 * asynchronous task for deleting the displayed picture
 */
public class DeletePictureTask extends AsyncTask<Void, Void, Void> {

    /**
     * Kept for the task's whole life: the background step reads its path and context, and the
     * final step finishes it.
     */
    public final CameraShowPictureActivity activity;
    
    public DeletePictureTask(CameraShowPictureActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            // A failure while dismissing is ignored so that finish below still runs.
            LoadingDialog.dismiss();
        } catch (Exception e) {
        }
        activity.finish();
        // An enter animation of 0 means none; only the outgoing screen animates, with
        // activity_out.
        activity.overridePendingTransition(0, R.anim.activity_out);
    }

    
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        try {
            // Shown before doInBackground starts and dismissed only in onPostExecute.
            LoadingDialog.show(activity, "Exiting...");
        } catch (Exception e) {
        }
    }

    
    @Override
    public Void doInBackground(Void... params) {
          
        
        try {
            // On API 29 and above the path comes from GLRender.savedPicturePath, otherwise from
            // the activity's picturePath; both branches then run the same steps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {    // android 10 -- Android Q
                File pictureFile = new File(GLRender.savedPicturePath);
                // A missing file skips everything, leaving the media store untouched.
                if(pictureFile.exists()){
                    

                    ContentResolver resolver = activity.getApplicationContext().getContentResolver();
                    String[] projection = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA};
                    // No selection is passed, so every image row in external storage is read and
                    // filtered in the loop below.
                    final Cursor imgCursor= resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection, null, null, null);
                    if(imgCursor != null){
                        while(imgCursor.moveToNext()) {//遍历媒体库，寻找文件位置
                            String path = imgCursor.getString(imgCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                            // The match is exact string equality with File.getPath(), so a row
                            // whose DATA spells the same file differently is not removed.
                            if(path != null && path.equals(pictureFile.getPath())) {
                                String id = imgCursor.getString(imgCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
                                // Deletes by the row's own _id; the break means at most one row
                                // goes, the first that matches.
                                activity.getApplicationContext().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=" + id , null);
                                break;
                            }
                        }
                        imgCursor.close();

                    }
                    // The scanner is created with the path before the file itself is deleted.
                    new MediaScanner(activity.getApplicationContext(), pictureFile.getPath());
                    // The boolean result is not checked.
                    pictureFile.delete();
                    
                }
            }else{
                File pictureFile = new File(activity.picturePath);
                if(pictureFile.exists()){
                    

                    ContentResolver resolver = activity.getApplicationContext().getContentResolver();
                    String[] projection = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA};
                    final Cursor imgCursor= resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection, null, null, null);
                    if(imgCursor != null){
                        while(imgCursor.moveToNext()) {//遍历媒体库，寻找文件位置
                            String path = imgCursor.getString(imgCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                            if(path != null && path.equals(pictureFile.getPath())) {
                                String id = imgCursor.getString(imgCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
                                activity.getApplicationContext().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=" + id , null);
                                break;
                            }
                        }
                        imgCursor.close();

                    }
                    new MediaScanner(activity.getApplicationContext(), pictureFile.getPath());
                    pictureFile.delete();
                    
                }
            }
        } catch (Exception e) {
        }
        // AsyncTask<Void, Void, Void> carries no result; onPostExecute receives null.
        return null;
    }

}
