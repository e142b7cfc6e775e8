/*
 * Shows a panel of nine image buttons, three aspect ratios and six collage grids, and turns each
 * tap into a mode change in the host camera activity. onCreateView inflates the panel, binds the
 * buttons and routes all nine to the single shared clickListener. That listener acts like a radio
 * group. It selects the tapped button by giving it its "_slt" drawable and the accent tint, and
 * resets the other eight to their plain drawables and white tint. It then calls into the activity
 * (resetPreview, applyCollageLayout) or sends a local broadcast, and every path through it ends
 * with the activity's rl_collage_bg view hidden.
 */
package com.camera.function.main.ui;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import camera.one.s20.camera.R;

import com.umeng.analytics.MobclickAgent;

import app.common.helper.BroadcastHelper;

/**
 * The fragment has no preview logic of its own. The host must be a CameraMainActivity, and the
 * listener reaches into that activity's views by id (ib_auto_collage, rl_collage_bg), so those
 * views must exist in the activity layout rather than in fragment_collage.
 */
public class CollageFragment extends Fragment {
    /**
     * Static, so every instance of the fragment shares one value and it outlives any single
     * instance. The six collage buttons set it to true, the 1:1 button and the default branch set
     * it to false, and the 16:9 and 4:3 buttons leave it unchanged.
     */
    public static boolean collageMode = false;

    /**
     * The inflated fragment_collage layout; the button lookups are scoped to it rather than to the
     * activity.
     */
    public View rootView;

    /**
     * Host activity, assigned by a cast in onCreateView. The click listener relies on it being
     * set, which holds because clicks can only arrive after the view has been created.
     */
    public CameraMainActivity cameraActivity;

    /**
     * Aspect-ratio choices. After any click, exactly one of these or of the collage buttons below
     * carries the accent tint.
     */
    public ImageButton ratio16x9Button;
    public ImageButton ratio1x1Button;
    public ImageButton ratio4x3Button;

    /**
     * Collage grid choices. Each maps to one applyCollageLayout label in the listener, e.g.
     * collage2x2Button to "2x2".
     */
    public ImageButton collage1x2Button;
    public ImageButton collage2x1Button;
    public ImageButton collage2x2Button;
    public ImageButton collage1x3Button;
    public ImageButton collage3x1Button;
    public ImageButton collage3x3Button;

