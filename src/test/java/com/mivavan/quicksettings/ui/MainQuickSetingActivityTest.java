/*
 * Drives the editing screen for the saved action set. A grid shows one ActionView per action in
 * SettingDb plus a trailing "+" cell; tapping a cell or the plus opens ActionPickerActivity for a
 * result, and a drag over the drag layer swaps or deletes cells. Every change is read back through
 * SettingDb.getActionSet(), so the database, not only the grid, is what the tests check. The
 * helpers build a fresh activity, idle the main looper so posted work runs, and fake picker
 * results and touch sequences.
 */
package com.mivavan.quicksettings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.db.SettingDb;
import com.mivavan.quicksettings.dragdrop.ActionView;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainQuickSetingActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every test starts from the guide flag set to true; the first test overrides it.
        Config.get(app).setShowGuide(true);
    }

    @Test
    public void opensOnTheSavedSetWithThePlusCellAndTheGuideOnce() {
        Config.get(app).setShowGuide(false);
        MainQuickSetingActivity activity = open();
        GridView grid = grid(activity);
        ActionSet saved = saved();
        // The grid has one more cell than the set, and that last cell is the "+" cell.
        assertEquals(saved.size() + 1, grid.getCount());
        for (int i = 0; i < saved.size(); i++) {
            assertEquals(saved.get(i).flatten(), ((ActionView) grid.getChildAt(i)).mAction.flatten());
        }
        assertEquals("+", label(grid.getChildAt(saved.size())));
        assertEquals(GuideActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A second open starts no guide, so the guide is shown only once, and a normal open posts
        // no toast.
        assertNull(shadowOf(open()).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());

        // A set whose icon-set plugin is gone falls back to this app's icons, with a note.
        saved.setIconSet("no.such.plugin", "default");
        SettingDb.getInstance(app).insertThemeAction(saved);
        open();
        assertEquals(app.getString(R.string.note_uninstall_plugin), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePanelsBuyProBroadcastShowsTheDialog() {
        open();
        // The receiver runs on the main looper, so idling delivers the broadcast before the dialog
        // is read.
        app.sendBroadcast(new Intent("com.mivavan.quicksettings.BCAST_BUY_PRO"));
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.message_buy_pro),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void plusAddsThePickedActionAndSavesIt_pastTheFreeLimitOffersPro() {
        MainQuickSetingActivity activity = open();
        int size = saved().size();
        // The plus cell sits at index size; clicking it opens the picker with position -1, and the
        // picked action is appended.
        cell(activity, size).performClick();
        Action picked = pick(activity, -1);
        assertEquals(size + 1, saved().size());
        assertEquals(picked.flatten(), saved().get(size).flatten());

        ActionSet full = saved();
        while (full.size() < 6) {
            // Copies of the first action, made through flatten and unflatten, pad the set up to
            // six entries.
            full.add(Action.Helper.unflatten(full.get(0).flatten()));
        }
        SettingDb.getInstance(app).insertThemeAction(full);
        activity = open();
        // Opening may start other activities, such as the guide, so the queue is emptied before
        // the plus click is checked.
        shadowOf(activity).clearNextStartedActivities();
        cell(activity, 6).performClick();
        // With six actions the plus cell starts no picker and shows the buy-pro dialog instead;
        // its positive button opens the market page for pro_pkg, and the set keeps six entries.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=" + app.getString(R.string.pro_pkg), shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(6, saved().size());
    }

    @Test
    public void aCellOpensThePickerForItsPositionAndThePickReplacesIt() {
        MainQuickSetingActivity activity = open();
        int size = saved().size();
        // A real cell passes its own index, 0 here, so the picked action replaces that entry and
        // the size stays the same.
        cell(activity, 0).performClick();
        Action picked = pick(activity, 0);
        assertEquals(size, saved().size());
        assertEquals(picked.flatten(), saved().get(0).flatten());
    }

    @Test
    public void dragOntoACellSwapsThemAndOntoPlusDeletes() {
        // A long press starts a drag only in touch mode, which a window takes when it opens.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        MainQuickSetingActivity activity = open();
        ActionSet before = saved();
        drag(activity, 0, 2);
        ActionSet after = saved();
        // Dragging cell 0 onto cell 2 swaps the two and leaves cell 1 in place; the grid is
        // redrawn to match the database.
        assertEquals(before.get(0).flatten(), after.get(2).flatten());
        assertEquals(before.get(2).flatten(), after.get(0).flatten());
        assertEquals(before.get(1).flatten(), after.get(1).flatten());
        assertEquals(before.get(0).flatten(), ((ActionView) grid(activity).getChildAt(2)).mAction.flatten());

        // Index after.size() is the "+" cell, so dropping cell 1 there deletes it; after.remove(1)
        // builds the expected set.
        drag(activity, 1, after.size());
        after.remove(1);
        assertEquals(after.size(), saved().size());
        assertEquals(after.get(1).flatten(), saved().get(1).flatten());
        assertEquals(after.size() + 1, grid(activity).getCount());
    }

    @Test
    public void eachMenuItemStartsItsScreenOrPage() {
        MainQuickSetingActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(R.id.action_settings);
        assertEquals(SettingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.action_upgrade);
        assertEquals("market://details?id=" + app.getString(R.string.pro_pkg), shadow.getNextStartedActivity().getDataString());
        shadow.clickMenuItem(R.id.action_help);
        assertEquals(app.getString(R.string.url_help), shadow.getNextStartedActivity().getDataString());
        shadow.clickMenuItem(R.id.action_other_app);
        assertTrue(shadow.getNextStartedActivity().getDataString().contains(app.getPackageName()));
    }

    private MainQuickSetingActivity open() {
        MainQuickSetingActivity activity = Robolectric.buildActivity(MainQuickSetingActivity.class).setup().get();
        // Idling runs the work the activity posted while starting, such as the guide start or a
        // toast.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Chooses the second catalogue entry in the picker the activity started and hands back its result. */
    private Action pick(MainQuickSetingActivity activity, int position) {
        // The picker is started for a result, and its intent must carry the cell position under
        // EXTRA_POSITION_SELECT, which is -1 for the plus cell.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ActionPickerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(position, started.intent.getIntExtra(MainQuickSetingActivity.EXTRA_POSITION_SELECT, -1));
        ActionPickerActivity picker = Robolectric.buildActivity(ActionPickerActivity.class, started.intent).setup().get();
        GridView settings = (GridView) picker.findViewById(R.id.grid_settings);
        // Clicks position 1 with id 1 and passes no child view.
        settings.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result intent is handed back to the editor as if the picker had returned.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();
        // The catalogue entry at position 1 is what the editor should now hold.
        return (Action) settings.getItemAtPosition(1);
    }

    /** Presses a cell long, moves over the target cell and lets go there. */
    private void drag(MainQuickSetingActivity activity, int from, int to) {
        // Touches are dispatched to the drag layer, so their coordinates are taken relative to it.
        View layer = (View) activity.findViewById(R.id.drag_layer);
        float[] start = center(layer, cell(activity, from));
        float[] end = center(layer, cell(activity, to));
        touch(layer, MotionEvent.ACTION_DOWN, start);
        // The long click must return true, which shows the cell handled it before the moves begin.
        assertTrue(cell(activity, from).performLongClick());
        touch(layer, MotionEvent.ACTION_MOVE, end);
        touch(layer, MotionEvent.ACTION_MOVE, end);
        touch(layer, MotionEvent.ACTION_UP, end);
        ShadowLooper.idleMainLooper();
    }

    private static float[] center(View layer, View view) {
        int[] l = new int[2];
        int[] v = new int[2];
        layer.getLocationInWindow(l);
        view.getLocationInWindow(v);
        // Subtracting the layer's window position from the cell's gives layer coordinates; for
        // example, a layer at (0, 100) and an 80 by 60 cell at (40, 160) give the centre (80, 90).
        return new float[]{v[0] - l[0] + view.getWidth() / 2f, v[1] - l[1] + view.getHeight() / 2f};
    }

    private static void touch(View layer, int action, float[] at) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are both now, and the last argument is meta state 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0], at[1], 0);
        layer.dispatchTouchEvent(event);
        // The event is recycled back to its pool after it has been dispatched.
        event.recycle();
    }

    private static GridView grid(MainQuickSetingActivity activity) {
        return (GridView) activity.findViewById(R.id.image_grid_view);
    }

    private static View cell(MainQuickSetingActivity activity, int position) {
        // getChildAt counts the grid's child views, so indexes match set positions only while
        // every cell is on screen.
        return grid(activity).getChildAt(position).findViewById(R.id.main_view_item);
    }

    private static String label(View cell) {
        return ((TextView) cell.findViewById(R.id.btn_notification_label)).getText().toString();
    }

    private ActionSet saved() {
        return SettingDb.getInstance(app).getActionSet();
    }
}
