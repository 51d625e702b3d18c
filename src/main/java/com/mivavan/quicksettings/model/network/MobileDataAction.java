/*
 * Shows and toggles mobile data, reading and writing the setting through NetworkUtil. The label
 * prefers a carrier or network name and falls back to an on/off label based on the same check that
 * isActive uses. A click flips the setting, checks it again 150 ms later, and opens the phone
 * app's settings screen if the value has not changed. A long click opens that screen directly.
 */
package com.mivavan.quicksettings.model.network;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.mivavan.quicksettings.CoreApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.util.setting.NetworkUtil;

public class MobileDataAction extends SettingToggleAction {

    public MobileDataAction() {
        super(ID_MOBILEDATA);
    }

    @Override
    protected boolean isActive(Context context) {
        return NetworkUtil.isMobileDataEnabled(context);
    }

    @Override
    public String getLabel(Context c, int textStyle) {
        // Each empty result falls through to the next source: operator name, then subtype name,
        // then extra info, then type name. For example, an empty operator name with subtype "LTE"
        // gives the label "LTE".
        String dataNetworkName = null;
        try {
            TelephonyManager telManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
            ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            String operatorName = telManager.getNetworkOperatorName();

            if (TextUtils.isEmpty(operatorName)) {
                operatorName = ni.getSubtypeName();
            }

            if (TextUtils.isEmpty(operatorName)) {
                operatorName = ni.getExtraInfo();
            }

            if (TextUtils.isEmpty(operatorName)) {
                operatorName = ni.getTypeName();
            }

            // A name equal to "UNKNOWN" counts as empty, so the label shows the on/off state
            // instead.
            if (!TextUtils.isEmpty(operatorName) && !operatorName.equals("UNKNOWN")) {
                dataNetworkName = operatorName;
            } else {
                dataNetworkName = getMobileDataStateName(c);
            }
        } catch (Throwable ex) {
            // Any failure, such as a missing service or a null NetworkInfo, also falls back to the
            // on/off label.
            dataNetworkName = getMobileDataStateName(c);
        }
        return dataNetworkName;
    }

    private String getMobileDataStateName(Context context) {
        return isActive(context) ? context.getString(R.string.mobile_data) : context.getString(R.string.mobile_data_off);
    }

    @Override
    protected String getID(int isState) {
        // State 0 maps to the "off" id; any other value maps to "on".
        return isState == 0 ? "mobiledata_off" : "mobiledata_on";
    }

    @Override
    protected boolean isSupportedEnabled() {
        return CoreApp.FEATUREMAP.get(PackageManager.FEATURE_TELEPHONY);
    }

    @Override
    public void execute(final Context context) {
        try {
            // The value read before the change is kept so the delayed check can tell whether the
            // write took effect. The Handler below binds to the calling thread's looper and throws
            // if that thread has none.
            final boolean enable = NetworkUtil.isMobileDataEnabled(context);
            NetworkUtil.setMobileDataEnable(context, !enable);

            // verify
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // If the value still equals the old one, the toggle did not take effect, so
                    // the user is sent to the phone settings screen to change it by hand.
                    if (NetworkUtil.isMobileDataEnabled(context) == enable) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.setClassName("com.android.phone", "com.android.phone.Settings");
                        startSettingActivity(context, intent);
                    }
                }
            }, 150);
        } catch (Throwable e) {
            e.printStackTrace();
            // Errors from the toggle, including one from creating the Handler, are logged and
            // shown with their message in a long toast.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean executeLongClick(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName("com.android.phone", "com.android.phone.Settings");
        startSettingActivity(context, intent);
        return true;
    }

    @Override
    public void addReceiverFilters(IntentFilter filter) {
        // Adds the background data setting broadcast to the filter the caller builds.
        filter.addAction("android.net.conn.BACKGROUND_DATA_SETTING_CHANGED");
    }

}
