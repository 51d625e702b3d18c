/*
 * Shows a screen brightness control, or applies a brightness passed in an intent and closes
 * without showing anything. The static setBrightness launches this activity with the
 * TOGGLE_SETTING action; onCreate applies those extras, and onAttachedToWindow applies them again
 * and finishes. In the interactive path, seek bar progress is offset by MINIMUM_BACKLIGHT, and
 * mOldAutomatic carries the chosen mode between the seek bar and checkbox listeners. Every write
 * goes through the private setBrightness, which hands the value to BrightnessAction.
 */
package com.mivavan.quicksettings.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.device.BrightnessAction;
import com.mivavan.quicksettings.util.LocaleUtil;
import com.mivavan.quicksettings.util.setting.DisplayUtil;

public class BrightnessSettingActivity extends Activity implements CONST,
		SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	/**
	 * Seek bar progress runs from 0 to 245 and maps to brightness 10 to 255; for example, progress
	 * 115 is brightness 125.
	 */
	private static final int MINIMUM_BACKLIGHT = 10;
	private static final int MAXIMUM_BACKLIGHT = 255;
	private SeekBar mSeekBar;
	private CheckBox mCheckBox;
	private int mOldBrightness;
	private int mOldAutomatic;
	private boolean mAutomaticAvailable = true;
	private BrightnessAction mBrightnessAction;

	/**
	 * The change is applied inside the activity, by BrightnessAction; FLAG_ACTIVITY_NEW_TASK is
	 * needed when the caller's context is not an activity.
	 */
	public static void setBrightness(Context context, int brightness, boolean isAuto) {
		Intent intent = new Intent(context, BrightnessSettingActivity.class);
		intent.setAction("com.mivavan.quicksetting.action.TOGGLE_SETTING");
		intent.putExtra("com.mivavan.quicksetting.extra.DATA", brightness);
		intent.putExtra("com.mivavan.quicksetting.extra.DATA_2", isAuto);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Any failure, whether a missing setting or another throwable, is swallowed and yields 125.
	 */
	public static int getBrightness(Context context) {
		int brightness = 125;
		try {
			brightness = Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Throwable e) {
		}

		return brightness;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LocaleUtil.setLocale(this);
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		mBrightnessAction = new BrightnessAction();

		// Toggle path: applies the extras straight away without a layout, using 125 and manual
		// mode when the extras are absent.
		if ("com.mivavan.quicksetting.action.TOGGLE_SETTING".equals(intent.getAction())) {
			setBrightness(intent.getIntExtra("com.mivavan.quicksetting.extra.DATA", 125),
					intent.getBooleanExtra("com.mivavan.quicksetting.extra.DATA_2", false));
		} else {
			setTitle(R.string.screen_brightness);
			setContentView(R.layout.activity_brightness_setting);
			mAutomaticAvailable = DisplayUtil.isAutoBrightnessAvailable(this);
			mSeekBar = (SeekBar) findViewById(R.id.seekbar);
			mSeekBar.setMax(MAXIMUM_BACKLIGHT - MINIMUM_BACKLIGHT);
			try {
				mOldBrightness = Settings.System.getInt(getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS);
			} catch (Settings.SettingNotFoundException e) {
				mOldBrightness = MAXIMUM_BACKLIGHT;
			}
			// A stored 255 gives progress 245; a missing setting falls back to full brightness.
			mSeekBar.setProgress(mOldBrightness - MINIMUM_BACKLIGHT);

			mCheckBox = (CheckBox) findViewById(R.id.automatic_mode);
			if (mAutomaticAvailable) {
				// Attached before setChecked, so ticking the box for a non-manual mode calls
				// onCheckedChanged, which reapplies the seek bar's brightness in automatic mode;
				// the seek bar progress must already be set.
				mCheckBox.setOnCheckedChangeListener(this);
				try {
					mOldAutomatic = Settings.System.getInt(
							getContentResolver(),
							Settings.System.SCREEN_BRIGHTNESS_MODE);
				} catch (Settings.SettingNotFoundException e) {
					mOldAutomatic = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
				}
				mCheckBox.setChecked(mOldAutomatic != Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			} else {
				// With no automatic mode, the checkbox listener is never attached, so
				// mOldAutomatic stays SCREEN_BRIGHTNESS_MODE_MANUAL.
				mCheckBox.setVisibility(View.GONE);
			}
			// Attached only after setProgress, so loading the stored value does not write it back.
			mSeekBar.setOnSeekBarChangeListener(this);

			findViewById(R.id.button_ok).setOnClickListener(this);
		}

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Intent intent = getIntent();
		// The defaults here (160, automatic) differ from onCreate's (125, manual) but only matter
		// when the extras are absent; finish then closes the activity so no UI remains.
		if ("com.mivavan.quicksetting.action.TOGGLE_SETTING".equals(intent.getAction())) {
			int brightness = getIntent().getIntExtra("com.mivavan.quicksetting.extra.DATA", 160);
			boolean isAutomatic = getIntent().getBooleanExtra("com.mivavan.quicksetting.extra.DATA_2",
					true);
			setBrightness(brightness, isAutomatic);
			finish();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The brightness is applied with the previous mode first. Unchecking then fires
		// onCheckedChanged, which sets mOldAutomatic to SCREEN_BRIGHTNESS_MODE_MANUAL and applies the
		// value again in manual mode.
		setBrightness(progress + MINIMUM_BACKLIGHT,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC == mOldAutomatic);
		// Unticks only when checked, so dragging while already in manual mode fires no extra
		// checkbox callback.
		if (mCheckBox.isChecked()) {
			mCheckBox.setChecked(false);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(this, RefreshScreen.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Keeps the mode in mOldAutomatic so later seek bar moves pass the same mode.
		mOldAutomatic = isChecked ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
				: Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
		setBrightness(mSeekBar.getProgress() + MINIMUM_BACKLIGHT,
				mOldAutomatic == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}

	/**
	 * mOldBrightness is overwritten here, so it ends up holding the last applied value, not the
	 * one read at start.
	 */
	private void setBrightness(int brightness, boolean isAutomatic) {
		mOldBrightness = brightness;
		mBrightnessAction.setBrightness(getApplicationContext(), brightness,
				isAutomatic);
	}

	@Override
	public void onClick(View v) {
		// OK only closes the screen, since every change was already applied as it happened.
		if (v.getId() == R.id.button_ok) {
			finish();
		}
	}
}
