package com.mivavan.quicksettings;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
