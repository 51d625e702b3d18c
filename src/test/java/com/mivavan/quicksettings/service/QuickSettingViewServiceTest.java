/*
 * Exercises the floating panel service through the window manager shadow. The first added view is
 * the handle, and tapping it adds the panel as a second view whose grid holds one ActionView per
 * saved action. setUp writes a two-action set, Vibrate then Brightness, into SettingDb before
 * creating the service, so the service can read it when it starts. Commands arrive as intents
 * through startCommand, and behaviour is changed by writing default SharedPreferences between
 * commands. The window count shows whether the panel is open: one means collapsed and two means
 * open.
 */
package com.mivavan.quicksettings.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.db.SettingDb;
import com.mivavan.quicksettings.dragdrop.ActionView;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.model.device.BrightnessAction;
import com.mivavan.quicksettings.model.device.VibrateAction;
import com.mivavan.quicksettings.util.Util;
import com.mivavan.quicksettings.util.setting.SoundUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickSettingViewServiceTest {

    private Application app;
    private SharedPreferences prefs;
    private ServiceController<QuickSettingViewService> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        ActionSet set = new ActionSet();
        set.add(new VibrateAction());
        set.add(new BrightnessAction());
        SettingDb.getInstance(app).insertThemeAction(set);
        controller = Robolectric.buildService(QuickSettingViewService.class).create();
    }

    /**
     * Lists the views the service added to its WindowManager, oldest first; index 0 is the handle
     * and index 1 is the open panel.
     */
    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(controller.get().getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** Taps the handle and returns the panel's grid. */
    private GridView open() {
        windows().get(0).performClick();
        // Idling lets the work the click posted add the panel before it is looked up.
        ShadowLooper.idleMainLooper();
        return (GridView) windows().get(1).findViewById(R.id.panel_grid);
    }

    private void send(String action) {
        // Sends the intent to whichever service instance the controller currently holds, with zero
        // flags and start id.
        controller.withIntent(new Intent(action)).startCommand(0, 0);
    }

    @Test
    public void theHandleOpensTheSavedSetAndATapRunsTheActionAndCollapses() {
        assertEquals(1, windows().size());
        GridView grid = open();
        assertEquals(2, grid.getChildCount());
        ActionView cell = (ActionView) grid.getChildAt(0);
        assertTrue(cell.mAction instanceof VibrateAction);
        // The mode is recorded first so the test can check that the tap flipped it, whatever state
        // it starts in.
        boolean vibrate = SoundUtil.isOnlyVibrate(app);
        cell.performClick();
        assertNotEquals(vibrate, SoundUtil.isOnlyVibrate(app));
        // With the default preferences a tap both runs the action and collapses the panel back to
        // the handle alone.
        assertEquals(1, windows().size());

        // Without collapsing an instant toggle leaves it open; back closes it, menu only when asked.
        prefs.edit().putBoolean(app.getString(R.string.key_depend_collapse), false).commit();
        ((ActionView) open().getChildAt(0)).performClick();
        View panel = windows().get(1);
        // While key_set_press_menu is unset, releasing the menu key leaves the panel open; once it
        // is set to true, the same key closes the panel.
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertEquals(2, windows().size());
        prefs.edit().putBoolean(app.getString(R.string.key_set_press_menu), true).commit();
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertEquals(1, windows().size());
        open();
        // The back key closes the reopened panel without any preference being set.
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, windows().size());
    }

    @Test
    public void aLongPressInTheFreeBuildCollapsesAndAsksToBuyPro() {
        // Long-pressing the first cell must collapse the panel and send, as its last broadcast,
        // the request to offer the pro version.
        open().getChildAt(0).performLongClick();
        assertEquals(1, windows().size());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.mivavan.quicksettings.BCAST_BUY_PRO", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void intentsRecolourHideReloadAndRunInTheForeground() {
        // The extras "_t" and "_v" carry the update; here the value is Color.RED, and the handle's
        // background is expected to take that colour.
        controller.withIntent(new Intent("com.mivavan.quicksettings.action.UPDATE_VIEW_PARAMS")
                .putExtra("_t", 4).putExtra("_v", Color.RED)).startCommand(0, 0);
        View handle = windows().get(0);
        assertEquals(Color.RED, ((ColorDrawable) handle.getBackground()).getColor());
        prefs.edit().putBoolean(app.getString(R.string.key_hide_qs), true).commit();
        // After key_hide_qs is set, this intent hides the handle with GONE.
        send("com.mivavan.quicksettings.UPDATE_HIDE_SETTING");
        assertEquals(View.GONE, handle.getVisibility());

        // A reload shows the changed set, in reverse when asked.
        ActionSet set = new ActionSet();
        set.add(new VibrateAction());
        set.add(new BrightnessAction());
        set.add(new VibrateAction());
        // The saved set is overwritten with three actions, so three cells after the reload can
        // only come from rereading the database.
        SettingDb.getInstance(app).insertThemeAction(set);
        // REVERSE_ORDER is written under a literal key rather than a string resource like the
        // other preferences.
        prefs.edit().putBoolean("REVERSE_ORDER", true).commit();
        send("com.mivavan.quicksettings.UPDATE_DATA_QUICKSETTING");
        GridView grid = open();
        assertEquals(3, grid.getChildCount());
        assertTrue(((ActionView) grid.getChildAt(1)).mAction instanceof BrightnessAction);
        assertTrue(((ActionView) grid.getChildAt(0)).mAction instanceof VibrateAction);

        // Starting in the foreground posts the notification under Util.NOTIFICATION_ID, and the
        // stop intent ends the foreground state.
        send("com.mivavan.quicksettings.action.START_FOREGROUND");
        assertEquals(Util.NOTIFICATION_ID, shadowOf(controller.get()).getLastForegroundNotificationId());
        send("com.mivavan.quicksettings.action.STOP_FOREGROUND");
        assertTrue(shadowOf(controller.get()).isForegroundStopped());
    }

    @Test
    public void theNotificationOutlivesTheServiceWhileItsSettingIsOn() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        send("com.mivavan.quicksettings.action.START_FOREGROUND");
        controller.destroy();
        // With key_showNotification at its default, the notification stays posted after the
        // service is destroyed and is still there when a new service is created.
        assertNotNull(shadowOf(nm).getNotification(Util.NOTIFICATION_ID));

        controller = Robolectric.buildService(QuickSettingViewService.class).create();
        assertNotNull(shadowOf(nm).getNotification(Util.NOTIFICATION_ID));
        send("com.mivavan.quicksettings.action.START_FOREGROUND");
        // Turning the setting off before the second destroy makes the destroy remove the
        // notification.
        prefs.edit().putBoolean(app.getString(R.string.key_showNotification), false).commit();
        controller.destroy();
        assertNull(shadowOf(nm).getNotification(Util.NOTIFICATION_ID));
    }

    @Test
    public void theNextAlarmShowsPerTheSettingsInTwelveOrTwentyFourHourForm() {
        // The alarm is set for 19:05 tomorrow so that it is always in the future, whatever the
        // current time.
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_YEAR, 1);
        time.set(Calendar.HOUR_OF_DAY, 19);
        time.set(Calendar.MINUTE, 5);
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).setAlarmClock(
                new AlarmManager.AlarmClockInfo(time.getTimeInMillis(), null),
                PendingIntent.getBroadcast(app, 0, new Intent("alarm"), PendingIntent.FLAG_IMMUTABLE));
        // This intent makes the service refresh the alarm label from the next alarm clock and the
        // related preferences.
        send("android.intent.action.DYNAMIC_ACTION_CHANGED_SETTING");
        // The alarm label sits in the panel window outside the grid, so it is found from the
        // grid's root view; later refreshes update this same TextView.
        TextView alarm = (TextView) open().getRootView().findViewById(R.id.panel_alarm);
        assertEquals(View.VISIBLE, alarm.getVisibility());
        // In 12-hour form 19:05 renders as "7:05 PM"; only the end after a space is compared,
        // because the rest of the text is not fixed here.
        assertTrue(alarm.getText().toString(), alarm.getText().toString().endsWith(" 7:05 PM"));
        prefs.edit().putBoolean(app.getString(R.string.key_USE_24h_FORMAT), true).commit();
        send("android.intent.action.DYNAMIC_ACTION_CHANGED_SETTING");
        // key_USE_24h_FORMAT switches the same alarm to "19:05".
        assertTrue(alarm.getText().toString().endsWith(" 19:05"));
        prefs.edit().putBoolean(app.getString(R.string.key_dynamic_alarm), false).commit();
        send("android.intent.action.DYNAMIC_ACTION_CHANGED_SETTING");
        // Turning off key_dynamic_alarm hides the label with GONE.
        assertEquals(View.GONE, alarm.getVisibility());
    }
}
