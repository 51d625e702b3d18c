/*
 * Reads and flips the system setting through DisplayUtil. A tap toggles it in place, a long press
 * opens display settings instead, and support comes from the flag CoreApp cached at startup.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;
import android.provider.Settings;

import com.mivavan.quicksettings.CoreApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.util.setting.DisplayUtil;

/**
 * Two-state toggle of the automatic brightness, offered where the device has it.
 */
public class AutoBrightnessAction extends SettingToggleAction {

	public AutoBrightnessAction() {
		super(ID_AUTO_BRIGHTNESS);
	}

	@Override
	protected boolean isActive(Context context) {
		return DisplayUtil.isAutoBrightness(context);
	}

	@Override
	public boolean isInstantExcutable() {
		return true;
	}

	@Override
	public String getLabel(Context context, int textStyle) {
		return context.getString(R.string.auto_brightness);
	}

	@Override
	protected String getID(int isState) {
		// 0 maps to the off id; every other state value maps to on.
		return isState == 0 ? "autobrightness_off" : "autobrightness_on";
	}

	@Override
	public boolean isTwoState() {
		return true;
	}

	@Override
	protected boolean isSupportedEnabled() {
		// Reads the value CoreApp.onCreate put in FEATUREMAP under this key.
		return CoreApp.FEATUREMAP.get(DisplayUtil.FEATURE_AUTO_BRIGHTNESS);
	}

	@Override
	public void execute(Context context) {
		DisplayUtil.toggleAutoBrightness(context);
	}

	@Override
	public boolean executeLongClick(Context context) {
		startSettingActivity(context, Settings.ACTION_DISPLAY_SETTINGS);
		// True tells the caller the long press was handled.
		return true;
	}
}
