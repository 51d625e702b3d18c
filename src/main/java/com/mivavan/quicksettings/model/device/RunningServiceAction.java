/*
 * Stateless action that opens the running services screen by naming the Settings app's activity
 * class explicitly. That screen is reached by its component rather than by a public action string.
 * The label and the single "running_services" icon key never depend on any state.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;
import android.content.Intent;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Opens the system's running services screen.
 */
public class RunningServiceAction extends SettingToggleAction {

	public RunningServiceAction() {
		super(ID_RUNNING_SERVICE);
	}

	@Override
	public String getLabel(Context context, int textStyle) {
		return context.getString(R.string.running_services);
	}

	@Override
	protected String getID(int isState) {
		return "running_services";
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setClassName("com.android.settings", "com.android.settings.RunningServices");
		startSettingActivity(context, intent);
	}
}
