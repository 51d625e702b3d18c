package com.google.android.vending.licensing;

import android.content.Context;

/**
 * Stand-in for Google Play licensing: the policy that the real library keeps the server's answer
 * in. Here the server always refuses, so there is nothing to keep.
 */
public class ServerManagedPolicy implements Policy {

    /**
     * Ignores both arguments, whereas the library reads its cached response through them.
     */
    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }
}
