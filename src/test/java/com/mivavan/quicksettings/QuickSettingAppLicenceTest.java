/*
 * Checks the licence gate of QuickSettingApp. The free build shows no dialog and keeps the
 * activity running. The Samsung-store check is reached through reflection and called seven times
 * to follow its refusal counter.
 */
package com.mivavan.quicksettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class QuickSettingAppLicenceTest {

    @Test
    public void freeBuildIsNotCheckedAndZirconiaRefusalsFinishTheActivityOnTheSeventh() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // In the free build this returns without raising any dialog.
        QuickSettingApp.checkLicense(activity);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertFalse(activity.isFinishing());

        // The pro path for Samsung's store, reached directly since the free build never takes it.
        Method checkLicenseSam = QuickSettingApp.class.getDeclaredMethod("checkLicenseSam", Activity.class);
        // setAccessible lets the reflective call go through whatever the method's access; invoke
        // below passes null as the receiver, as for a static method.
        checkLicenseSam.setAccessible(true);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        for (int i = 1; i <= 7; i++) {
            checkLicenseSam.invoke(null, activity);
            ShadowLooper.idleMainLooper();
            // Zirconia_counter grows by one per refusal and stops at 6: after calls 1 to 6 it
            // reads 1 to 6, and on call 7 it stays at 6, which is the call that finishes the
            // activity; every call toasts that the licence is invalid.
            assertEquals(Math.min(i, 6), prefs.getInt("Zirconia_counter", -1));
            assertEquals(i == 7, activity.isFinishing());
            assertEquals("License is invalid", ShadowToast.getTextOfLatestToast());
        }
    }
}
