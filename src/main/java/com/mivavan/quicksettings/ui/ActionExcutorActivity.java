/*
 * Has no screen of its own. It turns the intent's extras into a flattened "setting:" string, runs
 * the action that unflatten returns, and finishes either way.
 */
package com.mivavan.quicksettings.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivavan.quicksettings.model.Action;

/** Runs the action a TOGGLE_SETTING intent names (DATA the id, DATA_2 the extra), then closes. */
public class ActionExcutorActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String extra = intent.getStringExtra("com.mivavan.quicksetting.extra.DATA_2");
		// Example: DATA 5 with DATA_2 "x" gives "setting:5@x". With no DATA the string is
		// "setting:-1", and nothing runs when unflatten returns null.
		Action action = Action.Helper.unflatten("setting:" + intent.getIntExtra("com.mivavan.quicksetting.extra.DATA", -1)
				+ (TextUtils.isEmpty(extra) ? "" : "@" + extra));
		if (action != null) {
			action.execute(this);
		}
		finish();
	}
}
