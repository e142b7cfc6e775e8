/*
 * Robolectric tests of which local asset page the detail screen loads into its web view, depending
 * on the string passed under the is_prime_detail extra.
 */
package com.camera.function.main.billing;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrimeDetailActivityTest {
    /**
     * Builds the activity with the given page type and runs it through create, start and resume.
     * It then reads, from the Robolectric shadow, the last URL its web view was asked to load.
     */
    private String loaded(String pageType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrimeDetailActivity.class)
                .putExtra("is_prime_detail", pageType);
        PrimeDetailActivity activity = Robolectric.buildActivity(PrimeDetailActivity.class, intent).setup().get();
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    @Test
    public void primeExtraShowsThePrimePageAndAnyOtherThePrivacyPage() {
        assertEquals("file:///android_asset/s10_prime_detail.html", loaded("prime"));
        assertEquals("file:///android_asset/x_privacy.html", loaded("privacy"));
    }
}
