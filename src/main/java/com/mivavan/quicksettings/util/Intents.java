/*
 * Thin wrappers that start an activity by class, or send ACTION_VIEW for a URL or for the market
 * page of a package.
 */
package com.mivavan.quicksettings.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mivavan.quicksettings.R;

/**
 * Starts the screens and pages the menus open.
 */
public class Intents {

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void startMarketAppActivity(Context context, String packageName) {
        // The package name is substituted into the common_market_app_pattern string to build the
        // URL.
        openUrl(context, context.getString(R.string.common_market_app_pattern, packageName));
    }

    public static void openUrl(Context context, String url) {
        // If no installed app handles the URL, startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
