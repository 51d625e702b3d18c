/*
 * An Application class that, when created, applies the saved locale, installs a process-wide
 * uncaught-exception handler, and applies the enable and notification settings read from Config.
 * It also offers static license helpers for activities to call. checkLicense picks a check path
 * from two boolean resources and a store-source string resource. The LicenseChecker callbacks keep
 * a failure count in a stored integer preference.
 */
package com.mivavan.quicksettings;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.mivavan.common.licensing.DefaultLicenseCheckerCallback;
import com.mivavan.common.licensing.MarketLicensingWrapper;
import com.mivavan.common.pref.MCIntegerPreference;
import com.mivavan.quicksettings.util.Config;
import com.mivavan.quicksettings.util.LocaleUtil;
import com.mivavan.quicksettings.util.Util;
import com.mivavan.util.ExceptionHandler;
import com.samsung.zirconia.LicenseCheckListener;
import com.samsung.zirconia.lib.LicenseChecker;

import java.util.Calendar;

public class QuickSettingApp extends CoreApp {
    public static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
    public static final byte[] SALT = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public static final int DIALOG_EXPIRE = 1010109;

    @Override
    public void onCreate() {
        // Runs before super.onCreate, so the locale is already set when CoreApp's own onCreate
        // runs.
        LocaleUtil.setLocale(this);
        super.onCreate();
        // Replaces the default handler for every thread in the process that has no handler of its
        // own.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this, true));
        Config config = Config.get(this);
        Util.controlApp(this, config.getQuickSettingEnable());

        // Any exception while refreshing the notification is swallowed, so the application still
        // finishes starting.
        try {
            Util.updateNotifMessage(this, config.getKeyNotification());
        } catch (Exception ignored) {
        }
    }

    /**
     * XDA builds never reach a store check and only show DIALOG_EXPIRE once past a fixed cut-off.
     * Pro builds pick the checker from mivavan_store_source: "0" uses market licensing, "2" the
     * Zirconia checker, and any other value does no check. Non-pro builds are not checked.
     */
    public static void checkLicense(final Activity context) {
        if (isXDA(context)) {
            Calendar cal = Calendar.getInstance();
            // In Calendar, fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is
            // zero-based, so month > 6 means a month after the seventh.
            int year = cal.get(1);
            int month = cal.get(2);
            if (year > 2013 || (year == 2013 && month > 6)) {
                // showDialog routes to the activity's onCreateDialog with DIALOG_EXPIRE, so any
                // activity passed in here must handle that id.
                context.showDialog(DIALOG_EXPIRE);
                return;
            }
            return;
        }
        if (isPro(context)) {
            String store = context.getString(R.string.mivavan_store_source);
            if ("0".equals(store)) {
                MarketLicensingWrapper.getInstance(context).doCheck(BASE64_PUBLIC_KEY, SALT, new DefaultLicenseCheckerCallback(context));
            } else if ("2".equals(store)) {
                checkLicenseSam(context);
            }
        }
    }

    private static void checkLicenseSam(final Activity context) {
        LicenseChecker.checkLicense(context, new LicenseCheckListener() {
            @Override
            public void licenseCheckedAsValid() {
                // new Handler() binds to the Looper of the thread running this callback and throws
                // if that thread has none. The posted work then runs later on that same thread.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("Zirconia", "License is valid");
                        MCIntegerPreference counter = new MCIntegerPreference(context, "Zirconia_counter");
                        // A valid result resets the failure count to 0.
                        counter.setValue(0);
                    }
                });
            }

            @Override
            public void licenseCheckedAsInvalid() {
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("Zirconia", "License is invalid");
                        MCIntegerPreference counter = new MCIntegerPreference(context, "Zirconia_counter");
                        int failCount = counter.getValue(0).intValue();
                        // Counts invalid results since the last valid one. Starting from 0, six
                        // invalid results raise the count to 6. The seventh finds 6 > 5 and
                        // finishes the activity without raising the count further.
                        if (failCount > 5) {
                            context.finish();
                        } else {
                            counter.setValue(failCount + 1);
                        }
                        // The toast appears on every invalid result, including the one that
                        // finishes the activity.
                        Toast.makeText(context, "License is invalid", 1).show();
                    }
                });
            }
        });
    }

    public static final boolean checkTrial() {
        int dayExpire = 1;
        int monthExpire = 6;
        int yearExpire = 2013;
        Calendar cal = Calendar.getInstance();
        int day = cal.get(5);
        int month = cal.get(2);
        int year = cal.get(1);
        // Returns true as soon as any one of the three comparisons holds. For example, a
        // day-of-month of 1 gives true whatever the year and month.
        return year < yearExpire || month < monthExpire || day <= dayExpire;
    }

    /**
     * Both flags are read from boolean resources on each call.
     */
    public static boolean isXDA(Context context) {
        return context.getResources().getBoolean(R.bool.is_xda);
    }

    public static boolean isPro(Context context) {
        return context.getResources().getBoolean(R.bool.is_pro);
    }
}
