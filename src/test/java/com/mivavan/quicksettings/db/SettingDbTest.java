package com.mivavan.quicksettings.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingDbTest {

    @Test
    public void firstRunGivesTheDefaultSetThenTheSavedOneInOrder() {
        Context context = RuntimeEnvironment.getApplication();
        SettingDb db = SettingDb.getInstance(context);

        ActionSet first = db.getActionSet();
        assertTrue(first.size() > 0 && first.size() < CONST.DEFAULT_MAX_ACTION);
        assertTrue(flats(first).contains("setting:11"));

        ActionSet set = new ActionSet();
        set.setTextColor(0xff445566);
        set.setIconSet("", "grey_blue_blue");
        for (String flat : new String[]{"setting:11@b", "setting:11", "setting:11@a"}) {
            set.add(Action.Helper.unflatten(flat));
        }
        set.get(2).iconName = "brightness_high";
        db.insertThemeAction(set);

        ActionSet saved = SettingDb.getInstance(context).getActionSet();
        assertEquals("[setting:11@b, setting:11, setting:11@a]", flats(saved));
        assertEquals("brightness_high", saved.get(2).iconName);
        assertEquals(0xff445566, saved.getTextColor());
        assertEquals("grey_blue_blue", saved.getIconSetName());

        set.remove(0);
        db.insertThemeAction(set);
        assertEquals("[setting:11, setting:11@a]", flats(db.getActionSet()));
    }

    private static String flats(ActionSet set) {
        StringBuilder sb = new StringBuilder("[");
        for (Action action : set) {
            sb.append(sb.length() > 1 ? ", " : "").append(action.flatten());
        }
        return sb.append("]").toString();
    }
}
