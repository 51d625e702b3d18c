/*
 * Checks the crash path end to end: an exception that is not caught on a worker thread reaches
 * ExceptionHandler, which starts ExceptionActivity with the exception's simple name and stack
 * trace as extras. That screen then either mails a report or opens the guide page. The crash
 * helper replaces the process-wide default handler, so setUp saves the handler in place and
 * tearDown puts it back. The two screen tests build ExceptionActivity from an intent carrying the
 * same extras the handler sends.
 */
package com.mivavan.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.mivavan.quicksettings.R;
import com.mivavan.util.ExceptionHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExceptionActivityTest {

    private Application app;
    private Thread.UncaughtExceptionHandler saved;
    /**
     * Holds the throwable passed on to the handler that was installed before ExceptionHandler;
     * null means nothing was passed on.
     */
    private final Throwable[] forwarded = new Throwable[1];

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        saved = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void tearDown() {
        // Without this, the ExceptionHandler installed by crash would stay the default for later
        // tests in the same process.
        Thread.setDefaultUncaughtExceptionHandler(saved);
    }

    private void crash(boolean chain) throws InterruptedException {
        // Cleared first so that a value left by an earlier call cannot hide a failure of the null
        // check after crash(false).
        forwarded[0] = null;
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                forwarded[0] = e;
            }
        });
        // The recorder is the default when ExceptionHandler is constructed here, which makes it
        // the earlier handler that chain decides whether to call.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(app, chain));
        // The exception is thrown on a separate thread, so nothing catches it there and it goes to
        // the default handler instead of failing the test.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                throw new IllegalStateException("boom");
            }
        });
        thread.start();
        // Joining means the handler has finished, with the intent and the forwarded value in
        // place, before anything is asserted.
        thread.join();
    }

    @Test
    public void uncaughtExceptionOpensCrashScreenAndReachesEarlierHandlerOnlyWhenAsked() throws Exception {
        crash(true);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ExceptionActivity.class.getName(), intent.getComponent().getClassName());
        // The activity is started from the application context, outside any task, so the new-task
        // flag must be set.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("IllegalStateException", intent.getStringExtra("EXCEPTION"));
        String trace = intent.getStringExtra("STACKTRACE");
        assertTrue(trace, trace.startsWith("java.lang.IllegalStateException: boom"));
        // The run method that throws belongs to a nested class of this test, so its frame's class
        // name begins with this test's name.
        assertTrue(trace, trace.contains("at " + ExceptionActivityTest.class.getName()));
        assertTrue(forwarded[0] instanceof IllegalStateException);

        // With chain false the crash screen still opens, but the earlier handler is not called.
        crash(false);
        assertEquals(ExceptionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(forwarded[0]);
    }

    private ExceptionActivity open() {
        Intent intent = new Intent(app, ExceptionActivity.class)
                .putExtra("EXCEPTION", "IllegalStateException")
                .putExtra("STACKTRACE", "java.lang.IllegalStateException: boom\n\tat a.B.c(B.java:1)");
        return Robolectric.buildActivity(ExceptionActivity.class, intent).setup().get();
    }

    @Test
    public void reportButtonMailsSubjectAndBodyThenCloses() {
        ExceptionActivity activity = open();
        activity.findViewById(R.id.btn_report).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(app.getString(R.string.feedback_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The subject puts the app name and version in brackets, followed by the EXCEPTION extra.
        assertEquals("[Quick Settings 1.0] Report - IllegalStateException", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith("INFORMATION:\nManufactor: "));
        assertTrue(body, body.contains("Langcode: en\n"));
        assertTrue(body, body.contains("Package: com.mivavan.quicksettings"));
        // The body opens with device information and ends with the STACKTRACE extra unchanged.
        assertTrue(body, body.endsWith("EXCEPTION DETAILS:\njava.lang.IllegalStateException: boom\n\tat a.B.c(B.java:1)"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guideButtonOpensGuidePageWithSubjectAndBodyAndStaysOpen() {
        ExceptionActivity activity = open();
        activity.findViewById(R.id.btn_guide).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Uri uri = view.getData();
        // Both parameters are URL-encoded in the query, so the opening bracket and the spaces of
        // the subject appear as %5B and %20.
        assertTrue(uri.toString(), uri.toString().startsWith(app.getString(R.string.guide_url) + "?subject=%5BQuick%20Settings"));
        assertEquals("[Quick Settings 1.0] Report - IllegalStateException", uri.getQueryParameter("subject"));
        assertTrue(uri.getQueryParameter("body").endsWith("\tat a.B.c(B.java:1)"));
        // Unlike the report button, the guide button leaves the crash screen open.
        assertFalse(activity.isFinishing());
    }
}
