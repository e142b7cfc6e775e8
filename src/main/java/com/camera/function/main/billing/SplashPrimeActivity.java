/*
 * Shows the upgrade offer at startup and sends users who already paid straight to
 * CameraMainActivity. onCreate picks a layout by screen shape, records in is_enter_from_startup
 * where it was opened from, sizes the logo to the screen width and gives the two buttons to
 * CloseClickListener and TryPrimeClickListener. onResume checks is_remove_ad and is_prime_month,
 * the flags PrimeActivity writes after a purchase, so coming back here after buying skips the
 * offer.
 */
package com.camera.function.main.billing;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraMainActivity;
import com.umeng.analytics.MobclickAgent;

import app.camera.core.main.prime.CloseClickListener;
import app.camera.core.main.prime.TryPrimeClickListener;
import app.camera.util.DeviceInfo;

public class SplashPrimeActivity extends AppCompatActivity {
    public FrameLayout closeButton;
    public TextView tryPrimeButton;
    public float screenRatio;
    public boolean fromStartup = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.screenRatio = this.getResources().getDisplayMetrics().heightPixels * 1.0f / this.getResources().getDisplayMetrics().widthPixels * 1.0f;
        if (this.screenRatio > 1.9) {
            this.setContentView(R.layout.activity_splashprime_s8);
        } else {
            this.setContentView(R.layout.activity_splashprime);
        }

        try {
            // With no enter_from extra the equals call throws, and the catch counts that as a
            // startup launch; any value other than enter_from_startup counts as not from startup.
            if (this.getIntent().getStringExtra("enter_from").equals("enter_from_startup")) {
                this.fromStartup = true;
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_enter_from_startup", true).apply();
            } else {
                this.fromStartup = false;
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_enter_from_startup", false).apply();
            }
        } catch (Exception ex) {
            this.fromStartup = true;
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_enter_from_startup", true).apply();
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)((ImageView)this.findViewById(R.id.logo_bg)).getLayoutParams();
        params.width = DeviceInfo.getScreenWidth();
        // Height is width times 1.0111111: a 1080-pixel width gives Math.round(1091.9999) = 1092.
        params.height = Math.round(DeviceInfo.getScreenWidth() * 1.0111111F);
        this.closeButton = this.findViewById(R.id.close);
        this.tryPrimeButton = this.findViewById(R.id.try_prime);
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        this.tryPrimeButton.setOnClickListener(new TryPrimeClickListener(this));
        this.getWindow().setBackgroundDrawable((Drawable)null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("SplashPrimeActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("SplashPrimeActivity");
        // Checked on every resume; if either flag is true, the main camera screen opens and this
        // one finishes, and a failed launch is ignored, leaving the offer shown.
        boolean remove = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false);
        boolean prime = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false);
        if (remove || prime) {
            try {
                Intent intent = new Intent(this, CameraMainActivity.class);
                this.startActivity(intent);
                this.finish();
                this.overridePendingTransition(R.anim.fast_faded_in, 0);
            } catch (Exception ex) {
            }

        }
    }
}
