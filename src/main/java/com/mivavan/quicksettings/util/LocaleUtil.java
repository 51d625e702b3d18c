/*
 * setLocale reads the stored "TRANSLATE" value, builds a Locale from it or falls back to the
 * system locale, and writes it into the context's resources. Screens call it before super.onCreate
 * so their strings resolve in that language. locale() wires the preference screen so that a new
 * choice is applied at once and the activity is restarted.
 */
package com.mivavan.quicksettings.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Locale;

/** The language chosen under "TRANSLATE" ("" is the system's, "pt_BR" a language and country). */
public class LocaleUtil {

    public static void setLocale(Context context) {
        String lang = PreferenceManager.getDefaultSharedPreferences(context).getString("TRANSLATE", "");
        // An empty or missing value keeps the system's own locale, not whatever this process last
        // set.
        Locale locale = Resources.getSystem().getConfiguration().locale;
        if (!TextUtils.isEmpty(lang)) {
            // "pt_BR" becomes Locale("pt", "BR"), and "de" becomes Locale("de", "") with no
            // country.
            String[] parts = lang.split("_");
            locale = new Locale(parts[0], parts.length > 1 ? parts[1] : "");
        }
        Resources res = context.getResources();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        // This changes the resources that the context holds. Only strings loaded afterwards use
        // the new language, hence the call order in onCreate.
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }

    /** Shows the "TRANSLATE" choice as its summary; a new choice is stored, applied and the screen reopened. */
    public static void locale(final PreferenceActivity activity) {
        final ListPreference pref = (ListPreference) activity.findPreference("TRANSLATE");
        pref.setSummary(pref.getEntry());
        pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The value is set by hand because the listener runs before the preference saves
                // it. Without this, getEntry and the setLocale below would still see the old
                // choice.
                pref.setValue((String) newValue);
                pref.setSummary(pref.getEntry());
                setLocale(activity);
                // The activity is restarted so that every title and summary reloads in the new
                // language.
                activity.startActivity(activity.getIntent());
                activity.finish();
                return true;
            }
        });
    }
}
