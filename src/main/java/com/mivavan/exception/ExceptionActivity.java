/*
 * Crash screen that lets the user email a report or open a guide for the failure. onCreate reads
 * the exception name and stack trace from the EXCEPTION and STACKTRACE intent extras into fields
 * and binds both buttons to onClick. Both buttons build the same subject and body: the subject
 * tags the app name and version, the body joins device details, app details and the stack trace.
 * The report button hands them to an email chooser and then finishes; the guide button passes them
 * to GuideLauncher and keeps the screen open.
 */
package com.mivavan.exception;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.mivavan.about.AboutResources;
import com.mivavan.about.GuideLauncher;
import com.mivavan.util.LocaleUtils;

public class ExceptionActivity extends Activity implements View.OnClickListener {
	private String stackTrace;
	private String exception;

	private String getDeviceInfo() {
		StringBuilder info = new StringBuilder();
		info.append("Manufactor: " + Build.MANUFACTURER).append("\n");
		info.append("Model: " + Build.MODEL).append("\n");
		info.append("Android version: " + Build.VERSION.RELEASE).append("\n");
		// The language code comes from LocaleUtils using the application context.
		info.append("Langcode: " + LocaleUtils.getLanguageCode(getApplicationContext())).append("\n");
		return info.toString();
	}

	private String getAppInfo(Context context) {
		String appLabel = "Application: " + context.getString(AboutResources.StringRes.app_name);
		String version = getVersionName(context.getPackageName(), context);
		String packageName = "Package: " + context.getPackageName();
		// With an empty version string this gives a double space between label and package line,
		// e.g. "Application: Foo \nPackage: com.example".
		return appLabel + " " + version + "\n" + packageName;
	}

	private String buildBody(String stackTrace) {
		// A missing STACKTRACE extra is null and String.format writes it as the text "null".
		return String.format("INFORMATION:\n%s\n%s\n\n\nEXCEPTION DETAILS:\n%s", getDeviceInfo(), getAppInfo(this), stackTrace);
	}

	public static String getVersionName(String packageName, Context context) {
		String version = "";
		try {
			// Looks up the context's own package; any lookup failure leaves the empty string as
			// the result.
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception ignored) {
		}
		return version;
	}

	public static void sendReport(Context context, String mail, String subject, String body) {
		try {
			final Intent emailIntent = new Intent(Intent.ACTION_SEND);
	         emailIntent.setType("plain/text");
	         emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {mail});
	         emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
	         emailIntent.putExtra(Intent.EXTRA_TEXT, body);
	         // NEW_TASK lets this static helper start the email activity from a non-activity
	         // context.
	         emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	         context.startActivity(emailIntent);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private String buildSubject(String exception) {
		// Example: app name "Foo", version "1.2", exception "NullPointerException" gives "[Foo
		// 1.2] Report - NullPointerException".
		return String.format("[%s %s] Report - %s", getString(AboutResources.StringRes.app_name), getVersionName(getPackageName(), this), exception);
	}

	public void onClick(View v) {
		if (v.getId() == AboutResources.IdRes.btn_report) {
			sendReport(this, getString(AboutResources.StringRes.feedback_email), buildSubject(exception), buildBody(stackTrace));
			// The screen closes right after handing off the report; the guide branch below leaves
			// it open.
			finish();
		} else if (v.getId() == AboutResources.IdRes.btn_guide) {
			GuideLauncher.show(getApplicationContext(), buildSubject(exception), buildBody(stackTrace));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(AboutResources.LayoutRes.lib_activity_exception);

		Intent intent = getIntent();
		exception = intent.getStringExtra("EXCEPTION");
		stackTrace = intent.getStringExtra("STACKTRACE");

		findViewById(AboutResources.IdRes.btn_report).setOnClickListener(this);
		findViewById(AboutResources.IdRes.btn_guide).setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
