/*
 * Stateless action whose click passes the system security settings action string to the inherited
 * startSettingActivity. The label comes from a string resource, and getID ignores its argument,
 * always giving "security_settings".
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Opens the security settings screen.
 */
public class SecuritySettingAction extends SettingToggleAction {

	public SecuritySettingAction() {
		super(ID_SECURITY_SETTING);
	}

	@Override
	public String getLabel(Context context, int textStyle) {
		return context.getString(R.string.security_settings);
	}

	@Override
	protected String getID(int isState) {
		return "security_settings";
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		startSettingActivity(context, Settings.ACTION_SECURITY_SETTINGS);
	}
}
