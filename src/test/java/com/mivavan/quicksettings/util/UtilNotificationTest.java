package com.mivavan.quicksettings.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.ui.MainQuickSetingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilNotificationTest {

    @Test
    public void notificationTakesTheChosenStyleOpensTheMainScreenAndIsCancelled() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Util.setItemThemeNotification(Util.setViewIconNotification(CONST.TICKER_ORB_RED), app);
        assertEquals("Red orb", Util.getEntryNotifi(Config.get(app).getKeyThemeNotification(), app));
        Util.updateNotifMessage(app, true);
        Notification notification = shadowOf(nm).getNotification(Util.NOTIFICATION_ID);
        assertEquals(R.drawable.ic_orb_red, notification.icon);
        assertEquals(MainQuickSetingActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        Util.updateNotifMessage(app, false);
        assertNull(shadowOf(nm).getNotification(Util.NOTIFICATION_ID));
    }
}
