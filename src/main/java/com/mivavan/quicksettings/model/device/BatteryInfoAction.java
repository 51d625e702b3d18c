/*
 * A stateless shortcut to the power usage screen whose label can carry the current charge. The
 * charge is read from the sticky battery broadcast without keeping a receiver.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Opens the battery usage screen; the detail label shows the battery level.
 */
public class BatteryInfoAction extends SettingToggleAction {

	public BatteryInfoAction() {
		super(ID_BATTERY_INFO);
	}

	@Override
	public String getLabel(Context context, int textStyle) {
		// The last battery broadcast is sticky; without one the plain label is shown.
		Intent battery = context.getApplicationContext().registerReceiver(null,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		// TEXT_SETTING always gets the plain label.
		if (textStyle == TEXT_SETTING || battery == null) {
			return context.getString(R.string.battery_info);
		}
		// Percent of the reported scale, truncated: level 150 of scale 200 gives 75, and level 1
		// of 3 gives 33.
		int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
				/ battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		return context.getString(R.string.battery_level, level);
	}

	@Override
	protected String getID(int isState) {
		return "battery_info";
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		startSettingActivity(context, Intent.ACTION_POWER_USAGE_SUMMARY);
	}

	@Override
	public void addReceiverFilters(IntentFilter filter) {
		// Adds the battery broadcast to the filter the caller builds, so that broadcast reaches
		// the same receiver.
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
	}
}
