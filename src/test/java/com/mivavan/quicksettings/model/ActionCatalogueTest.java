/*
 * Runs every action that the settings and labs pickers offer and checks that each one does what
 * its class name promises. SCREENS pairs a class name with text that the started intent must
 * contain, or with toast. A class that is not listed counts as a toggle: it must change at least
 * one value in the state snapshot instead of starting a screen. setUp marks the optional hardware
 * features as present, and tearDown resets the static RootTools state that root-only actions write
 * to. Further tests check that each entry survives flatten and unflatten, that labs entries carry
 * the pro marker in this build, and how the hotspot toggle behaves against a test WifiManager.
 */
package com.mivavan.quicksettings.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.UiModeManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.IWifiManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import com.mivavan.quicksettings.CoreApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.network.WiFiTetheringAction;
import com.mivavan.quicksettings.ui.adapter.LabsItemAdapter;
import com.mivavan.quicksettings.ui.adapter.SettingAdapter;
import com.mivavan.quicksettings.util.setting.DisplayUtil;
import com.stericson.RootTools.RootTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ActionCatalogueTest {

    private final Application app = RuntimeEnvironment.getApplication();

    // What each catalogue action must start (part of the intent's action or component), or "toast".
    private static final String SCREENS = "AppLaunchAction QuickSettingSettingActivity ProfileAction VIEW"
            + " BrightnessAction BrightnessSettingActivity WiFiSettingAction WIFI_SETTINGS SyncSettingAction SYNC_SETTINGS"
            + " BluetoothSettingAction BLUETOOTH_SETTINGS MobileDataAction com.android.phone.Settings ApnAction APN_SETTINGS"
            + " TetheringAction TetherSettings UsbTetheringAction TetherSettings WiFiTetheringAction TetherSettings"
            + " NfcSettingAction NFC_SETTINGS GpsAction LOCATION_SOURCE_SETTINGS VolumnSettingAction VolumeControlActivity"
            + " SoundSettingAction SOUND_SETTINGS ScreenBrightnessAction BrightnessSettingActivity"
            + " AppManagerAction MANAGE_APPLICATIONS_SETTINGS RunningServiceAction RunningServices"
            + " BatteryInfoAction POWER_USAGE_SUMMARY InputSettingAction INPUT_METHOD_SETTINGS"
            + " LocationSettingAction LOCATION_SOURCE_SETTINGS VpnSettingAction VPN_SETTINGS"
            + " SecuritySettingAction SECURITY_SETTINGS LocaleSettingAction LOCALE_SETTINGS"
            + " DisplaySettingAction DISPLAY_SETTINGS AdbWirelessAction WirelessADBSettingActivity TorchAction SearchLight"
            + " PowerOffAction ConfirmationDialogActivity RebootAction ConfirmationDialogActivity"
            + " RecoveryAction ConfirmationDialogActivity BootLoaderAction ConfirmationDialogActivity"
            + " WiFiP2pAction WifiP2pSettingsActivity RecentAppAction toast";

    @Before
    public void setUp() {
        // Marks each feature as present, so actions that consult FEATUREMAP act as they would on
        // hardware that has it.
        for (String feature : new String[]{PackageManager.FEATURE_BLUETOOTH, PackageManager.FEATURE_NFC,
                PackageManager.FEATURE_WIFI_DIRECT, PackageManager.FEATURE_TELEPHONY,
                PackageManager.FEATURE_CAMERA_FLASH, DisplayUtil.FEATURE_AUTO_BRIGHTNESS}) {
            CoreApp.FEATUREMAP.put(feature, true);
        }
    }

    @After
    public void tearDown() {
        // rootAvailable and sentCommands are static, so they are reset for whichever test runs
        // next.
        RootTools.rootAvailable = false;
        RootTools.sentCommands.clear();
    }

    private List<Action> catalogue() {
        List<Action> all = new ArrayList<Action>();
        SettingAdapter settings = new SettingAdapter(app);
        // Settings entries come first and labs entries follow, 45 in all, as the main test
        // asserts.
        for (int i = 0; i < settings.getCount(); i++) all.add(settings.getItem(i));
        LabsItemAdapter labs = new LabsItemAdapter(app);
        for (int i = 0; i < labs.getCount(); i++) all.add(labs.getItem(i));
        return all;
    }

    private String state() {
        ContentResolver cr = app.getContentResolver();
        // Null when no sync status has been recorded, which the line below counts as 0 requests.
        ShadowContentResolver.Status sync = ShadowContentResolver.getStatus(null, null);
        // Builds one line holding every value a toggle may change: ringer mode, rotation, UI mode,
        // screen timeout, brightness mode, font scale, Wi-Fi, master sync, Bluetooth, the root
        // commands sent and the sync request count. A toggle passes when the line differs from the
        // one taken before it ran, for example when the ringer part goes from 2 (normal) to 1
        // (vibrate).
        return ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getRingerMode()
                + " " + Settings.System.getString(cr, Settings.System.ACCELEROMETER_ROTATION)
                + " " + ((UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType()
                + " " + Settings.System.getString(cr, Settings.System.SCREEN_OFF_TIMEOUT)
                + " " + Settings.System.getString(cr, Settings.System.SCREEN_BRIGHTNESS_MODE)
                + " " + Settings.System.getString(cr, Settings.System.FONT_SCALE)
                + " " + ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled()
                + " " + ContentResolver.getMasterSyncAutomatically()
                + " " + BluetoothAdapter.getDefaultAdapter().isEnabled()
                + " " + RootTools.sentCommands + " " + (sync == null ? 0 : sync.syncRequests);
    }

    @Test
    public void everyCatalogueActionDoesWhatItsNameSays() {
        Map<String, String> screens = new HashMap<String, String>();
        String[] pairs = SCREENS.split(" ");
        // Consecutive words become a name and its target, for example GpsAction and
        // LOCATION_SOURCE_SETTINGS, so the string must keep an even number of words.
        for (int i = 0; i < pairs.length; i += 2) screens.put(pairs[i], pairs[i + 1]);
        // Sets fixed starting values so that each toggle has a known state to move away from:
        // rotation and airplane mode off, Bluetooth off, and root reported present so that
        // root-only actions send their commands.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF);
        RootTools.rootAvailable = true;

        List<Action> all = catalogue();
        assertEquals(45, all.size());
        for (Action action : all) {
            String name = action.getClass().getSimpleName();
            String before = state();
            action.execute(app);
            // Lets posted and delayed work of up to 200 ms run, so changes an action makes a
            // little later are included in the snapshot compared below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Reading the next started activity also removes it, so each action is checked only
            // against what it started itself.
            Intent started = shadowOf(app).getNextStartedActivity();
            String screen = screens.get(name);
            if ("toast".equals(screen)) {
                assertEquals(app.getString(R.string.recent_apps_not_supported), ShadowToast.getTextOfLatestToast());
            } else if (screen == null) {
                assertNull(name, started);
                assertNotEquals(name, before, state());
            } else {
                assertNotNull(name, started);
                // The target may match either the intent action, such as
                // android.settings.WIFI_SETTINGS, or the component's text, which holds the class
                // name.
                assertTrue(name + " started " + started,
                        (started.getAction() + " " + started.getComponent()).contains(screen));
            }
        }
    }

    @Test
    public void everyCatalogueEntryComesBackFromItsFlatForm() {
        for (Action action : catalogue()) {
            // flatten gives the stored text form, and unflatten must return an action of the same
            // class that flattens to the same text.
            Action back = Action.Helper.unflatten(action.flatten());
            assertNotNull(action.flatten(), back);
            assertEquals(action.getClass(), back.getClass());
            assertEquals(action.flatten(), back.flatten());
        }
        // An app launcher entry outside the catalogue round-trips too, keeping the package and
        // activity after the colon.
        assertEquals("app:com.example/com.example.Main",
                Action.Helper.unflatten("app:com.example/com.example.Main").flatten());
    }

    @Test
    public void theFreeBuildMarksTheLabsActionsAsProOnly() {
        LabsItemAdapter labs = new LabsItemAdapter(app);
        for (int i = 0; i < labs.getCount(); i++) {
            // Every labs entry shows the pro marker in this build.
            assertEquals(View.VISIBLE, labs.getView(i, null, null).findViewById(R.id.ic_need_pro).getVisibility());
        }
        SettingAdapter settings = new SettingAdapter(app);
        // An ordinary setting at position 1 keeps the marker hidden.
        assertEquals(View.GONE, settings.getView(1, null, null).findViewById(R.id.ic_need_pro).getVisibility());
    }

    /** A WifiManager that has the hidden hotspot calls of the older platforms. */
    public static class ApWifiManager extends WifiManager {
        /**
         * The hotspot state last requested through setWifiApEnabled.
         */
        public boolean ap;

        public ApWifiManager(Context context) {
            // A proxy takes the place of the system Wi-Fi service: calls returning int get 0 and
            // every other call gets null.
            super(context, (IWifiManager) Proxy.newProxyInstance(IWifiManager.class.getClassLoader(),
                    new Class<?>[]{IWifiManager.class}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            return method.getReturnType() == int.class ? 0 : null;
                        }
                    }), Looper.getMainLooper());
        }

        /**
         * Records the requested hotspot state and reports success; the configuration is ignored.
         */
        public boolean setWifiApEnabled(WifiConfiguration config, boolean enabled) {
            ap = enabled;
            return true;
        }

        @Override
        public boolean isWifiApEnabled() {
            return ap;
        }
    }

    @Test
    public void hotspotTurnsWifiOffAndRestoresItOnlyWhenTheSettingSays() {
        final ApWifiManager apWifi = new ApWifiManager(app);
        // Hands the test WifiManager to any code that asks this context for the Wi-Fi service and
        // passes every other service request to the application.
        Context ctx = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return Context.WIFI_SERVICE.equals(name) ? apWifi : super.getSystemService(name);
            }
        };
        WiFiTetheringAction hotspot = new WiFiTetheringAction();
        // Each pass turns Wi-Fi on and switches the hotspot on, which must turn Wi-Fi off, then
        // switches the hotspot off again; Wi-Fi comes back on only in the pass where
        // TETHER_WIFI_RESTORE is true.
        for (boolean restore : new boolean[]{false, true}) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("TETHER_WIFI_RESTORE", restore).commit();
            apWifi.setWifiEnabled(true);
            hotspot.execute(ctx);
            assertTrue(apWifi.ap);
            assertFalse(apWifi.isWifiEnabled());
            hotspot.execute(ctx);
            assertFalse(apWifi.ap);
            assertEquals(restore, apWifi.isWifiEnabled());
        }
        // The hotspot toggles directly and never opens a settings screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
