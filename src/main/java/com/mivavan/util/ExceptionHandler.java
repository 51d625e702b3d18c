/*
 * Handles an uncaught exception by starting ExceptionActivity with the exception's simple class
 * name and its full stack trace as extras. When chaining was requested, it then passes the
 * exception to whatever default handler was installed when this object was constructed.
 */
package com.mivavan.util;

import android.content.Context;
import android.content.Intent;

import com.mivavan.exception.ExceptionActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Opens the crash screen on an uncaught exception, then hands it on to the earlier handler if asked. */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
	private final Context context;
	private final boolean chain;
	private final Thread.UncaughtExceptionHandler previous;

	public ExceptionHandler(Context context, boolean chain) {
		this.context = context;
		this.chain = chain;
		// Captured at construction, so create this before installing it as the default handler.
		// Otherwise it would find itself here.
		this.previous = Thread.getDefaultUncaughtExceptionHandler();
	}

	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter trace = new StringWriter();
		// The full trace, including causes, is written to a string so it can travel as an Intent
		// extra.
		ex.printStackTrace(new PrintWriter(trace));
		Intent intent = new Intent(context, ExceptionActivity.class);
		intent.putExtra("EXCEPTION", ex.getClass().getSimpleName());
		intent.putExtra("STACKTRACE", trace.toString());
		// The context may not be an activity, so the new-task flag is required to start one from
		// it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		// With chain false, the earlier handler never sees the exception.
		if (chain && previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
