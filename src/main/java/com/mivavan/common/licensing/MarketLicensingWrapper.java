/*
 * Keeps one instance per process. On each check it builds a fresh LicenseChecker with a
 * ServerManagedPolicy, and the Google Play licensing library reports to the given callback.
 */
package com.mivavan.common.licensing;

import android.content.Context;
import android.provider.Settings;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

/** Asks Google Play licensing whether this package is licensed. */
public class MarketLicensingWrapper {
    private static MarketLicensingWrapper instance;
    private final Context context;

    private MarketLicensingWrapper(Context context) {
        this.context = context;
    }

    public static synchronized MarketLicensingWrapper getInstance(Context context) {
        if (instance == null) {
            // Stores the application context so the shared instance never holds on to an activity.
            instance = new MarketLicensingWrapper(context.getApplicationContext());
        }
        return instance;
    }

    public void doCheck(String base64PublicKey, byte[] salt, LicenseCheckerCallback callback) {
        // The device id, package name and salt together key the AES encryption of the policy's
        // locally stored response.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        AESObfuscator obfuscator = new AESObfuscator(salt, context.getPackageName(), deviceId);
        LicenseChecker checker = new LicenseChecker(context, new ServerManagedPolicy(context, obfuscator), base64PublicKey);
        checker.checkAccess(callback);
    }
}
