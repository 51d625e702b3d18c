/*
 * Stateless action whose click passes the system VPN settings action string to the inherited
 * startSettingActivity. The label comes from a string resource, and getID ignores its argument,
 * always giving "vpn_settings".
 */
package com.mivavan.quicksettings.model.network;

import android.content.Context;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Opens the VPN settings screen.
 */
public class VpnSettingAction extends SettingToggleAction {

    public VpnSettingAction() {
        super(ID_VPN_SETTING);
    }

    @Override
    public String getLabel(Context context, int textStyle) {
        return context.getString(R.string.vpn_settings);
    }

    @Override
    protected String getID(int isState) {
        return "vpn_settings";
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public void execute(Context context) {
        startSettingActivity(context, Settings.ACTION_VPN_SETTINGS);
    }
}
