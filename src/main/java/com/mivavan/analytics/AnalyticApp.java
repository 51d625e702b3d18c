/*
 * Application subclass that chooses an analytics backend once at startup and exposes API-level
 * flags. onCreate tries to instantiate an implementation class by name; any Throwable, such as the
 * class being absent, falls back to a no-op backend. The chosen backend is initialised with this
 * application and stored in a static field that track forwards to. The API flags are computed once
 * when the class loads.
 */
package com.mivavan.analytics;

import android.app.Application;
import android.os.Build;

public class AnalyticApp extends Application {

    public static  final boolean isApi10OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1;
    public static  final boolean isApi11OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    public static  final boolean isApi14OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    public static  final boolean isApi16OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    public static  final boolean isApi17OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    public static  final boolean isApi18OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    public static  final boolean isApi19OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    public static  final boolean isApi21OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static  final boolean isApi23OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    /**
     * Static so every caller shares the backend set in onCreate; track reads it and needs onCreate
     * to have run first.
     */
    static AnalyticProxy analytics;

    public void setAnalytics(AnalyticProxy proxy) {
        // A null proxy is ignored and leaves any earlier backend in place; init runs before the
        // proxy is published.
        if (proxy != null) {
            proxy.init(this);
            AnalyticApp.analytics = proxy;
        }
    }

    public void track(Object event) {
        analytics.track(event);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        AnalyticProxy analytic;

        try {
            // Catching Throwable also covers linkage errors, so a missing or broken class still
            // yields the no-op backend.
            analytic = (AnalyticProxy) Class.forName("com.mivavan.analytics.AnalyticProxyImpl").newInstance();
        } catch (Throwable e) {
            analytic = new NoOpAnalytic();
        }

        setAnalytics(analytic);

        // Loads the AsyncTask class early; any failure is ignored.
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignored) {
        }
    }

    /**
     * Fallback backend whose init and track do nothing, so track calls succeed with no analytics
     * class present.
     */
    class NoOpAnalytic implements AnalyticProxy {
        public void init(Application app) {

        }

        public void track(Object event) {

        }
    }

}
