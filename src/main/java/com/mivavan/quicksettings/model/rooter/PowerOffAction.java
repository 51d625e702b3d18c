/*
 * Offers a stateless, pro-only "power off" tile that does not shut the device down itself. A click
 * opens ConfirmationDialogActivity in a new task and passes this action's id under the DATA extra.
 */
package com.mivavan.quicksettings.model.rooter;

import android.content.Context;
import android.content.Intent;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.ui.ConfirmationDialogActivity;

public class PowerOffAction extends SettingToggleAction {

    public PowerOffAction() {
        super(ID_POWEROFF);
    }

    @Override
    public String getLabel(Context c, int textStyle) {
        return c.getString(R.string.poweroff);
    }


    @Override
    protected String getID(int isState) {
        return "poweroff";
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public boolean isProOnly() {
        return true;
    }

    @Override
    public void execute(Context c) {
        Intent i = new Intent(c, ConfirmationDialogActivity.class);
        i.putExtra("com.mivavan.quicksetting.extra.DATA", id);
        // FLAG_ACTIVITY_NEW_TASK is needed because the given context may not be an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }

}
