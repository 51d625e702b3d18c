/*
 * Tests three things. Picking a theme saves its icon set and theme id and broadcasts the change.
 * Each theme then renders the main panel in the colour its name says, with labels that stay
 * readable. The panel height seek bar is saved when OK is pressed. Each theme pick goes through
 * ThemeActivity's list, and a fresh MainQuickSetingActivity then reads the saved choice.
 */
package com.mivavan.quicksettings.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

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
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ThemeAndPanelSizeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aThemeChoiceSavesTheSetsIconSetAndTellsTheApp() {
        ThemeActivity a = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        // The theme constant is used directly as the list position, so the constants must follow
        // the list order.
        a.getListView().performItemClick(null, CONST.THEME_3, 0);
        ActionSet set = SettingDb.getInstance(app).getActionSet();
        assertEquals(CONST.GREY_BLUE_BLUE, set.getIconSetName());
        assertEquals(CONST.THEME_3, Config.get(app).getTheme());
        // get(0) is the first broadcast sent since the application was created for this test.
        assertEquals(CONST.BCAST_CHANGE_THEME, shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(a.isFinishing());
    }

    /** WCAG's contrast ratio of two opaque colours. */
    private static double contrast(int a, int b) {
        // The ratio runs from 1 for equal colours to 21 for white against black, since (1 + 0.05)
        // / (0 + 0.05) = 21. The test below requires at least 4.5, the WCAG AA level for normal
        // text.
        double la = Color.luminance(a) + 0.05, lb = Color.luminance(b) + 0.05;
        return Math.max(la, lb) / Math.min(la, lb);
    }

    /**
     * Native graphics mode makes the cell bitmap hold real drawn pixels that getPixel can read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachThemeTakesTheColourOfItsNameAndKeepsTheLabelsReadable() {
        String[] names = app.getResources().getStringArray(R.array.theme_names);
        for (int i = 0; i < names.length; i++) {
            // Theme i is picked by its list position, and a new main activity is built afterwards
            // so it renders with that theme.
            Robolectric.buildActivity(ThemeActivity.class).setup().get().getListView().performItemClick(null, i, 0);
            MainQuickSetingActivity main = Robolectric.buildActivity(MainQuickSetingActivity.class).setup().get();
            GridView grid = (GridView) main.findViewById(R.id.image_grid_view);
            TextView label = (TextView) grid.getChildAt(0).findViewById(R.id.btn_notification_label);
            // Samples the centre pixel of the first cell's background. The cast fails if that
            // background is not a BitmapDrawable.
            Bitmap cell = ((BitmapDrawable) grid.getChildAt(0).findViewById(R.id.main_view_item).getBackground()).getBitmap();
            // Both the drag layer background and the cell centre must pass the contrast check and
            // the colour check.
            int[] colours = { ((ColorDrawable) ((View) main.findViewById(R.id.drag_layer)).getBackground()).getColor(),
                    cell.getPixel(cell.getWidth() / 2, cell.getHeight() / 2) };
            for (int c : colours) {
                assertTrue(names[i], contrast(label.getCurrentTextColor(), c) >= 4.5);
                int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                // Blue needs blue strictly above red and green. Green needs green strictly above
                // the other two. Grey needs all three channels equal. Any other name must be dark,
                // with luminance under 0.1. For example, 0xFF303030 passes as Grey, and 0xFF0000FF
                // passes as Blue.
                assertTrue(names[i], names[i].equals("Blue") ? b > r && b > g : names[i].equals("Green")
                        ? g > r && g > b : names[i].equals("Grey") ? r == g && g == b : Color.luminance(c) < 0.1);
            }
        }
    }

    @Test
    public void thePanelHeightIsSavedOnOk() {
        ChangeSizeQuickSetting a = Robolectric.buildActivity(ChangeSizeQuickSetting.class).setup().get();
        ((SeekBar) a.findViewById(R.id.sbHeightPanel)).setProgress(60);
        shadowOf(a).clickMenuItem(R.id.action_ok);
        // A seek bar progress of 60 is saved as a panel height of 80.
        assertEquals(80, Config.get(app).getHeightPanel());
        assertTrue(a.isFinishing());
    }
}
