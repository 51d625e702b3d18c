/*
 * Runs the main screen, where the user arranges a grid of quick-setting actions. The actions live
 * in an ActionSet loaded from SettingDb and are shown through QuickSettingMainAdapter. Tapping a
 * cell opens ActionPickerActivity, and its result replaces or appends an action. A long press
 * starts a drag through DragController and DragLayer; the drop either swaps two cells or, when the
 * item lands on the trailing extra cell, deletes it. After each change the set is written back to
 * the database, and a broadcast receiver registered in onCreate reloads data, theme, width or the
 * direct-setting strip when other screens signal a change.
 */
package com.mivavan.quicksettings.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.CoreApp;
import com.mivavan.quicksettings.QuickSettingApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.db.SettingDb;
import com.mivavan.quicksettings.dragdrop.ActionView;
import com.mivavan.quicksettings.dragdrop.DragController;
import com.mivavan.quicksettings.dragdrop.DragLayer;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.model.device.BrightnessAction;
import com.mivavan.quicksettings.model.device.VolumnSettingAction;
import com.mivavan.quicksettings.service.QuickSettingViewService;
import com.mivavan.quicksettings.theme.ThemeManager;
import com.mivavan.quicksettings.ui.adapter.QuickSettingMainAdapter;
import com.mivavan.quicksettings.util.Config;
import com.mivavan.quicksettings.util.Intents;
import com.mivavan.quicksettings.util.LocaleUtil;
import com.mivavan.quicksettings.util.Util;

public class MainQuickSetingActivity extends SherlockActivity implements View.OnLongClickListener, View.OnTouchListener, View.OnClickListener, ActionView.OnDropListener {

    /**
     * This is a constant true, so onLongClick always goes on to startDrag for views that pass its
     * filter.
     */
    private final boolean mLongClickStartsDrag = true;

    private GridView gridView;

    public final static int ACTIVITY_PICKER_ACTION = 101;

    public static final int ACTIVITY_PICKER_COMPOUND_ACTION = 104;

    public static final String EXTRA_COMPOUND_SELECT = "";

    public static final String EXTRA_POSITION_SELECT = "com.mivavan.quicksetting.extra.position.select";

    private SettingDb mDb;

    /**
     * A cell's index in the grid is its index in this set, so valid items run from 0 to size()-1
     * and index size() is the extra "+" cell used for adding.
     */
    private ActionSet mActionSet;

    private QuickSettingMainAdapter mAdapter;

    private final Context context = this;

    /**
     * Indicates that we want global debug logs
     */
    public static final boolean Debugging = false;

    private DragLayer mDragLayer;

    private DragController mDragController;

    /**
     * Set in startDrag and read in onDropped as the source index, in place of that callback's
     * fromPosition argument.
     */
    private int mDragPosition;

    private Config mConfig;

    private LinearLayout view_setting_direct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The locale is applied before super.onCreate and setContentView, so whatever it changes
        // is in place before the layout and strings are resolved.
        LocaleUtil.setLocale(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_quicksetting);
        // setup ad
        Util.setupAds(this);

        // mConfig must be assigned before initData, because checkPluginMain reads and writes it.
        mConfig = Config.get(context);
        // When QuickSettingApp.isXDA is true, an expired trial shows the blocking dialog and stops
        // the overlay service. Otherwise, pro installs run a license check instead.
        if (QuickSettingApp.isXDA(context)) {
            if (!QuickSettingApp.checkTrial()) {
                trialExpire();
                stopService(new Intent(context, QuickSettingViewService.class));
            }
        } else if (QuickSettingApp.isPro(this)) {
            QuickSettingApp.checkLicense(this);
        }

        // initData has to come first, because initUI builds the adapter from mActionSet.
        initData();
        initUI();

