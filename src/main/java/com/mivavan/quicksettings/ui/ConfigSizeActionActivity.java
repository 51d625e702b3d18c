/*
 * Lets the user resize a preview view with a horizontal width bar and a vertical height bar, and
 * saves the chosen size to Config. onCreate reads the minimum and maximum pixel sizes, initView
 * finds the views and caches the preview's layout params, and initData loads the saved size before
 * attaching the listeners. The seek bar listener clamps each bar to the minimum and writes into
 * the shared layoutViewAction. returnResult stores those params, calls Util.controlApp and
 * broadcasts a size change. Pressing back after any change asks whether to save.
 */
package com.mivavan.quicksettings.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.util.Config;
import com.mivavan.quicksettings.util.LocaleUtil;
import com.mivavan.quicksettings.util.Util;
import com.mivavan.quicksettings.view.VerticalSeekBar;

public class ConfigSizeActionActivity extends SherlockActivity implements
		SeekBar.OnSeekBarChangeListener, View.OnClickListener {
	/**
	 * The activity itself, used as the context for toasts and dialogs.
	 */
	Context context = this;
	private SeekBar seekBarWidth;
	private VerticalSeekBar seekBarHeight;
	private TextView textAction;
	private View viewAction;
	private int mMinSize;
	private int mMaxSize;
	/**
	 * Each minimum-size toast is shown at most once per activity instance.
	 */
	private boolean toastWidth = false;
	private boolean toastHeight = false;
	private Config mConf;
	/**
	 * Set by any progress change after the listeners are attached; it decides whether back asks to
	 * save.
	 */
	private boolean isChanged = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LocaleUtil.setLocale(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_size_action);
		Util.setupAds(this);
		mConf = Config.get(this);
		// getDimension returns pixels as a float, and the cast truncates the fraction.
		mMinSize = (int) context.getResources().getDimension(
				R.dimen.size_action_min);
		mMaxSize = (int) context.getResources().getDimension(
				R.dimen.size_action_max);
		initView();
		// Both bars use mMaxSize as their maximum; setProgress clamps any larger saved value.
		initData(mMaxSize, mMaxSize);

	}

	void initView() {
		seekBarWidth = (SeekBar) findViewById(R.id.sbWidth);
		seekBarHeight = (VerticalSeekBar) findViewById(R.id.sbHeight);
		textAction = (TextView) findViewById(R.id.btn_notification_label);
		viewAction = findViewById(R.id.viewAction);
		findViewById(R.id.btn_pick_color_background).setOnClickListener(this);
		findViewById(R.id.btn_pick_color_text).setOnClickListener(this);
		// Must run before initData, which writes the saved size into these params.
		layoutViewAction = viewAction.getLayoutParams();

	}

	/**
	 * Shared by the seek bar listener and returnResult; it holds exactly the width and height that
	 * get saved.
	 */
	ViewGroup.LayoutParams layoutViewAction;

	void initData(int maxWidth, int maxHeight) {
		seekBarWidth.setMax(maxWidth);
		seekBarHeight.setMax(maxHeight);
		seekBarWidth.setProgress(mConf.getSizeWidthAction());
		seekBarHeight.setProgress(mConf.getSizeHeightAction());
		layoutViewAction.height = mConf.getSizeHeightAction();
		layoutViewAction.width = mConf.getSizeWidthAction();

		viewAction.setLayoutParams(layoutViewAction);
		// Attached after the initial setProgress calls, so loading saved values does not mark the
		// screen as changed.
		seekBarWidth.setOnSeekBarChangeListener(this);
		seekBarHeight.setOnSeekBarChangeListener(this);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (seekBar.equals(seekBarHeight)) {

			// setProgress(mMinSize) re-enters this method at the minimum, then the outer call
			// continues with the clamped value; with a minimum of 40, dragging to 25 snaps the bar
			// and the preview height to 40.
			if (seekBarHeight.getProgress() < mMinSize) {
				if (!toastHeight) {
					Toast.makeText(context, R.string.min_size_height,
							Toast.LENGTH_SHORT).show();
					toastHeight = true;
				}
				seekBarHeight.setProgress(mMinSize);
			}

			layoutViewAction.height = seekBarHeight.getProgress();
			viewAction.setLayoutParams(layoutViewAction);

		} else if (seekBar.equals(seekBarWidth)) {

			if (seekBarWidth.getProgress() < mMinSize) {
				if (!toastWidth) {
					Toast.makeText(context, R.string.min_size_width,
							Toast.LENGTH_SHORT).show();
					toastWidth = true;
				}

				seekBarWidth.setProgress(mMinSize);
			}
			layoutViewAction.width = seekBarWidth.getProgress();
			viewAction.setLayoutParams(layoutViewAction);
		}

		// Clamped moves also count as changes.
		isChanged = true;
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
		int id = item.getItemId();

		// Every menu item is reported as handled, but only OK saves.
		if (id == R.id.action_ok) {
			returnResult();
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_pick_color_background) {

			// Picked colors only change the preview; returnResult saves sizes only. The background
			// picker starts from the drawing-cache background color, the text picker from the text
			// color.
			ColorPickerDialog dialog = new ColorPickerDialog(context,
					viewAction.getDrawingCacheBackgroundColor(),
					R.string.pick_color_background,
					new ColorPickerDialog.OnColorPickListener() {

						@Override
						public void OnOk(Dialog pDialog, int color) {
							viewAction.setBackgroundColor(color);
							pDialog.dismiss();
						}

						@Override
						public void OnCancel(Dialog pDialog) {
							pDialog.dismiss();
						}
					});

			dialog.show();
		} else if (v.getId() == R.id.btn_pick_color_text) {

			ColorPickerDialog dialog = new ColorPickerDialog(context,
					textAction.getCurrentTextColor(),
					R.string.pick_color_text,
					new ColorPickerDialog.OnColorPickListener() {

						@Override
						public void OnOk(Dialog pDialog, int color) {
							textAction.setTextColor(color);
							pDialog.dismiss();
						}

						@Override
						public void OnCancel(Dialog pDialog) {
							pDialog.dismiss();
						}
					});

			dialog.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Ask whether to save unsaved size changes before leaving
		if (keyCode == KeyEvent.KEYCODE_BACK && isChanged) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.confirm_save);
			DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The positive button saves and finishes; the negative one sets
					// RESULT_CANCELED and finishes without saving.
					switch (which) {
					case Dialog.BUTTON_POSITIVE:
						returnResult();
						break;
					case Dialog.BUTTON_NEGATIVE:
						setResult(RESULT_CANCELED);
						finish();
						break;
					default:
						break;
					}
				}
			};
			builder.setPositiveButton(R.string.OK, onClick);
			builder.setNegativeButton(R.string.no, onClick);
			builder.create().show();
			// Consuming the key keeps the default back handling from finishing the activity while
			// the dialog is open.
			return true;
		} else
			return super.onKeyDown(keyCode, event);

	}

	private void returnResult() {
		// Reads the preview's params, so the saved values are whatever the bars last applied or
		// initData loaded.
		mConf.setSizeHeightAction(layoutViewAction.height);
		mConf.setSizeWidthAction(layoutViewAction.width);
		
		// The sizes are written before the BCAST_CHANGE_SIZE broadcast, so receivers that read
		// Config see the new values.
		Util.controlApp(context, Config.get(context).getQuickSettingEnable());
		sendBroadcast(new Intent("com.mivavan.quicksettings.BCAST_CHANGE_SIZE"));
		
		this.finish();
	}

}
