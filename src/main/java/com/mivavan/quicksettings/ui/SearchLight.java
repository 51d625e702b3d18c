/*
 * Holds the camera with the flash in torch mode only while this screen is in the foreground.
 * onResume opens the camera, turns the torch on and starts the preview. onPause turns the torch
 * off, stops the preview and releases the camera, and the button leads there by finishing the
 * activity.
 */
package com.mivavan.quicksettings.ui;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.util.LocaleUtil;

/**
 * Torch screen: the camera flash is on while it is shown; the button turns it off and closes.
 */
public class SearchLight extends Activity implements View.OnClickListener {
	private Camera mCamera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LocaleUtil.setLocale(this);
		super.onCreate(savedInstanceState);
		setTitle(R.string.torch);
		setContentView(R.layout.activity_search_light);
		findViewById(R.id.button_off).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The camera is opened on every resume and released on every pause, so no other app can
		// use it while the torch screen is visible.
		mCamera = Camera.open();
		setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		mCamera.startPreview();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the field after release marks the camera as no longer held, so a later pause
		// skips the release.
		if (mCamera != null) {
			setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * Reads the current parameters, changes only the flash mode and writes them back. mCamera must
	 * be open, so this is called only between Camera.open and release.
	 */
	private void setFlashMode(String mode) {
		Camera.Parameters parameters = mCamera.getParameters();
		parameters.setFlashMode(mode);
		mCamera.setParameters(parameters);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
