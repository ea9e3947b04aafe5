/*
 * Checks the launch gate. With nothing stored, the launcher SplashActivity opens NoticeActivity
 * and finishes. UT.isCustomerValid is expected to be false for the stored states tried in
 * "TelveRelPrefs".
 */
package com.telverel.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicenceGateTest {

    @Test
    public void withNothingStoredTheLauncherOpensTheNotice() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the manifest's launcher is SplashActivity before the test relies on it.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(NoticeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void isCustomerValidRefusesAnUnsetFlagAndAnEmptyPastOrUnreadableExpiry() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("TelveRelPrefs", Context.MODE_PRIVATE);
        String nextYear = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() + 365L * 24 * 60 * 60 * 1000));

        // A future expiry without the flag is expected to fail.
        prefs.edit().putString("expiry_date", nextYear).commit();
        assertFalse(UT.isCustomerValid(app));
        // With the flag set, an empty, a past and an unparsable expiry are each expected to fail;
        // the message argument names the case that broke.
        for (String expiry : new String[] {"", "2020-01-01", "next year"}) {
            prefs.edit().putBoolean("is_customer_valid", true).putString("expiry_date", expiry).commit();
            assertFalse(expiry, UT.isCustomerValid(app));
        }
    }
}
