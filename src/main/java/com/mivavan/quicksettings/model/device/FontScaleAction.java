/*
 * Tile for the system font scale. execute leaves the change to DisplayUtil.toggleFontScale, and
 * the label is rebuilt from DisplayUtil.getFontScale on every call rather than cached here. The
 * configuration-changed broadcast is added to the filter it is given, since a font scale change
 * arrives as a configuration change. A long click opens the display settings instead.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.util.setting.DisplayUtil;

/**
 * Steps the font scale 0.85 -> 1 -> 1.15; the detail label shows the current scale.
 */
public class FontScaleAction extends SettingToggleAction {

	public FontScaleAction() {
		super(ID_FONT_SCALE);
	}

	@Override
	public boolean isInstantExcutable() {
		return true;
	}

	@Override
	public String getLabel(Context context, int textStyle) {
		if (textStyle == TEXT_SETTING) {
			return context.getString(R.string.font_scale);
		}
		// The scale is a fraction, so it is shown as a rounded percentage: 1.15 gives 115 and 0.85
		// gives 85.
		return context.getString(R.string.font_scale_value,
				Math.round(DisplayUtil.getFontScale(context) * 100));
	}

	@Override
	protected String getID(int isState) {
		return "font_scale";
	}

	@Override
	public void execute(Context context) {
		DisplayUtil.toggleFontScale(context);
	}

	@Override
	public boolean executeLongClick(Context context) {
		startSettingActivity(context, Settings.ACTION_DISPLAY_SETTINGS);
		return true;
	}

	@Override
	public void addReceiverFilters(IntentFilter filter) {
		filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
	}
}
