/*
 * Shows a grid of downloadable sticker effects and walks each one through its download lifecycle.
 * Every row is an index shared by the thumbnail and name arrays. Binding reads an effect's folder
 * under the online-effect cache path and a shared-preference key named after the effect, then
 * shows a spinner, a download icon or nothing. A click goes to ItemClickListener, and
 * showDownloadDialog starts an HTTP download whose progress and result are handled by
 * DownloadCallback, CloseClickListener and DismissListener. The adapter keeps the open dialog so
 * resetDownloads can dismiss it.
 */
package com.camera.function.main.flyu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import camera.one.s20.camera.R;

import com.camera.function.main.loading.RotateLoading;
import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.MarqueeTextView;
import com.camera.function.main.ui.seekbar.NumberProgressBar;
import com.lzy.okgo.request.GetRequest;

import app.camera.core.effect.online.CloseClickListener;
import app.camera.core.effect.online.DismissListener;
import app.camera.core.effect.online.DownloadCallback;
import app.camera.core.effect.online.ItemClickListener;
import app.effect.resource.EffectPaths;
import app.download.task.DownloadState;
import app.display.metrics.DensityUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Adapter with a single view type. Its public fields are read and written by the helper listener
 * and callback classes, which receive the adapter instance.
 */
public class OnlineEffectAdapter extends RecyclerView.Adapter {

    /**
     * Thumbnail per row; a row's position indexes this array and names alike, so the two must keep
     * the same order and length. getItemCount takes its size from here.
     */
    public int[] thumbnails = {
            R.drawable.summer_19, R.drawable.summer_17, R.drawable.summer_18, R.drawable.local_3,
            R.drawable.summer_2, R.drawable.summer_5, R.drawable.summer_8, R.drawable.sticker_50109_25,
            R.drawable.sticker_50109_12, R.drawable.summer_3, R.drawable.summer_4, R.drawable.sticker_50109_13,
            R.drawable.local_5, R.drawable.local_13, R.drawable.sticker_50109_38, R.drawable.sticker_50109_37,
            R.drawable.sticker_50109_27, R.drawable.local_1, R.drawable.summer_13, R.drawable.sticker_50109_14,
            R.drawable.sticker_50109_16, R.drawable.local_2, R.drawable.sticker_50109_17, R.drawable.sticker_50109_18,
            R.drawable.local_4, R.drawable.sticker_50109_15, R.drawable.sticker_50109_26, R.drawable.local_14,
            R.drawable.local_15, R.drawable.sticker_50109_20, R.drawable.local_7, R.drawable.local_8,
            R.drawable.local_12, R.drawable.sticker_50109_19, R.drawable.local_10, R.drawable.sticker_50109_36,
            R.drawable.sticker_50109_35, R.drawable.local_9, R.drawable.local_6, R.drawable.sticker_50109_33,
            R.drawable.new_7, R.drawable.sticker_50109_39, R.drawable.sticker_50109_40, R.drawable.local_11,
            R.drawable.new_4, R.drawable.sticker_50109_32, R.drawable.glasses_11, R.drawable.glasses_12,
            R.drawable.new_6, R.drawable.sticker_50109_30, R.drawable.glasses_8, R.drawable.new_8, R.drawable.new_9,
            R.drawable.glasses_13, R.drawable.sticker_50109_28, R.drawable.sticker_50109_29,
            R.drawable.new_5, R.drawable.new_10, R.drawable.new_11, R.drawable.new_12, R.drawable.summer_1,
            R.drawable.summer_14, R.drawable.glasses_2, R.drawable.sticker_50109_31,
            R.drawable.glasses_1, R.drawable.sticker_50109_34, R.drawable.glasses_14, R.drawable.new_1, R.drawable.new_2,
            R.drawable.glasses_3, R.drawable.glasses_4, R.drawable.glasses_5, R.drawable.summer_15, R.drawable.new_3,
            R.drawable.glasses_6, R.drawable.glasses_7, R.drawable.summer_16, R.drawable.glasses_9, R.drawable.glasses_10,
            R.drawable.glasses_15, R.drawable.sticker_50109_21, R.drawable.summer_10, R.drawable.sticker_50109_23,
            R.drawable.sticker_50109_22, R.drawable.summer_9, R.drawable.sticker_50109_24, R.drawable.summer_6,
            R.drawable.summer_7, R.drawable.summer_20, R.drawable.summer_12, R.drawable.summer_11};

