/*
 * Stateless action that opens the tethering screen by naming the Settings app's component
 * explicitly. getTetherIntent builds that intent and is package-private, and UsbTetheringAction
 * and WiFiTetheringAction reuse it. Changing the target class here therefore moves all three.
 */
package com.mivavan.quicksettings.model.network;

import android.content.Context;
import android.content.Intent;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Opens the system's tethering screen.
 */
public class TetheringAction extends SettingToggleAction {

    public TetheringAction() {
        super(ID_TETHERING);
    }

    /**
     * A new intent is built on each call, so callers may change theirs without affecting one
     * another.
     */
    static Intent getTetherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName("com.android.settings", "com.android.settings.TetherSettings");
        return intent;
    }

    @Override
    public String getLabel(Context c, int textStyle) {
        return c.getString(R.string.tethering);
    }

    @Override
    protected String getID(int isState) {
        return "tethering";
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public void execute(Context context) {
        startSettingActivity(context, getTetherIntent());
    }
}
