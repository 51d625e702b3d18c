/*
 * A stateless action whose only job is to launch the system screen for managing applications; it
 * returns the same label and id whatever the state.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Opens the installed applications screen.
 */
public class AppManagerAction extends SettingToggleAction {

	public AppManagerAction() {
		super(ID_APPLICATION_MANAGER);
	}

	@Override
	public String getLabel(Context context, int textStyle) {
		return context.getString(R.string.app_manager);
	}

	/**
	 * The same id for every state, since the action has none.
	 */
	@Override
	protected String getID(int isState) {
		return "app_manager";
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		startSettingActivity(context, Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
	}
}
