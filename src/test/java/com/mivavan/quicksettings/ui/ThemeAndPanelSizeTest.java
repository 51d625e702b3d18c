package com.mivavan.quicksettings.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.SeekBar;

import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.db.SettingDb;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeAndPanelSizeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aThemeChoiceSavesTheSetsIconSetAndTellsTheApp() {
        ThemeActivity a = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        a.getListView().performItemClick(null, CONST.THEME_3, 0);
        ActionSet set = SettingDb.getInstance(app).getActionSet();
        assertEquals(CONST.GREY_BLUE_BLUE, set.getIconSetName());
        assertEquals(CONST.THEME_3, Config.get(app).getTheme());
        assertEquals(CONST.BCAST_CHANGE_THEME, shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(a.isFinishing());
    }

    @Test
    public void thePanelHeightIsSavedOnOk() {
        ChangeSizeQuickSetting a = Robolectric.buildActivity(ChangeSizeQuickSetting.class).setup().get();
        ((SeekBar) a.findViewById(R.id.sbHeightPanel)).setProgress(60);
        shadowOf(a).clickMenuItem(R.id.action_ok);
        assertEquals(80, Config.get(app).getHeightPanel());
        assertTrue(a.isFinishing());
    }
}
