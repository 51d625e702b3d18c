/*
 * Receives the outcome of a licence check and reacts only to failures: a refusal and a checker
 * error both lead to the same blocking dialog over the activity given at construction. The dialog
 * is built on the UI thread because the licensing callbacks may arrive on another thread.
 */
package com.mivavan.common.licensing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.util.Intents;

/** A refusal or an error shows the licence dialog; either button leaves the activity (the buy one via the store). */
public class DefaultLicenseCheckerCallback implements LicenseCheckerCallback {
    private final Activity activity;

    public DefaultLicenseCheckerCallback(Activity activity) {
        this.activity = activity;
    }

    /**
     * A granted licence changes nothing; the activity simply carries on.
     */
    public void allow(int reason) {
    }

    public void dontAllow(int reason) {
        showDialog();
    }

    public void applicationError(int errorCode) {
        showDialog();
    }

    private void showDialog() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Not cancelable, so Back cannot dismiss it; the user must pick a button, and both
                // end the activity.
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.license_title)
                        .setMessage(R.string.license_message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.license_buy, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the store page of this very package before finishing, so
                                // the user lands on the buy page.
                                Intents.startMarketAppActivity(activity, activity.getPackageName());
                                activity.finish();
                            }
                        })
                        .setNegativeButton(R.string.license_close, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                activity.finish();
                            }
                        })
                        .show();
            }
        });
    }
}