    /**
     * Effect name per row, in the same order as thumbnails. After the "sticker_" prefix is
     * removed, the name is the preference key and folder name, and the substring used to find the
     * row's download URL.
     */
    public String[] names = {
            "summer_19", "summer_17", "summer_18", "local_3",
            "summer_2", "summer_5", "summer_8", "sticker_50109_25",
            "sticker_50109_12", "summer_3", "summer_4", "sticker_50109_13",
            "local_5", "local_13", "sticker_50109_38", "sticker_50109_37",
            "sticker_50109_27", "local_1", "summer_13", "sticker_50109_14",
            "sticker_50109_16", "local_2", "sticker_50109_17", "sticker_50109_18",
            "local_4", "sticker_50109_15", "sticker_50109_26", "local_14",
            "local_15", "sticker_50109_20", "local_7", "local_8",
            "local_12", "sticker_50109_19", "local_10", "sticker_50109_36",
            "sticker_50109_35", "local_9", "local_6", "sticker_50109_33",
            "new_7", "sticker_50109_39", "sticker_50109_40", "local_11",
            "new_4", "sticker_50109_32", "glasses_11", "glasses_12",
            "new_6", "sticker_50109_30", "glasses_8", "new_8", "new_9",
            "glasses_13", "sticker_50109_28", "sticker_50109_29", "new_5",
            "new_10", "new_11", "new_12", "summer_1",
            "summer_14", "glasses_2", "sticker_50109_31", "glasses_1",
            "sticker_50109_34", "glasses_14", "new_1", "new_2", "glasses_3",
            "glasses_4", "glasses_5", "summer_15", "new_3", "glasses_6",
            "glasses_7", "summer_16", "glasses_9", "glasses_10", "glasses_15",
            "sticker_50109_21", "summer_10", "sticker_50109_23", "sticker_50109_22",
            "summer_9", "sticker_50109_24", "summer_6", "summer_7", "summer_20",
            "summer_12", "summer_11"};

    /**
     * Download URLs with the configured host applied, in the same order as downloadUrls;
     * showDownloadDialog searches this list, not the raw array.
     */
    public ArrayList<String>urls = new ArrayList<>();

    public EffectChangeListener effectChangeListener;
    public Context context;
    /**
     * Row drawn with the selected background; -1 means no row is selected, which is what
     * resetSelection restores.
     */
    public int selectedPosition = -1;
    /**
     * Folder holding one subdirectory per downloaded effect; its presence decides the "downloaded"
     * state in onBindViewHolder.
     */
    public File cacheDir;
    /**
     * Latest download dialog, set by showDownloadDialog and dismissed by resetDownloads; it is
     * null until the first download starts.
     */
    public Dialog dialog;

