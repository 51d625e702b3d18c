/*
 * Builds the guide link from a string resource plus two encoded query parameters and hands it to
 * whatever activity views it.
 */
package com.mivavan.about;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mivavan.quicksettings.R;

public class GuideLauncher {

    /** Opens the guide page in the browser, with the subject and body as query parameters. */
    public static void show(Context context, String subject, String body) {
        Uri uri = Uri.parse(context.getString(R.string.guide_url)).buildUpon()
                .appendQueryParameter("subject", subject)
                .appendQueryParameter("body", body)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Needed because the context may be an application or a service rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
