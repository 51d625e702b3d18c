/*
 * Applies the brightness level that BrightnessSettingActivity has stored to this activity's own
 * window. After half a second the activity closes itself, so the window exists only long enough
 * for the level to be applied.
 */
package com.mivavan.quicksettings.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

/** Shows the stored screen brightness on its own window for a moment, so the new level takes, then closes. */
public class RefreshScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The stored level is on a 0..255 scale, but window brightness takes 0..1. For example, a
		// stored 128 becomes 128 / 255f, about 0.50.
		lp.screenBrightness = BrightnessSettingActivity.getBrightness(this) / 255f;
		getWindow().setAttributes(lp);
		// The handler is created on the UI thread, so finish() later runs on that thread, 500 ms
		// after onCreate.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 500);
	}
}
