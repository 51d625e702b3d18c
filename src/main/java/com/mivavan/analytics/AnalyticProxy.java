/*
 * Two calls: set up against the application, then record events of any type.
 */
package com.mivavan.analytics;

import android.app.Application;

/** An analytics backend as AnalyticApp loads it. */
public interface AnalyticProxy {
    void init(Application app);

    void track(Object event);
}
