/*
 * Checks that SoundUtil.enableVibrate flips VIBRATE_WHEN_RINGING and moves the ringer between
 * silent and vibrate, using Robolectric's settings and audio manager. The second call must undo
 * the first.
 */
package com.mivavan.quicksettings.util.setting;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundUtilTest {

    private Context context;
    private AudioManager audio;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Test
    public void enableVibrateFlipsTheSettingAndMovesSilentAndVibrateOnly() {
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        SoundUtil.enableVibrate(context);
        // The default of 0 here, and of 1 in the later read, is the opposite of the expected
        // value, so a setting that was never written fails.
        assertEquals(1, Settings.System.getInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 0));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

        SoundUtil.enableVibrate(context);
        assertEquals(0, Settings.System.getInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 1));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
    }
}
