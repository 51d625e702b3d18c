/*
 * Reads and writes app settings in the default SharedPreferences. Some keys come from string
 * resources, others from constants here or in CONST. Config.get builds a new instance on each
 * call, so nothing is cached and every getter reads the current stored value. Setters use
 * commit(), which writes synchronously before returning. Getters with no stored value fall back to
 * defaults: mostly true, the app's own package, dimension resources, THEME_1, or 50 percent.
 */
package com.mivavan.quicksettings.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;

/** The app's settings in the default SharedPreferences. */
public class Config implements CONST {
    private static final String THEME = "THEME";
    private static final String THEME_ICON_PKG = "THEME_CUSTOM_ICON_PKG";
    private static final String THEME_ICON = "THEME_CUSTOM_ICON";
    private static final String THEME_BG_PKG = "THEME_CUSTOM_BG_PKG";
    private static final String THEME_BG = "THEME_CUSTOM_BG";
    private static final String SHOW_GUIDE = "SHOW_GUIDE";
    private static final String CHECK_PRO_ONLY = "CHECK_PRO_ONLY";

    private final Context mContext;
    private final SharedPreferences mPref;

    private Config(Context context) {
        mContext = context;
        mPref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static Config get(Context context) {
        return new Config(context);
    }

    /**
     * The key is a string resource, so it is resolved through the context on each read.
     */
    private boolean getBoolean(int keyRes, boolean def) {
        return mPref.getBoolean(mContext.getString(keyRes), def);
    }

    public boolean getQuickSettingEnable() {
        return getBoolean(R.string.key_enable_app, true);
    }

    public boolean getKeyNotification() {
        return getBoolean(R.string.key_showNotification, true);
    }

    public boolean getShowOptionBrightness() {
        return getBoolean(R.string.key_show_brightness_on_quick_setting, true);
    }

    public boolean getShowOptionVolume() {
        return getBoolean(R.string.key_show_control_volume, true);
    }

    public int getKeyThemeNotification() {
        // Unset, it falls back to TICKER_APP_ICON.
        return mPref.getInt(mContext.getString(R.string.key_notification_stype), TICKER_APP_ICON);
    }

    public void setKeyThemeNotification(int ticker) {
        mPref.edit().putInt(mContext.getString(R.string.key_notification_stype), ticker).commit();
    }

    public int getSizeWidthAction() {
        // The stored value is in pixels. When unset, it is the default_width_action dimension
        // converted to whole pixels for the current display.
        return mPref.getInt(SIZE_WIDTH_ACTION, mContext.getResources().getDimensionPixelSize(R.dimen.default_width_action));
    }

    public void setSizeWidthAction(int width) {
        mPref.edit().putInt(SIZE_WIDTH_ACTION, width).commit();
    }

    public int getSizeHeightAction() {
        return mPref.getInt(SIZE_HEIGHT_ACTION, mContext.getResources().getDimensionPixelSize(R.dimen.default_height_action));
    }

    public void setSizeHeightAction(int height) {
        mPref.edit().putInt(SIZE_HEIGHT_ACTION, height).commit();
    }

    public int getTheme() {
        return mPref.getInt(THEME, THEME_1);
    }

    public void setTheme(int theme) {
        mPref.edit().putInt(THEME, theme).commit();
    }

    public String getThemeCusTomActionSetUsePkg() {
        // The fallback is this app's own package, meaning a built-in icon set.
        return mPref.getString(THEME_ICON_PKG, mContext.getPackageName());
    }

    public void setThemeCusTomActionSetUsePkg(String pkg) {
        mPref.edit().putString(THEME_ICON_PKG, pkg).commit();
    }

    public void setThemeCusTomActionSetUse(String name) {
        mPref.edit().putString(THEME_ICON, name).commit();
    }

    public String getThemeCusTomBackgroundPgk() {
        return mPref.getString(THEME_BG_PKG, mContext.getPackageName());
    }

    public void setThemeCusTomBackgroundPgk(String pkg) {
        mPref.edit().putString(THEME_BG_PKG, pkg).commit();
    }

    public void setThemeCusTomBackground(String name) {
        mPref.edit().putString(THEME_BG, name).commit();
    }

    public boolean getShowGuide() {
        return mPref.getBoolean(SHOW_GUIDE, false);
    }

    public void setShowGuide(boolean shown) {
        mPref.edit().putBoolean(SHOW_GUIDE, shown).commit();
    }

    public boolean isLagreOrXlagre() {
        // Masks out the size bits of screenLayout. Large and xlarge screens compare at or above
        // SCREENLAYOUT_SIZE_LARGE, while small and normal screens fall below.
        int size = mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The dropdown panel's height in percent of the screen's. */
    public int getHeightPanel() {
        // Unset, it defaults to 50, which is half the screen height.
        return mPref.getInt("HEIGHT_PANEL", 50);
    }

    public void setHeightPanel(int percent) {
        mPref.edit().putInt("HEIGHT_PANEL", percent).commit();
    }

    public boolean getCheckProOnly() {
        return mPref.getBoolean(CHECK_PRO_ONLY, true);
    }
}
