/*
 * Stateless, pro-only action that opens the Wi-Fi Direct settings by naming a nested activity of
 * the Settings app. It is limited to SDK levels from Ice Cream Sandwich up and to devices whose
 * CoreApp feature map reports Wi-Fi Direct. The label and icon key are fixed.
 */
package com.mivavan.quicksettings.model.network;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.mivavan.quicksettings.CoreApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Labs (pro): opens the Wi-Fi Direct screen, offered where the device has Wi-Fi Direct.
 */
public class WiFiP2pAction extends SettingToggleAction {

    public WiFiP2pAction() {
        super(ID_WIFI_DIRECT);
    }

    @Override
    public String getLabel(Context c, int textStyle) {
        return c.getString(R.string.wifi_direct);
    }

    @Override
    protected String getID(int isState) {
        return "wifi_direct";
    }

    @Override
    public int[] getSupportedSDKRange() {
        return new int[]{Build.VERSION_CODES.ICE_CREAM_SANDWICH, Integer.MAX_VALUE};
    }

    @Override
    protected boolean isSupportedEnabled() {
        return CoreApp.FEATUREMAP.get(PackageManager.FEATURE_WIFI_DIRECT);
    }

    @Override
    public boolean isProOnly() {
        return true;
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public void execute(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // The dollar sign names WifiP2pSettingsActivity as a class nested inside
        // com.android.settings.Settings, since setClassName takes the binary class name.
        intent.setClassName("com.android.settings", "com.android.settings.Settings$WifiP2pSettingsActivity");
        startSettingActivity(context, intent);
    }
}
