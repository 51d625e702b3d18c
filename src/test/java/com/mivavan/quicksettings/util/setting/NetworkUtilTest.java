/*
 * Tests the network toggles on a machine that has no root shell and no radio to switch. Airplane
 * mode must show the not-rooted toast, leave the setting unchanged and send no shell command. The
 * mobile data calls must report honestly whether the state they were asked for holds, and must
 * leave that state unchanged when no switch is possible. tearDown resets RootTools' static root
 * flag and command list, so nothing carries over into the next test.
 */
package com.mivavan.quicksettings.util.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.mivavan.quicksettings.R;
import com.stericson.RootTools.RootTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        RootTools.rootAvailable = false;
        RootTools.sentCommands.clear();
    }

    @Test
    public void airplaneModeWithoutRootToastsAndChangesNothing() {
        // The setting is fixed at 0 first, and the read below uses a default of -1, so a missing
        // value cannot pass as unchanged.
        Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
        NetworkUtil.toggleAirplaneMode(context);
        assertEquals(context.getString(R.string.alert_not_rooted), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, -1));
        assertTrue(RootTools.sentCommands.isEmpty());
    }

    @Test
    public void mobileDataReportsWhetherTheAskedStateHolds() {
        boolean on = NetworkUtil.isMobileDataEnabled(context);
        // Asking for the state that already holds returns true.
        assertTrue(NetworkUtil.setMobileDataEnable(context, on));
        // This machine has no radio to switch, so the other state is not reached.
        assertFalse(NetworkUtil.setMobileDataEnable(context, !on));

        // With no mobile network the toggle leaves it alone.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        NetworkUtil.toggleMobileDataV9(context);
        // Nor does toggleText, where the telephony service can't be reached.
        NetworkUtil.toggleText(context, !on);
        // After both calls the state is still the one read at the start.
        assertEquals(on, NetworkUtil.isMobileDataEnabled(context));
    }
}
