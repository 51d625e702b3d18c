/*
 * Two-state tile for master auto-sync. The state is read from ContentResolver's master sync flag,
 * and the switch is left to NetworkUtil.toggleAutoSync. A long click opens the sync settings.
 */
package com.mivavan.quicksettings.model.network;

import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.util.setting.NetworkUtil;

/**
 * Two-state toggle of the master auto-sync.
 */
public class AutoSyncAction extends SettingToggleAction {

    public AutoSyncAction() {
        super(ID_AUTOSYNC);
    }

    @Override
    protected boolean isActive(Context context) {
        // This is a static, global flag for all accounts, so the given Context is not used to read
        // it.
        return ContentResolver.getMasterSyncAutomatically();
    }

    @Override
    public boolean isInstantExcutable() {
        return true;
    }

    @Override
    public String getLabel(Context c, int textStyle) {
        return c.getString(R.string.auto_sync);
    }

    @Override
    protected String getID(int isState) {
        return isState == 0 ? "autosync_off" : "autosync_on";
    }

    @Override
    public boolean isTwoState() {
        return true;
    }

    @Override
    public void execute(Context context) {
        NetworkUtil.toggleAutoSync(context);
    }

    @Override
    public boolean executeLongClick(Context context) {
        startSettingActivity(context, Settings.ACTION_SYNC_SETTINGS);
        return true;
    }

    @Override
    public void addReceiverFilters(IntentFilter filter) {
        // The sync connection status broadcast is added by its literal action string rather than
        // by a framework constant.
        filter.addAction("com.android.sync.SYNC_CONN_STATUS_CHANGED");
    }
}
