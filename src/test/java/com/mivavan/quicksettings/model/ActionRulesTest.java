/*
 * Checks actions whose labels show the current value of their setting, and the wireless ADB
 * screen, which needs root. tearDown resets RootTools and any system property overrides, so later
 * tests start unrooted and see the real properties.
 */
package com.mivavan.quicksettings.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.device.FontScaleAction;
import com.mivavan.quicksettings.model.device.ScreenoffTimeAction;
import com.mivavan.quicksettings.ui.WirelessADBSettingActivity;
import com.stericson.RootTools.RootTools;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ActionRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        RootTools.rootAvailable = false;
        RootTools.sentCommands.clear();
        ShadowSystemProperties.reset();
    }

    @Test
    public void timeoutAndFontScaleLabelsFollowTheValue() {
        ScreenoffTimeAction timeout = new ScreenoffTimeAction();
        // Index 0 gives the plain name, and index 1 gives the current value in words.
        assertEquals("Screen timeout", timeout.getLabel(app, 0));
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 15000);
        assertEquals("15 sec", timeout.getLabel(app, 1));
        // Executing moves the timeout to its next step, here from 15000 ms, shown as 15 sec, to
        // the value shown as 1 min.
        timeout.execute(app);
        assertEquals("1 min", timeout.getLabel(app, 1));

        FontScaleAction font = new FontScaleAction();
        assertEquals("Font size", font.getLabel(app, 0));
        Settings.System.putFloat(app.getContentResolver(), Settings.System.FONT_SCALE, 1f);
        // One step from a scale of 1.0 gives the label Font 115%.
        font.execute(app);
        assertEquals("Font 115%", font.getLabel(app, 1));
    }

    @Test
    public void wirelessAdbScreenSendsItsCommandsWithRootAndToastsWithout() {
        WirelessADBSettingActivity activity = Robolectric.setupActivity(WirelessADBSettingActivity.class);
        CheckBox box = (CheckBox) activity.findViewById(R.id.wireless_adb_switch);
        assertFalse(box.isChecked());

        // Without root the click only shows a toast: no command is sent and the box goes back to
        // unchecked.
        box.performClick();
        assertEquals(app.getString(R.string.alert_not_rooted), ShadowToast.getTextOfLatestToast());
        assertTrue(RootTools.sentCommands.isEmpty());
        assertFalse(box.isChecked());

        RootTools.rootAvailable = true;
        box.performClick();
        // With root, enabling sets the TCP port to 5555 and restarts adbd, and the first broadcast
        // announces the state change.
        assertEquals(Arrays.asList("setprop service.adb.tcp.port 5555", "stop adbd", "start adbd"),
                RootTools.sentCommands);
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.mivavan.quicksetting.action.WIRELESS_ADB_STATE_CHANGED", sent.getAction());

        // Once ADB listens, the screen says so and the switch turns it back off.
        ShadowSystemProperties.override("service.adb.tcp.port", "5555");
        // A new instance is built so that it reads the overridden property during setup.
        activity = Robolectric.setupActivity(WirelessADBSettingActivity.class);
        box = (CheckBox) activity.findViewById(R.id.wireless_adb_switch);
        assertTrue(box.isChecked());
        assertEquals(app.getString(R.string.wireless_adb_on),
                ((TextView) activity.findViewById(R.id.wireless_adb_state)).getText().toString());
        RootTools.sentCommands.clear();
        box.performClick();
        // Turning ADB off begins by setting the port to -1.
        assertEquals("setprop service.adb.tcp.port -1", RootTools.sentCommands.get(0));
    }
}
