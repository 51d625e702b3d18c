/*
 * Checks that BrightnessAction.isSupported() answers true only when the SDK range covers the
 * running level and isSupportedEnabled() returns true.
 */
package com.mivavan.quicksettings.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivavan.quicksettings.model.device.BrightnessAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingToggleActionTest {

    @Test
    public void isSupportedFollowsTheSdkRangeAndTheEnabledFlag() {
        assertTrue(new BrightnessAction().isSupported());
        // The test expects the range 8 to 34 to leave out the SDK level Robolectric runs on, so
        // only the range changes the answer in this case.
        assertFalse(new BrightnessAction() {
            @Override
            public int[] getSupportedSDKRange() {
                return new int[]{8, 34};
            }
        }.isSupported());
        assertFalse(new BrightnessAction() {
            @Override
            protected boolean isSupportedEnabled() {
                return false;
            }
        }.isSupported());
    }
}
