/*
 * A stateless action that asks the platform to sync every account and authority at once, with the
 * manual flag set; a long click opens the sync settings screen instead.
 */
package com.mivavan.quicksettings.model.perso;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Requests a manual sync of every account and authority.
 */
public class SyncNowAction extends SettingToggleAction {

    public SyncNowAction() {
        super(ID_SYNC_NOW);
    }

    @Override
    public String getLabel(Context c, int textStyle) {
        return c.getString(R.string.sync_now);
    }

    @Override
    protected String getID(int isState) {
        return "sync_now";
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public boolean isInstantExcutable() {
        return true;
    }

    @Override
    public void execute(Context context) {
        Bundle extras = new Bundle();
        // SYNC_EXTRAS_MANUAL marks the request as started by the user, which the sync framework
        // treats as overriding its usual backoff and auto-sync settings.
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        // A null account and authority ask for all of them.
        ContentResolver.requestSync(null, null, extras);
    }

    @Override
    public boolean executeLongClick(Context context) {
        startSettingActivity(context, Settings.ACTION_SYNC_SETTINGS);
        // Returning true tells the caller that the long click was handled.
        return true;
    }
}
