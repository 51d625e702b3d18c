/*
 * Static helpers that read and switch the ringer mode through AudioManager and the
 * vibrate-when-ringing flag through Settings.System. enableVibrate flips the flag and adjusts the
 * ringer mode so the two stay consistent.
 */
package com.mivavan.quicksettings.util.setting;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;

public class SoundUtil {

	public static boolean isOnlyVibrate(Context context) {
		AudioManager volumeControl = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// Silent and normal modes both report false.
		return volumeControl.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
						
	}

	public static void toggleVibrate(Context context) {

		AudioManager volumeControl = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// Silent and normal both go to vibrate, and vibrate goes to normal, so repeated calls from
		// silent pass through vibrate and then reach normal.
		switch (volumeControl.getRingerMode()) {
		case AudioManager.RINGER_MODE_SILENT:
		case AudioManager.RINGER_MODE_NORMAL:
			volumeControl.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			volumeControl.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

			break;
		}

	}

	/**
	 * @return boolean: true if set ringtone vibrate, otherwise false
	 */
	public static boolean isVibrate(Context context) {

		// A missing setting defaults to 0 and so reads as false.
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.VIBRATE_WHEN_RINGING, 0) != 0;
	}

	public static void enableVibrate(Context context) {
		AudioManager volumeControl = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// Turning the flag off moves vibrate mode to silent, and turning it on moves silent to
		// vibrate. Normal ringer mode is left as it is in both cases.
		if (isVibrate(context)) {
			Settings.System.putInt(context.getContentResolver(),
					Settings.System.VIBRATE_WHEN_RINGING, 0);
			if (volumeControl.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE)
				volumeControl.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		} else {
			Settings.System.putInt(context.getContentResolver(),
					Settings.System.VIBRATE_WHEN_RINGING, 1);
			if (volumeControl.getRingerMode() == AudioManager.RINGER_MODE_SILENT)
				volumeControl.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		}

	}

}
