/*
 * Checks how ThemeManager resolves icon themes when no plugin packages are installed, and how an
 * action draws itself into a cell using a theme. An empty package with the "default" name gives
 * the app's own theme, where icon names map to this app's drawable ids. A package that is not
 * installed falls back to the same drawables. renderLayout fills an ActionViewHolder's icon and
 * label, and the set's text visibility decides whether the label is shown.
 */
package com.mivavan.quicksettings.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.model.ActionViewHolder;
import com.mivavan.quicksettings.model.device.BrightnessAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {

    @Test
    public void theDefaultThemeFindsThisAppsIconsAndAMissingPluginFallsBack() {
        Context context = RuntimeEnvironment.getApplication();
        ThemeManager tm = ThemeManager.getInstance(context);
        assertFalse(tm.hasPluginThemes(context));

        Theme def = tm.getTheme("", "default");
        assertTrue(def.isDefault());
        assertEquals(R.drawable.brightness_low, def.getIcon("brightness_low").resId);
        // An unknown icon name yields an icon whose image is null, not a null icon, since .image
        // is read without a check.
        assertNull(def.getIcon("image_null").image);

        // CONST.ICON_PLUGIN_ONE names a theme in a package that is not installed, yet icons still
        // resolve to this app's drawables.
        Theme gone = tm.getTheme("no.such.plugin", CONST.ICON_PLUGIN_ONE);
        assertEquals(R.drawable.brightness_medium, gone.getIcon("brightness_medium").resId);
    }

    @Test
    public void renderLayoutShowsOrHidesTheLabelAsTheSetSays() {
        Context context = RuntimeEnvironment.getApplication();
        View cell = LayoutInflater.from(context).inflate(R.layout.item_action, null);
        ActionViewHolder holder = new ActionViewHolder(cell);
        ActionSet set = new ActionSet();
        // The set is initialised with the context before its text settings are changed or read.
        set.init(context);
        Theme theme = ThemeManager.getInstance(context).getTheme("", "default");
        BrightnessAction action = new BrightnessAction();

        // The same holder is rendered twice, so renderLayout has to set the label's visibility on
        // every call, not just show it.
        set.setTextVisibility(CONST.TEXT_ALWAYS_SHOW);
        action.renderLayout(context, holder, set, theme);
        assertEquals(View.VISIBLE, holder.mLabelView.getVisibility());
        assertEquals(action.getLabel(context, set.getTextStyle()), holder.mLabelView.getText().toString());
        assertNotNull(holder.mIconView.getDrawable());

        set.setTextVisibility(CONST.TEXT_HIDDEN);
        action.renderLayout(context, holder, set, theme);
        assertEquals(View.GONE, holder.mLabelView.getVisibility());
    }
}
