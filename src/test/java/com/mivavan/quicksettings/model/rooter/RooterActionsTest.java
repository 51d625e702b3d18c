/*
 * Drives the four root actions end to end. execute starts ConfirmationDialogActivity, pressing OK
 * there starts ControlService, and handling that intent sends a reboot command through RootTools.
 * RootTools.rootAvailable and RootTools.sentCommands are static state shared by every test here:
 * each test sets them and tearDown resets them. Without root the confirmation still appears but no
 * service is started, and the service shows a toast when it is run directly.
 */
package com.mivavan.quicksettings.model.rooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.service.ControlService;
import com.mivavan.quicksettings.ui.ConfirmationDialogActivity;
import com.stericson.RootTools.RootTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RooterActionsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The app's start starts the panel service.
        shadowOf(app).clearStartedServices();
    }

    /**
     * Without this reset, root access and the sent commands would carry over into the next test.
     */
    @After
    public void tearDown() {
        RootTools.rootAvailable = false;
        RootTools.sentCommands.clear();
    }

    /**
     * Runs the action, checks that the started intent targets the confirmation screen and shows
     * the expected message, then presses OK and expects the screen to close.
     */
    private void confirm(SettingToggleAction action, int message) {
        action.execute(app);
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(ConfirmationDialogActivity.class.getName(), dialog.getComponent().getClassName());
        ConfirmationDialogActivity activity = Robolectric.buildActivity(ConfirmationDialogActivity.class, dialog).setup().get();
        assertEquals(app.getString(message),
                ((TextView) activity.findViewById(R.id.message_confrimation)).getText().toString());
        activity.findViewById(R.id.button_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachRooterActionConfirmsThenSendsItsCommandWithRoot() {
        RootTools.rootAvailable = true;
        SettingToggleAction[] actions = {new PowerOffAction(), new RebootAction(), new RecoveryAction(), new BootLoaderAction()};
        int[] messages = {R.string.confirmation_power, R.string.confirmation_reset,
                R.string.confirmation_recovery, R.string.confirmation_booter_loader};
        String[] commands = {"reboot -p", "reboot", "reboot recovery", "reboot bootloader"};
        // The three arrays line up by index; for example, i = 2 pairs RecoveryAction with
        // confirmation_recovery and "reboot recovery".
        for (int i = 0; i < actions.length; i++) {
            confirm(actions[i], messages[i]);
            Intent service = shadowOf(app).getNextStartedService();
            assertEquals(ControlService.class.getName(), service.getComponent().getClassName());
            Robolectric.buildIntentService(ControlService.class, service).create().handleIntent();
            // sentCommands is cleared only in tearDown, so it grows by one per pass and entry i is
            // this action's command.
            assertEquals(commands[i], RootTools.sentCommands.get(i));
        }
    }

    @Test
    public void withoutRootNothingStartsAndTheServiceToasts() {
        confirm(new RebootAction(), R.string.confirmation_reset);
        assertNull(shadowOf(app).getNextStartedService());

        // Confirming started no service, so the service is run directly with the reboot action to
        // reach its not-rooted path.
        Robolectric.buildIntentService(ControlService.class, new Intent(ControlService.ACTION_REBOOT))
                .create().handleIntent();
        // The toast is posted to the main looper and can be read only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.alert_not_rooted), ShadowToast.getTextOfLatestToast());
        assertTrue(RootTools.sentCommands.isEmpty());
    }
}
