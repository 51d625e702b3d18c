/*
 * Two-state Bluetooth tile. The state is read from the default BluetoothAdapter, the switch is
 * left to NetworkUtil.toggleBluetooth, and a long click opens the Bluetooth settings.
 * isSupportedEnabled ties availability to the Bluetooth entry of CoreApp's feature map. The
 * adapter state-changed broadcast is added to the receiver filter.
 */
package com.mivavan.quicksettings.model.network;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.mivavan.quicksettings.CoreApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.util.setting.NetworkUtil;

/**
 * Two-state Bluetooth toggle, offered where the device has Bluetooth.
 */
public class BluetoothAction extends SettingToggleAction {

    public BluetoothAction() {
        super(ID_BLUETOOTH);
    }

    @Override
    protected boolean isActive(Context context) {
        // isEnabled is true only in the fully on state, so an adapter that is turning on or
        // turning off reads as off.
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    @Override
    public boolean isInstantExcutable() {
        return true;
    }

    @Override
    public String getLabel(Context c, int textStyle) {
        return c.getString(R.string.bluetooth);
    }

    @Override
    protected String getID(int isState) {
        // 0 selects the off icon key and any other state the on key.
        return isState == 0 ? "bluetooth_off" : "bluetooth_on";
    }

    @Override
    public boolean isTwoState() {
        return true;
    }

    @Override
    protected boolean isSupportedEnabled() {
        return CoreApp.FEATUREMAP.get(PackageManager.FEATURE_BLUETOOTH);
    }

    @Override
    public void execute(Context context) {
        NetworkUtil.toggleBluetooth(context);
    }

    @Override
    public boolean executeLongClick(Context context) {
        startSettingActivity(context, Settings.ACTION_BLUETOOTH_SETTINGS);
        return true;
    }

    @Override
    public void addReceiverFilters(IntentFilter filter) {
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
    }
}
