/*
 * Drives the licence check to a refusal under Robolectric and checks the dialog it raises and
 * where each of its buttons leads. The helper runs doCheck with a DefaultLicenseCheckerCallback on
 * the given activity, lets the main looper run, and returns the dialog once it is showing with the
 * licence message. The test needs a fresh activity for each button because a click ends the
 * activity the dialog was shown on.
 */
package com.mivavan.common.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.mivavan.quicksettings.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MarketLicensingWrapperTest {

    private AlertDialog refuse(Activity activity) {
        // As QuickSettingApp.checkLicense calls it for a pro build from the Play store.
        MarketLicensingWrapper.getInstance(activity).doCheck("YOUR_BASE64_PUBLIC_KEY", new byte[20], new DefaultLicenseCheckerCallback(activity));
        // Runs the queued main-thread work so that the callback's result, and the dialog it shows,
        // exist before getLatestDialog is read.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.license_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void refusalShowsLicenceDialogWhoseButtonsLeaveTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        refuse(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog dialog = refuse(activity);
        // Showing the dialog leaves the activity running; only a button click finishes it.
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button starts a view intent for the app's store details page before the
        // activity finishes.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.mivavan.quicksettings", store.getDataString());
        assertTrue(activity.isFinishing());
    }
}
