/*
 * Checks that BrightnessSettingActivity writes screen brightness into Settings.System, both from
 * its slider and from a toggle intent that carries the values as extras. The slider is offset from
 * the stored value: brightness 100 reads as progress 90, and progress 190 writes 200, so the
 * stored value is progress + 10.
 */
package com.mivavan.quicksettings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.mivavan.quicksettings.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BrightnessSettingActivityTest {

    @Test
    public void sliderWritesTheBrightnessAndClearsTheAutomaticBox() {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 100);
        BrightnessSettingActivity activity = Robolectric.buildActivity(BrightnessSettingActivity.class).setup().get();
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekbar);
        CheckBox automatic = (CheckBox) activity.findViewById(R.id.automatic_mode);
        assertEquals(90, seekBar.getProgress());
        // The automatic box is checked first so the test can see that moving the slider by hand
        // clears it.
        automatic.setChecked(true);

        seekBar.setProgress(190);
        assertEquals(200, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, 0));
        // Moving the slider also switches the brightness mode to manual.
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertFalse(automatic.isChecked());
    }

    @Test
    public void toggleModeAppliesTheExtrasAndCloses() {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        // DATA carries the brightness to apply and DATA_2 is passed as false; the activity is
        // expected to apply them and finish without any user input.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrightnessSettingActivity.class)
                .setAction("com.mivavan.quicksetting.action.TOGGLE_SETTING")
                .putExtra("com.mivavan.quicksetting.extra.DATA", 40)
                .putExtra("com.mivavan.quicksetting.extra.DATA_2", false);
        BrightnessSettingActivity activity = Robolectric.buildActivity(BrightnessSettingActivity.class, intent).setup().get();
        // Idling runs any work the activity posted before the setting is read.
        ShadowLooper.idleMainLooper();
        assertEquals(40, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, 0));
        assertTrue(activity.isFinishing());
    }
}
