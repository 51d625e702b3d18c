/*
 * Stateless action that opens the same tethering screen as TetheringAction by reusing its
 * package-private getTetherIntent, so it has to stay in this package. Only its label and its
 * "usb_tethering" icon key differ.
 */
package com.mivavan.quicksettings.model.network;

import android.content.Context;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Opens the tethering screen, where USB tethering is switched.
 */
public class UsbTetheringAction extends SettingToggleAction {

    public UsbTetheringAction() {
        super(ID_USB_TETHERING);
    }

    @Override
    public String getLabel(Context c, int textStyle) {
        return c.getString(R.string.usb_tethering);
    }

    @Override
    protected String getID(int isState) {
        return "usb_tethering";
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public void execute(Context context) {
        startSettingActivity(context, TetheringAction.getTetherIntent());
    }
}
