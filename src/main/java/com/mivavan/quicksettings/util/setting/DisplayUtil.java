/*
 * Static helpers that read and step through display settings: auto-rotation, screen-off timeout,
 * brightness level and mode, and font scale. Each toggle reads the current value through a getter
 * in this class, snaps it to one of a few fixed steps, and writes the next step with
 * Settings.System. Brightness steps are written through BrightnessSettingActivity.setBrightness
 * rather than directly. The font scale is both stored as a setting and pushed into the running
 * configuration by reflection on the activity manager. No state is kept between calls, so each
 * method works only from the given Context.
 */
package com.mivavan.quicksettings.util.setting;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;

import com.mivavan.quicksettings.ui.BrightnessSettingActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DisplayUtil {

    public static final String FEATURE_AUTO_BRIGHTNESS = "com.mivavan.onetap.AUTO_BRIGHTNESS";

    /**
     * @return true if the rotation setting was written, false otherwise
     */
    public static boolean toggleScreenRotation(Context context) {
        boolean toggled = false;

        // A missing setting reads as -1, which matches neither case, so nothing is written and
        // false is returned.
        int cur = Settings.System.getInt(context
                .getContentResolver(), Settings.System.ACCELEROMETER_ROTATION,
                -1);
        switch (cur) {
            case 0:
                toggled = Settings.System.putInt(
                        context.getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION, 1);
                break;
            case 1:
                toggled = Settings.System.putInt(
                        context.getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION, 0);
                break;
            default:
                break;
        }
        return toggled;
    }

    /**
     * return in second
     */
    public static int getTimeOff(Context context) {
        // The setting is stored in milliseconds, and integer division turns it into whole seconds.
        // A missing setting reads as 0 and so lands on 15.
        int toff = Settings.System.getInt(
                context.getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT, 0) / 1000;

        switch (toff) {
            case 15:
            case 60:
            case 300:
                break;
            default:
                // Snaps any other timeout to the nearest supported step: 30 s becomes 15, 90 s or
                // 120 s becomes 60, and 121 s or more becomes 300.
                if (toff <= 60)
                    toff = 15;
                else if (toff > 60 && toff <= 2 * 60)
                    toff = 60;
                else if (toff > 2 * 60)
                    toff = 5 * 60;
                else
                    toff = 15;
                break;

        }
        return toff;
    }

    public static void toggleScreenTimeOff(Context context) {
        // Cycles 15 s to 60 s to 300 s and back to 15 s, writing milliseconds. getTimeOff only
        // returns these three values, so the default branch is the 300 s case.
        switch (getTimeOff(context)) {
            case 15:
                Settings.System
                        .putInt(context.getContentResolver(),
                                Settings.System.SCREEN_OFF_TIMEOUT, 60000);

                break;
            case 60:
                Settings.System
                        .putInt(context.getContentResolver(),
                                Settings.System.SCREEN_OFF_TIMEOUT, 300000);

                break;
            default:
                Settings.System
                        .putInt(context.getContentResolver(),
                                Settings.System.SCREEN_OFF_TIMEOUT, 15000);
        }
    }

    public static boolean isAutoBrightnessAvailable(Context context) {
        boolean autoBrightness = false;
        try {
            // Finds the nested resource class of the internal R class whose name ends in "bool",
            // reads the static int id of config_automatic_brightness_available from it, and
            // resolves that id through the context's resources. Any reflection or lookup failure
            // is caught and reported as false.
            Class<?> c = Class.forName("com.android.internal.R");
            Class[] classes = c.getDeclaredClasses();
            boolean found = false;
            int i = 0;
            while (!found && i < classes.length) {
                if (classes[i].getName().endsWith("bool")) {
                    c = classes[i];
                    found = true;
                }
                i++;
            }
            Field f = c.getField("config_automatic_brightness_available");
            f.setAccessible(true);
            int id = f.getInt(null);

            autoBrightness = context.getResources().getBoolean(id);
        } catch (Throwable e) {
        }
        return autoBrightness;
    }

    public static boolean isAutoBrightness(Context context) {
        try {
            // Without a default, getInt throws when the setting is absent; that case is reported
            // as manual mode.
            int brightnessMode = Settings.System.getInt(context
                    .getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);

            return brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Exception e) {
            return false;
        }
    }

    public static void toggleAutoBrightness(Context context) {

        // Any state that is not automatic, including an unreadable one, is switched to automatic.
        if (isAutoBrightness(context))
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        else
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);

    }

    public static int getBrightness(Context context) {
        int res = 0;

        try {
            int value = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);

            // Buckets the raw 0–255 brightness: up to 50 gives 0, 51 to 160 gives 1, and anything
            // higher gives 2. For example, 125 gives 1. An unreadable value stays 0.
            if (value <= 50)
                res = 0;
            else if (value <= 160)
                res = 1;
            else
                res = 2;
        } catch (Exception e) {
        }
        return res;
    }

    public static int getValueBrightness(Context context) {
        int res = 0;

        try {
            // Returns the raw setting, or 0 when it cannot be read.
            res = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Throwable e) {
        }
        return res;
    }

    public static int getBrightnessPercent(Context context) {
        int percent = -1;

        try {
            int bright = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
            // The float division keeps the fraction until the final cast. For example, 128 / 255 ×
            // 100 = 50.19, which truncates to 50. An unreadable setting leaves -1.
            percent = (int) (bright / 255.0f * 100.0f);
        } catch (Exception e) {
        }

        return percent;
    }

    public static void toggleScreenBrightness(Context context) {
        // Steps the three buckets in a cycle. A raw value of 25 is bucket 0 and becomes 125. A
        // value of 125 is bucket 1 and becomes 255. A value of 255 is bucket 2 and becomes 25
        // again.
        switch (getBrightness(context)) {
            case 0:
                BrightnessSettingActivity.setBrightness(context, 125, false);

                break;
            case 1:
                BrightnessSettingActivity.setBrightness(context, 255, false);

                break;
            default:
                BrightnessSettingActivity.setBrightness(context, 25, false);
        }
    }

    public static float getFontScale(Context context) {
        float scale = 1f;
        try {
            // Falls back to 1 when the setting is absent or unreadable.
            scale = Settings.System.getFloat(context.getContentResolver(),
                    Settings.System.FONT_SCALE);
        } catch (Exception e) {

        }

        return scale;
    }

    public static void toggleFontScale(Context context) {
        float scale = getFontScale(context);
        float next;
        // Cycles 0.85 to 1 to 1.15 and back to 0.85. Any scale below 1 goes to 1, and any scale
        // above 1 goes to 0.85. The exact float comparison matters, because a value only slightly
        // off 1 is treated as below or above it.
        if (scale < 1f)
            next = 1f;
        else if (scale == 1f)
            next = 1.15f;
        else
            next = 0.85f;

        // Storing the setting alone does not change the live configuration, so setFontScale
        // applies the same value right after.
        Settings.System.putFloat(context.getContentResolver(),
                Settings.System.FONT_SCALE, next);
        setFontScale(context, next);
    }

    public static void setFontScale(Context context, float fontScale) {
        try {
            // Gets the activity manager through ActivityManagerNative.getDefault and reads its
            // current Configuration. It changes only fontScale and hands the configuration back,
            // preferring updatePersistentConfiguration and falling back to updateConfiguration if
            // that lookup throws. Every failure is printed and swallowed, so the caller cannot
            // tell whether the scale was applied.
            Class<?> activityManagerNative = Class.forName("android.app.ActivityManagerNative");
            Method getDefault = activityManagerNative.getMethod("getDefault");
            Object activityManager = getDefault.invoke(null);

            Method getConfiguration = activityManager.getClass().getMethod("getConfiguration");
            Configuration currentConfig = (Configuration) getConfiguration.invoke(activityManager);
            currentConfig.fontScale = fontScale;

            Method updateConfiguration;
            try {
                updateConfiguration = activityManager.getClass().getMethod("updatePersistentConfiguration", Configuration.class);
            } catch (Exception e) {
                updateConfiguration = activityManager.getClass().getMethod("updateConfiguration", Configuration.class);
            }

            updateConfiguration.invoke(activityManager, currentConfig);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
