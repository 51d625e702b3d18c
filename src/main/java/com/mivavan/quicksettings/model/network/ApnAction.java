/*
 * Stateless action that opens the access point names settings. It is offered only when CoreApp's
 * feature map reports telephony, because isSupportedEnabled returns that lookup. The label and the
 * single "apn" icon key are fixed.
 */
package com.mivavan.quicksettings.model.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.mivavan.quicksettings.CoreApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Opens the access point names screen, offered on telephony devices.
 */
public class ApnAction extends SettingToggleAction {

    public ApnAction() {
        super(ID_APN);
    }

    @Override
    public String getLabel(Context c, int textStyle) {
        return c.getString(R.string.apn_settings);
    }

    @Override
    protected String getID(int isState) {
        return "apn";
    }

    @Override
    protected boolean isSupportedEnabled() {
        // The lookup result is unboxed to boolean, so the map needs an entry for this feature.
        return CoreApp.FEATUREMAP.get(PackageManager.FEATURE_TELEPHONY);
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public void execute(Context context) {
        startSettingActivity(context, Settings.ACTION_APN_SETTINGS);
    }
}
