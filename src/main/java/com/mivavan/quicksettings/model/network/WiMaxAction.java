/*
 * Shows and toggles WiMAX through a system service looked up by name and driven entirely by
 * reflection, so its class and methods are found only at run time. isSupportedEnabled asks the
 * hidden ServiceManager whether that service is registered, isActive reads its enabled flag, and
 * execute sets the opposite of what isActive reports. Any reflective failure reads as off or
 * unsupported, and a failed toggle opens the wireless settings screen instead.
 */
package com.mivavan.quicksettings.model.network;

import android.content.Context;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Labs (pro): two-state WiMAX toggle through the device's "WiMax" service, offered only where the
 * device has one.
 */
public class WiMaxAction extends SettingToggleAction {

    private static final String WIMAX_SERVICE = "WiMax";

    public WiMaxAction() {
        super(ID_WIMAX);
    }

    @Override
    protected boolean isActive(Context context) {
        // When the device has no such service this is null, so getMethod throws and the catch
        // reports off.
        Object wimax = context.getSystemService(WIMAX_SERVICE);
        try {
            return (Boolean) wimax.getClass().getMethod("isWimaxEnabled").invoke(wimax);
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public String getLabel(Context c, int textStyle) {
        return c.getString(R.string.wimax);
    }

    @Override
    protected String getID(int isState) {
        return isState == 0 ? "wimax_off" : "wimax_on";
    }

    @Override
    public boolean isTwoState() {
        return true;
    }

    @Override
    protected boolean isSupportedEnabled() {
        try {
            Class<?> sm = Class.forName("android.os.ServiceManager");
            return sm.getMethod("getService", String.class).invoke(null, WIMAX_SERVICE) != null;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public boolean isProOnly() {
        return true;
    }

    @Override
    public void execute(Context context) {
        Object wimax = context.getSystemService(WIMAX_SERVICE);
        try {
            // Because isActive reports off on any failure, a broken read makes this call try to
            // switch WiMAX on.
            wimax.getClass().getMethod("setWimaxEnabled", boolean.class).invoke(wimax, !isActive(context));
        } catch (Throwable e) {
            startSettingActivity(context, Settings.ACTION_WIRELESS_SETTINGS);
        }
    }
}
