/*
 * Provides the brightness tile: its label shows either automatic mode or the current brightness
 * percent, a tap opens BrightnessSettingActivity and a long press opens the system display
 * settings. getLayout builds a panel once, with a seek bar and an auto-brightness check box, loads
 * both from the current settings, and stores the Context that both listener callbacks require.
 * Moving the bar calls setBrightness. That method writes the brightness mode, and in manual mode
 * the brightness value, to Settings.System, then applies the level through an overlay window.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.mivavan.quicksettings.CoreApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.ui.BrightnessSettingActivity;
import com.mivavan.quicksettings.util.setting.DisplayUtil;

public class BrightnessAction extends SettingToggleAction implements
		SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * The bar covers 10..255 as progress 0..245, so the level is never set below 10.
	 */
	private static final int MINIMUM_BACKLIGHT = 10;
	private static final int MAXIMUM_BACKLIGHT = 255;

	private LayoutInflater mInflater;
	private WindowManager mWM;
	private View view;
	private SeekBar seekBar;
	private CheckBox checkBox;
	private Context context;
	private View layoutView;

	public BrightnessAction() {
		super(ID_BRIGHTNESS);
	}

	@Override
	public String getLabel(Context context, int textStyle) {
		String label = null;
		if (DisplayUtil.isAutoBrightness(context)) {
			label = context.getString(R.string.auto_brightness);
		} else {
			int percent = DisplayUtil.getBrightnessPercent(context);
			// A percent of -1 gives the plain brightness label; otherwise the percent, a percent
			// sign and a space come first.
			label = (percent != -1) ? percent + "% "
					+ context.getString(R.string.brightness) : context
					.getString(R.string.brightness);
		}
		return label;
	}

	@Override
	protected String getID(int isState) {
		// 0 maps to brightness_low, 1 to brightness_medium and any other value to brightness_high.
		return isState == 0 ? "brightness_low"
				: (isState == 1 ? "brightness_medium" : "brightness_high");
	}

	@Override
	public int[] getSupportedSDKRange() {
		return new int[] { 0, Integer.MAX_VALUE };
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		this.startSettingActivity(context, new Intent(context,
				BrightnessSettingActivity.class));
	}

	@Override
	public boolean executeLongClick(Context context) {
		this.startSettingActivity(context, Settings.ACTION_DISPLAY_SETTINGS);
		return true;
	}

	public View getLayout(Context context) {
		this.context = context;
		if (layoutView == null) {
			layoutView = LayoutInflater.from(context).inflate(
					R.layout.item_brightness, null);
		}
		if (seekBar == null) {
			seekBar = (SeekBar) layoutView
					.findViewById(R.id.control_brightness);
		}
		// Example: a stored brightness of 138 becomes progress 128 on a bar whose maximum is 245.
		// This runs on every getLayout, so a reused view still shows the current setting.
		seekBar.setMax(MAXIMUM_BACKLIGHT - MINIMUM_BACKLIGHT);
		seekBar.setProgress(DisplayUtil.getValueBrightness(context)
				- MINIMUM_BACKLIGHT);
		// Without the auto-brightness feature the box is hidden and checkBox is never assigned, so
		// changestateCheck does nothing.
		if (CoreApp.FEATUREMAP
				.get(DisplayUtil.FEATURE_AUTO_BRIGHTNESS)) {
			if (checkBox == null) {
				checkBox = (CheckBox) layoutView
						.findViewById(R.id.auto_brightness);
			}
			checkBox.setChecked(DisplayUtil.isAutoBrightness(context));
			checkBox.setOnCheckedChangeListener(this);
		} else {
			layoutView.findViewById(R.id.auto_brightness).setVisibility(
					View.GONE);
		}
		seekBar.setOnSeekBarChangeListener(this);
		return layoutView;
	}

	/**
	 * check selects automatic mode. brightness is written to settings only in manual mode, but the
	 * overlay uses it in both cases. Each Settings write has its own try, so a failure in one
	 * still lets the overlay step run.
	 */
	public void setBrightness(Context context, int brightness, boolean check) {
		if (brightness < MINIMUM_BACKLIGHT) {
			brightness = MINIMUM_BACKLIGHT;
		}
		// The window manager comes from the application context.
		if (mWM == null || mInflater == null) {
			mWM = (WindowManager) context.getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		try {
			Settings.System.putInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					check ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
							: Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		if (!check) {
			try {
				Settings.System.putInt(context.getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS, brightness);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		// a tiny overlay window applies the new brightness right away
		try {
			// The new 1x1 view is added before the previous one is removed; view keeps the latest
			// for the next call.
			View oldView = view;
			view = mInflater.inflate(R.layout.item_action, null);
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(1, 1,
					WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
					PixelFormat.TRANSLUCENT);
			// Example: brightness 128 gives 128 / 255 ≈ 0.50.
			lp.screenBrightness = brightness / (float) MAXIMUM_BACKLIGHT;
			mWM.addView(view, lp);
			if (oldView != null) {
				mWM.removeView(oldView);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The mode is toggled only when it differs from the box, so the box's state is what applies.
		if (context != null && isChecked != DisplayUtil.isAutoBrightness(context)) {
			DisplayUtil.toggleAutoBrightness(context);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Ignored until getLayout has stored a context, for any other seek bar, and for progress
		// that getLayout itself sets.
		if (context != null && fromUser && seekBar.equals(this.seekBar)) {
			// Unchecking the box fires onCheckedChanged, which turns auto mode off. The
			// isAutoBrightness read just after therefore sees the manual mode.
			changestateCheck();
			setBrightness(context, progress + MINIMUM_BACKLIGHT,
					DisplayUtil.isAutoBrightness(context));
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	public void changestateCheck() {
		if (checkBox != null && checkBox.isChecked()) {
			checkBox.setChecked(false);
		}
	}
}
