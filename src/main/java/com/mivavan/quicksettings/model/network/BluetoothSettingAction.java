/*
 * Stateless action whose click passes the system Bluetooth settings action string to the inherited
 * startSettingActivity. The label comes from a string resource, and getID ignores its argument,
 * always giving "bluetooth_settings".
 */
package com.mivavan.quicksettings.model.network;

import android.content.Context;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Opens the Bluetooth settings screen.
 */
public class BluetoothSettingAction extends SettingToggleAction {

    public BluetoothSettingAction() {
        super(ID_BLUETOOTH_SETTINGS);
    }

    @Override
    public String getLabel(Context context, int textStyle) {
        return context.getString(R.string.bluetooth_settings);
    }

    @Override
    protected String getID(int isState) {
        return "bluetooth_settings";
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public void execute(Context context) {
        startSettingActivity(context, Settings.ACTION_BLUETOOTH_SETTINGS);
    }
}
