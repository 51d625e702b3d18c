/*
 * Static helpers that switch radios and connectivity: airplane mode, master sync, Wi-Fi, Bluetooth
 * and mobile data. Airplane mode is written through a root shell on SDK levels above JELLY_BEAN,
 * and through Settings.System on older ones, with ACTION_AIRPLANE_MODE_CHANGED broadcast after a
 * successful write. Mobile data is switched by reflection, either on the ConnectivityManager's
 * private mService object or on the ITelephony stub from TelephonyManager, depending on SDK level.
 * isMobileDataEnabled reads the state back through a hidden getter. Most reflection failures are
 * printed or ignored rather than thrown, so results show only through return values such as
 * setMobileDataEnable's readback check.
 */
package com.mivavan.quicksettings.util.setting;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.mivavan.quicksettings.R;
import com.stericson.RootTools.RootTools;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NetworkUtil {

    /**
     * Toggles airplane mode; above Jelly Bean this needs root access.
     *
     * @param context activity context
     */
    public static void toggleAirplaneMode(Context context) {
        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        // A missing setting reads as -1, which matches no case in either branch, so the call does
        // nothing.
        int cur = Settings.System.getInt(context
                .getContentResolver(), Settings.System.AIRPLANE_MODE_ON, -1);
        // On newer SDK levels the write goes through the root shell in toggleAirplaneWithRoot
        // instead of Settings.System.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            switch (cur) {
                case 1:
                    //on -> off
                    toggleAirplaneWithRoot(context, 0);
                    break;
                case 0:
                    // off -> on
                    toggleAirplaneWithRoot(context, 1);
                    break;
                default:
                    break;
            }
        } else
            switch (cur) {
                case 0:
                    // The broadcast is sent only when the write succeeded, and its "state" extra
                    // carries the new on or off value.
                    if (Settings.System.putInt(context.getContentResolver(),
                            Settings.System.AIRPLANE_MODE_ON, 1)) {
                        intent.putExtra("state", true);
                        context.sendBroadcast(intent);
                    }
                    break;
                case 1:
                    if (Settings.System.putInt(context.getContentResolver(),
                            Settings.System.AIRPLANE_MODE_ON, 0)) {
                        intent.putExtra("state", false);
                        context.sendBroadcast(intent);
                    }
                    break;
                default:
                    break;
            }
    }

    /**
     * Runs "settings put global airplane_mode_on" with the mode through RootTools with a 5000
     * timeout, then broadcasts the change. It returns true only if neither step throws. Without
     * granted root access it shows a toast and returns false.
     */
    private static boolean toggleAirplaneWithRoot(Context context, int mode) {
        boolean ok = false;
        if (RootTools.isAccessGiven()) {
            try {
                RootTools.sendShell("settings put global airplane_mode_on " + mode, 5000);
                Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                intent.putExtra("state", mode != 0);
                context.sendBroadcast(intent);
                ok = true;
            } catch (Throwable e) {

            }
        } else {
            Toast.makeText(context, R.string.alert_not_rooted, Toast.LENGTH_LONG)
                    .show();
        }
        return ok;
    }

    public static void toggleAutoSync(Context context) {
        // Inverts the device-wide master auto-sync flag from its current value.
        ContentResolver
                .setMasterSyncAutomatically(!ContentResolver
                        .getMasterSyncAutomatically());
    }

    public static void toggleWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // Only the settled enabled and disabled states act. Enabling, disabling and unknown states
        // leave Wi-Fi unchanged.
        switch (wifiManager.getWifiState()) {
            case WifiManager.WIFI_STATE_DISABLED:
                wifiManager.setWifiEnabled(true);
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                wifiManager.setWifiEnabled(false);
                break;
        }
    }


    public static void toggleWifiAdvancedSetting(Context context) {
    }

    public static void toggleBluetooth(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // There is no adapter on a device without Bluetooth.
        if (adapter == null)
            return;
        // As with Wi-Fi, transitional states such as turning on or turning off are ignored.
        switch (adapter.getState()) {
            case BluetoothAdapter.STATE_OFF:
                adapter.enable();
                break;
            case BluetoothAdapter.STATE_ON:
                adapter.disable();
                break;
        }
    }

    public static boolean setMobileDataEnable(Context context, boolean isEnable) {

        // Picks the reflection route by SDK level. It returns whether the readback from
        // isMobileDataEnabled matches the requested state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            setMobileDataEnableV9(context, isEnable);
        else
            setMobileDataEnableVOld(context, isEnable);
        return isMobileDataEnabled(context) == isEnable;

    }

    @SuppressWarnings("unchecked")
    private static void setMobileDataEnableV9(Context context,
                                              boolean isEnable) {
        ConnectivityManager conman = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // mService and setMobileDataEnabled are not public, so both need setAccessible before
            // they can be read or invoked. The method is looked up on the runtime class of the
            // object held in mService.
            Field iConnectivityManagerField = Class.forName(
                    conman.getClass().getName()).getDeclaredField("mService");

            iConnectivityManagerField.setAccessible(true);

            Object iConnectivityManager = iConnectivityManagerField
                    .get(conman);

            Class<?> iConnectivityManagerClass = Class
                    .forName(iConnectivityManager.getClass().getName());

            Method setMobileDataEnabledMethod = iConnectivityManagerClass
                    .getDeclaredMethod("setMobileDataEnabled", boolean.class);

            setMobileDataEnabledMethod.setAccessible(true);

            setMobileDataEnabledMethod.invoke(iConnectivityManager, isEnable);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reaches the same mService object as setMobileDataEnableV9, then logs the name and generic
     * signature of each declared method at error level. It changes no setting.
     */
    private static void setMobileDataMutiSim(Context context) {

        ConnectivityManager conman = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Field iConnectivityManagerField = Class.forName(
                    conman.getClass().getName()).getDeclaredField("mService");

            iConnectivityManagerField.setAccessible(true);

            Object iConnectivityManager = iConnectivityManagerField
                    .get(conman);

            Class<?> iConnectivityManagerClass = Class
                    .forName(iConnectivityManager.getClass().getName());

            for (Method me : iConnectivityManagerClass.getDeclaredMethods()) {
                Log.e(me.getName(), me.toGenericString());

            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * @return sim index (start: 0, end: 3), -1: not found
     */
    public static int getMobileDataMutiSim(Context context) {

        ConnectivityManager conman = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        try {

            Class<?> conmanClass = Class.forName(conman.getClass().getName());
            // Calls the hidden getMobileDataEnabledGemini(int) for indices 0 to 3 and returns the
            // first one that reports enabled. It returns -1 if none does or if the method is not
            // found.
            Method method = conmanClass.getDeclaredMethod(
                    "getMobileDataEnabledGemini", int.class);
            Log.e("test", method.toGenericString());

            method.setAccessible(true);

            for (int i = 0; i < 4; i++) {
                if ((Boolean) method.invoke(conman, i))
                    return i;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static void toggleText(Context context, boolean b) {
        Log.e("aaaaaaaaaaaaa", "aaaaaaa " + getITelephony(context));
        boolean huawei = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Object[] args = {Boolean.TRUE};
        Method method = null;
        if (!huawei)
            try {

                boolean oldAccess = method.isAccessible();
                method.setAccessible(true);
                method.invoke(connectivityManager, args);
                method.setAccessible(oldAccess);

                new Handler().sendEmptyMessageDelayed(0, 3000);

            } catch (Throwable e) {
                e.printStackTrace();
            }

    }

    private int getSim(Context context) {
        ConnectivityManager connectvityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        return 0;

    }

    /**
     * Calls the hidden getITelephony on TelephonyManager and restores the method's previous
     * accessibility flag afterwards. Any failure gives null.
     */
    private static Object getITelephony(Context context) {

        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        Object iTelephony = null;
        try {
            Class<?> c = Class.forName(tm.getClass().getName());
            Method m = c.getDeclaredMethod("getITelephony");
            boolean oldAccess = m.isAccessible();
            m.setAccessible(true);
            iTelephony = m.invoke(tm);
            m.setAccessible(oldAccess);
        } catch (Throwable ex) {
            iTelephony = null;
        }
        return iTelephony;

    }

    /**
     * Used below GINGERBREAD. It calls enableDataConnectivity or disableDataConnectivity on the
     * ITelephony stub, and any failure is silently ignored.
     */
    private static void setMobileDataEnableVOld(Context context,
                                                boolean isEnable) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> telephonyManagerClass = Class.forName(tm.getClass()
                    .getName());
            Method getITelephonyMethod = telephonyManagerClass
                    .getDeclaredMethod("getITelephony");

            getITelephonyMethod.setAccessible(true);

            Object iTelephonyStub = getITelephonyMethod.invoke(tm);
            Class<?> ITelephonyClass = Class.forName(iTelephonyStub.getClass()
                    .getName());

            Method dataConnSwitchmethod;

            if (isEnable) {
                dataConnSwitchmethod = ITelephonyClass
                        .getDeclaredMethod("enableDataConnectivity");
            } else {
                dataConnSwitchmethod = ITelephonyClass
                        .getDeclaredMethod("disableDataConnectivity");
            }

            dataConnSwitchmethod.setAccessible(true);
            dataConnSwitchmethod.invoke(iTelephonyStub);

        } catch (Throwable t) {
        }
    }

    public static void toggleMobileDataV9(Context context) {
        boolean isEnable = true;

        ConnectivityManager conman = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // The mobile NetworkInfo is null on devices without a mobile network type.
        NetworkInfo nInfo = conman.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // Only CONNECTED and DISCONNECTED act. No mobile network, connecting, suspended and other
        // states return without any change.
        if (nInfo == null)
            return;
        switch (nInfo.getState()) {
            case CONNECTED:
                isEnable = true;
                break;
            case DISCONNECTED:
                isEnable = false;
                break;
            default:
                return;
        }

        try {
            Field iConnectivityManagerField = Class.forName(
                    conman.getClass().getName()).getDeclaredField("mService");

            iConnectivityManagerField.setAccessible(true);

            Object iConnectivityManager = iConnectivityManagerField
                    .get(conman);

            Class<?> iConnectivityManagerClass = Class
                    .forName(iConnectivityManager.getClass().getName());

            Method setMobileDataEnabledMethod = iConnectivityManagerClass
                    .getDeclaredMethod("setMobileDataEnabled", boolean.class);

            setMobileDataEnabledMethod.setAccessible(true);

            // isEnable holds the current state, so its negation is the toggle: CONNECTED asks for
            // disable, and DISCONNECTED asks for enable.
            setMobileDataEnabledMethod.invoke(iConnectivityManager,
                    !isEnable);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other routes, any reflection failure here is thrown to the caller. The direction
     * follows isMobileDataEnabled, and because that reports false on failure, an unreadable state
     * leads to an enable attempt.
     */
    public static void toggleMobileDataVOld(Context context) throws Throwable {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        boolean enabled = isMobileDataEnabled(context);
        Class<?> telephonyManagerClass = Class
                .forName(tm.getClass().getName());
        Method getITelephonyMethod = telephonyManagerClass.getDeclaredMethod(
                "getITelephony");

        getITelephonyMethod.setAccessible(true);

        Object iTelephonyStub = getITelephonyMethod.invoke(tm);
        Class<?> ITelephonyClass = Class
                .forName(iTelephonyStub.getClass().getName());

        Method dataConnSwitchmethod;

        if (enabled) {
            dataConnSwitchmethod = ITelephonyClass
                    .getDeclaredMethod("disableDataConnectivity");
            Log.e("Mobile", "disableDataConnectivity");
        } else {
            dataConnSwitchmethod = ITelephonyClass
                    .getDeclaredMethod("enableDataConnectivity");
            Log.e("Mobile", "enableDataConnectivity");
        }

        dataConnSwitchmethod.setAccessible(true);
        dataConnSwitchmethod.invoke(iTelephonyStub);
    }

    public static boolean isMobileDataEnabled(Context context) {
        boolean result = false;
        ConnectivityManager connectvityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        try {
            Class<?> connectivityManagerClass = Class.forName(connectvityManager
                    .getClass().getName());
            // getMobileDataEnabled is hidden, so it is invoked by reflection; any failure is
            // printed and leaves false.
            Method getMobileDataEnabledMethod = connectivityManagerClass
                    .getDeclaredMethod("getMobileDataEnabled");
            getMobileDataEnabledMethod.setAccessible(true);

            result = ((Boolean) getMobileDataEnabledMethod
                    .invoke(connectvityManager)).booleanValue();

        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }
}
