/*
 * Runs device power commands through a root shell. Each of the four action strings selects one
 * reboot command, and the intent is handled on the IntentService worker thread. A missing root, or
 * any failure while sending a command, is reported in a toast. Null intents and unknown actions
 * are ignored.
 */
package com.mivavan.quicksettings.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;
import com.stericson.RootTools.RootTools;

public class ControlService extends IntentService implements CONST {

    /**
     * Callers set one of these exact strings as the intent action to pick a command.
     */
    public static final String ACTION_POWEROFF = "action.com.mivavan.quicksetting.POWEROFF";
    public static final String ACTION_REBOOT = "action.com.mivavan.quicksetting.REBOOT";
    public static final String ACTION_BOOT_LOADER = "action.com.mivavan.quicksetting.BOOT_LOADER";
    public static final String ACTION_RECOVER = "action.com.mivavan.quicksetting.RECOVER";

    public ControlService() {
        super("ControlService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService can pass a null intent, for example when the service is restarted after
        // its process was killed.
        if (null == intent)
            return;

        String action = intent.getAction();
        if (ACTION_POWEROFF.equals(action)) {
            // Root is checked before each command. Without it the user gets the not-rooted message
            // and no command runs.
            if (RootTools.isRootAvailable()) {
                try {
                    // The shell call waits up to 5000 ms. A failure is logged and shown in a
                    // toast.
                    RootTools.sendShell("reboot -p", 5000);
                } catch (Throwable e) {
                    e.printStackTrace();
                    showToast(e.toString());
                }
            } else {
                showToast(R.string.alert_not_rooted);
            }
        } else if (ACTION_REBOOT.equals(action)) {
            if (RootTools.isRootAvailable()) {
                try {
                    // Plain "reboot" restarts normally, while the other branches give "-p",
                    // "bootloader" or "recovery" as the reboot argument.
                    RootTools.sendShell("reboot", 5000);
                } catch (Throwable e) {
                    e.printStackTrace();
                    showToast(e.toString());
                }
            } else {
                showToast(R.string.alert_not_rooted);
            }
        } else if (ACTION_BOOT_LOADER.equals(action)) {
            if (RootTools.isRootAvailable()) {
                try {
                    RootTools.sendShell("reboot bootloader", 5000);
                } catch (Throwable e) {
                    e.printStackTrace();
                    showToast(e.toString());
                }
            } else {
                showToast(R.string.alert_not_rooted);
            }
        } else if (ACTION_RECOVER.equals(action)) {
            if (RootTools.isRootAvailable()) {
                try {
                    RootTools.sendShell("reboot recovery", 5000);
                } catch (Throwable e) {
                    e.printStackTrace();
                    showToast(e.toString());
                }
            } else {
                showToast(R.string.alert_not_rooted);
            }
        }
    }

    private void showToast(int id) {
        // Resolves the string resource here, then passes it to the text version.
        showToast(getString(id));
    }

    private void showToast(final String msg) {
        // onHandleIntent runs on a worker thread, so the toast is posted to the main looper, where
        // Toast can be shown.
        new Handler(getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
