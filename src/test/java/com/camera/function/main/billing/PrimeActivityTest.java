/*
 * Checks PrimeActivity's store price text, its one-time purchase attempt and the premium flags it
 * keeps in the default SharedPreferences. One test follows an attempt that is never paid. The
 * other passes purchase updates straight to the activity's billingClient and checks which purchase
 * state turns premium on.
 */
package com.camera.function.main.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import camera.one.s20.camera.R;
import d.b.a.a.e0;
import d.b.a.a.m;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrimeActivityTest {
    private PrimeActivity start() {
        PrimeActivity activity = Robolectric.buildActivity(PrimeActivity.class).setup().get();
        // Idling the main looper delivers the price lookup's posted results before any check.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private SharedPreferences prefs(PrimeActivity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Test
    public void showsTheStorePriceAndTryEndsUnpaid() throws Exception {
        PrimeActivity activity = start();
        assertEquals("One-Time Purchase $9.99", activity.priceText.getText().toString());
        // The price is also stored for later screens.
        assertEquals("$9.99", prefs(activity).getString("prime_onetimepay_price", null));

        activity.findViewById(R.id.try_prime).performClick();
        // Polls for up to 5 seconds (500 rounds of 10 ms) for a BillingClient log line, idling the
        // looper each round so results posted from other threads are delivered.
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag("BillingClient").isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("BillingClient").get(0).msg.contains("s20_camera_one_time_pay"));
        // The tap is recorded, but no purchase flag is written.
        assertTrue(prefs(activity).getBoolean("is_user_click_one_time_pay_btn", false));
        assertFalse(prefs(activity).contains("is_remove_ad"));
        assertFalse(prefs(activity).contains("is_prime_month"));
        // While unpaid, the back key is consumed and the activity stays open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());

        // The local broadcast receiver_finish is what closes it.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("receiver_finish"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyAPaidPurchaseSetsThePremiumFlag() throws Exception {
        PrimeActivity activity = start();
        // The %d takes the purchase state of the one-time product.
        String oneTime = "{\"productIds\":[\"s20_camera_one_time_pay\"],\"purchaseState\":%d}";
        // State 2 writes no flag and does not count as purchased.
        activity.billingClient.onPurchasesUpdated(e0.k, Collections.singletonList(new m(String.format(oneTime, 2))));
        assertFalse(prefs(activity).contains("is_remove_ad"));
        assertFalse(activity.billingClient.isPurchased());

        activity.billingClient.onPurchasesUpdated(e0.k, Collections.singletonList(new m(String.format(oneTime, 1))));
        // State 1 sets is_remove_ad and writes is_prime_month as false, since the default true
        // would otherwise fail.
        assertTrue(prefs(activity).getBoolean("is_remove_ad", false));
        assertFalse(prefs(activity).getBoolean("is_prime_month", true));
        assertTrue(activity.billingClient.isPurchased());
        // pay.txt in the files folder records which kind of purchase was made.
        assertEquals("one_time_pay", new String(Files.readAllBytes(new File(activity.getFilesDir(), "pay.txt").toPath())));
        activity.findViewById(R.id.try_prime).performClick();
        // Once purchased, tapping try again only shows the prime-user toast.
        assertEquals(activity.getString(R.string.prime_user_toast), ShadowToast.getTextOfLatestToast());
    }
}
