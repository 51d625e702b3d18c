package com.samsung.zirconia;

/**
 * Stand-in for Samsung's Zirconia licence library: the listener its checker answers.
 */
public interface LicenseCheckListener {

    void licenseCheckedAsValid();

    void licenseCheckedAsInvalid();
}
