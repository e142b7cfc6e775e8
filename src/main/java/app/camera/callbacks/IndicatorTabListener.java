/*
 * Responds to the camera-mode indicator row by keeping CameraState in step and reconfiguring the
 * main camera screen for the chosen mode. onPageSelected records the page as the mode and, for
 * switches started from the indicator, raises the pending and in-progress switch flags.
 * onTabSelected then adjusts buttons, recording state and preview ratio, and onTabScrollEnd
 * restarts the camera or posts message 1 to uiHandler. Both later callbacks act only while
 * switchingByIndicator is true; MainActivityHandler runs the same per-mode steps for message 2
 * only when that flag is false. Modes other than 0, 1 and 2 fall through every branch untouched.
 */
package app.camera.callbacks;

import android.os.Message;
import android.view.View;

import app.camera.state.CameraState;

import com.camera.function.main.indicator.IndicatorView;
import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.CameraMainActivity;

public class IndicatorTabListener implements IndicatorView.OnIndicatorListener {
    
            /**
             * Every callback reads and changes this activity's views, flags and handlers.
             */
            public final CameraMainActivity activity;

            public IndicatorTabListener(CameraMainActivity activity) {
                this.activity = activity;
            }
            
            /**
             * First: records the new page as the camera mode. A switch by the indicator also
             * marks the state update that IndicatorScrollListener runs when the row comes to rest.
             */
            @Override
            public void onPageSelected(int page, boolean byIndicator) {
                // Written on every selection, true or false, so a later non-indicator selection
                // clears it and turns the other two callbacks into no-ops.
                CameraState.switchingByIndicator = byIndicator;
                CameraState.mode = page;
                CameraState.indicatorSelectIndex = page;
                if (byIndicator) {
                    CameraState.pendingModeSwitch = true;
                    CameraState.switchingMode = true;
                }
            }

            @Override
            public void onTabScrollEnd(int mode) {
                // The branches for modes 0 to 2 match the runnable that MainActivityHandler posts
                // 50 ms after its message-2 UI steps.
                if (CameraState.switchingByIndicator) {
                    if (mode == 0) {
                        // In mode 0 the camera restarts only when one of the three ratio flags is
                        // set; with none set nothing happens, and all three lead to the same call.
                        if (CameraMainActivity.isRatioFullScreen) {
                            activity.restartCamera();
                        } else if (CameraMainActivity.isRatio4x3) {
                            activity.restartCamera();
                        } else if (CameraMainActivity.isRatioSquare) {
                            activity.restartCamera();
                        }
                    } else if (mode == 1) {
                        // Mode 1 does not restart here; it hands off through a message with what =
                        // 1 on uiHandler.
                        Message m = Message.obtain();
                        m.what = 1;
                        activity.uiHandler.sendMessage(m);
                    } else if (mode == 2) {
                        activity.restartCamera();
                    }
                }
            }

            @Override
            public void onTabSelected(int mode) {
                if (CameraState.switchingByIndicator) {
                    // Mode 0 shows the ratio and collage buttons, reapplies the preview ratio from
                    // whichever ratio flag is set and clears isVideoMode.
                    if (mode == 0) {
                        CameraMainActivity.updateFlashLayout(activity);
                        if (activity.isZoomBarVisible()) {
                            activity.hideAdjustmentViews();
                        }
                        if(activity.ratioButton != null)
                            activity.ratioButton.setVisibility(View.VISIBLE);
                        if (activity.collageButton != null) {
                            activity.collageButton.setVisibility(View.VISIBLE);
                        }
                        // The indicator bar is shown only when controlsHidden is false, so hidden
                        // controls stay hidden across a switch.
                        if (activity.indicatorBar != null && !activity.controlsHidden) {
                            activity.indicatorBar.setVisibility(View.VISIBLE);
                        }
                        if (activity.videoMode) {
                            CameraMainActivity.toggleRecording(activity);
                        }
                        CameraMainActivity.showMainUi(activity);
                        if (activity.isRatioFullScreen) {
                            activity.applyPreviewRatio("fs");
                        } else if (activity.isRatio4x3) {
                            activity.applyPreviewRatio("4x3");
                        } else if (activity.isRatioSquare) {
                            // Both branches apply "1x1"; the only difference is the support answer
                            // from the device controller, saved in
                            // CameraApplication.squareRatioSupported.
                            if (!activity.deviceController.supportsRatio("1x1")) {
                                CameraApplication.squareRatioSupported = false;
                                activity.applyPreviewRatio("1x1");
                            } else {
                                CameraApplication.squareRatioSupported = true;
                                activity.applyPreviewRatio("1x1");
                            }
                        }
                        CameraApplication.isVideoMode = false;
                        // specialModeActive is cleared in all three modes.
                        CameraApplication.specialModeActive = false;
                    } else if (mode == 1) {
                        // Mode 1 hides the ratio and collage buttons, leaves collage, applies the
                        // video size setting and sets isVideoMode.
                        CameraMainActivity.updateFlashLayout(activity);
                        activity.resetColorTemperature();
                        if (activity.isZoomBarVisible()) {
                            activity.hideAdjustmentViews();
                        }
                        if(activity.ratioButton != null)
                            activity.ratioButton.setVisibility(View.GONE);
                        if (activity.collageButton != null) {
                            activity.collageButton.setVisibility(View.GONE);
                        }
                        if (activity.indicatorBar != null && !activity.controlsHidden) {
                            activity.indicatorBar.setVisibility(View.VISIBLE);
                        }
                        // The test is inverted compared with modes 0 and 2: mode 1 toggles when
                        // videoMode is false.
                        if (!activity.videoMode) {
                            CameraMainActivity.toggleRecording(activity);
                        }
                        // Leaving collage hides its indicator, clears the flag and sets collage
                        // layout 0 on the device controller, in that order.
                        if (activity.isCollageMode) {
                            activity.collageIndicator.setVisibility(View.GONE);
                            activity.isCollageMode = false;
                            activity.deviceController.setCollageLayout(0);
                        }
                        CameraMainActivity.showMainUi(activity);
                        CameraMainActivity.applyVideoSizeSetting(activity);
                        CameraApplication.isVideoMode = true;
                        CameraApplication.specialModeActive = false;
                    } else if (mode == 2) {
                        CameraMainActivity.updateFlashLayout(activity);
                        activity.resetColorTemperature();
                        if (activity.isZoomBarVisible()) {
                            activity.hideAdjustmentViews();
                        }
                        if (activity.videoMode) {
                            CameraMainActivity.toggleRecording(activity);
                        }
                        // Mode 2 hides the main UI and always uses 4x3, ignoring the saved ratio
                        // flags, and leaves the ratio and collage buttons as they are.
                        CameraMainActivity.hideMainUi(activity);
                        activity.applyPreviewRatio("4x3");
                        CameraApplication.isVideoMode = false;
                        CameraApplication.specialModeActive = false;
                    }
                }
            }
        }
