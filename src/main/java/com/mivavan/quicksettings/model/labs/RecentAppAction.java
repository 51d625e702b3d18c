/*
 * Stateless, pro-only action that reaches the status bar service by reflection. It looks up the
 * binder by name, wraps it in its interface through the stub's asInterface, then calls
 * toggleRecentApps on the result. Any failure along that chain ends in a long toast instead of an
 * error.
 */
package com.mivavan.quicksettings.model.labs;

import android.content.Context;
import android.os.IBinder;
import android.widget.Toast;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Labs (pro): shows the recent apps through the status bar service; a toast where it has no such
 * call.
 */
public class RecentAppAction extends SettingToggleAction {

    public RecentAppAction() {
        super(ID_RECENT_APP);
    }

    @Override
    public String getLabel(Context c, int textStyle) {
        return c.getString(R.string.recent_apps);
    }

    @Override
    protected String getID(int isState) {
        return "recent_apps";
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
        try {
            // Every class and method here is looked up by name at run time, so a missing one
            // throws and lands in the catch below.
            IBinder binder = (IBinder) Class.forName("android.os.ServiceManager")
                    .getMethod("getService", String.class).invoke(null, "statusbar");
            Object service = Class.forName("com.android.internal.statusbar.IStatusBarService$Stub")
                    .getMethod("asInterface", IBinder.class).invoke(null, binder);
            service.getClass().getMethod("toggleRecentApps").invoke(service);
        } catch (Throwable e) {
            // Catching Throwable covers lookup, access and invocation failures alike.
            Toast.makeText(context, R.string.recent_apps_not_supported, Toast.LENGTH_LONG).show();
        }
    }
}
