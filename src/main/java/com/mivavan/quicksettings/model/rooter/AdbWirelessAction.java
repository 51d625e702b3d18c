/*
 * A two-state cell that mirrors whether ADB listens on the network. It reads that state from
 * WirelessADBSettingActivity and never changes it: a click only opens that activity. Its filter
 * entry lets the panel redraw when the custom WIRELESS_ADB_STATE_CHANGED broadcast arrives.
 */
package com.mivavan.quicksettings.model.rooter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.ui.WirelessADBSettingActivity;

/**
 * On while ADB listens on the network; a click opens WirelessADBSettingActivity.
 */
public class AdbWirelessAction extends SettingToggleAction {

    public AdbWirelessAction() {
        super(ID_WIRELESS_ADB);
    }

    @Override
    protected boolean isActive(Context context) {
        return WirelessADBSettingActivity.isWirelessAdbOn();
    }

    @Override
    public String getLabel(Context c, int textStyle) {
        return c.getString(R.string.wireless_adb);
    }

    @Override
    protected String getID(int isState) {
        // isState 0 picks the off icon id, and any other value picks the on one.
        return isState == 0 ? "adb_wireless_off" : "adb_wireless_on";
    }

    @Override
    public boolean isTwoState() {
        return true;
    }

    @Override
    public void execute(Context c) {
        startSettingActivity(c, new Intent(c, WirelessADBSettingActivity.class));
    }

    @Override
    public void addReceiverFilters(IntentFilter filter) {
        // Without this action in the filter, the cell would keep its old state until the panel
        // redraws for another reason.
        filter.addAction("com.mivavan.quicksetting.action.WIRELESS_ADB_STATE_CHANGED");
    }
}
