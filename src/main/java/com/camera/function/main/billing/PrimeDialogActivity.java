/*
 * Shows a dialog-style prompt with an upgrade button, a later button and a do-not-show-again
 * checkbox. Each checkbox tap writes is_not_need_show_prime_dialog at once. The upgrade button
 * sends a local show_prime_view broadcast; it, the later button and the back key each log an
 * analytics click and finish with a fade-out. The event name depends on the
 * other_show_prime_dialog_when_close_ad preference, read at click time.
 */
package com.camera.function.main.billing;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import camera.one.s20.camera.R;

import com.umeng.analytics.MobclickAgent;

public class PrimeDialogActivity extends AppCompatActivity {
    public LinearLayout checkContainer;
    public ImageView checkIcon;
    public TextView laterButton;
    public TextView goVipButton;
    public TextView detailTitle;
    public TextView detailText;
    /**
     * Mirrors the checkbox; starts false each time the dialog opens, so the first tap always
     * writes true even when the saved preference already holds true.
     */
    public boolean checked;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_prime_dialog);
        this.checkContainer = this.findViewById(R.id.check);
        this.checkIcon = this.findViewById(R.id.check_icon);
        this.laterButton = this.findViewById(R.id.later);
        this.goVipButton = this.findViewById(R.id.go_vip);
        this.detailTitle = this.findViewById(R.id.detail_title);
        this.detailText = this.findViewById(R.id.detail_text);

        // Fonts come from two asset folders; a missing asset throws, and the catch leaves that
        // view and those after it in their default typeface.
        try {
            this.detailTitle.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Medium.ttf"));
            this.detailText.setTypeface(Typeface.createFromAsset(this.getAssets(), "google_font/Roboto-Regular.ttf"));
            this.goVipButton.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Roboto-Medium.ttf"));
            this.laterButton.setTypeface(Typeface.createFromAsset(this.getAssets(), "google_font/Roboto-Regular.ttf"));
        } catch (Exception ex) {
        }

        // Flips checked, the icon and the saved preference together, so all three stay in step.
        this.checkContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PrimeDialogActivity.this.checked) {
                    PrimeDialogActivity.this.checked = true;
                    PrimeDialogActivity.this.checkIcon.setImageResource(R.drawable.ic_prime_dialog_check);
                    PreferenceManager.getDefaultSharedPreferences(PrimeDialogActivity.this).edit().putBoolean("is_not_need_show_prime_dialog", true).apply();
                } else {
                    PrimeDialogActivity.this.checked = false;
                    PrimeDialogActivity.this.checkIcon.setImageResource(R.drawable.ic_prime_dialog_uncheck);
                    PreferenceManager.getDefaultSharedPreferences(PrimeDialogActivity.this).edit().putBoolean("is_not_need_show_prime_dialog", false).apply();
                }

            }
        });
        this.laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference, false by default, selects the first-time or other-time event for
                // this later tap.
                if (!PreferenceManager.getDefaultSharedPreferences(PrimeDialogActivity.this).getBoolean("other_show_prime_dialog_when_close_ad", false)) {
                    MobclickAgent.onEvent(PrimeDialogActivity.this, "new_prime_after_ad_first_time_pop_click_2_p", "later");
                } else {
                    MobclickAgent.onEvent(PrimeDialogActivity.this, "new_prime_after_ad_other_time_pop_click_2_p", "later");
                }

                PrimeDialogActivity.this.finish();
                PrimeDialogActivity.this.overridePendingTransition(0, R.anim.activity_alpha_out);
            }
        });
        this.goVipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent before the dialog finishes; any receiver registered with the local manager
                // for show_prime_view gets it.
                LocalBroadcastManager.getInstance(PrimeDialogActivity.this).sendBroadcast(new Intent("show_prime_view"));
                if (!PreferenceManager.getDefaultSharedPreferences(PrimeDialogActivity.this).getBoolean("other_show_prime_dialog_when_close_ad", false)) {
                    MobclickAgent.onEvent(PrimeDialogActivity.this, "new_prime_after_ad_first_time_pop_click_2_p", "upgrate");
                } else {
                    MobclickAgent.onEvent(PrimeDialogActivity.this, "new_prime_after_ad_other_time_pop_click_2_p", "upgrate");
                }

                PrimeDialogActivity.this.finish();
                PrimeDialogActivity.this.overridePendingTransition(0, R.anim.activity_alpha_out);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("other_show_prime_dialog_when_close_ad", false)) {
                MobclickAgent.onEvent(PrimeDialogActivity.this, "new_prime_after_ad_first_time_pop_click_2_p", "later");
            } else {
                MobclickAgent.onEvent(PrimeDialogActivity.this, "new_prime_after_ad_other_time_pop_click_2_p", "later");
            }

            this.finish();
            this.overridePendingTransition(0, R.anim.activity_alpha_out);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("PrimeDialogActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("PrimeDialogActivity");
    }
}
