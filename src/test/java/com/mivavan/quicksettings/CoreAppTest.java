package com.mivavan.quicksettings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageManager;

import com.mivavan.quicksettings.util.setting.DisplayUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreAppTest {

    @Test
    public void freeBuildLimitsAtTheMaximumAndFillsTheFeatureMap() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(CoreApp.hasAds(context));
        assertTrue(CoreApp.isLimitAction(context, CONST.DEFAULT_MAX_ACTION));
        assertFalse(CoreApp.isLimitAction(context, CONST.DEFAULT_MAX_ACTION - 1));
        assertNotNull(CoreApp.FEATUREMAP.get(PackageManager.FEATURE_TELEPHONY));
        assertNotNull(CoreApp.FEATUREMAP.get(PackageManager.FEATURE_CAMERA_FLASH));
        assertNotNull(CoreApp.FEATUREMAP.get(DisplayUtil.FEATURE_AUTO_BRIGHTNESS));
    }
}
