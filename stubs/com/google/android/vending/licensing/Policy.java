/*
 * Declares only the response codes; the library's Policy also declares allowAccess and
 * processServerResponse.
 */
package com.google.android.vending.licensing;

/**
 * Stand-in for Google Play licensing: the answers a licence check can give.
 */
public interface Policy {

    int LICENSED = 0x0100;

    int NOT_LICENSED = 0x0231;

    int RETRY = 0x0123;
}
