package com.mivavan.quicksettings.ui;

/**
 * The main screen under the name SettingAdapter's first entry launches.
 */
public class QuickSettingSettingActivity extends MainQuickSetingActivity {
}
