/*
 * A stateless shortcut to the platform's accounts and sync settings screen, opened through
 * startSettingActivity, with the same icon id in every state.
 */
package com.mivavan.quicksettings.model.perso;

import android.content.Context;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Opens the accounts and sync settings screen.
 */
public class SyncSettingAction extends SettingToggleAction {

    public SyncSettingAction() {
        super(ID_SYNC_SETTINGS);
    }

    @Override
    public String getLabel(Context context, int textStyle) {
        return context.getString(R.string.sync_settings);
    }

    @Override
    protected String getID(int isState) {
        // One id for every state, since the action has no on or off look.
        return "sync_settings";
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public void execute(Context context) {
        startSettingActivity(context, Settings.ACTION_SYNC_SETTINGS);
    }
}
