/*
 * Robolectric test of the upgrade dialog screen. Its check box flips a boolean in the default
 * shared preferences, and its upgrade button sends a local show_prime_view broadcast and closes
 * the screen.
 */
package com.camera.function.main.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import camera.one.s20.camera.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrimeDialogActivityTest {
    @Test
    public void theBoxTogglesDontShowAgainAndGoVipAsksForThePrimePage() {
        PrimeDialogActivity activity = Robolectric.buildActivity(PrimeDialogActivity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Each click inverts the stored flag, so a second click returns it to false. The second
        // check defaults to true, so a key that was removed would fail rather than pass.
        activity.findViewById(R.id.check).performClick();
        assertTrue(prefs.getBoolean("is_not_need_show_prime_dialog", false));
        activity.findViewById(R.id.check).performClick();
        assertFalse(prefs.getBoolean("is_not_need_show_prime_dialog", true));

        List<String> sent = new ArrayList<>();
        // Records every show_prime_view action delivered through the local broadcast manager, so
        // the test can count how many were sent.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getAction());
            }
        }, new IntentFilter("show_prime_view"));
        activity.findViewById(R.id.go_vip).performClick();
        // The receiver may run on a later main-looper message, so the looper is drained before
        // counting; otherwise sent could still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent.size());
        assertTrue(activity.isFinishing());
    }
}
