/*
 * Checks the screen that sizes and colours action cells, whose values are saved in Config and
 * announced by a broadcast. Its two SeekBars snap up to the size_action_min dimension with a
 * toast, the OK menu item saves and finishes, and the back key asks whether to save. Each colour
 * picker dialog holds a swatch view at child 0 and three SeekBars at children 1 to 3; setting them
 * to 255, 0, 0 is expected to give red.
 */
package com.mivavan.quicksettings.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfigSizeActionActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ConfigSizeActionActivity open() {
        return Robolectric.buildActivity(ConfigSizeActionActivity.class).setup().get();
    }

    /**
     * Idling after the click lets the button's handler and the dialog dismissal finish before
     * results are checked.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sizeSnapsToTheMinimumIsSavedOnOkAndBackAsks() {
        ConfigSizeActionActivity a = open();
        // The dimension is cast to int so it can be compared with SeekBar progress.
        int min = (int) app.getResources().getDimension(R.dimen.size_action_min);
        SeekBar width = (SeekBar) a.findViewById(R.id.sbWidth);
        // Progress 1 is below the minimum, so the bar is pushed up to min and a toast explains
        // why.
        width.setProgress(1);
        assertEquals(min, width.getProgress());
        assertEquals(app.getString(R.string.min_size_width), ShadowToast.getTextOfLatestToast());
        ((SeekBar) a.findViewById(R.id.sbHeight)).setProgress(min + 20);
        shadowOf(a).clickMenuItem(R.id.action_ok);
        assertEquals(min, Config.get(app).getSizeWidthAction());
        assertEquals(min + 20, Config.get(app).getSizeHeightAction());
        // This is the first broadcast of the test, sent when OK saves the sizes.
        assertEquals("com.mivavan.quicksettings.BCAST_CHANGE_SIZE",
                shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(a.isFinishing());

        a = open();
        ((SeekBar) a.findViewById(R.id.sbWidth)).setProgress(min + 40);
        // onKeyDown returns true because the back key is used to ask about saving instead of
        // closing.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.confirm_save), shadowOf(ask).getMessage());
        // The negative button finishes without saving, so the width stays at the min saved earlier
        // instead of min + 40.
        press(ask, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
        assertEquals(min, Config.get(app).getSizeWidthAction());
    }

    @Test
    public void bothColourPickersShowTheirSlidersAndRecolourThePreview() {
        ConfigSizeActionActivity a = open();
        for (int button : new int[] { R.id.btn_pick_color_background, R.id.btn_pick_color_text }) {
            a.findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
            ViewGroup bars = (ViewGroup) shadowOf(picker).getView();
            for (int i = 1; i <= 3; i++) {
                // A positive height shows that each slider is laid out and not hidden.
                assertTrue(bars.getChildAt(i).getHeight() > 0);
                ((SeekBar) bars.getChildAt(i)).setProgress(i == 1 ? 255 : 0);
            }
            // Red 255, green 0 and blue 0 make the swatch Color.RED before the positive button
            // applies it.
            assertEquals(Color.RED, ((ColorDrawable) bars.getChildAt(0).getBackground()).getColor());
            press(picker, DialogInterface.BUTTON_POSITIVE);
        }
        // The first pass set the preview's background and the second set the label's text colour,
        // both to red.
        View preview = (View) a.findViewById(R.id.viewAction);
        assertEquals(Color.RED, ((ColorDrawable) preview.getBackground()).getColor());
        assertEquals(Color.RED, ((TextView) a.findViewById(R.id.btn_notification_label)).getCurrentTextColor());
    }
}
