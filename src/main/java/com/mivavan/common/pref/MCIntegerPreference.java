/*
 * Wraps a key in the default preferences file; reads fall back to a caller default, and writes
 * commit at once.
 */
package com.mivavan.common.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** One Integer kept under a key in the default SharedPreferences. */
public class MCIntegerPreference {
    private final SharedPreferences prefs;
    private final String key;

    public MCIntegerPreference(Context context, String key) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.key = key;
    }

    public Integer getValue(Integer defaultValue) {
        // The contains test lets a stored 0 differ from no value: when nothing is stored,
        // defaultValue comes back, and it may be null.
        return prefs.contains(key) ? Integer.valueOf(prefs.getInt(key, 0)) : defaultValue;
    }

    public void setValue(int value) {
        prefs.edit().putInt(key, value).commit();
    }
}
