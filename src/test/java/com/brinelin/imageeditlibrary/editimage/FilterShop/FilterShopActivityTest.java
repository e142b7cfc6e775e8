/*
 * Starts FilterShopActivity with the intent a caller would send for request 3. It then taps the
 * first filter in the list and checks the result returned to the caller.
 */
package com.brinelin.imageeditlibrary.editimage.FilterShop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import camera.one.s20.camera.R;

@RunWith(RobolectricTestRunner.class)
public class FilterShopActivityTest {
    @Test
    public void aTappedFilterIsReturnedForRequest3() {
        // as openFilterShop starts it
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric records this start rather than running the activity.
        caller.startActivityForResult(new Intent(caller, FilterShopActivity.class), 3);
        // The recorded intent is used to build the shop, so it starts exactly as it would for the
        // caller.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        FilterShopActivity shop = Robolectric.buildActivity(FilterShopActivity.class, started).setup().get();

        ViewGroup list = shop.findViewById(R.id.filter_group_list);
        // The first child is the group header, with its filter count in brackets.
        assertEquals("Portrait (3)", ((TextView) list.getChildAt(0)).getText().toString());
        TextView filter = (TextView) list.getChildAt(1);
        filter.performClick();
        assertTrue(shop.isFinishing());
        // 1 is Activity.RESULT_FIRST_USER, not RESULT_OK (-1).
        assertEquals(1, shadowOf(shop).getResultCode());
        // The tapped filter's text comes back in the apply_filter extra.
        assertEquals(filter.getText().toString(), shadowOf(shop).getResultIntent().getStringExtra("apply_filter"));
    }
}
