/*
 * Two-state silent-mode tile built on AudioManager's ringer mode. isActive reads the mode and
 * execute writes the opposite one. The ringer-mode-changed broadcast is added to the receiver
 * filter so that changes made outside the tile are heard too. A long click opens the sound
 * settings.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Two-state toggle: ringer silent <-> normal.
 */
public class SilentAction extends SettingToggleAction {

	public SilentAction() {
		super(ID_SILENT);
	}

	@Override
	protected boolean isActive(Context context) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Only silent counts as active; vibrate reads as off, just like normal.
		return am.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
	}

	@Override
	public boolean isInstantExcutable() {
		return true;
	}

	@Override
	public String getLabel(Context context, int textStyle) {
		return context.getString(R.string.silent_mode);
	}

	@Override
	protected String getID(int isState) {
		return isState == 0 ? "silent_off" : "silent_on";
	}

	@Override
	public boolean isTwoState() {
		return true;
	}

	@Override
	public void execute(Context context) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// The direction is decided from the live mode at click time. Leaving silent always goes to
		// normal, and a vibrate ringer, read as off, is switched to silent.
		am.setRingerMode(isActive(context) ? AudioManager.RINGER_MODE_NORMAL
				: AudioManager.RINGER_MODE_SILENT);
	}

	@Override
	public boolean executeLongClick(Context context) {
		startSettingActivity(context, Settings.ACTION_SOUND_SETTINGS);
		return true;
	}

	@Override
	public void addReceiverFilters(IntentFilter filter) {
		filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
	}
}