    /**
     * Download sources in a different order from names, since rows are matched to URLs by
     * substring and not by index. Each file name must contain the effect's name after the prefix
     * is removed.
     */
    public String[] downloadUrls = {
            "https://files.example/camera/s20_camera/sticker_1/local_1.zip",
            "https://files.example/camera/s20_camera/sticker_1/local_2.zip",
            "https://files.example/camera/s20_camera/sticker_1/local_3.zip",
            "https://files.example/camera/s20_camera/sticker_1/local_4.zip",
            "https://files.example/camera/s20_camera/sticker_1/local_5.zip",
            "https://files.example/camera/s20_camera/sticker_1/local_6.zip",
            "https://files.example/camera/s20_camera/sticker_1/local_7.zip",
            "https://files.example/camera/s20_camera/sticker_1/local_8.zip",
            "https://files.example/camera/s20_camera/sticker_1/local_9.zip",
            "https://files.example/camera/s20_camera/sticker_1/local_10.zip",
            "https://files.example/camera/s20_camera/sticker_1/local_11.zip",
            "https://files.example/camera/s20_camera/sticker_1/local_12.zip",
            "https://files.example/camera/s20_camera/sticker_1/local_13.zip",
            "https://files.example/camera/s20_camera/sticker_1/local_14.zip",
            "https://files.example/camera/s20_camera/sticker_1/local_15.zip",
            "https://files.example/camera/s20_camera/sticker_1/50109_12.zip",
            "https://files.example/camera/s20_camera/sticker_1/50109_13.zip",
            "https://files.example/camera/s20_camera/sticker_1/50109_14.zip",
            "https://files.example/camera/s20_camera/sticker_1/50109_15.zip",
            "https://files.example/camera/s20_camera/sticker_1/50109_16.zip",
            "https://files.example/camera/s20_camera/sticker_1/50109_17.zip",
            "https://files.example/camera/s20_camera/sticker_1/50109_18.zip",
            "https://files.example/camera/s20_camera/sticker_1/50109_19.zip",
            "https://files.example/camera/s20_camera/sticker_1/50109_20.zip",
            "https://files.example/camera/s20_camera/sticker_1/50109_21.zip",
            "https://files.example/camera/s20_camera/sticker_1/50109_22.zip",
            "https://files.example/camera/s20_camera/sticker_1/50109_23.zip",
            "https://files.example/camera/s20_camera/sticker_1/50109_24.zip",
            "https://files.example/camera/s20_camera/sticker_1/50109_25.zip",
            "https://files.example/camera/s20_camera/sticker_1/50109_26.zip",
            "https://files.example/camera/s20_camera/sticker_1/50109_27.zip",
            "https://files.example/camera/s20_camera/sticker_1/50109_28.zip",
            "https://files.example/camera/s20_camera/sticker_1/50109_29.zip",
            "https://files.example/camera/s20_camera/sticker_1/50109_30.zip",
            "https://files.example/camera/s20_camera/sticker_1/50109_31.zip",
            "https://files.example/camera/s20_camera/sticker_1/50109_32.zip",
            "https://files.example/camera/s20_camera/sticker_1/50109_33.zip",
            "https://files.example/camera/s20_camera/sticker_1/50109_34.zip",
            "https://files.example/camera/s20_camera/sticker_1/50109_35.zip",
            "https://files.example/camera/s20_camera/sticker_1/50109_36.zip",
            "https://files.example/camera/s20_camera/sticker_1/50109_37.zip",
            "https://files.example/camera/s20_camera/sticker_1/50109_38.zip",
            "https://files.example/camera/s20_camera/sticker_1/50109_39.zip",
            "https://files.example/camera/s20_camera/sticker_1/50109_40.zip",
            "https://files.example/camera/s20_camera/sticker_1/new_1.zip",
            "https://files.example/camera/s20_camera/sticker_1/new_2.zip",
            "https://files.example/camera/s20_camera/sticker_1/new_3.zip",
            "https://files.example/camera/s20_camera/sticker_1/new_4.zip",
            "https://files.example/camera/s20_camera/sticker_1/new_5.zip",
            "https://files.example/camera/s20_camera/sticker_1/new_6.zip",
            "https://files.example/camera/s20_camera/sticker_1/new_7.zip",
            "https://files.example/camera/s20_camera/sticker_1/new_8.zip",
            "https://files.example/camera/s20_camera/sticker_1/new_9.zip",
            "https://files.example/camera/s20_camera/sticker_1/new_10.zip",
            "https://files.example/camera/s20_camera/sticker_1/new_11.zip",
            "https://files.example/camera/s20_camera/sticker_1/new_12.zip",
            "https://files.example/camera/s20_camera/sticker_1/glasses_1.zip",
            "https://files.example/camera/s20_camera/sticker_1/glasses_2.zip",
            "https://files.example/camera/s20_camera/sticker_1/glasses_3.zip",
            "https://files.example/camera/s20_camera/sticker_1/glasses_4.zip",
            "https://files.example/camera/s20_camera/sticker_1/glasses_5.zip",
            "https://files.example/camera/s20_camera/sticker_1/glasses_6.zip",
            "https://files.example/camera/s20_camera/sticker_1/glasses_7.zip",
            "https://files.example/camera/s20_camera/sticker_1/glasses_8.zip",
            "https://files.example/camera/s20_camera/sticker_1/glasses_9.zip",
            "https://files.example/camera/s20_camera/sticker_1/glasses_10.zip",
            "https://files.example/camera/s20_camera/sticker_1/glasses_11.zip",
            "https://files.example/camera/s20_camera/sticker_1/glasses_12.zip",
            "https://files.example/camera/s20_camera/sticker_1/glasses_13.zip",
            "https://files.example/camera/s20_camera/sticker_1/glasses_14.zip",
            "https://files.example/camera/s20_camera/sticker_1/glasses_15.zip",
            "https://files.example/camera/s20_camera/sticker_1/summer_1.zip",
            "https://files.example/camera/s20_camera/sticker_1/summer_2.zip",
            "https://files.example/camera/s20_camera/sticker_1/summer_3.zip",
            "https://files.example/camera/s20_camera/sticker_1/summer_4.zip",
            "https://files.example/camera/s20_camera/sticker_1/summer_5.zip",
            "https://files.example/camera/s20_camera/sticker_1/summer_6.zip",
            "https://files.example/camera/s20_camera/sticker_1/summer_7.zip",
            "https://files.example/camera/s20_camera/sticker_1/summer_8.zip",
            "https://files.example/camera/s20_camera/sticker_1/summer_9.zip",
            "https://files.example/camera/s20_camera/sticker_1/summer_10.zip",
            "https://files.example/camera/s20_camera/sticker_1/summer_11.zip",
            "https://files.example/camera/s20_camera/sticker_1/summer_12.zip",
            "https://files.example/camera/s20_camera/sticker_1/summer_13.zip",
            "https://files.example/camera/s20_camera/sticker_1/summer_14.zip",
            "https://files.example/camera/s20_camera/sticker_1/summer_15.zip",
            "https://files.example/camera/s20_camera/sticker_1/summer_16.zip",
            "https://files.example/camera/s20_camera/sticker_1/summer_17.zip",
            "https://files.example/camera/s20_camera/sticker_1/summer_18.zip",
            "https://files.example/camera/s20_camera/sticker_1/summer_19.zip",
            "https://files.example/camera/s20_camera/sticker_1/summer_20.zip"};

