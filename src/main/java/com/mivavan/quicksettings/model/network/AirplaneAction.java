/*
 * Two-state airplane-mode tile. The state comes from the system airplane-mode setting, and the
 * switch itself is done by NetworkUtil.toggleAirplaneMode. The airplane-mode-changed broadcast is
 * added to the receiver filter, so changes from any source are heard. A long click opens the
 * airplane mode settings screen.
 */
package com.mivavan.quicksettings.model.network;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.util.setting.NetworkUtil;

/**
 * Two-state toggle of the airplane mode (root above Jelly Bean, see NetworkUtil).
 */
public class AirplaneAction extends SettingToggleAction {

    public AirplaneAction() {
        super(ID_AIRPLANE);
    }

    @Override
    protected boolean isActive(Context context) {
        // The setting holds 1 while airplane mode is on; an absent value defaults to 0 and reads
        // as off.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
    }

    @Override
    public boolean isInstantExcutable() {
        return true;
    }

    @Override
    public String getLabel(Context c, int textStyle) {
        return c.getString(R.string.airplane_mode);
    }

    @Override
    protected String getID(int isState) {
        // 0 maps to the off icon key, any other state to on.
        return isState == 0 ? "airplane_off" : "airplane_on";
    }

    @Override
    public boolean isTwoState() {
        return true;
    }

    @Override
    public void execute(Context context) {
        NetworkUtil.toggleAirplaneMode(context);
    }

    @Override
    public boolean executeLongClick(Context context) {
        startSettingActivity(context, Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        return true;
    }

    @Override
    public void addReceiverFilters(IntentFilter filter) {
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
    }
}
