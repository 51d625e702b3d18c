/*
 * Builds the main quick-settings screen under Robolectric with native graphics and prints its
 * title, the labels of the grid cells and the names of the sliders. It then renders the window to
 * a PNG. Nothing is asserted, so the test fails only if a view is missing or if drawing or writing
 * fails.
 */
package com.mivavan.quicksettings;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivavan.quicksettings.ui.MainQuickSetingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The start (README): `mvn -q test -Dtest=Start`. Robolectric creates the application and the
 * main screen; this prints what the screen shows and writes target/start-screen.png. Its name
 * keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        MainQuickSetingActivity activity = Robolectric.buildActivity(MainQuickSetingActivity.class).setup().get();
        // Runs queued main-thread work so that the grid has laid out its cells before they are
        // read.
        ShadowLooper.idleMainLooper();
        System.out.println("Title: " + activity.getTitle());
        GridView grid = (GridView) activity.findViewById(R.id.image_grid_view);
        StringBuilder labels = new StringBuilder();
        // Only the children the GridView currently holds are listed, which can be fewer than the
        // items in its adapter.
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.append(" [").append(((TextView) grid.getChildAt(i).findViewById(R.id.btn_notification_label)).getText()).append(']');
        }
        System.out.println("Grid:" + labels);
        StringBuilder sliders = new StringBuilder();
        sliders(activity.findViewById(R.id.view_setting_direct), sliders);
        System.out.println("Sliders:" + sliders);

        View screen = activity.getWindow().getDecorView();
        // The decor view gets its size from the layout done by setup; createBitmap rejects a width
        // or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist for the stream to open.
        FileOutputStream out = new FileOutputStream("target/start-screen.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen: target/start-screen.png (" + screen.getWidth() + "x" + screen.getHeight() + ")");
    }

    /**
     * Walks the view tree depth first and appends the resource entry name of each SeekBar it
     * finds; other leaf views are skipped.
     */
    private static void sliders(View view, StringBuilder out) {
        if (view instanceof SeekBar) {
            out.append(' ').append(view.getResources().getResourceEntryName(view.getId()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sliders(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
