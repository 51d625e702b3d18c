package com.google.android.vending.licensing;

import android.content.Context;

/**
 * Stand-in for Google Play licensing (the Play licence server). No server can be reached here, so
 * every check is refused: the callback always hears dontAllow(Policy.NOT_LICENSED).
 */
public class LicenseChecker {

    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
    }

    public void checkAccess(LicenseCheckerCallback callback) {
        // Answers at once on the calling thread, whereas the library asks the Play service and
        // answers later.
        callback.dontAllow(Policy.NOT_LICENSED);
    }

    public void onDestroy() {
    }
}
