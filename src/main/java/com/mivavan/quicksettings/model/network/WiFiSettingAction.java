/*
 * A stateless action whose label comes from a string resource and whose execution hands the system
 * Wi-Fi settings action to an inherited helper.
 */
package com.mivavan.quicksettings.model.network;

import android.content.Context;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Opens the Wi-Fi settings screen.
 */
public class WiFiSettingAction extends SettingToggleAction {

    public WiFiSettingAction() {
        super(ID_WIFI_SETTING);
    }

    @Override
    public String getLabel(Context context, int textStyle) {
        return context.getString(R.string.wifi_settings);
    }

    @Override
    protected String getID(int isState) {
        // The isState argument is ignored, so every state maps to the same identifier.
        return "wifi_settings";
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public void execute(Context context) {
        // Passes the platform's Wi-Fi settings intent action to the inherited helper.
        startSettingActivity(context, Settings.ACTION_WIFI_SETTINGS);
    }
}
