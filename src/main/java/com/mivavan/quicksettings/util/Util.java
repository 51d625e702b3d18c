/*
 * Static helpers used across the app: text sizes, the owner profile's name and photo, a short
 * vibration, ads in the free build, the buy-pro dialog and per-theme background colours. They also
 * start or stop the panel service and manage the ongoing notification. Notification styles are
 * handled through two parallel arrays that follow the order of R.array.notification_styles. A
 * stored TICKER_* value is turned into a list position, and that position picks the icon and the
 * label.
 */
package com.mivavan.quicksettings.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.CoreApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.service.QuickSettingViewService;
import com.mivavan.quicksettings.ui.MainQuickSetingActivity;

import org.ads.manager.AdManager;

import java.io.InputStream;

/** Helpers shared by the screens, the panel and the actions. */
public class Util {

    /**
     * Indexed by the size value, so 0 gives 8 sp and 4 gives 16 sp.
     */
    private static final int[] TEXT_SIZES_SP = {8, 10, 12, 14, 16};

    /** CONST.TEXT_SMALLEST..TEXT_SUPER_LAGRE to a text size in sp. */
    public static int getTextSizeSp(Context context, int size) {
        return TEXT_SIZES_SP[size];
    }

    public static String getNameProfile(Context context) {
        // Stays null when there is no profile, the profile has no name, or the query fails.
        String name = null;
        try {
            Cursor c = context.getContentResolver().query(ContactsContract.Profile.CONTENT_URI,
                    new String[]{ContactsContract.Profile.DISPLAY_NAME}, null, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    name = c.getString(0);
                }
                c.close();
            }
        } catch (Exception e) {
        }
        return name;
    }

    public static Drawable getImageProfile(Context context) {
        try {
            // Returns null when the profile has no photo or the lookup throws.
            InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(
                    context.getContentResolver(), ContactsContract.Profile.CONTENT_URI);
            if (in != null) {
                return Drawable.createFromStream(in, "profile");
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * A 40 ms pulse.
     */
    public static void vibrate(Context context) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(40);
    }

    /** Free build: the ad service fills the screen's ad container. */
    public static void setupAds(Activity activity) {
        if (CoreApp.hasAds(activity)) {
            AdManager.loadAd(activity, (ViewGroup) activity.findViewById(R.id.ad_container));
        }
    }

    public static void showDialogBuyPro(final Context context) {
        new AlertDialog.Builder(context).setTitle(R.string.title_buy_pro).setMessage(R.string.message_buy_pro)
                .setPositiveButton(R.string.buy_pro, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intents.startMarketAppActivity(context, context.getString(R.string.pro_pkg));
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    /** The main screen's background colour for a CONST.THEME_* value. */
    public static int getBgMain(Context context, int theme) {
        // THEME_1 and any unknown value fall to the default colour.
        int color;
        switch (theme) {
            case CONST.THEME_2:
                color = R.color.bg_main_2;
                break;
            case CONST.THEME_3:
                color = R.color.bg_main_3;
                break;
            case CONST.THEME_4:
                color = R.color.bg_main_4;
                break;
            case CONST.THEME_CUSTOM:
                color = R.color.bg_main_custom;
                break;
            default:
                color = R.color.bg_main_1;
        }
        return context.getResources().getColor(color);
    }

    /**
     * A fixed id, so showing again replaces the one notification and cancel removes it.
     */
    public static final int NOTIFICATION_ID = 1;

    /** Notification styles in the dialog's order and their icons; the free build allows the first two. */
    private static final int[] NOTIFICATION_STYLES = {CONST.TICKER_APP_ICON, CONST.TICKER_TRANSPARENT,
            CONST.TICKER_ORB_RED, CONST.TICKER_ORB_GREEN, CONST.TICKER_ORB_BLUE};
    /**
     * Parallel to NOTIFICATION_STYLES and to the R.array.notification_styles rows. All three must
     * keep the same order and length.
     */
    private static final int[] NOTIFICATION_ICONS = {R.drawable.ic_launcher, R.drawable.ic_notif_transparent,
            R.drawable.ic_orb_red, R.drawable.ic_orb_green, R.drawable.ic_orb_blue};

    /** Starts the panel (a running one reloads the set and the sizes) or stops it. */
    public static void controlApp(Context context, boolean enable) {
        if (enable) {
            // The action tells an already running service to reload the set and the sizes, instead
            // of only starting it.
            QuickSettingViewService.start(context, "com.mivavan.quicksettings.UPDATE_DATA_QUICKSETTING");
        } else {
            QuickSettingViewService.stop(context);
        }
    }

    public static void updateNotifMessage(Context context, boolean show) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (show) {
            nm.notify(NOTIFICATION_ID, getNotification(context));
        } else {
            nm.cancel(NOTIFICATION_ID);
        }
    }

    /** The app's ongoing notification in the chosen style; a tap opens the main screen. */
    public static Notification getNotification(Context context) {
        // The notification can be sent from a service, where there is no activity task, so the
        // new-task flag is required.
        Intent intent = new Intent(context, MainQuickSetingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The stored style maps to a position and then to an icon. An unknown style gets position
        // 0, the launcher icon.
        return new Notification.Builder(context)
                .setSmallIcon(NOTIFICATION_ICONS[getNotificationStylePosition(Config.get(context).getKeyThemeNotification())])
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_message))
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, 0))
                .setOngoing(true)
                .build();
    }

    public static boolean checkHasAlarm(Context context) {
        // True when the system reports an upcoming alarm clock.
        return ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextAlarmClock() != null;
    }

    public static ListAdapter getAdapterNotificaton(Context context) {
        return new ArrayAdapter<String>(context, android.R.layout.select_dialog_singlechoice,
                context.getResources().getStringArray(R.array.notification_styles)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base class builds the single-choice row, and the style's icon is added on
                // its left.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setCompoundDrawablesWithIntrinsicBounds(NOTIFICATION_ICONS[position], 0, 0, 0);
                return view;
            }
        };
    }

    /** The position of a CONST.TICKER_* style in the list; an unknown one gives the first. */
    public static int getNotificationStylePosition(int key) {
        // A linear search. For example, TICKER_ORB_GREEN gives 3, and that row shows ic_orb_green.
        for (int i = 0; i < NOTIFICATION_STYLES.length; i++) {
            if (NOTIFICATION_STYLES[i] == key) {
                return i;
            }
        }
        return 0;
    }

    public static void setItemThemeNotification(int position, Context context) {
        // The inverse of getNotificationStylePosition: it stores the TICKER_* value for the list
        // row that was chosen.
        Config.get(context).setKeyThemeNotification(NOTIFICATION_STYLES[position]);
    }

    public static String getEntryNotifi(int key, Context context) {
        return context.getResources().getStringArray(R.array.notification_styles)[getNotificationStylePosition(key)];
    }
}
