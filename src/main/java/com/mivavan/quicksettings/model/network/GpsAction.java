/*
 * Two-state GPS indicator that reads from LocationManager whether the GPS provider is enabled. Its
 * click, however, only opens the location source settings, where the switching is left to the
 * user. The providers-changed broadcast, fired when a location provider is enabled or disabled, is
 * added to the receiver filter.
 */
package com.mivavan.quicksettings.model.network;

import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Shows whether GPS is on; a click opens the location source settings (no app may switch GPS).
 */
public class GpsAction extends SettingToggleAction {

    public GpsAction() {
        super(ID_GPS);
    }

    @Override
    protected boolean isActive(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; network location being on does not make this active.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public String getLabel(Context c, int textStyle) {
        return c.getString(R.string.gps);
    }

    @Override
    protected String getID(int isState) {
        return isState == 0 ? "gps_off" : "gps_on";
    }

    @Override
    public boolean isTwoState() {
        return true;
    }

    @Override
    public void execute(Context context) {
        startSettingActivity(context, Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    @Override
    public void addReceiverFilters(IntentFilter filter) {
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
    }
}
