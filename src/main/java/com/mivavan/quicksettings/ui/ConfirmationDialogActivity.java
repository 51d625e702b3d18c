/*
 * Asks the user to confirm power off, reboot, recovery or bootloader, chosen by the int extra
 * DATA, in a title-less activity. The same key picks the message shown at creation and the
 * ControlService action started when OK is pressed. The service is started only when root is
 * available. OK and cancel both close the activity.
 */
package com.mivavan.quicksettings.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.service.ControlService;
import com.mivavan.quicksettings.util.LocaleUtil;
import com.stericson.RootTools.RootTools;

public class ConfirmationDialogActivity extends Activity implements
		View.OnClickListener {
	// The id of the action to confirm: CONST.ID_REBOOT, ID_POWEROFF, ID_RECOVERY or ID_BOOTLOADER
	int key = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LocaleUtil.setLocale(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirmation);
		Intent intent = getIntent();
		// With no extras, getExtras() returns null and the resulting exception is swallowed, so
		// key stays -1.
		try {
			key = intent.getExtras().getInt("com.mivavan.quicksetting.extra.DATA");
		} catch (Throwable e) {

		}

		// A key that matches none of these ids leaves the layout's own message text.
		if (key == CONST.ID_POWEROFF) {
			((TextView) findViewById(R.id.message_confrimation))
					.setText(R.string.confirmation_power);
		} else if (key == CONST.ID_REBOOT) {
			((TextView) findViewById(R.id.message_confrimation))
					.setText(R.string.confirmation_reset);
		} else if (key == CONST.ID_BOOTLOADER) {
			((TextView) findViewById(R.id.message_confrimation))
					.setText(R.string.confirmation_booter_loader);
		} else if (key == CONST.ID_RECOVERY) {
			((TextView) findViewById(R.id.message_confrimation))
					.setText(R.string.confirmation_recovery);
		}
		findViewById(R.id.button_ok).setOnClickListener(this);
		findViewById(R.id.button_cancle).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_ok) {
			if (key == CONST.ID_POWEROFF) {
				// Each action needs root; without it, OK just closes with no feedback.
				if (RootTools.isRootAvailable()) {
					startService(new Intent(this, ControlService.class)
							.setAction("action.com.mivavan.quicksetting.POWEROFF"));
				}

			} else if (key == CONST.ID_REBOOT) {
				if (RootTools.isRootAvailable()) {
					startService(new Intent(this, ControlService.class)
							.setAction("action.com.mivavan.quicksetting.REBOOT"));
				}

			} else if (key == CONST.ID_RECOVERY) {
				if (RootTools.isRootAvailable()) {
					startService(new Intent(this, ControlService.class)
							.setAction("action.com.mivavan.quicksetting.RECOVER"));
				}

			} else if (key == CONST.ID_BOOTLOADER) {
				if (RootTools.isRootAvailable()) {
					startService(new Intent(this, ControlService.class)
							.setAction("action.com.mivavan.quicksetting.BOOT_LOADER"));
				}

			}
			// The activity closes whether or not a service was started.
			this.finish();
		} else if (v.getId() == R.id.button_cancle) {
			this.finish();
		}
	}
}
