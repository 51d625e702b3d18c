/*
 * Screen timeout tile that leaves the stepping to DisplayUtil.toggleScreenTimeOff and builds its
 * detail label from DisplayUtil.getTimeOff. The settings-list text style gets a fixed name
 * instead, and a long click opens the display settings.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.util.setting.DisplayUtil;

/**
 * Steps the screen timeout 15 s -> 1 min -> 5 min; the detail label shows the current one.
 */
public class ScreenoffTimeAction extends SettingToggleAction {

	public ScreenoffTimeAction() {
		super(ID_SCREENOFF_TIME);
	}

	@Override
	public boolean isInstantExcutable() {
		return true;
	}

	@Override
	public String getLabel(Context context, int textStyle) {
		if (textStyle == TEXT_SETTING) {
			return context.getString(R.string.screen_timeout);
		}
		// Values under a minute are shown in seconds, otherwise in whole minutes by integer
		// division: 15 gives the seconds string with 15, 300 gives the minutes string with 5, and
		// 90 is shown as 1.
		int sec = DisplayUtil.getTimeOff(context);
		return sec < 60 ? context.getString(R.string.screen_timeout_sec, sec)
				: context.getString(R.string.screen_timeout_min, sec / 60);
	}

	@Override
	protected String getID(int isState) {
		return "screenoff_time";
	}

	@Override
	public void execute(Context context) {
		DisplayUtil.toggleScreenTimeOff(context);
	}

	@Override
	public boolean executeLongClick(Context context) {
		startSettingActivity(context, Settings.ACTION_DISPLAY_SETTINGS);
		return true;
	}
}
