package com.google.android.vending.licensing;

/**
 * Stand-in for Google Play licensing: holds the salt, package and device id that would protect
 * the cached answer. There is no cache here, since every answer is a refusal.
 */
public class AESObfuscator {

    /**
     * Ignores all three arguments, whereas the library derives its AES key from them.
     */
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
