/*
 * Stateless action whose click passes the system language settings action string to the inherited
 * startSettingActivity. The label comes from a string resource. getID ignores its argument and
 * always gives "locale_settings".
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Opens the language settings screen.
 */
public class LocaleSettingAction extends SettingToggleAction {

	public LocaleSettingAction() {
		super(ID_LOCALE_SETTING);
	}

	@Override
	public String getLabel(Context context, int textStyle) {
		return context.getString(R.string.locale_settings);
	}

	@Override
	protected String getID(int isState) {
		return "locale_settings";
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		startSettingActivity(context, Settings.ACTION_LOCALE_SETTINGS);
	}
}
