/*
 * Holds the constants shared across the quick-settings app: intent action and extra keys,
 * broadcast names, theme and icon-set names, and integer codes for toggles, widget sizes,
 * dividers, tickers and text styles. Classes read them as CONST.X or by implementing the
 * interface. The String and int literals are compile-time constants copied into every class that
 * uses them, so changing one means recompiling those classes. IS_HONEYCOMB and IS_SONY are instead
 * computed once from Build when the interface is first initialised. Int values are unique only
 * within a family of names; for example, 301 is at once ID_DEVICE_INFO, TEXT_KEY_DEFAULT and
 * TEXT_DEPEND_ON.
 */
package com.mivavan.quicksettings;

import android.os.Build;

public interface CONST {

    /**
     * Intent actions and extras here use the prefix com.mivavan.quicksetting, without the final s,
     * while the BCAST_ names below use com.mivavan.quicksettings. Senders and receivers must use
     * the exact string.
     */
    String ACTION_START = "com.mivavan.quicksetting.action.START";


    String ACTION_REFRESH = "com.mivavan.quicksetting.action.ACTION_REFRESH";

    String ACTION_REFRESH_ICON = "com.mivavan.quicksetting.action.ACTION_REFRESH_ICON";

    String ACTION_MEMORY_CHANGED = "com.mivavan.quicksetting.action.MEMORY_CHANGED";

    String ACTION_CLOSE = "com.mivavan.quicksetting.action.CLOSE";

    String ACTION_SHORTCUT = "com.mivavan.quicksetting.action.SHORTCUT";

    String ACTION_CLICK = "com.mivavan.quicksetting.action.CLICK";

    String ACTION_SETTING = "com.mivavan.quicksetting.action.TOGGLE_SETTING";

    String ACTION_LAUNCHABLE = "com.mivavan.quicksetting.action.LAUNCHABLE";

    /**
     * DEFAULT, DEFAULT_THEME and DEFAULT_ICON_SET share the value "default", so a stored "default"
     * compares equal to all three.
     */
    String DEFAULT = "default";

    /**
     * Same value as WHITE_GREY_GREY below.
     */
    String THEME_CATALOG = "white_grey_grey";

    String DEFAULT_THEME = "default";

    String DEFAULT_ICON_SET = "default";

    String DEFAULT_BACKGROUND = "quick_setting_bg_default";

    /**
     * Theme names are three colour words joined by underscores. The ICON_ codes from 201 to 207
     * further down use matching names for several of them.
     */
    String GREY_BLUE_BLUE = "grey_blue_blue";
    String GREY_GREEN_GREEN = "grey_green_green";
    String WHITE_GREY_GREY = "white_grey_grey";

    String GREY_GREEN_GREY = "grey_green_grey";
    String WHITE_GREY_WHITE = "white_grey_white";

    String WHITE_BLUE_WHITE = "white_blue_white";

    int DEFAULT_MAX_ACTION = 6;
    String EXTRA_DATA = "com.mivavan.quicksetting.extra.DATA";
    String EXTRA_DATA_2 = "com.mivavan.quicksetting.extra.DATA_2";

    int TEXT_KEY_DEFAULT = 301;
    String EXTRA_ACTION_SET = "com.mivavan.quicksetting.extra.ACTION";
    String EXTRA_NOTIFICATION_SET = "com.mivavan.quicksetting.extra.NOTIFICATION";

    String EXTRA_ICON_SET = "com.mivavan.quicksetting.extra.EXTRA_ICON_SET";


    String EXTRA_BACKGROUND = "com.mivavan.quicksetting.extra.BACKGROUND";
    /**
     * Extra for calling from application<br>
     */
    String EXTRA_CALLER = "com.mivavan.quicksetting.extra.EXTRA_CALLER";
    /**
     * Values for EXTRA_CALLER. They start at 1001 and so do not overlap the widget codes 501 to
     * 504 or any ID_ code, all of which are below 400.
     */
    int CALLER_SHORTCUT = 1001;
    int CALLER_NOTIFICATION = 1002;
    int CALLER_WIDGET = 1003;
    String EXTRA_LEVEL = "com.mivavan.quicksetting.extra.EXTRA_LEVEL";
    String EXTRA_THEME_CHANGED = "com.mivavan.quicksetting.extra.EXTRA_THEME_CHANGED";
    String EXTRA_TEXT_NOTE = "com.mivavan.quicksetting.extra.EXTRA_TEXT_NOTE";
    String EXTRA_NOTE = "com.mivavan.quicksetting.extra.EXTRA_NOTE";
    String SIZE_WIDTH_ACTION = "com.mivavan.quicksetting.SIZE_WIDTH_ACTION";
    String SIZE_HEIGHT_ACTION = "com.mivavan.quicksetting.SIZE_HIGHT_ACTION";

