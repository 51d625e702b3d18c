package org.ads.manager;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the ad service. There is no ad network here: it fills the screen's ad container
 * with a plain placeholder banner, so the free build shows where its ads would be.
 */
public class AdManager {

    public static void loadAd(Activity activity, ViewGroup container) {
        container.removeAllViews();
        TextView banner = new TextView(activity);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(Color.LTGRAY);
        container.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 96));
    }
}
