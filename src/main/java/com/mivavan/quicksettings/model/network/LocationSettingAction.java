/*
 * Stateless action whose click passes the system location source settings action string to the
 * inherited startSettingActivity. The label comes from a string resource, and getID ignores its
 * argument, always giving "location_settings".
 */
package com.mivavan.quicksettings.model.network;

import android.content.Context;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Opens the location settings screen.
 */
public class LocationSettingAction extends SettingToggleAction {

    public LocationSettingAction() {
        super(ID_LOCATION_SETTING);
    }

    @Override
    public String getLabel(Context context, int textStyle) {
        return context.getString(R.string.location_settings);
    }

    @Override
    protected String getID(int isState) {
        return "location_settings";
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public void execute(Context context) {
        startSettingActivity(context, Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }
}
