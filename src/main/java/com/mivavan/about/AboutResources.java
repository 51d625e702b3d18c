/*
 * Copies resource ids into nested holder classes so the about and crash code reach the app's
 * strings, button ids and layout only through these names. Pointing that code at other resources
 * means changing only these assignments.
 */
package com.mivavan.about;

import com.mivavan.quicksettings.R;

/** The app's resources that the about and crash screens use. */
public class AboutResources {

    public static final class StringRes {
        public static final int app_name = R.string.app_name;
        public static final int feedback_email = R.string.feedback_email;
        public static final int translate = R.string.translate;
        public static final int get_localization_url = R.string.get_localization_url;
    }

    public static final class IdRes {
        public static final int btn_report = R.id.btn_report;
        public static final int btn_guide = R.id.btn_guide;
    }

    public static final class LayoutRes {
        public static final int lib_activity_exception = R.layout.lib_activity_exception;
    }
}
