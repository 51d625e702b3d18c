/*
 * Runs as a started service that keeps a small always-on-top handle window and a PanelHolder
 * holding a grid of the saved actions. onCreate adds the handle, loads the action set into the
 * adapter and registers one receiver whose filter is built from those actions. onStartCommand then
 * reacts to the command actions sent through start(), and onDestroy undoes onCreate. The receiver
 * is registered for as long as the service lives, so each unregister must be followed by a
 * register, as the data-update branch does.
 */
package com.mivavan.quicksettings.service;

import android.app.AlarmManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.db.SettingDb;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.ui.SettingActivity;
import com.mivavan.quicksettings.ui.adapter.QuickSettingAdapter;
import com.mivavan.quicksettings.ui.view.quicksetting.PanelHolder;
import com.mivavan.quicksettings.util.Config;
import com.mivavan.quicksettings.util.Util;

import java.util.Collections;

/**
 * Keeps the floating handle on screen; a tap on it drops the quick-settings panel down.
 */
public class QuickSettingViewService extends Service {

    private WindowManager mWindowManager;

    private View mHandle;

    private PanelHolder mPanelHolder;

    private GridView mGridView;

    private TextView mAlarmView;

    private QuickSettingAdapter mAdapter;

    private Config mConfig;

    /**
     * Delivers the given command action to the service, starting it if needed; onStartCommand
     * dispatches on that action.
     */
    public static void start(Context context, String action) {
        context.startService(new Intent(context, QuickSettingViewService.class).setAction(action));
    }

