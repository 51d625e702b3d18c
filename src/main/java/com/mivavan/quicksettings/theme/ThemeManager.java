/*
 * Hands out Theme objects and keeps the list of plugin packages. The list is found by scanning
 * every installed app except this one for any of four known drawable names. hasChange rescans and
 * swaps in a new list, getPlugins returns whatever the last scan produced (null before any scan),
 * and hasPluginThemes runs the first scan on demand.
 */
package com.mivavan.quicksettings.theme;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.mivavan.quicksettings.CONST;

import java.util.ArrayList;

/** Gives themes, and finds plugin themes: other packages holding a CONST.ICON_PLUGIN_* drawable. */
public class ThemeManager implements CONST {
    private static ThemeManager sInstance;
    private final Context mContext;
    private ArrayList<String> mPlugins;

    private ThemeManager(Context context) {
        mContext = context;
    }

    public static synchronized ThemeManager getInstance(Context context) {
        // Keyed on the application context: a caller with a different application context replaces
        // the shared instance.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new ThemeManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public Theme getTheme(String pkg, String name) {
        return new Theme(mContext, pkg, name);
    }

    /** Looks the plugins up again; true when the list differs from the last look. */
    public boolean hasChange() {
        ArrayList<String> plugins = new ArrayList<String>();
        PackageManager pm = mContext.getPackageManager();
        // The list order follows getInstalledApplications, so a reordering alone counts as a
        // change.
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if (info.packageName.equals(mContext.getPackageName())) {
                continue;
            }
            try {
                Resources res = pm.getResourcesForApplication(info);
                for (String name : new String[]{ICON_PLUGIN_ONE, ICON_PLUGIN_TWO, ICON_PLUGIN_THREE, ICON_PLUGIN_FOUR}) {
                    // One matching drawable is enough; break stops the package from being added
                    // more than once.
                    if (res.getIdentifier(name, "drawable", info.packageName) != 0) {
                        plugins.add(info.packageName);
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }
        // The first call always reports a change, since mPlugins is still null.
        boolean changed = !plugins.equals(mPlugins);
        mPlugins = plugins;
        return changed;
    }

    /** The plugin packages the last look found. */
    public ArrayList<String> getPlugins() {
        return mPlugins;
    }

    public boolean hasPluginThemes(Context context) {
        if (mPlugins == null) {
            hasChange();
        }
        return !mPlugins.isEmpty();
    }
}
