/*
 * Stateless action that opens the NFC settings screen. It declares a supported SDK range starting
 * at Jelly Bean and ties its availability to the NFC entry of CoreApp's feature map. The label and
 * the "nfc_settings" icon key are fixed.
 */
package com.mivavan.quicksettings.model.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.mivavan.quicksettings.CoreApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Opens the NFC settings screen, offered where the device has NFC.
 */
public class NfcSettingAction extends SettingToggleAction {

    public NfcSettingAction() {
        super(ID_NFC_SETTINGS);
    }

    @Override
    public String getLabel(Context c, int textStyle) {
        return c.getString(R.string.nfc_settings);
    }

    @Override
    protected String getID(int isState) {
        return "nfc_settings";
    }

    @Override
    public int[] getSupportedSDKRange() {
        // Integer.MAX_VALUE as the second element leaves the range without a practical upper
        // limit.
        return new int[]{Build.VERSION_CODES.JELLY_BEAN, Integer.MAX_VALUE};
    }

    @Override
    protected boolean isSupportedEnabled() {
        return CoreApp.FEATUREMAP.get(PackageManager.FEATURE_NFC);
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public void execute(Context context) {
        startSettingActivity(context, Settings.ACTION_NFC_SETTINGS);
    }
}
