package com.mivavan.quicksettings.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Locale;

/** The language chosen under "TRANSLATE" ("" is the system's, "pt_BR" a language and country). */
public class LocaleUtil {

    public static void setLocale(Context context) {
        String lang = PreferenceManager.getDefaultSharedPreferences(context).getString("TRANSLATE", "");
        Locale locale = Resources.getSystem().getConfiguration().locale;
        if (!TextUtils.isEmpty(lang)) {
            String[] parts = lang.split("_");
            locale = new Locale(parts[0], parts.length > 1 ? parts[1] : "");
        }
        Resources res = context.getResources();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }
}
