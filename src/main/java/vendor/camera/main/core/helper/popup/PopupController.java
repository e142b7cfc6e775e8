package vendor.camera.main.core.helper.popup;

/**
 * The type of CameraMainActivity.popupController. No code reads or sets that field, so it has no
 * members.
 */
public class PopupController {
}
