/*
 * Builds and shows an AlertDialog in one call: the version comes from the package manager, the
 * message is formatted from string resources, and the hasAds flag alone decides whether a third
 * button links to the store. Nothing is kept after show returns.
 */
package com.mivavan.about;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.util.Intents;

/** The About dialog: name, version and feedback address; with ads, a link to the pro version. */
public class About {

	public static void show(final Context context, boolean hasAds) {
		// If the package lookup fails, the dialog still shows, just without a version name.
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(R.string.about_title)
				.setMessage(context.getString(R.string.about_message,
						context.getString(R.string.app_name), version,
						context.getString(R.string.feedback_email)))
				.setPositiveButton(android.R.string.ok, null);
		if (hasAds) {
			builder.setNeutralButton(R.string.about_get_pro,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intents.startMarketAppActivity(context,
									context.getString(R.string.pro_pkg));
						}
					});
		}
		builder.show();
	}
}
