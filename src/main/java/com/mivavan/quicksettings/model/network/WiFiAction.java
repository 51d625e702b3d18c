/*
 * Two-state Wi-Fi tile. WifiManager.isWifiEnabled supplies the state and NetworkUtil.toggleWifi
 * does the switching. The Wi-Fi state-changed broadcast is added to the receiver filter, so
 * changes made elsewhere are heard. A long click opens the Wi-Fi settings.
 */
package com.mivavan.quicksettings.model.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.util.setting.NetworkUtil;

/**
 * Two-state Wi-Fi toggle.
 */
public class WiFiAction extends SettingToggleAction {

    public WiFiAction() {
        super(ID_WIFI);
    }

    @Override
    protected boolean isActive(Context context) {
        // isWifiEnabled is true only in the fully enabled state, so Wi-Fi that is still turning
        // on, or turning off, reads as off.
        return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    }

    @Override
    public boolean isInstantExcutable() {
        return true;
    }

    @Override
    public String getLabel(Context c, int textStyle) {
        return c.getString(R.string.wifi);
    }

    @Override
    protected String getID(int isState) {
        return isState == 0 ? "wifi_off" : "wifi_on";
    }

    @Override
    public boolean isTwoState() {
        return true;
    }

    @Override
    public void execute(Context context) {
        NetworkUtil.toggleWifi(context);
    }

    @Override
    public boolean executeLongClick(Context context) {
        startSettingActivity(context, Settings.ACTION_WIFI_SETTINGS);
        return true;
    }

    @Override
    public void addReceiverFilters(IntentFilter filter) {
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    }
}
