/*
 * Robolectric tests that drive the settings screen through its preference list and check what each
 * entry saves, opens, starts or refuses. open() builds the activity, and the other helpers read
 * it. click() finds a preference's row and clicks it, then idles the main looper so the dialog or
 * intent it posts is there before the asserts run. press() answers the newest dialog, and
 * started() consumes one started activity per call. readers() snapshots every boolean setting so
 * the defaults test can compare them before and after the screen writes its XML defaults.
 */
package com.mivavan.quicksettings.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;

import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.service.QuickSettingViewService;
import com.mivavan.quicksettings.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Shared by every helper, so Config, preferences and the shadow service queues all go through
     * the same application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private SettingActivity activity;

    /**
     * setup() runs the activity through create, start, resume and visible in one call.
     */
    private void open() {
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Services started while the screen is being set up are dropped here, so
        // getNextStartedService and getNextStoppedService in a test return only what the test's
        // own clicks caused.
        shadowOf(app).clearStartedServices();
    }

    /**
     * Accepts either a string resource id or a literal key; any other type fails with a
     * ClassCastException. The row is matched by identity against the Preference object
     * findPreference returns, and the loop index is used as the list position. A key with no row
     * fails the test with the key as its message.
     */
    private void click(Object key) {
        String k = key instanceof Integer ? app.getString((Integer) key) : (String) key;
        ListAdapter a = activity.getPreferenceScreen().getRootAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItem(i) == activity.findPreference(k)) {
                activity.getListView().performItemClick(null, i, 0);
                // Clicks post their dialogs and intents to the main looper, so without this idle
                // the asserts would run before they appear.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail(k);
    }

    /**
     * Acts only on the newest alert dialog, and button must be one of the DialogInterface.BUTTON_
     * constants.
     */
    private void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String started() {
        // getNextStartedActivity removes the intent it returns, so two entries checked in a row
        // each see their own activity. If nothing was started, this throws a NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private boolean[] readers() {
        Config c = Config.get(app);
        // The order only has to match between the two calls, because assertArrayEquals compares
        // position by position.
        return new boolean[] { c.getQuickSettingEnable(), c.getKeyNotification(),
                c.getShowOptionBrightness(), c.getShowOptionVolume(),
                SettingActivity.isCloseQSwhenPressMenu(app), SettingActivity.isHideQuitSetting(app),
                SettingActivity.isUse24hour(app), SettingActivity.isCollapse(app),
                SettingActivity.isDynamicAlarm(app), SettingActivity.isReverseOrder(app),
                SettingActivity.isVibrateQuickBar(app), SettingActivity.isTetherWifiRestore(app) };
    }

    @Test
    public void theXmlStoresTheReadersOwnDefaults() {
        // Read before open(), so these values come from each reader's own fallback because nothing
        // is stored yet.
        boolean[] before = readers();
        open();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);
        // The key being present shows that opening the screen wrote the XML defaults. Equal arrays
        // then show that those defaults match the fallbacks the readers use.
        assertTrue(pref.contains("VIBRATE_QUICKBAR"));
        assertArrayEquals(before, readers());
        // Width and gravity are stored as strings, "100" and "1", even though the next test shows
        // that the normal screen has no entries for them.
        assertEquals("100", pref.getString(app.getString(R.string.key_width_percent), null));
        assertEquals("1", pref.getString(app.getString(R.string.key_gravity_panel), null));
    }

    @Test
    public void entriesOpenTheirScreensAndDialogs() {
        open();
        click("ABOUT");
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(about).getMessage().toString().contains("Quick Settings"));
        // The About dialog must carry a neutral button as well as its message.
        assertTrue(about.getButton(DialogInterface.BUTTON_NEUTRAL).isShown());
        // The upgrade entry is expected to open the store page of the pro package.
        click(R.string.key_upgrade);
        assertEquals("market://details?id=com.mivavan.quicksettings.pro",
                shadowOf(activity).getNextStartedActivity().getDataString());
        click(R.string.key_change_theme);
        assertEquals(ThemeActivity.class.getName(), started());
        click(R.string.key_change_action_size);
        assertEquals(ConfigSizeActionActivity.class.getName(), started());
        click(R.string.key_change_dropdown_panel);
        assertEquals(ChangeSizeQuickSetting.class.getName(), started());
        click("WIRELESS_ADB");
        assertEquals(WirelessADBSettingActivity.class.getName(), started());
        // a normal screen: no width or gravity entries
        assertNull(activity.findPreference(app.getString(R.string.key_width_percent)));
        assertNull(activity.findPreference(app.getString(R.string.key_gravity_panel)));
    }

    @Test
    public void notificationStyleAppliesAFreeStyleAndRefusesAProOne() {
        open();
        click(R.string.key_notification_stype);
        // Item 1 is a free style, which is saved at once and shown as the entry's summary.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(CONST.TICKER_TRANSPARENT, Config.get(app).getKeyThemeNotification());
        assertEquals("Transparent", activity.findPreference(
                app.getString(R.string.key_notification_stype)).getSummary());
        click(R.string.key_notification_stype);
        // Item 3 is a pro style: the only result is the pro warning toast, and the saved style
        // stays Transparent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals(app.getString(R.string.pro_warning), ShadowToast.getTextOfLatestToast());
        assertEquals(CONST.TICKER_TRANSPARENT, Config.get(app).getKeyThemeNotification());
    }

    @Test
    public void notificationOffAsksFirstAndThePanelFollowsEnable() {
        open();
        CheckBoxPreference box = (CheckBoxPreference) activity.findPreference(
                app.getString(R.string.key_showNotification));
        click(R.string.key_showNotification);
        // Cancelling the confirmation must leave the box checked, so turning notification off
        // always asks first.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(box.isChecked());
        click(R.string.key_showNotification);
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(box.isChecked());
        // Confirming unchecks the box and sends the STOP_FOREGROUND action to a service.
        assertEquals("com.mivavan.quicksettings.action.STOP_FOREGROUND",
                shadowOf(app).getNextStartedService().getAction());

        // The first click on enable stops the panel service, which shows that enable starts out
        // on. The second click turns it back on by starting the service with UPDATE_VIEW_PARAMS.
        click(R.string.key_enable_app);
        assertEquals(QuickSettingViewService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        click(R.string.key_enable_app);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("com.mivavan.quicksettings.action.UPDATE_VIEW_PARAMS", start.getAction());
        // The getIntExtra default of 0 makes the check fail if the extra is missing.
        assertEquals(4, start.getIntExtra("_t", 0));
    }

    @Test
    public void languageChoiceChangesTheSummaryAndTheLocale() {
        open();
        ListPreference lang = (ListPreference) activity.findPreference("TRANSLATE");
        assertEquals("System language", lang.getSummary());
        click("TRANSLATE");
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the language list is English.
        shadowOf(choice).clickOnItem(1);
        choice.dismiss(); // ListPreference posts this to a window Robolectric never attaches
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("English", lang.getSummary());
        assertEquals("en", activity.getResources().getConfiguration().locale.toString());
        // Changing the language relaunches the settings screen and finishes the current one, so
        // the new locale applies.
        assertEquals(SettingActivity.class.getName(), started());
        assertTrue(activity.isFinishing());
    }
}