    /**
     * Builds the cache folder path and the host-adjusted URL list once. The URL list is never
     * rebuilt, so a host change after construction has no effect on this instance.
     */
    public OnlineEffectAdapter(Context context) {
        this.context = context;
        // The folder is only described here, not created; File.exists checks in onBindViewHolder
        // return false until it holds downloaded effects.
        cacheDir = new File(EffectPaths.getOnlineEffectPath());
        // The setting camera.sticker.host points the downloads at another server.
        String host = System.getProperty("camera.sticker.host", "https://files.example");
        // The default host equals the prefix being replaced, so without the property each replace
        // leaves the URL unchanged and urls mirrors downloadUrls.
        for (int i=0; i<downloadUrls.length;i++){
            urls.add(downloadUrls[i].replace("https://files.example", host));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent);
    }

    public void setOnEffectChangeListener(EffectChangeListener changeListener) {
        this.effectChangeListener = changeListener;
    }

    /**
     * Inflates one row without attaching it to the parent and caches its child views in the
     * holder. The price badge views are looked up but not touched again in this adapter.
     */
    public EffectViewHolder inflateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.online_effect_item_layout, parent, false);
        EffectViewHolder effectViewHolder = new EffectViewHolder(itemView);
        effectViewHolder.thumbImage = itemView.findViewById(R.id.effect_thumb_image);
        effectViewHolder.rootLayout = itemView.findViewById(R.id.effect_root);
        effectViewHolder.imagePanel = itemView.findViewById(R.id.effect_img_panel);
        effectViewHolder.downloadIcon = itemView.findViewById(R.id.download_icon);
        effectViewHolder.progressBar = itemView.findViewById(R.id.progress_bar);
        effectViewHolder.progressText = itemView.findViewById(R.id.download_progress);
        effectViewHolder.primeVideo = itemView.findViewById(R.id.prime_video);
        effectViewHolder.primeIcon = itemView.findViewById(R.id.prime_icon);
        return effectViewHolder;
    }

    /**
     * Redraws a row from three sources: the thumbnail array, selectedPosition, and the effect's
     * download state reconciled against the disk.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final EffectViewHolder viewHolder = (EffectViewHolder) holder;
        // Falls back to the application context when the adapter's context was cleared, because
        // the preference reads below need one.
        if(context == null) context = CameraApplication.context;
        try {
            // A failed background load is swallowed, leaving the row without a thumbnail instead
            // of stopping the bind.
            viewHolder.thumbImage.setBackgroundResource(thumbnails[position]);
        }catch (Exception e){
        }
        if (position == selectedPosition) {
            viewHolder.imagePanel.setBackgroundResource(R.drawable.effect_item_selected_bg);
        } else {
            // Resource 0 removes the background, so a recycled view that was once selected does
            // not keep its highlight.
            viewHolder.imagePanel.setBackgroundResource(0);
        }

        String effectName = names[position];

        // preference keys and folders use the name without the "sticker_" prefix
        if(effectName.contains("sticker_")){
            // Removes the eight characters of "sticker_", e.g. "sticker_50109_25" becomes
            // "50109_25". This assumes the marker is at the start, which holds for every entry in
            // names.
            effectName = effectName.substring(8);
        }

        File effectFile = new File(cacheDir + File.separator + effectName);
        // The folder on disk decides the stored state on every bind. An existing directory marks
        // the effect "downloaded", and anything else but a running download clears the key, so
        // the preferences follow the file system rather than the other way round.
        if(effectFile.exists() && effectFile.isDirectory()){
            // A directory counts as a finished download even when the preference says otherwise,
            // e.g. after the preferences were wiped.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(effectName, "downloaded").apply();
        }else if(!"downloading".equals(PreferenceManager.getDefaultSharedPreferences(context).getString(effectName, null))){
            // Storing null through the editor removes the key, so an effect with no folder and no
            // running download returns to "not downloaded". Keys with "downloading" are kept so a
            // download in progress still shows its spinner.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(effectName, null).apply();
        }

        // Reads the value just written. apply updates the in-memory preferences at once, so this
        // sees the reconciled state before the disk write finishes.
        String downloadState = PreferenceManager.getDefaultSharedPreferences(context).getString(effectName, null);
        // Three states map to three looks: "downloading" shows the spinning loader, "downloaded"
        // shows neither loader nor icon, and no value shows the download icon. The loader is
        // stopped whenever it is hidden so a recycled row does not keep animating.
        if (downloadState != null && downloadState.equals("downloading")){
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.progressBar.start();
            viewHolder.downloadIcon.setVisibility(View.GONE);
        }else {
            if (downloadState != null && downloadState.equals("downloaded")) {
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.progressBar.stop();
                viewHolder.downloadIcon.setVisibility(View.GONE);
            } else {
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.progressBar.stop();
                viewHolder.downloadIcon.setVisibility(View.VISIBLE);
            }
        }
        // A new listener is set on every bind so a recycled view reports its current position and
        // holder, not those it was first bound with.
        viewHolder.rootLayout.setOnClickListener(new ItemClickListener(this, position, viewHolder));
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return thumbnails.length;
    }

    /**
     * Plain holder whose view fields are filled by inflateViewHolder rather than by its
     * constructor.
     */
    public class EffectViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout rootLayout;
        public FrameLayout imagePanel;
        public ImageView thumbImage;
        public ImageView primeVideo;
        public ImageView primeIcon;
        public ImageView downloadIcon;
        public RotateLoading progressBar;
        public TextView progressText;

        public EffectViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Clears the highlight and rebinds every row, since the row that was selected is not tracked
     * separately.
     */
    public void resetSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Cancels the bookkeeping for every effect that is not finished. Keys that are missing or
     * "downloading" are removed, and the shared DownloadState is cleared for that row index.
     * "downloaded" keys and the folders on disk stay untouched. Any open download dialog is then
     * dismissed and all rows redraw with the download icon where needed.
     */
    public void resetDownloads() {
        int itemCount = thumbnails.length;
        for (int i = 0; i < itemCount; i++){
            String effectName = names[i];
            // Same prefix removal as in onBindViewHolder, so both methods read and write the same
            // preference key for a row.
            if(effectName.contains("sticker_")){
                effectName = effectName.substring(8);
            }

            String downloadState = PreferenceManager.getDefaultSharedPreferences(context).getString(effectName, null);
            if (downloadState == null) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(effectName, null).apply();
                // DownloadState is keyed by row position, not by effect name, unlike the
                // preferences.
                DownloadState.Holder.INSTANCE.clear(i);
            } else {
                if(downloadState.equals("downloading")) {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString(effectName, null).apply();
                    DownloadState.Holder.INSTANCE.clear(i);
                }
            }
        }
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        notifyDataSetChanged();
    }

    /**
     * Starts downloading one effect and shows its progress dialog. The dialog's name and progress
     * views are passed into DownloadCallback to update, and the close button and dismiss listener
     * are wired with the same adapter, holder and name. The request is sent before the dialog is
     * shown, so a failure while showing does not stop the download.
     */
    public static void showDownloadDialog(OnlineEffectAdapter adapter, final EffectViewHolder holder, final int position, final String effectName) {
        // Start time handed to DownloadCallback together with the progress views, so elapsed time
        // can be measured from the moment the download was requested.
        long start = System.currentTimeMillis();

        View view = View.inflate(adapter.context, R.layout.dialog_download, null);
        ImageView logo = view.findViewById(R.id.logo);
        ImageView close = view.findViewById(R.id.close);
        MarqueeTextView content = view.findViewById(R.id.content);
        NumberProgressBar progressBar = view.findViewById(R.id.number_bar);
        progressBar.setProgressTextColor(adapter.context.getResources().getColor(R.color.s20_accent_color));
        progressBar.setReachedBarColor(adapter.context.getResources().getColor(R.color.s20_accent_color));

        logo.setImageResource(adapter.thumbnails[position]);

        // Stored on the adapter so resetDownloads and the listeners can reach the same dialog
        // instance.
        adapter.dialog = new Dialog(adapter.context);
        adapter.dialog.setContentView(view);
        adapter.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Looks up the platform title divider by name; on systems without it the lookup returns no
        // view and the null check skips recolouring.
        int dividerId = adapter.context.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = adapter.dialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
        // first URL containing the effect name, or the first URL if none matches
        int which = 0;
        // Takes the first URL whose text contains the name, so order matters. "local_1" is also a
        // substring of "local_10.zip", and it resolves correctly only because local_1.zip comes
        // earlier in the list. If no URL matches, which stays 0 and the first URL is used.
        for (int i=0; i<adapter.urls.size();i++){
            if(adapter.urls.get(i).contains(effectName)){
                which = i;
                break;
            }
        }
        String url = adapter.urls.get(which);
        // Tags the request with the row position so the request can later be identified by that
        // index.
        GetRequest<File> request = new GetRequest<File>(url).tag(position);

        // The archive is written as "<effectName>.zip" under the "camera" folder in the app's
        // internal files directory. The callback gets the holder, position and dialog views it
        // needs to report progress and the result.
        request.execute(new DownloadCallback(adapter, adapter.context.getFilesDir().getAbsolutePath() + File.separator + "camera", effectName + ".zip", holder, effectName, position, content, progressBar, start));

        close.setOnClickListener(new CloseClickListener(adapter, position, holder, effectName));
        adapter.dialog.setOnDismissListener(new DismissListener(adapter));
        try {
            // The dialog is shown before its window attributes change, and the sizing is applied
            // to the window that showing produced. Any exception here is swallowed, so a dialog
            // that cannot be shown leaves the download running without visible progress.
            adapter.dialog.show();
            WindowManager.LayoutParams layoutParams = adapter.dialog.getWindow().getAttributes();
            // Fixed width of 305 dp converted to pixels and rounded; the height follows the
            // content.
            layoutParams.width = Math.round(DensityUtils.dpToPx(305.0F));
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            // Back press and outside taps cannot close the dialog, so the close button with its
            // CloseClickListener is the only way the user can leave it.
            adapter.dialog.setCancelable(false);
            adapter.dialog.setCanceledOnTouchOutside(false);
            adapter.dialog.getWindow().setAttributes(layoutParams);
        } catch (Exception e) {
        }
    }

    /**
     * Callback for the host screen, given the row position and effect name of a changed effect; it
     * is registered through setOnEffectChangeListener.
     */
    public interface EffectChangeListener {
        void onEffectChanged(int position, String effectName);
    }
}
