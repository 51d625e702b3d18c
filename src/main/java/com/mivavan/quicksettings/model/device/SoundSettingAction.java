/*
 * Stateless action whose click passes the system sound settings action string to the inherited
 * startSettingActivity. The label comes from a string resource, and getID ignores its argument,
 * always giving "sound_settings".
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Opens the sound settings screen.
 */
public class SoundSettingAction extends SettingToggleAction {

	public SoundSettingAction() {
		super(ID_SOUND_SETTINGS);
	}

	@Override
	public String getLabel(Context context, int textStyle) {
		return context.getString(R.string.sound_settings);
	}

	@Override
	protected String getID(int isState) {
		return "sound_settings";
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		startSettingActivity(context, Settings.ACTION_SOUND_SETTINGS);
	}
}
