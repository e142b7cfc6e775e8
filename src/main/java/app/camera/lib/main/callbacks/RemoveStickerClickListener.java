package app.camera.lib.main.callbacks;

import app.camera.callbacks.ToggleViewClickListener;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * The remove-sticker button (removeStickerFrame): the worn effects are reset and the button hides, as
 * ToggleViewClickListener does it.
 */
public class RemoveStickerClickListener extends ToggleViewClickListener {

    public RemoveStickerClickListener(CameraMainActivity activity) {
        super(activity);
    }
}
