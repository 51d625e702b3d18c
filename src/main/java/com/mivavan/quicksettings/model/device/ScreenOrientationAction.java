/*
 * Two-state auto-rotation tile. The state is read straight from the system accelerometer-rotation
 * setting, while writing it is left to DisplayUtil.toggleScreenRotation. A long click opens the
 * display settings.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.util.setting.DisplayUtil;

/**
 * Two-state toggle of the automatic screen rotation.
 */
public class ScreenOrientationAction extends SettingToggleAction {

	public ScreenOrientationAction() {
		super(ID_SCREENROTATION);
	}

	@Override
	protected boolean isActive(Context context) {
		// The setting holds 1 when auto-rotation is on; a missing value defaults to 0 and so reads
		// as off.
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
	}

	@Override
	public boolean isInstantExcutable() {
		return true;
	}

	@Override
	public String getLabel(Context context, int textStyle) {
		return context.getString(R.string.auto_rotate);
	}

	@Override
	protected String getID(int isState) {
		// 0 picks the off icon key; any other state value picks on.
		return isState == 0 ? "rotation_off" : "rotation_on";
	}

	@Override
	public boolean isTwoState() {
		return true;
	}

	@Override
	public void execute(Context context) {
		DisplayUtil.toggleScreenRotation(context);
	}

	@Override
	public boolean executeLongClick(Context context) {
		startSettingActivity(context, Settings.ACTION_DISPLAY_SETTINGS);
		return true;
	}
}
