/*
 * Holds three 0..255 sliders and a preview view, built once in the constructor; show wraps them in
 * an AlertDialog. The preview is repainted from all three sliders whenever any of them moves. The
 * chosen colour is read only when OK is tapped, and the listener receives it or a cancel, along
 * with the dialog.
 */
package com.mivavan.quicksettings.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/** Picks an opaque colour with red, green and blue sliders over a preview; OK or Cancel. */
public class ColorPickerDialog implements SeekBar.OnSeekBarChangeListener {

	public interface OnColorPickListener {
		void OnOk(Dialog dialog, int color);

		void OnCancel(Dialog dialog);
	}

	private Context mContext;
	private int mTitleRes;
	private OnColorPickListener mListener;
	private View mPreview;
	private SeekBar[] mBars = new SeekBar[3];

	public ColorPickerDialog(Context context, int color, int titleRes,
			OnColorPickListener listener) {
		mContext = context;
		mTitleRes = titleRes;
		mListener = listener;
		// Alpha is dropped: only the red, green and blue parts seed the sliders, and getColor
		// rebuilds an opaque colour.
		int[] rgb = { Color.red(color), Color.green(color), Color.blue(color) };
		mPreview = new View(context);
		for (int i = 0; i < 3; i++) {
			mBars[i] = new SeekBar(context);
			mBars[i].setMax(255);
			mBars[i].setProgress(rgb[i]);
			// The listener is attached after setProgress, so no callback runs while later slots of
			// mBars are still null and getColor would fail on them.
			mBars[i].setOnSeekBarChangeListener(this);
		}
		// Paints the preview with the starting colour. The arguments are ignored because the
		// colour is read from all three bars.
		onProgressChanged(null, 0, false);
	}

	private int getColor() {
		return Color.rgb(mBars[0].getProgress(), mBars[1].getProgress(),
				mBars[2].getProgress());
	}

	public void show() {
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		// A plain View would take all the height that wrap_content offers and leave the sliders none.
		layout.addView(mPreview, LinearLayout.LayoutParams.MATCH_PARENT, 96);
		for (SeekBar bar : mBars) {
			layout.addView(bar);
		}
		new AlertDialog.Builder(mContext).setTitle(mTitleRes).setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						mListener.OnOk((Dialog) d, getColor());
					}
				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						mListener.OnCancel((Dialog) d);
					}
				}).show();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		mPreview.setBackgroundColor(getColor());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
