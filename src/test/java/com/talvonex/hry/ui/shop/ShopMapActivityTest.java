/*
 * Robolectric test of ShopMapActivity opened with is_enter set to true. A GPS fix is simulated
 * after the screen starts. The confirm control must be disabled before that fix and enabled after
 * the main looper runs. One click must then finish the activity with result code 10002 and
 * location extras.
 */
package com.talvonex.hry.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store address of step 1: the device's location, returned to the sign-up screen with 10002. */
@RunWith(RobolectricTestRunner.class)
public class ShopMapActivityTest {
    @Test
    public void locationReturnedWith10002() {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is switched on before the activity is built, so the provider is already enabled when
        // the activity starts.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShopMapActivity map = Robolectric.buildActivity(ShopMapActivity.class,
                new Intent(app, ShopMapActivity.class).putExtra("is_enter", true)).setup().get();
        // The confirm control is found only by position, as the second child of the root layout
        // under android.R.id.content, so reordering that layout's top-level children breaks this
        // lookup.
        View confirm = ((ViewGroup) ((ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertFalse(confirm.isEnabled());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.16);
        shadowOf(lm).simulateLocation(fix);
        // Runs the tasks already queued on the main looper, so work posted there after the
        // simulated fix is done before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // lat and lng are read as string extras, so the fix 30.27, 120.16 must come back as the
        // texts 30.27 and 120.16, with 30.27,120.16 as the title.
        Intent result = shadowOf(map).getResultIntent();
        assertEquals(10002, shadowOf(map).getResultCode());
        // Robolectric's Geocoder finds no address, so the coordinates stand as the title.
        assertEquals("30.27,120.16 30.27 120.16", result.getStringExtra("title") + " "
                + result.getStringExtra("lat") + " " + result.getStringExtra("lng"));
        // getStringExtra gives null for a missing key, so this expects the city extra to be
        // present and empty.
        assertEquals("", result.getStringExtra("city"));
        assertTrue(map.isFinishing());
    }
}
