/*
 * Reads the TCP port that adbd listens on from the system properties and treats any positive value
 * as "wireless ADB on". onCreate shows the Wi-Fi address with port 5555 and then syncs the switch
 * through refresh(). Flipping the switch writes the port through the root shell and restarts adbd.
 * Afterwards refresh() reads the property again, so the switch and the state text always show the
 * actual result.
 */
package com.mivavan.quicksettings.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.util.LocaleUtil;
import com.stericson.RootTools.RootTools;

/**
 * Shows whether ADB listens on the network and at which address, with a switch that restarts adbd
 * on port 5555 (or off) through the root shell.
 */
public class WirelessADBSettingActivity extends Activity implements
		CompoundButton.OnCheckedChangeListener {
	private CheckBox mSwitch;

	/**
	 * SystemProperties is reached by reflection. Any failure, such as an empty or non-numeric
	 * value or a missing method, gives false. For example, "5555" gives true and "-1" gives false.
	 */
	public static boolean isWirelessAdbOn() {
		try {
			String port = (String) Class.forName("android.os.SystemProperties")
					.getMethod("get", String.class).invoke(null, "service.adb.tcp.port");
			return Integer.parseInt(port) > 0;
		} catch (Throwable e) {
			return false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LocaleUtil.setLocale(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wireless_adb);
		mSwitch = (CheckBox) findViewById(R.id.wireless_adb_switch);
		WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		String ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
		((TextView) findViewById(R.id.wireless_adb_address)).setText(getString(
				R.string.wireless_adb_address, ip + ":5555"));
		refresh();
	}

	private void refresh() {
		boolean on = isWirelessAdbOn();
		// The listener is detached while the box is set, so the programmatic change does not call
		// onCheckedChanged and run the shell commands again.
		mSwitch.setOnCheckedChangeListener(null);
		mSwitch.setChecked(on);
		mSwitch.setOnCheckedChangeListener(this);
		((TextView) findViewById(R.id.wireless_adb_state))
				.setText(on ? R.string.wireless_adb_on : R.string.wireless_adb_off);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (RootTools.isAccessGiven()) {
			try {
				// Port 5555 enables TCP and -1 disables it. adbd reads the property only when it
				// starts, hence the stop and start that follow. Shell errors are swallowed, and
				// the refresh below reveals whether the change took effect.
				RootTools.sendShell("setprop service.adb.tcp.port " + (isChecked ? "5555" : "-1"), 5000);
				RootTools.sendShell("stop adbd", 5000);
				RootTools.sendShell("start adbd", 5000);
			} catch (Throwable e) {
			}
			sendBroadcast(new Intent("com.mivavan.quicksetting.action.WIRELESS_ADB_STATE_CHANGED"));
		} else {
			// Without root nothing is changed, and the refresh below flips the switch back to the
			// real state.
			Toast.makeText(this, R.string.alert_not_rooted, Toast.LENGTH_LONG).show();
		}
		// The switch shows what the system now says, not what was asked.
		refresh();
	}
}
