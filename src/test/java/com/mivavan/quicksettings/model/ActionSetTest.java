/*
 * Checks that an ActionSet written to a Parcel and read back through CREATOR keeps its id, text
 * colour, text size, icon set, background and actions, including an action's extra. Also checks
 * that unflatten returns null for text it cannot map to an action.
 */
package com.mivavan.quicksettings.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.device.BrightnessAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionSetTest {

    @Test
    public void parcelRoundTripKeepsFieldsAndActions() {
        ActionSet set = new ActionSet();
        set.setId(4);
        set.setTextColor(0xff112233);
        set.setTextSize(14);
        set.setIconSet("some.plugin", "theme_two");
        set.setBackground("", "quick_setting_bg_dark_noise");
        set.add(new BrightnessAction());
        BrightnessAction withExtra = new BrightnessAction();
        withExtra.setExtra("x");
        set.add(withExtra);

        Parcel parcel = Parcel.obtain();
        set.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it must go back to 0 before
        // CREATOR reads.
        parcel.setDataPosition(0);
        ActionSet copy = ActionSet.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(4, copy.getId());
        assertEquals(0xff112233, copy.getTextColor());
        assertEquals(14, copy.getTextSize());
        assertEquals("some.plugin", copy.getIconSetPkg());
        assertEquals("theme_two", copy.getIconSetName());
        assertEquals("quick_setting_bg_dark_noise", copy.getBackgroundName());
        // The background is the drawable of that name.
        assertEquals(R.drawable.quick_setting_bg_dark_noise, copy.getBgResId(RuntimeEnvironment.getApplication()));
        assertEquals(2, copy.size());
        // The first BrightnessAction has no extra and flattens to setting:11.
        assertEquals("setting:11", copy.get(0).flatten());
        assertEquals("x", ((BrightnessAction) copy.get(1)).getExtra());
    }

    @Test
    public void unflattenGivesNullForUnknownInput() {
        // An unknown number, a non-numeric id, an unknown prefix and null all give null.
        assertNull(Action.Helper.unflatten("setting:99999"));
        assertNull(Action.Helper.unflatten("setting:abc"));
        assertNull(Action.Helper.unflatten("other:11"));
        assertNull(Action.Helper.unflatten(null));
    }
}
