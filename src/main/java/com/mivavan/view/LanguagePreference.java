/*
 * Language list preference whose dialog gains a cancel button and a translate button. The
 * translate button opens the localization URL from string resources with ACTION_VIEW, so any app
 * that handles that URL can show it. Choosing an entry still follows the normal ListPreference
 * behaviour.
 */
package com.mivavan.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.mivavan.about.AboutResources;

public class LanguagePreference extends ListPreference {

	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);

		// The listener body is empty; the click only closes the dialog like any other dialog
		// button.
		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.setPositiveButton(AboutResources.StringRes.translate, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// The URL string is read from resources at click time, through the preference's
				// context.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getContext().getString(AboutResources.StringRes.get_localization_url)));
				getContext().startActivity(intent);

			}
		});
	}

	public LanguagePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
