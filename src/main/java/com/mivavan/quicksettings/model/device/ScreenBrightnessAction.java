/*
 * Multi-state brightness tile. execute hands the stepping to DisplayUtil.toggleScreenBrightness,
 * and the icon is chosen by feeding DisplayUtil.getBrightness into getID. The shown level is
 * therefore read back from DisplayUtil each time rather than tracked here, and a long click opens
 * the display settings.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.util.setting.DisplayUtil;

/**
 * Steps the brightness low -> medium -> high; the icon follows DisplayUtil.getBrightness.
 */
public class ScreenBrightnessAction extends SettingToggleAction {

	public ScreenBrightnessAction() {
		super(ID_SCREEN_BRIGHTNESS);
	}

	@Override
	public String getLabel(Context context, int textStyle) {
		return context.getString(R.string.screen_brightness);
	}

	@Override
	protected String getID(int isState) {
		// Index 0 maps to low, 1 to medium, and any other value, such as 2, falls through to high.
		return isState == 0 ? "screen_brightness_low"
				: (isState == 1 ? "screen_brightness_medium" : "screen_brightness_high");
	}

	@Override
	public Icon getIcon(Context context, Theme theme) {
		return theme.getIcon(getID(DisplayUtil.getBrightness(context)));
	}

	@Override
	public boolean isMultipleState() {
		return true;
	}

	@Override
	public void execute(Context context) {
		DisplayUtil.toggleScreenBrightness(context);
	}

	@Override
	public boolean executeLongClick(Context context) {
		startSettingActivity(context, Settings.ACTION_DISPLAY_SETTINGS);
		return true;
	}
}
