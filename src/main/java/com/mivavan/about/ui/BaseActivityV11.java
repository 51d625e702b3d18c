/*
 * Same locale, analytics and ad wiring as the AppCompat base activity, but built on the platform
 * Activity class. Every ad hook defaults to off or null, so a subclass must override them to get
 * any ad behaviour. The ad container, ad load and banner are set up after the layout is inflated
 * in setContentView. The pause, resume and destroy callbacks reach AdManager only when
 * hasAdContainer returns true.
 */
package com.mivavan.about.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivavan.about.AboutResources;
import com.mivavan.analytics.AnalyticsTracker;
import com.mivavan.util.LocaleUtils;

import org.ads.manager.AdManager;
import org.ads.manager.AdView;

public class BaseActivityV11 extends Activity {
    protected String getAdUnitId() {
        return null;
    }

    private void showAd(String ad_unit_id) {
        // Loading needs ads enabled and a non-empty id from getAdUnitId(); with the default null
        // id nothing is loaded.
        if (isAdEnabled() && !TextUtils.isEmpty(getAdUnitId())) {
            AdManager.loadAd(this, ad_unit_id, 100);
        }
    }

    protected boolean hasAdContainer() {
        return false;
    }

    protected boolean isAdEnabled() {
        return false;
    }

    protected boolean shouldShowBanner() {
        return false;
    }

    private AdView getAdView() {
        return null;
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Locale is set before super.onCreate so creation runs with it already applied.
        LocaleUtils.applyLocale(this);
        super.onCreate(savedInstanceState);
    }

    protected void onDestroy() {
        super.onDestroy();
        if (hasAdContainer()) {
            AdManager.destroy();
        }
    }

    protected void onPause() {
        super.onPause();
        if (hasAdContainer()) {
            AdManager.pause();
        }
    }

    protected void onResume() {
        super.onResume();
        if (hasAdContainer()) {
            AdManager.resume();
        }
    }

    protected void onStart() {
        super.onStart();
        AnalyticsTracker.onActivityStart(this);
    }

    public void setContentView(int layoutResID) {
        // Inflate first so the ad container id is present in the view tree before it is handed to
        // AdManager.
        super.setContentView(layoutResID);

        if (hasAdContainer()) {
            AdManager.setContainer(this, AboutResources.IdRes.ad_container);
        }
        // showAd repeats the isAdEnabled check, and the banner is only reached once that check has
        // passed.
        if (isAdEnabled()) {
            showAd(getAdUnitId());
            if (shouldShowBanner()) {
                AdManager.setAdView(this, getAdView());
            }
        }
    }

}
