/*
 * Provides the volume tile: a tap opens VolumeControlActivity and a long press opens the system
 * sound settings. getLayout builds a panel once, with a ring-volume seek bar and a vibrate check
 * box, sets both from AudioManager and SoundUtil, and stores the Context and AudioManager. Both
 * listener callbacks use those stored values, so getLayout must run before any user input reaches
 * them.
 */
package com.mivavan.quicksettings.model.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.mivavan.quicksettings.CoreApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.ui.VolumeControlActivity;
import com.mivavan.quicksettings.util.setting.SoundUtil;

public class VolumnSettingAction extends SettingToggleAction implements
		SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {

	private SeekBar seekBar;
	private AudioManager audioManager;
	private Context context;
	private CheckBox checkBox;
	private View layoutView;

	public VolumnSettingAction() {
		super(ID_VOLUMN_SETTINGS);
	}

	@Override
	public String getLabel(Context context, int textStyle) {
		return context.getString(R.string.volumn_settings);
	}

	@Override
	protected String getID(int isState) {
		return "volumn_settings";
	}

	@Override
	public boolean isStateless() {
		return true;
	}

	@Override
	public void execute(Context context) {
		this.startSettingActivity(context, new Intent(context,
				VolumeControlActivity.class));
	}

	@Override
	public boolean executeLongClick(Context context) {
		this.startSettingActivity(context, Settings.ACTION_SOUND_SETTINGS);
		return true;
	}

	public View getLayout(Context context) {
		this.context = context;
		if(layoutView == null){
			layoutView = LayoutInflater.from(context).inflate(R.layout.item_volume, null);
		}
		
		if (seekBar == null) {
			seekBar = (SeekBar) layoutView.findViewById(R.id.control_volume);
		}
		if (audioManager == null) {
			audioManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
		}
		// The bar runs from 0 to the ring stream's maximum, so a progress value is a ring volume
		// index.
		seekBar.setMax(audioManager
				.getStreamMaxVolume(AudioManager.STREAM_RING));
		seekBar.setProgress(audioManager
				.getStreamVolume(AudioManager.STREAM_RING));
		seekBar.setOnSeekBarChangeListener(this);
		if (checkBox == null) {
			checkBox = (CheckBox) layoutView.findViewById(R.id.isVibrate);
		}
		// Without telephony the box is hidden and gets no listener.
		if (CoreApp.FEATUREMAP.get(PackageManager.FEATURE_TELEPHONY)) {
			checkBox.setChecked(SoundUtil.isVibrate(context));
			checkBox.setOnCheckedChangeListener(this);
		} else {
			checkBox.setVisibility(View.GONE);
		}
		return layoutView;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, final int progress,
			boolean fromUser) {
		// Only user moves change audio state, so the setProgress in getLayout has no effect here.
		// Any nonzero volume switches the ringer to normal; at 0 it becomes vibrate when the
		// vibrate setting is on and silent otherwise.
		if (fromUser) {
			if (progress > 0) {
				audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			} else {
				if (SoundUtil.isVibrate(context)) {
					audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
				} else {
					audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				}
			}
			// The volume is set after the ringer mode, and FLAG_PLAY_SOUND plays the volume-change
			// sound.
			audioManager.setStreamVolume(AudioManager.STREAM_RING, progress,
					AudioManager.FLAG_PLAY_SOUND);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Ignored until getLayout has stored a context; enableVibrate flips the setting, so it runs
		// only when the setting differs from the box.
		if (context != null && isChecked != SoundUtil.isVibrate(context)) {
			SoundUtil.enableVibrate(context);
		}
	}
}
