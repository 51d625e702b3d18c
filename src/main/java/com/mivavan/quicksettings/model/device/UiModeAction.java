/*
 * Two-state car mode tile over UiModeManager. The current mode type gives the state, and execute
 * enables or disables car mode based on that reading. Both the enter and the exit car mode
 * broadcasts are added to the receiver filter, so switches made elsewhere are heard in either
 * direction.
 */
package com.mivavan.quicksettings.model.device;

import android.app.UiModeManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Two-state toggle of the car mode through UiModeManager.
 */
public class UiModeAction extends SettingToggleAction {

	public UiModeAction() {
		super(ID_UIMODE);
	}

	@Override
	protected boolean isActive(Context context) {
		UiModeManager ui = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
		// Only the car mode type counts as on; desk, television and normal types all read as off.
		return ui.getCurrentModeType() == Configuration.UI_MODE_TYPE_CAR;
	}

	@Override
	public boolean isInstantExcutable() {
		return true;
	}

	@Override
	public String getLabel(Context context, int textStyle) {
		return context.getString(R.string.car_mode);
	}

	@Override
	protected String getID(int isState) {
		return isState == 0 ? "carmode_off" : "carmode_on";
	}

	@Override
	public boolean isTwoState() {
		return true;
	}

	@Override
	public void execute(Context context) {
		UiModeManager ui = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
		// The direction comes from the live mode type at click time, and both calls pass 0 for
		// their flags argument.
		if (isActive(context)) {
			ui.disableCarMode(0);
		} else {
			ui.enableCarMode(0);
		}
	}

	@Override
	public void addReceiverFilters(IntentFilter filter) {
		filter.addAction(UiModeManager.ACTION_ENTER_CAR_MODE);
		filter.addAction(UiModeManager.ACTION_EXIT_CAR_MODE);
	}
}
