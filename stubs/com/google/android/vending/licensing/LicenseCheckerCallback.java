package com.google.android.vending.licensing;

/**
 * Stand-in for Google Play licensing: the callback that hears the checker's answer.
 */
public interface LicenseCheckerCallback {

    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
