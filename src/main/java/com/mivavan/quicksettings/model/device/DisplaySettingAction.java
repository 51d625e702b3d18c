/*
 * Stateless action whose click hands the system display settings action string to the inherited
 * startSettingActivity. The label comes from a string resource. getID ignores its argument, so
 * every state maps to the one "display_settings" icon key.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Opens the display settings screen.
 */
public class DisplaySettingAction extends SettingToggleAction {

	public DisplaySettingAction() {
		super(ID_DISPLAY_SETTING);
	}

	@Override
	public String getLabel(Context context, int textStyle) {
		return context.getString(R.string.display_settings);
	}

	@Override
	protected String getID(int isState) {
		return "display_settings";
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		startSettingActivity(context, Settings.ACTION_DISPLAY_SETTINGS);
	}
}
