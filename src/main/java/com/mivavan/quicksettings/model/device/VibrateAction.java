/*
 * Toggles vibrate-only ringer mode: the icon state comes from SoundUtil.isOnlyVibrate, a tap flips
 * it through SoundUtil.toggleVibrate, and a long press opens the system sound settings.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.util.setting.SoundUtil;

public class VibrateAction extends SettingToggleAction {
	
	public VibrateAction (){
		super(ID_VIBRATE);
	}
	@Override
	protected boolean isActive(Context context) {
		return SoundUtil.isOnlyVibrate(context);
	}

	@Override
	public boolean isInstantExcutable() {
		return true;
	}
	
	@Override
	public String getLabel(Context context, int textStyle) {
		return context.getString(R.string.vibration_mode);
	}
	
	@Override
	protected String getID(int isState) {
		// State 0 gives vibrate_off and any other state vibrate_on.
		return isState==0? "vibrate_off":"vibrate_on";
	}
	
	@Override
	public boolean isTwoState() {
		return true;
	}

	@Override
	public void execute(Context context) {
		SoundUtil.toggleVibrate(context);
	}

	@Override
	public boolean executeLongClick(Context context) {
		startSettingActivity(context, Settings.ACTION_SOUND_SETTINGS);
		return true;
	}

	/**
	 * Ringer mode changes are the broadcasts on which the vibrate-only state read by isActive can
	 * change.
	 */
	@Override
	public void addReceiverFilters(IntentFilter filter) {
		filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
	}
}
