/*
 * Probes the device once at startup and caches the results in a static map that actions read
 * later. Two static helpers derive the free-build behaviour from a boolean resource.
 */
package com.mivavan.quicksettings;

import android.content.Context;
import android.content.pm.PackageManager;

import com.mivavan.analytics.AnalyticApp;
import com.mivavan.quicksettings.util.setting.DisplayUtil;

import java.util.HashMap;

/** Base of QuickSettingApp: the device features the actions read, and the free-build rules. */
public class CoreApp extends AnalyticApp {

    /**
     * Filled only in onCreate; the keys are PackageManager feature names plus
     * DisplayUtil.FEATURE_AUTO_BRIGHTNESS.
     */
    public static final HashMap<String, Boolean> FEATUREMAP = new HashMap<String, Boolean>();

    @Override
    public void onCreate() {
        super.onCreate();
        String[] features = {
                PackageManager.FEATURE_TELEPHONY,
                PackageManager.FEATURE_CAMERA_FLASH,
                PackageManager.FEATURE_BLUETOOTH,
                PackageManager.FEATURE_NFC,
                PackageManager.FEATURE_WIFI_DIRECT,
        };
        PackageManager pm = getPackageManager();
        for (String feature : features) {
            FEATUREMAP.put(feature, pm.hasSystemFeature(feature));
        }
        FEATUREMAP.put(DisplayUtil.FEATURE_AUTO_BRIGHTNESS, DisplayUtil.isAutoBrightnessAvailable(this));
    }

    public static boolean hasAds(Context context) {
        return !context.getResources().getBoolean(R.bool.is_pro);
    }

    public static boolean isLimitAction(Context context, int count) {
        // The limit is inclusive: a count equal to CONST.DEFAULT_MAX_ACTION already counts as
        // reached, and pro builds never hit it.
        return hasAds(context) && count >= CONST.DEFAULT_MAX_ACTION;
    }
}
