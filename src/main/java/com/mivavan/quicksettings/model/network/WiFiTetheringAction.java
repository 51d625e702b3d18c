/*
 * Two-state Wi-Fi hotspot tile that reaches WifiManager's isWifiApEnabled and setWifiApEnabled by
 * reflection. execute reads the current state and turns Wi-Fi off before enabling the hotspot.
 * After disabling the hotspot it may turn Wi-Fi back on, depending on
 * SettingActivity.isTetherWifiRestore. Any failure in execute falls back to the tethering screen
 * from TetheringAction, which a long click also opens.
 */
package com.mivavan.quicksettings.model.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.ui.SettingActivity;

import java.lang.reflect.Method;

/**
 * Two-state Wi-Fi hotspot toggle through WifiManager's hidden calls; where they are missing it
 * opens the tethering screen.
 */
public class WiFiTetheringAction extends SettingToggleAction {

    public WiFiTetheringAction() {
        super(ID_WIFI_TETHERING);
    }

    @Override
    protected boolean isActive(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            // A missing or failing reflective call reads as off rather than throwing.
            return (Boolean) wm.getClass().getMethod("isWifiApEnabled").invoke(wm);
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public boolean isInstantExcutable() {
        return true;
    }

    @Override
    public String getLabel(Context c, int textStyle) {
        return c.getString(R.string.wifi_tethering);
    }

    @Override
    protected String getID(int isState) {
        return isState == 0 ? "wifi_tethering_off" : "wifi_tethering_on";
    }

    @Override
    public boolean isTwoState() {
        return true;
    }

    @Override
    public void execute(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            // The method is looked up before any Wi-Fi change, so if it is missing the catch opens
            // the tethering screen without Wi-Fi having been switched off.
            Method setWifiApEnabled = wm.getClass().getMethod("setWifiApEnabled",
                    WifiConfiguration.class, boolean.class);
            // The hotspot and Wi-Fi can't run together: Wi-Fi goes off first, and comes back on
            // when the hotspot stops if the setting asks so.
            boolean enable = !isActive(context);
            if (enable) {
                wm.setWifiEnabled(false);
            }
            // Example: with the hotspot off, enable is true, so Wi-Fi has just been switched off
            // and the hotspot is now switched on. With the hotspot on, it is switched off and
            // Wi-Fi returns only if the restore setting is set.
            setWifiApEnabled.invoke(wm, null, enable);
            if (!enable && SettingActivity.isTetherWifiRestore(context)) {
                wm.setWifiEnabled(true);
            }
        } catch (Throwable e) {
            startSettingActivity(context, TetheringAction.getTetherIntent());
        }
    }

    @Override
    public boolean executeLongClick(Context context) {
        startSettingActivity(context, TetheringAction.getTetherIntent());
        return true;
    }

    @Override
    public void addReceiverFilters(IntentFilter filter) {
        // The hotspot state broadcast is added by its literal action string rather than by a
        // framework constant.
        filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
    }
}
