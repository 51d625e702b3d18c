/*
 * Sets the panel height with a seek bar offset by MIN_PERCENT, so the saved value always lies
 * between 20 and 100. The label follows the bar as it moves, and only the OK menu item writes the
 * value to Config.
 */
package com.mivavan.quicksettings.ui;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.util.Config;
import com.mivavan.quicksettings.util.LocaleUtil;
import com.mivavan.quicksettings.util.Util;

/** The dropdown panel's height in percent of the screen; saved on OK. */
public class ChangeSizeQuickSetting extends SherlockActivity implements
		SeekBar.OnSeekBarChangeListener {
	private static final int MIN_PERCENT = 20;
	private SeekBar mSeekBar;
	private TextView mText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LocaleUtil.setLocale(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_size_quick_setting);
		mText = (TextView) findViewById(R.id.text_height_panel);
		mSeekBar = (SeekBar) findViewById(R.id.sbHeightPanel);
		// Progress 0..80 maps to 20..100 percent, so a stored 50 shows as progress 30.
		mSeekBar.setMax(100 - MIN_PERCENT);
		mSeekBar.setOnSeekBarChangeListener(this);
		mSeekBar.setProgress(Config.get(this).getHeightPanel() - MIN_PERCENT);
		// Called by hand because setProgress fires no callback when the value does not change. A
		// stored 20 gives progress 0, the bar's starting value, and the label would otherwise
		// never be set.
		onProgressChanged(mSeekBar, mSeekBar.getProgress(), false);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		mText.setText(getString(R.string.height_panel, progress + MIN_PERCENT));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu_ok, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_ok) {
			Config conf = Config.get(this);
			conf.setHeightPanel(mSeekBar.getProgress() + MIN_PERCENT);
			// Runs after the new height is saved, passing the current on/off setting.
			Util.controlApp(this, conf.getQuickSettingEnable());
			finish();
		}
		return true;
	}
}