        // The flag is set right after the guide is launched, so later creations of this activity
        // skip the guide.
        if (!mConfig.getShowGuide()) {
            startActivityForResult(new Intent(this, GuideActivity.class), ACTIVITY_GUIDE);
            mConfig.setShowGuide(true);
        }
        // The receiver is registered here and unregistered only in onDestroy, so it also receives
        // broadcasts while the activity is paused or stopped.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.BCAST_UPDATE_NOTE");
        filter.addAction("com.mivavan.quicksettings.BCAST_CHANGE_THEME");
        filter.addAction("com.mivavan.quicksettings.BCAST_CHANGE_SIZE");
        filter.addAction("com.mivavan.quicksettings.BCAST_CHANGE_SETTING");
        filter.addAction("com.mivavan.quicksettings.BCAST_BUY_PRO");
        registerReceiver(mBroadcastReceiver, filter);
    }

    private void initUI() {
        // The adapter is given this activity as its drop listener, so onDropped and onDrop arrive
        // here.
        mAdapter = new QuickSettingMainAdapter(this, mActionSet);
        mAdapter.setOnDropListener(this);

        gridView = (GridView) findViewById(R.id.image_grid_view);
        gridView.setAdapter(mAdapter);
        gridView.setColumnWidth(mConfig.getSizeWidthAction());

        // The controller and layer reference each other: the layer gets the controller and the
        // grid, and the controller reports to the layer. startDrag relies on this wiring being
        // complete.
        mDragController = new DragController(this);
        mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
        mDragLayer.setBackgroundColor(Util.getBgMain(context, mConfig.getTheme()));
        mDragLayer.setDragController(mDragController);
        mDragLayer.setGridView(gridView);
        mDragController.setDragListener(mDragLayer);
        view_setting_direct = (LinearLayout) findViewById(R.id.view_setting_direct);
        addViewSetting();
    }

    private void addViewSetting() {
        // Old views are cleared first because this runs again on every resume and on settings
        // broadcasts. Without the clear, the brightness and volume rows would stack up as
        // duplicates.
        view_setting_direct.removeAllViews();
        if (mConfig.getShowOptionBrightness()) {
            BrightnessAction brightness = new BrightnessAction();
            view_setting_direct.addView(brightness.getLayout(context));
        }
        if (mConfig.getShowOptionVolume()) {
            VolumnSettingAction volume = new VolumnSettingAction();
            view_setting_direct.addView(volume.getLayout(context));
        }
    }

    private void initData() {
        mDb = SettingDb.getInstance(this);
        mActionSet = mDb.getActionSet();
        mActionSet.init(getApplicationContext());
        checkPluginMain();
    }

    /**
     * Both the OK button and cancelling the dialog finish the activity, so an expired trial cannot
     * keep this screen open.
     */
    private void trialExpire() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.title_dialog_expire).setIcon(R.drawable.ic_launcher).setMessage(R.string.message_dialog_expire)
                .setNegativeButton(R.string.OK, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        dialog.dismiss();
                    }
                });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The overlay is tinted with color_selector only while quick settings are enabled and the
        // trial check passes. onPause sets the tint back to transparent.
        if (mConfig.getQuickSettingEnable()) {
            if (QuickSettingApp.checkTrial()) {
                changColorQuickSetting(R.color.color_selector);
            }
        }
        // The width is reapplied on every resume so that a size changed on another screen takes
        // effect. Any exception is ignored.
        try {
            gridView.setColumnWidth(mConfig.getSizeWidthAction());
        } catch (Exception e) {
        }
        addViewSetting();
    }

    @Override
    protected void onPause() {
        super.onPause();
        changColorQuickSetting(R.color.transparent);

    }

    /**
     * The color resource id is resolved to a color value here. That value and the code 4 are sent
     * under the "_v" and "_t" keys with the UPDATE_VIEW_PARAMS action, along with the current
     * enable flag.
     */
    private void changColorQuickSetting(int color) {
        Bundle data = new Bundle();
        data.putInt("_t", 4);
        data.putInt("_v", getResources().getColor(color));
        QuickSettingViewService.start(context, "com.mivavan.quicksettings.action.UPDATE_VIEW_PARAMS", data, Config.get(this).getQuickSettingEnable());
    }

    @Override
    protected void onDestroy() {

        // A failure here is only logged, so super.onDestroy still runs.
        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * updateData writes the set to the database and resetWidth reapplies the column width.
     * Util.controlApp is always called with the enable flag. onDropped uses (false, true).
     */
    private void autoUpdate(boolean resetWidth, boolean updateData) {

        if (updateData) {
            mDb.insertThemeAction(mActionSet);
        }

        if (resetWidth) {
            try {
                gridView.setColumnWidth(mConfig.getSizeWidthAction());
            } catch (Throwable e) {
            }

        }
        Util.controlApp(context, mConfig.getQuickSettingEnable());
    }

    @Override
    public boolean onLongClick(View v) {
        // Return early if this event is not meant to trigger the drag.
        if (!v.isInTouchMode() || v.getId() != R.id.main_view_item && !(v instanceof ActionView)) {
            return false;
        }

        boolean handled = false;

        if (mLongClickStartsDrag) {
            // Start the drag
            ActionView actionView = (ActionView) v.getTag();

            // The clicked view's tag holds its ActionView. startDrag refuses the "+" cell, so
            // returning false lets the long press fall through.
            handled = startDrag(actionView);
        }
        return handled;
    }

    /**
     * This method starts a new drag with the specified view being dragged
     */
    public boolean startDrag(ActionView v) {
        // Return early if the item being dragged is "+"
        if (v.mPosition >= mActionSet.size()) {
            return false;
        }
        // The adapter is told a drag began, and onDrop later calls onDragStopped. The source index
        // is stored before the controller takes over.
        mAdapter.onDragStarted();
        mDragPosition = v.mPosition;
        mDragController.startDrag(v, v, v, DragController.DRAG_ACTION_COPY);

        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        return handled;
    }

    @Override
    public void onClick(View v) {
        if (!(v.getId() == R.id.main_view_item || v instanceof ActionView)) {
            return;
        }

        // Get the clicked item's tag
        ActionView actionView = (ActionView) v.getTag();
        // A tap on the "+" cell adds an action, gated by CoreApp.isLimitAction on the current
        // count; in that case no position extra is sent to the picker. Any other cell opens the
        // picker to replace that cell.
        if (actionView.mPosition == mActionSet.size()) {
            if (CoreApp.isLimitAction(context, mActionSet.size())) {
                Util.showDialogBuyPro(context);
            } else {
                Intent intent = new Intent(context, ActionPickerActivity.class);
                startActivityForResult(intent, ACTIVITY_PICKER_ACTION);
            }
        } else {

            // Tags are nested here: the clicked view's tag is the ActionView, and that
            // ActionView's own tag is the Integer index of the cell.
            int position = (Integer) actionView.getTag();

            Intent intent = new Intent(context, ActionPickerActivity.class);
            intent.putExtra(EXTRA_POSITION_SELECT, position);
            startActivityForResult(intent, ACTIVITY_PICKER_ACTION);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ACTIVITY_PICKER_ACTION:
                if (resultCode == RESULT_OK) {
                    // The picker returns an ActionSet. Only its first action is used, and an empty
                    // set leaves everything unchanged.
                    ActionSet actionSet = data.getExtras().getParcelable("com.mivavan.quicksetting.extra.ACTION");

                    int position = data.getExtras().getInt(EXTRA_POSITION_SELECT);

                    // A position of -1 means append. For example, with 4 items the new action goes
                    // to index 4.
                    if (position == -1) {
                        position = mActionSet.size();
                    }
                    if (!actionSet.isEmpty()) {
                        Action action = actionSet.get(0);
                        // addActionNew changes only the in-memory set. resetViewPickAction then
                        // refreshes the adapter, writes to the database and signals the service.
                        addActionNew(action, position);
                        resetViewPickAction();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_settings:
                Intents.startActivity(this, SettingActivity.class);
                return true;

            case R.id.action_upgrade:
                Intents.startMarketAppActivity(this, getString(R.string.pro_pkg));
                return true;

            case R.id.action_help:
                Intents.openUrl(this, getString(R.string.url_help));
                return true;
            case R.id.action_other_app:
                // This case has no return of its own but is the last case, so it falls out of the
                // switch. Every menu id, including unknown ones, ends in return true.
                Intents.openUrl(this,getString(R.string.mivavan_store_url, getPackageName(), getString(R.string.mivavan_store_source), getString(R.string.twitter_id)));
        }

        return true;
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent myIntent) {
            // Unlike updateTheme, an update-note broadcast reloads the set and resets the existing
            // adapter without building a new one.
            if (myIntent.getAction().equals("android.intent.action.BCAST_UPDATE_NOTE")) {
                mActionSet = mDb.getActionSet();
                mAdapter.resetActionSet(mActionSet, false);
            } else if (myIntent.getAction().equals("com.mivavan.quicksettings.BCAST_CHANGE_THEME")) {
                updateTheme();
            } else if (myIntent.getAction().equals("com.mivavan.quicksettings.BCAST_CHANGE_SIZE")) {
                updateSizeWidth();
            } else if (myIntent.getAction().equals("com.mivavan.quicksettings.BCAST_CHANGE_SETTING")) {
                addViewSetting();
            } else if (myIntent.getAction().equals("com.mivavan.quicksettings.BCAST_BUY_PRO")) {
                Util.showDialogBuyPro(MainQuickSetingActivity.this);
            }
        }
    };

    /**
     * The steps run in order: refresh the grid, write the set to the database, then tell the
     * service to reload its data. A failure to start the service is ignored.
     */
    private void resetViewPickAction() {
        mAdapter.resetActionSet(mActionSet, false);
        mDb.insertThemeAction(mActionSet);
        try {
            QuickSettingViewService.start(context, "com.mivavan.quicksettings.UPDATE_DATA_QUICKSETTING");
        } catch (Throwable e) {
        }
    }

    /**
     * Add new action to mActionSet
     */

    private void addActionNew(Action action, int position) {
        // With 3 items, position 1 removes index 1 and inserts the new action there, so it is a
        // replacement. Position 3 or higher appends, and an empty set always appends.
        if (mActionSet.isEmpty() || position > mActionSet.size() - 1) {
            mActionSet.add(action);
        } else {
            mActionSet.remove(position);
            mActionSet.add(position, action);
        }
    }

    /**
     * When no plugin theme packages are installed, the icon set and background stored in the
     * ActionSet and in Config are reset to this package's defaults. A toast appears only when the
     * set's icon set had to be reset.
     */
    private void checkPluginMain() {
        ThemeManager tm = ThemeManager.getInstance(context);
        tm.hasChange();
        if (!tm.hasPluginThemes(context)) {
            // set default theme and bg
            if (!mActionSet.getBackgroundPkg().equals(context.getPackageName())) {
                mActionSet.setBackground(context.getPackageName(), "quick_setting_bg_default");
            }
            if (!mActionSet.getIconSetPkg().equals(context.getPackageName())) {
                mActionSet.setIconSet(context.getPackageName(), "default");
                Toast.makeText(context, R.string.note_uninstall_plugin, Toast.LENGTH_SHORT).show();
            }
            // update plugin temp
            try {
                // Any exception in the Config updates is ignored, so checkPluginMain never stops
                // initData.
                String pgkIcon = mConfig.getThemeCusTomActionSetUsePkg();
                if (!pgkIcon.equals(context.getPackageName())) {
                    // A custom theme is replaced by THEME_1 whenever the custom icon set falls back
                    // to this package.
                    if (mConfig.getTheme() == CONST.THEME_CUSTOM) {
                        mConfig.setTheme(CONST.THEME_1);
                    }
                    mConfig.setThemeCusTomActionSetUsePkg(context.getPackageName());
                    mConfig.setThemeCusTomActionSetUse("default");
                }
                if (!mConfig.getThemeCusTomBackgroundPgk().equals(context.getPackageName())) {
                    mConfig.setThemeCusTomBackgroundPgk(context.getPackageName());
                    mConfig.setThemeCusTomBackground("quick_setting_bg_default");
                }
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void onDropped(int fromPosition, int toPosition) {
        int oldPosition = mDragPosition;
        if (oldPosition == toPosition) {
            return;
        }

        // Dropping on index size(), the "+" cell, deletes the dragged item. The label lookup is
        // guarded, so the toast falls back to an empty name.
        if (mActionSet.size() == toPosition) {
            // remove the item
            String text = context.getString(R.string.text_delete, "");
            try {
                text = context.getString(R.string.text_delete, mActionSet.get(oldPosition).getLabel(context, CONST.TEXT_SETTING));
            } catch (Exception e) {
            }
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            // A deletion goes through resetViewPickAction, which rebuilds the grid from the set,
            // writes it to the database and signals the service.
            mActionSet.remove(oldPosition);
            resetViewPickAction();
        } else {
            // The two positions are ordered so that oldPosition < toPosition, then the two items
            // are swapped. With [A,B,C,D], old=1 and to=3: add(1,D) gives [A,D,B,C,D], remove(2)
            // takes out B, add(3,B) gives [A,D,C,B,D], and remove(4) leaves [A,D,C,B].
            if (oldPosition > toPosition) {
                int temp = oldPosition;
                oldPosition = toPosition;
                toPosition = temp;
            }
            mActionSet.add(oldPosition, mActionSet.get(toPosition));
            Action action = mActionSet.remove(oldPosition + 1);
            mActionSet.add(toPosition, action);
            mActionSet.remove(toPosition + 1);

            // After a swap, the grid is refreshed in place and autoUpdate(false, true) writes the
            // new order to the database and calls Util.controlApp.
            mAdapter.notifyDataSetChanged();
            autoUpdate(false, true);
        }

    }

    @Override
    public void onDrop() {
        // This runs to end the adapter's drag state whether or not onDropped changed anything.
        mAdapter.onDragStopped();

    }

    /**
     * reload the action set from the database and apply the current theme
     */

    public void updateTheme() {
        // A new adapter is built here, so the drop listener must be set on it again. Any drag
        // state held by the old adapter is discarded, and exceptions are ignored.
        try {
            mActionSet = mDb.getActionSet();
            mAdapter = new QuickSettingMainAdapter(this, mActionSet);
            mAdapter.setOnDropListener(this);
            gridView.setAdapter(mAdapter);
            mDragLayer.setBackgroundColor(Util.getBgMain(context, mConfig.getTheme()));
        } catch (Throwable e) {
        }

    }

    /**
     * apply the configured action column width
     */
    public void updateSizeWidth() {
        try {
            // Used by the size-change broadcast. It has the same effect as the reapply in
            // onResume.
            gridView.setColumnWidth(mConfig.getSizeWidthAction());
        } catch (Throwable e) {
        }

    }

    /**
     * This is the request code for the one-time guide launched in onCreate. It is separate from
     * the picker codes 101 and 104.
     */
    private static final int ACTIVITY_GUIDE = 105;
}