    /**
     * Adds nothing beyond the framework's default creation; all view work happens in onCreateView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the panel: inflates the layout, resolves the host activity, binds the nine buttons
     * and wires them all to clickListener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself. Attaching it here as well would give the view a parent twice, which throws.
        rootView = inflater.inflate(R.layout.fragment_collage, container, false);
        // Throws ClassCastException if any other activity type hosts the fragment. The listener
        // depends on CameraMainActivity's resetPreview and applyCollageLayout.
        cameraActivity = (CameraMainActivity)getActivity();

        // These lookups are scoped to rootView, so the ids must be in fragment_collage. A missing
        // id leaves the field null, and the setOnClickListener calls below would then fail.
        ratio16x9Button = rootView.findViewById(R.id.ib_ratio_16x9);
        ratio1x1Button = rootView.findViewById(R.id.ib_ratio_1x1);
        ratio4x3Button = rootView.findViewById(R.id.ib_ratio_4x3);
        collage1x2Button = rootView.findViewById(R.id.ib_collage_1x2);
        collage2x1Button = rootView.findViewById(R.id.ib_collage_2x1);
        collage2x2Button = rootView.findViewById(R.id.ib_collage_2x2);
        collage1x3Button = rootView.findViewById(R.id.ib_collage_1x3);
        collage3x1Button = rootView.findViewById(R.id.ib_collage_3x1);
        collage3x3Button = rootView.findViewById(R.id.ib_collage_3x3);

        // clickListener is a field initializer, and Java runs field initializers in the
        // constructor before any lifecycle callback. It is therefore non-null here even though it
        // is declared further down.
        ratio16x9Button.setOnClickListener(clickListener);
        ratio1x1Button.setOnClickListener(clickListener);
        ratio4x3Button.setOnClickListener(clickListener);

        collage1x2Button.setOnClickListener(clickListener);
        collage2x1Button.setOnClickListener(clickListener);
        collage2x2Button.setOnClickListener(clickListener);
        collage1x3Button.setOnClickListener(clickListener);
        collage3x1Button.setOnClickListener(clickListener);
        collage3x3Button.setOnClickListener(clickListener);

        //默认选中1:1按钮
        ratio1x1Button.setColorFilter(getResources().getColor(R.color.s20_accent_color));

        // Before any click, only the 1:1 button is tinted. Its drawable is whatever the layout
        // assigns, not the collage_none_slt image the listener later uses when it is selected.
        return rootView;
    }

    /**
     * Releases nothing of its own; the static collageMode keeps its last value after the fragment
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * One handler serves all nine buttons and dispatches on the view id. The ratio branches and
     * the default branch each hide rl_collage_bg and return early. The collage branches break out
     * to the shared hide after the switch, so every path leaves that view invisible.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Looked up from the activity on every click, not from rootView, because the button
            // lives in the activity layout. The collage branches show it and the three ratio
            // branches hide it; the default branch leaves it untouched.
            ImageButton autoCollageModeButton = cameraActivity.findViewById(R.id.ib_auto_collage);

            switch (v.getId()) {
                // 16:9 choice. It resets the preview through resetPreview without touching
                // collageMode, so the flag keeps whatever an earlier click set. The 1:1 button is
                // reset to its ratio_1x1 image here, unlike the collage branches, which give it
                // collage_none.
                case R.id.ib_ratio_16x9:
                    MobclickAgent.onEvent(cameraActivity, "main_click_fullscreen");
                    cameraActivity.resetPreview();
                    autoCollageModeButton.setVisibility(View.INVISIBLE);

                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9_slt);
                    ratio16x9Button.setColorFilter(getResources().getColor(R.color.s20_accent_color));

                    ratio1x1Button.setImageResource(R.drawable.ratio_1x1);
                    ratio1x1Button.setColorFilter(Color.WHITE);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    ratio4x3Button.setColorFilter(Color.WHITE);

                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage1x2Button.setColorFilter(Color.WHITE);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1);
                    collage2x1Button.setColorFilter(Color.WHITE);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2);
                    collage2x2Button.setColorFilter(Color.WHITE);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage1x3Button.setColorFilter(Color.WHITE);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x1Button.setColorFilter(Color.WHITE);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    collage3x3Button.setColorFilter(Color.WHITE);

                    cameraActivity.findViewById(R.id.rl_collage_bg).setVisibility(View.INVISIBLE);
                    return;
                // Plain 1:1 choice. It clears collageMode and, instead of calling the activity
                // directly, announces the change with the cancel_collage_mode intent through
                // LocalBroadcastManager. Only receivers registered with that same manager instance
                // will see it. This path logs no analytics event and does not call resetPreview.
                case R.id.ib_ratio_1x1:
                    collageMode = false;
                    LocalBroadcastManager.getInstance(cameraActivity).sendBroadcast(new Intent("cancel_collage_mode"));
                    autoCollageModeButton.setVisibility(View.INVISIBLE);

                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio16x9Button.setColorFilter(Color.WHITE);
                    // When selected, the 1:1 button uses the collage_none family of drawables. The
                    // other branches reset it to either ratio_1x1 or collage_none.
                    ratio1x1Button.setImageResource(R.drawable.collage_none_slt);
                    ratio1x1Button.setColorFilter(getResources().getColor(R.color.s20_accent_color));
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    ratio4x3Button.setColorFilter(Color.WHITE);

                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage1x2Button.setColorFilter(Color.WHITE);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1);
                    collage2x1Button.setColorFilter(Color.WHITE);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2);
                    collage2x2Button.setColorFilter(Color.WHITE);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage1x3Button.setColorFilter(Color.WHITE);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x1Button.setColorFilter(Color.WHITE);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    collage3x3Button.setColorFilter(Color.WHITE);

                    cameraActivity.findViewById(R.id.rl_collage_bg).setVisibility(View.INVISIBLE);
                    return;
                // 4:3 choice. The scenes broadcast goes out first, and only when
                // CameraApplication.fullMode is true. When the flag is false, the branch goes
                // straight to the analytics event and resetPreview.
                case R.id.ib_ratio_4x3:
                    if(CameraApplication.fullMode) {
                        BroadcastHelper.sendLocalBroadcast("remove_scenes_effect_when_not_full_mode", LocalBroadcastManager.getInstance
                                (cameraActivity));
                    }
                    MobclickAgent.onEvent(cameraActivity, "main_click_43");
                    cameraActivity.resetPreview();
                    autoCollageModeButton.setVisibility(View.INVISIBLE);

                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio16x9Button.setColorFilter(Color.WHITE);
                    ratio1x1Button.setImageResource(R.drawable.ratio_1x1);
                    ratio1x1Button.setColorFilter(Color.WHITE);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3_slt);
                    ratio4x3Button.setColorFilter(getResources().getColor(R.color.s20_accent_color));

                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage1x2Button.setColorFilter(Color.WHITE);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1);
                    collage2x1Button.setColorFilter(Color.WHITE);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2);
                    collage2x2Button.setColorFilter(Color.WHITE);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage1x3Button.setColorFilter(Color.WHITE);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x1Button.setColorFilter(Color.WHITE);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    collage3x3Button.setColorFilter(Color.WHITE);

                    cameraActivity.findViewById(R.id.rl_collage_bg).setVisibility(View.INVISIBLE);
                    return;
                // First of six collage branches that share one pattern. Each sets collageMode,
                // logs collage_click_ plus the grid digits, passes the grid label to
                // applyCollageLayout, shows the auto collage button, selects itself and resets the
                // rest. Example for 2x2: event collage_click_22, applyCollageLayout("2x2"),
                // collage2x2Button gets collage_2x2_slt with the accent tint, the other eight turn
                // white, and the break leads to hiding rl_collage_bg.
                case R.id.ib_collage_1x2:
                    collageMode = true;
                    MobclickAgent.onEvent(cameraActivity, "collage_click_12");
                    cameraActivity.applyCollageLayout("1x2");
                    autoCollageModeButton.setVisibility(View.VISIBLE);

                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio16x9Button.setColorFilter(Color.WHITE);
                    // In every collage branch the 1:1 button shows collage_none rather than
                    // ratio_1x1. Its icon therefore depends on whether a collage or a ratio was
                    // picked last.
                    ratio1x1Button.setImageResource(R.drawable.collage_none);
                    ratio1x1Button.setColorFilter(Color.WHITE);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    ratio4x3Button.setColorFilter(Color.WHITE);

                    collage1x2Button.setImageResource(R.drawable.collage_1x2_slt);
                    collage1x2Button.setColorFilter(getResources().getColor(R.color.s20_accent_color));
                    collage2x1Button.setImageResource(R.drawable.collage_2x1);
                    collage2x1Button.setColorFilter(Color.WHITE);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2);
                    collage2x2Button.setColorFilter(Color.WHITE);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage1x3Button.setColorFilter(Color.WHITE);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x1Button.setColorFilter(Color.WHITE);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    collage3x3Button.setColorFilter(Color.WHITE);
                    // break, not return, so control continues to the shared rl_collage_bg hide
                    // after the switch.
                    break;
                // Same pattern as 1x2, with label "2x1" and event collage_click_21; only
                // collage2x1Button gets its _slt image and the accent tint.
                case R.id.ib_collage_2x1:
                    collageMode = true;
                    MobclickAgent.onEvent(cameraActivity, "collage_click_21");
                    cameraActivity.applyCollageLayout("2x1");
                    autoCollageModeButton.setVisibility(View.VISIBLE);

                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio16x9Button.setColorFilter(Color.WHITE);
                    ratio1x1Button.setImageResource(R.drawable.collage_none);
                    ratio1x1Button.setColorFilter(Color.WHITE);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    ratio4x3Button.setColorFilter(Color.WHITE);

                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage1x2Button.setColorFilter(Color.WHITE);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1_slt);
                    collage2x1Button.setColorFilter(getResources().getColor(R.color.s20_accent_color));
                    collage2x2Button.setImageResource(R.drawable.collage_2x2);
                    collage2x2Button.setColorFilter(Color.WHITE);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage1x3Button.setColorFilter(Color.WHITE);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x1Button.setColorFilter(Color.WHITE);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    collage3x3Button.setColorFilter(Color.WHITE);
                    break;
                // Same pattern, with label "2x2" and event collage_click_22; collage2x2Button
                // becomes the single selected button.
                case R.id.ib_collage_2x2:
                    collageMode = true;
                    MobclickAgent.onEvent(cameraActivity, "collage_click_22");
                    cameraActivity.applyCollageLayout("2x2");
                    autoCollageModeButton.setVisibility(View.VISIBLE);

                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio16x9Button.setColorFilter(Color.WHITE);
                    ratio1x1Button.setImageResource(R.drawable.collage_none);
                    ratio1x1Button.setColorFilter(Color.WHITE);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    ratio4x3Button.setColorFilter(Color.WHITE);

                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage1x2Button.setColorFilter(Color.WHITE);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1);
                    collage2x1Button.setColorFilter(Color.WHITE);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2_slt);
                    collage2x2Button.setColorFilter(getResources().getColor(R.color.s20_accent_color));
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage1x3Button.setColorFilter(Color.WHITE);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x1Button.setColorFilter(Color.WHITE);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    collage3x3Button.setColorFilter(Color.WHITE);
                    break;
                // Same pattern, with label "1x3" and event collage_click_13; collage1x3Button
                // becomes the single selected button.
                case R.id.ib_collage_1x3:
                    collageMode = true;
                    MobclickAgent.onEvent(cameraActivity, "collage_click_13");
                    cameraActivity.applyCollageLayout("1x3");
                    autoCollageModeButton.setVisibility(View.VISIBLE);

                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio16x9Button.setColorFilter(Color.WHITE);
                    ratio1x1Button.setImageResource(R.drawable.collage_none);
                    ratio1x1Button.setColorFilter(Color.WHITE);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    ratio4x3Button.setColorFilter(Color.WHITE);

                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage1x2Button.setColorFilter(Color.WHITE);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1);
                    collage2x1Button.setColorFilter(Color.WHITE);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2);
                    collage2x2Button.setColorFilter(Color.WHITE);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3_slt);
                    collage1x3Button.setColorFilter(getResources().getColor(R.color.s20_accent_color));
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x1Button.setColorFilter(Color.WHITE);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    collage3x3Button.setColorFilter(Color.WHITE);
                    break;
                // Same pattern, with label "3x1" and event collage_click_31; collage3x1Button
                // becomes the single selected button.
                case R.id.ib_collage_3x1:
                    collageMode = true;
                    MobclickAgent.onEvent(cameraActivity, "collage_click_31");
                    cameraActivity.applyCollageLayout("3x1");
                    autoCollageModeButton.setVisibility(View.VISIBLE);

                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio16x9Button.setColorFilter(Color.WHITE);
                    ratio1x1Button.setImageResource(R.drawable.collage_none);
                    ratio1x1Button.setColorFilter(Color.WHITE);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    ratio4x3Button.setColorFilter(Color.WHITE);

                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage1x2Button.setColorFilter(Color.WHITE);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1);
                    collage2x1Button.setColorFilter(Color.WHITE);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2);
                    collage2x2Button.setColorFilter(Color.WHITE);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage1x3Button.setColorFilter(Color.WHITE);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1_slt);
                    collage3x1Button.setColorFilter(getResources().getColor(R.color.s20_accent_color));
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    collage3x3Button.setColorFilter(Color.WHITE);
                    break;
                // Same pattern, with label "3x3" and event collage_click_33; collage3x3Button
                // becomes the single selected button.
                case R.id.ib_collage_3x3:
                    collageMode = true;
                    MobclickAgent.onEvent(cameraActivity, "collage_click_33");
                    cameraActivity.applyCollageLayout("3x3");
                    autoCollageModeButton.setVisibility(View.VISIBLE);

                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9);
                    ratio16x9Button.setColorFilter(Color.WHITE);
                    ratio1x1Button.setImageResource(R.drawable.collage_none);
                    ratio1x1Button.setColorFilter(Color.WHITE);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    ratio4x3Button.setColorFilter(Color.WHITE);

                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage1x2Button.setColorFilter(Color.WHITE);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1);
                    collage2x1Button.setColorFilter(Color.WHITE);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2);
                    collage2x2Button.setColorFilter(Color.WHITE);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage1x3Button.setColorFilter(Color.WHITE);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x1Button.setColorFilter(Color.WHITE);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3_slt);
                    collage3x3Button.setColorFilter(getResources().getColor(R.color.s20_accent_color));
                    break;
                // Reached only when the listener fires for a view whose id matches none of the
                // nine buttons. It clears collageMode and shows 16:9 as selected. Unlike the 16:9
                // branch, it calls neither resetPreview nor the analytics event and leaves the
                // auto collage button as it was.
                default:
                    collageMode = false;
                    ratio16x9Button.setImageResource(R.drawable.ratio_16x9_slt);
                    ratio16x9Button.setColorFilter(getResources().getColor(R.color.s20_accent_color));
                    ratio1x1Button.setImageResource(R.drawable.collage_none);
                    ratio1x1Button.setColorFilter(Color.WHITE);
                    ratio4x3Button.setImageResource(R.drawable.ratio_4x3);
                    ratio4x3Button.setColorFilter(Color.WHITE);

                    collage1x2Button.setImageResource(R.drawable.collage_1x2);
                    collage1x2Button.setColorFilter(Color.WHITE);
                    collage2x1Button.setImageResource(R.drawable.collage_2x1);
                    collage2x1Button.setColorFilter(Color.WHITE);
                    collage2x2Button.setImageResource(R.drawable.collage_2x2);
                    collage2x2Button.setColorFilter(Color.WHITE);
                    collage1x3Button.setImageResource(R.drawable.collage_1x3);
                    collage1x3Button.setColorFilter(Color.WHITE);
                    collage3x1Button.setImageResource(R.drawable.collage_3x1);
                    collage3x1Button.setColorFilter(Color.WHITE);
                    collage3x3Button.setImageResource(R.drawable.collage_3x3);
                    collage3x3Button.setColorFilter(Color.WHITE);

                    cameraActivity.findViewById(R.id.rl_collage_bg).setVisibility(View.INVISIBLE);
                    return;
            }

            // Runs only after a collage branch breaks; every other path has already hidden the
            // view and returned.
            cameraActivity.findViewById(R.id.rl_collage_bg).setVisibility(View.INVISIBLE);
        }
    };
}
