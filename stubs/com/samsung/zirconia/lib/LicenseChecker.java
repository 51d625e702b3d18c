package com.samsung.zirconia.lib;

import android.app.Activity;

import com.samsung.zirconia.LicenseCheckListener;

/**
 * Stand-in for Samsung's Zirconia licence server. There is no server to ask here, so every check
 * is refused: the listener always hears licenseCheckedAsInvalid().
 */
public class LicenseChecker {

    public static void checkLicense(Activity activity, LicenseCheckListener listener) {
        listener.licenseCheckedAsInvalid();
    }
}
