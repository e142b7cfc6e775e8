/*
 * Click handler for a sticker's delete control in ManageStickerAdapter. It builds and shows a
 * confirmation dialog. On confirmation it deletes the sticker's file from the online effect
 * directory, removes the entry from the adapter's list and announces the change through local
 * broadcasts. The adapter's context and stickerList are the shared state, and the list index is
 * fixed when the listener is created.
 */
package app.camera.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.effect.resource.EffectPaths;
import app.display.metrics.DensityUtils;
import app.common.base.file.FileUtils;
import camera.one.s20.camera.R;

import com.camera.function.main.ui.ManageStickerAdapter;

import java.io.File;

public class StickerDeleteClickListener implements View.OnClickListener {

    public final ManageStickerAdapter adapter;
    /**
     * Index into adapter.stickerList captured at bind time; it is not rechecked against later
     * removals.
     */
    public final int position;

    public StickerDeleteClickListener(ManageStickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        View dialogView = View.inflate(adapter.context, R.layout.dialog_delete, null);
        TextView deleteMsg = dialogView.findViewById(R.id.delete_msg);
        TextView cancelBtn = dialogView.findViewById(R.id.cancel);
        TextView deleteBtn = dialogView.findViewById(R.id.delete);

        cancelBtn.setTextColor(adapter.context.getResources().getColor(R.color.s20_accent_color));
        deleteBtn.setTextColor(adapter.context.getResources().getColor(R.color.s20_accent_color));
        deleteMsg.setText("Delete the selected sticker?");

        Dialog deleteDialog = new Dialog(adapter.context);
        deleteDialog.setContentView(dialogView);
        Window dialogWindow = deleteDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // Looks up the platform title divider by name; when no such view is found, the null check
        // skips recoloring.
        int titleDividerId = adapter.context.getResources().getIdentifier("android:id/titleDivider", null, null);
        View dividerView = deleteDialog.findViewById(titleDividerId);
        if(dividerView != null){
            dividerView.setBackgroundColor(Color.TRANSPARENT);
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        // delete dialog
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // An empty list skips the delete and leaves the dialog open.
                    if(adapter.stickerList.size() > 0){
                        // The path is the online effect directory, a separator, and then the list
                        // entry at position as the file name.
                        File stickerFile = new File(EffectPaths.getOnlineEffectPath() + File.separator + adapter.stickerList.get(position));
                        FileUtils.deleteFile(stickerFile);
                        // Removed only after the file delete call returns. If get or the delete
                        // throws, the list is untouched and the catch only dismisses.
                        adapter.stickerList.remove(position);
                        adapter.notifyDataSetChanged();
                        deleteDialog.dismiss();
                        // "update_download_stickers" is sent only when the last sticker is gone,
                        // while "update_sticker_state" is sent on every successful delete.
                        if(adapter.stickerList.size() == 0) {
                            Intent intent = new Intent("update_download_stickers");
                            LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(intent);
                        }
                        Intent stateIntent = new Intent("update_sticker_state");
                        LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(stateIntent);
                    }
                } catch (Exception e) {
                    deleteDialog.dismiss();
                }

            }
        });
        try {
            // The window attributes are changed after show and written back with setAttributes
            // below for them to take effect.
            deleteDialog.show();
            WindowManager.LayoutParams lp = deleteDialog.getWindow().getAttributes();// 设置控件大小
            // The width is 330 dp converted to pixels and rounded; the height wraps the content.
            lp.width = Math.round(DensityUtils.dpToPx(adapter.context, 330f));
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER_VERTICAL;
            // The back key still dismisses the dialog.
            deleteDialog.setCancelable(true);
            deleteDialog.setCanceledOnTouchOutside(false);// 当用户点击空白区域时空白区域不响应。


            deleteDialog.getWindow().setAttributes(lp);
        } catch (Exception e) {

        }
    }
}
