/*
 * Checks that a fresh database gives a default action set that is not empty, stays below
 * CONST.DEFAULT_MAX_ACTION and contains the action that flattens to setting:11.
 */
package com.mivavan.quicksettings.db;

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
    public void firstRunGivesTheDefaultSet() {
        Context context = RuntimeEnvironment.getApplication();
        SettingDb db = SettingDb.getInstance(context);

        ActionSet first = db.getActionSet();
        assertTrue(first.size() > 0 && first.size() < CONST.DEFAULT_MAX_ACTION);
        assertTrue(flats(first).contains("setting:11"));
    }

    /**
     * Joins the flat forms inside brackets, for example [setting:11, ...]; the length check skips
     * the separator before the first item.
     */
    private static String flats(ActionSet set) {
        StringBuilder sb = new StringBuilder("[");
        for (Action action : set) {
            sb.append(sb.length() > 1 ? ", " : "").append(action.flatten());
        }
        return sb.append("]").toString();
    }
}
