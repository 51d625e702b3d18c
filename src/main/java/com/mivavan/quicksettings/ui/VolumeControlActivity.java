/*
 * Shows, as the whole content of this activity, the layout that VolumnSettingAction builds, under
 * the volume settings title.
 */
package com.mivavan.quicksettings.ui;

import android.app.Activity;
import android.os.Bundle;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.device.VolumnSettingAction;
import com.mivavan.quicksettings.util.LocaleUtil;

/**
 * Dialog showing VolumnSettingAction's ring volume slider and vibrate box.
 */
public class VolumeControlActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The locale is applied before super.onCreate and before the title and layout are loaded,
		// so their strings come out in the chosen language.
		LocaleUtil.setLocale(this);
		super.onCreate(savedInstanceState);
		setTitle(R.string.volumn_settings);
		setContentView(new VolumnSettingAction().getLayout(this));
	}
}
