/*
 * Checks what QuickSettingApp.onCreate does with the stored preferences: it applies the chosen
 * locale, installs ExceptionHandler as the default uncaught-exception handler, and starts or stops
 * the panel service and its notification. Robolectric has already run onCreate once while building
 * the application, so the first assertions see the first-run defaults. The test then writes new
 * preferences and calls onCreate again to watch them take effect.
 */
package com.mivavan.quicksettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.preference.PreferenceManager;

import com.mivavan.quicksettings.service.QuickSettingViewService;
import com.mivavan.quicksettings.util.Util;
import com.mivavan.util.ExceptionHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuickSettingAppTest {

    @Test
    public void startAppliesTheLocaleInstallsTheHandlerAndStartsOrStopsThePanel() {
        QuickSettingApp app = (QuickSettingApp) RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // First run: the panel and the notification are on.
        assertEquals(QuickSettingViewService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNotNull(shadowOf(nm).getNotification(Util.NOTIFICATION_ID));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler);

        // commit writes synchronously, so onCreate below reads these values: language fr, panel
        // off and notification off.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("TRANSLATE", "fr")
                .putBoolean(app.getString(R.string.key_enable_app), false)
                .putBoolean(app.getString(R.string.key_showNotification), false).commit();
        app.onCreate();
        assertEquals("fr", app.getResources().getConfiguration().locale.getLanguage());
        assertEquals(QuickSettingViewService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The notification is cancelled together with the stopped service.
        assertNull(shadowOf(nm).getNotification(Util.NOTIFICATION_ID));
    }
}