    /**
     * Sends the command only when enable is true. False does nothing; it does not stop a running
     * service.
     */
    public static void start(Context context, String action, Bundle data, boolean enable) {
        if (enable) {
            context.startService(new Intent(context, QuickSettingViewService.class).setAction(action).putExtras(data));
        }
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, QuickSettingViewService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mConfig = Config.get(this);
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        mHandle = new View(this);
        mHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expand();
            }
        });
        // The handle is not focusable, so key events keep going to the window beneath it while the
        // handle stays tappable.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.panel_handle_width),
                getResources().getDimensionPixelSize(R.dimen.panel_handle_height),
                WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mWindowManager.addView(mHandle, params);
        updateHide();

        mPanelHolder = (PanelHolder) LayoutInflater.from(this).inflate(R.layout.panel_holder, null);
        mGridView = (GridView) mPanelHolder.findViewById(R.id.panel_grid);
        mAlarmView = (TextView) mPanelHolder.findViewById(R.id.panel_alarm);
        // The adapter must be set before registerStateReceiver, which builds its filter from the
        // adapter's items.
        mAdapter = new QuickSettingAdapter(this, loadActionSet());
        mAdapter.setHolder(mPanelHolder);
        mGridView.setAdapter(mAdapter);
        mGridView.setColumnWidth(mConfig.getSizeWidthAction());
        registerStateReceiver();
        updateAlarm();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart brings no intent.
        String action = intent == null ? null : intent.getAction();
        if ("com.mivavan.quicksettings.action.UPDATE_VIEW_PARAMS".equals(action)) {
            // "_t" 4 is the handle's colour.
            if (intent.getIntExtra("_t", 0) == 4) {
                mHandle.setBackgroundColor(intent.getIntExtra("_v", 0));
            }
        } else if ("com.mivavan.quicksettings.UPDATE_DATA_QUICKSETTING".equals(action)) {
            // Unregistered before the set is replaced, because the new actions may need a
            // different filter. It is registered again below with a filter rebuilt from the new
            // items.
            unregisterReceiver(mStateReceiver);
            mAdapter.resetActionSet(loadActionSet(), true);
            mGridView.setColumnWidth(mConfig.getSizeWidthAction());
            registerStateReceiver();
        } else if ("com.mivavan.quicksettings.action.START_FOREGROUND".equals(action)) {
            startForeground(Util.NOTIFICATION_ID, Util.getNotification(this));
        } else if ("com.mivavan.quicksettings.action.STOP_FOREGROUND".equals(action)) {
            stopForeground(true);
        } else if ("android.intent.action.DYNAMIC_ACTION_CHANGED_SETTING".equals(action)) {
            updateAlarm();
        } else if ("com.mivavan.quicksettings.UPDATE_HIDE_SETTING".equals(action)) {
            updateHide();
        }
        // START_STICKY asks the system to recreate the service after it is killed, which is why a
        // null intent is handled above.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Tear-down runs in the reverse of onCreate: the receiver first, then the panels closed
        // without animation, then the handle window removed.
        unregisterReceiver(mStateReceiver);
        mPanelHolder.collapseAllPanelsToolNotAnimation();
        mWindowManager.removeView(mHandle);
        super.onDestroy();
        // Stopping takes the foreground notification away; the setting decides whether it shows.
        Util.updateNotifMessage(this, mConfig.getKeyNotification());
    }

    /**
     * Reads the saved set and lets each action initialise through init. It then reverses the list
     * in place when the reverse-order setting is on, so the adapter receives the cells in display
     * order.
     */
    private ActionSet loadActionSet() {
        ActionSet set = SettingDb.getInstance(this).getActionSet();
        set.init(this);
        if (SettingActivity.isReverseOrder(this)) {
            Collections.reverse(set);
        }
        return set;
    }

    /** Redraws the cells when a state that one of the actions shows changes. */
    private void registerStateReceiver() {
        IntentFilter filter = new IntentFilter();
        // Each action adds the broadcast actions whose arrival changes what its cell shows.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            ((Action) mAdapter.getItem(i)).addReceiverFilters(filter);
        }
        registerReceiver(mStateReceiver, filter);
    }

    private BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast redraws every cell; the intent's contents are not read.
            mAdapter.notifyDataSetChanged();
        }
    };

    private void updateHide() {
        mHandle.setVisibility(SettingActivity.isHideQuitSetting(this) ? View.GONE : View.VISIBLE);
    }

    private void updateAlarm() {
        if (SettingActivity.isDynamicAlarm(this) && Util.checkHasAlarm(this)) {
            long time = ((AlarmManager) getSystemService(ALARM_SERVICE)).getNextAlarmClock().getTriggerTime();
            // Example: a Monday alarm at 07:30 shows as "Mon 07:30" in 24-hour mode and as "Mon
            // 7:30 AM" otherwise.
            String format = SettingActivity.isUse24hour(this) ? "E HH:mm" : "E h:mm aa";
            mAlarmView.setText(getString(R.string.panel_next_alarm, DateFormat.format(format, time)));
            mAlarmView.setVisibility(View.VISIBLE);
        } else {
            mAlarmView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the window for the dropped-down panel: full width, with a height that is the stored
     * percent of the screen. For example, a 1920 px screen at 60 gives 1920 * 60 / 100 = 1152 px;
     * multiplying before dividing keeps the integer result exact. Unlike the handle, the panel
     * passes 0 for flags, so it can take focus.
     */
    private void expand() {
        // The height is a percentage of the screen's (ChangeSizeQuickSetting).
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().heightPixels * mConfig.getHeightPanel() / 100,
                WindowManager.LayoutParams.TYPE_PHONE, 0, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        // Width and gravity are offered on large screens only (SettingActivity).
        if (mConfig.isLagreOrXlagre()) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            // On large screens the width is a stored percentage too: 1200 px at 75 gives 900 px,
            // and the default "100" keeps the full width.
            params.width = getResources().getDisplayMetrics().widthPixels
                    * Integer.parseInt(pref.getString(getString(R.string.key_width_percent), "100")) / 100;
            // The stored gravity bits are OR'd onto TOP, so TOP is kept alongside them.
            params.gravity |= Integer.parseInt(pref.getString(getString(R.string.key_gravity_panel), "1"));
        }
        mPanelHolder.expand(params);
    }
}