    /**
     * Evaluated once when the interface is initialised; true on API level 11 and above.
     */
    boolean IS_HONEYCOMB = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB);

    /**
     * Widget layout codes in the 500s, a range no other int family here uses.
     */
    int WIDGET_1x4 = 501;
    int WIDGET_4x1 = 502;
    int WIDGET_1x1 = 503;
    int WIDGET_2x1 = 504;
    /**
     * The COMPOUND_ codes 0 to 2 share values with the ITEM_, THEME_ and TEXT_ codes. They only
     * have meaning in a field that holds compound types.
     */
    int COMPOUND_CONTROL = 0;
    int COMPOUND_TOGGLE_PARENT = 1;
    int COMPOUND_TOGGLE_CHILD = 2;
    /**
     * Every ID_ value differs from every other ID_ value. They fall in bands of 1 to 55, 100 to
     * 106, 200 to 205 and 300 to 313, with 43, 44 and 102 unused; ID_WIFI_TETHERING, declared
     * further down, takes 51. A new ID must take a number not yet in this list. Matching a TICKER_
     * or ICON_ number does no harm as long as the two never share a field.
     */
    int ID_AIRPLANE = 5;
    int ID_ALARM = 106;
    int ID_MIVAVAN_EXPLORER = 55;
    int ID_APN = 10;
    int ID_APPLICATION_MANAGER = 16;
    int ID_AUTOSYNC = 2;
    int ID_AUTO_BRIGHTNESS = 50;
    int ID_BATTERY_INFO = 18;
    int ID_BLUETOOTH = 4;
    int ID_BLUETOOTH_SETTINGS = 20;
    int ID_BRIGHTNESS = 11;
    int ID_CALL = 100;
    int ID_CAMERA = 34;
    int ID_DEVICE_INFO = 301;
    int ID_DISPLAY_SETTING = 304;
    int ID_DS_BATTERY_SAVER = 308;
    int ID_EMAIL = 101;
    int ID_FONT_SCALE = 53;
    int ID_GPS = 8;
    int ID_HOME = 39;
    int ID_INPUT_SETTINGS = 22;
    int ID_LARGE_TEXT = 310;
    int ID_LOCALE_SETTING = 305;
    int ID_LOCATION_SETTING = 302;
    int ID_LOCK_SCREEN = 36;
    int ID_MEDIA_FAST_FORWARD = 25;
    int ID_MEDIA_NEXT = 26;
    int ID_MEDIA_PAUSE = 27;
    int ID_MEDIA_PLAY = 28;
    int ID_MEDIA_PLAY_PAUSE = 29;
    int ID_MEDIA_PREVIOUS = 30;
    int ID_MEDIA_RECORD = 33;
    int ID_MEDIA_REWIND = 31;
    int ID_MEDIA_SCAN = 24;
    int ID_MEDIA_STOP = 32;
    int ID_MOBILEDATA = 9;
    int ID_NEWEVENT = 40;
    int ID_NEWMESSAGE = 38;
    int ID_NFC = 300;
    int ID_NFC_SETTINGS = 21;
    int ID_NOTE = 104;
    int ID_RAM_BOOSTER_BOOST_NOW = 41;
    int ID_RAM_BOOSTER_SHOW_RUNNING_APPS = 42;
    int ID_RECALL = 45;
    int ID_RECENT_APP = 313;
    int ID_RUNNING_SERVICE = 17;
    int ID_SCREENOFF_TIME = 37;
    int ID_SCREENROTATION = 6;
    int ID_SCREEN_BRIGHTNESS = 46;
    int ID_SEARCH = 19;
    int ID_SECURITY_SETTING = 303;
    int ID_SEND_SMS = 103;
    int ID_SET_LIVE_WALLPAPER = 49;
    int ID_SET_WALLPAPER = 48;
    int ID_SILENT = 1;
    int ID_SMART_SETTINGS = 54;
    int ID_SOUND_SETTINGS = 14;
    int ID_SYNC_NOW = 47;
    int ID_SYNC_SETTINGS = 23;
    int ID_TETHERING = 13;
    int ID_TORCH = 306;
    int ID_UIMODE = 35;
    int ID_UPGRADE = 309;
    int ID_USB_TETHERING = 52;
    int ID_VIBRATE = 7;
    int ID_VOID = 105;
    int ID_VOLUMN_SETTINGS = 15;
    int ID_VPN_SETTING = 307;
    int ID_WIFI = 3;
    int ID_WIFI_DIRECT = 311;
    int ID_WIFI_SETTING = 12;
    int ID_WIMAX = 312;
    int ID_REBOOT = 200;
    int ID_POWEROFF = 201;
    int ID_WIRELESS_ADB = 204;
    int ID_RECOVERY = 202;
    int ID_BOOTLOADER = 203;
    int ID_PROFILE = 205;
    /**
     * Divider styles 401 to 404, the only values in the 400s here.
     */
    int DIVIDER_NONE = 401;
    int DIVIDER_DARK = 402;
    int DIVIDER_LIGHT = 403;
    int DIVIDER_3 = 404;
    /**
     * ICON_DEFAULT (200) has the same number as ID_REBOOT. The icon-set codes 201 to 207 further
     * down continue on from it.
     */
    int ICON_DEFAULT = 200;
    int ICON_SETTING = 1;
    int ICON_SET = 3;
    /**
     * Ticker codes run from 100 to 110 with no gaps, overlapping ID_CALL through ID_ALARM (100 to
     * 106).
     */
    int TICKER_APP_ICON = 100;
    int TICKER_DAY = 101;
    int TICKER_MONTH = 102;
    int TICKER_DAY_OF_WEEK = 103;
    int TICKER_ORB_RED = 104;
    int TICKER_ORB_GREEN = 105;
    int TICKER_ORB_BLUE = 106;
    int TICKER_TRANSPARENT = 107;
    int TICKER_BATTERY = 108;
    int TICKER_UNREAD_SMS = 109;
    int TICKER_MEMORY = 110;
    int ID_WIFI_TETHERING = 51;
    int ITEM_IMAGE = 0;
    int ITEM_TEXT = 1;
    /**
     * BACKGROUND, DIVIDER, TEXT_VISIBILITY and TEXT_COLOR take 1, 2, 4 and 5; this group leaves 3
     * unused.
     */
    int BACKGROUND = 1;
    int DIVIDER = 2;
    int TEXT_VISIBILITY = 4;
    int TEXT_COLOR = 5;
    /**
     * COLOR_CUSTOM and THEME_CUSTOM are both -1, which lies outside the zero-based ranges of the
     * codes beside them; THEME_1 to THEME_4, for instance, are 0 to 3.
     */
    int COLOR_CUSTOM = -1;
    /**
     * Text visibility modes 301 to 303.
     */
    int TEXT_DEPEND_ON = 301;
    int TEXT_ALWAYS_SHOW = 302;
    int TEXT_HIDDEN = 303;
    int TEXT_SETTING = 0;
    int TEXT_SETTING_DETAIL = 1;
    /**
     * Text sizes run from 0 to 4. TEXT_SMALLEST (0) and TEXT_SMALL (1), declared further down,
     * share their values with TEXT_NORMAL and TEXT_MAJUSCULE.
     */
    int TEXT_NORMAL = 0;
    int TEXT_MAJUSCULE = 1;
    int TEXT_MEDIUM = 2;
    int TEXT_LAGRE = 3;
    int TEXT_SUPER_LAGRE = 4;
    /**
     * Sony or Sony Ericsson device
     */
    boolean IS_SONY = Build.MANUFACTURER.toLowerCase().contains("semc") || Build.MANUFACTURER.toLowerCase().contains("sony");
    int THEME_CUSTOM = -1;
    /**
     * The icon-set codes 201 to 207 are declared out of order: ICON_GREY_GREEN_GREY (201) comes
     * after 202 and 203, and 207 comes last. Check the whole list before picking a new code.
     */
    int ICON_GREY_BLUE_BLUE = 202;
    int ICON_GREY_GREEN_GREEN = 203;
    int THEME_1 = 0;
    int THEME_2 = 1;
    int THEME_3 = 2;
    int THEME_4 = 3;
    int ICON_GREY_GREEN_GREY = 201;
    int ICON_BATTLE = 204;
    int ICON_DRAWN = 205;
    int ICON_FE = 206;
    String BCAST_BUY_PRO = "com.mivavan.quicksettings.BCAST_BUY_PRO";
    int TEXT_SMALLEST = 0;
    /**
     * Unlike the other BCAST_ names, this one uses the android.intent.action prefix, so receivers
     * must register this exact string.
     */
    String BCAST_UPDATE_NOTE = "android.intent.action.BCAST_UPDATE_NOTE";
    String BCAST_CHANGE_THEME = "com.mivavan.quicksettings.BCAST_CHANGE_THEME";
    String BCAST_CHANGE_SIZE = "com.mivavan.quicksettings.BCAST_CHANGE_SIZE";
    String BCAST_CHANGE_SETTING = "com.mivavan.quicksettings.BCAST_CHANGE_SETTING";
    String ACTION_WIRELESS_ADB_STATE_CHANGED = "com.mivavan.quicksetting.action.WIRELESS_ADB_STATE_CHANGED";
    String ICON_PLUGIN_ONE = "theme_one";
    String ICON_PLUGIN_TWO = "theme_two";
    String ICON_PLUGIN_THREE = "theme_three";
    String ICON_PLUGIN_FOUR = "theme_four";
    int TEXT_SMALL = 1;
    int ICON_GREY_ORANGE_ORANGE = 207;

    String EXTRA_ICON_TYPE = "com.mivavan.quicksetting.extra.ICON_TYPE";

    String EXTRA_ID_NOTE = "com.mivavan.quicksetting.extra.EXTRA_ID_NOTE";
    String EXTRA_TEXT_COLOR = "com.mivavan.quicksetting.extra.EXTRA_TEXT_COLOR";
    String EXTRA_TEXT_VISIBILITY = "com.mivavan.quicksetting.extra.EXTRA_TEXT_VISIBILITY";
}
