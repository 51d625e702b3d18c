/*
 * Adds click handling to the action grid shown in the quick settings panel. A tap runs the action
 * and a long press runs its long-click behaviour; each can vibrate, and a thrown error's message
 * is shown in a toast. collapsePanel then decides whether the panel closes. The panel can only be
 * collapsed once setHolder has supplied a PanelHolder. resetActionSet swaps in a new action set
 * and can reload its icon theme.
 */
package com.mivavan.quicksettings.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mivavan.quicksettings.QuickSettingApp;
import com.mivavan.quicksettings.dragdrop.ActionView;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.theme.ThemeManager;
import com.mivavan.quicksettings.ui.SettingActivity;
import com.mivavan.quicksettings.ui.view.quicksetting.PanelHolder;
import com.mivavan.quicksettings.util.Util;

public class QuickSettingAdapter extends ActionGridAdapter {

    protected PanelHolder mPanelHolder;

    public QuickSettingAdapter(Context context, ActionSet action_set) {
        super(context, action_set);
    }

    @Override
    protected void setListeners(ActionView button) {
        // Every button shares the same two listener objects, which find the action through the
        // view's tag holding the ActionView.
        button.setOnClickListener(mOnClickListener);
        button.setOnLongClickListener(mOnLongClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Action action = ((ActionView) v.getTag()).mAction;
            try {
                if (SettingActivity.isVibrateQuickBar(mContext)) {
                    Util.vibrate(mContext);
                }
                // If the action throws, the error is shown in a toast and the panel collapse below
                // still runs.
                action.execute(mContext);
            } catch (Throwable e) {
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
            collapsePanel(action);

        }
    };

    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            boolean res = false;

            // When the limit check for 12 passes, the action is not run: the panel closes, a
            // buy-pro broadcast is sent, and true marks the long press as handled.
            if (QuickSettingApp.isLimitAction(mContext, 12)) {
                collapsePanel(null);
                mContext.sendBroadcast(new Intent("com.mivavan.quicksettings.BCAST_BUY_PRO"));
                res = true;

            } else {

                Action action = ((ActionView) v.getTag()).mAction;
                try {
                    res = action.executeLongClick(mContext);
                    if (res && SettingActivity.isVibrateQuickBar(mContext)) {
                        Util.vibrate(mContext);
                    }
                } catch (Throwable e) {
                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                // Only a long click that the action reports as handled vibrates and collapses the
                // panel; false leaves the press unconsumed.
                if (res) {
                    collapsePanel(action);
                }
            }

            return res;
        }
    };


    /**
     * A null action always collapses the panel. Otherwise the panel stays open only for a
     * SettingToggleAction that is instantly executable while the collapse setting is off, and
     * every other case collapses it. Errors here are caught, so panel handling never breaks a
     * click.
     */
    protected void collapsePanel(Action action) {
        try {
            if (mPanelHolder != null) {
                if (action == null) {
                    Log.e("hidePanelHolder", "5");
                    mPanelHolder.collapseAllPanelsToolNotAnimation();

                } else if (SettingActivity.isCollapse(mContext)) {
                    Log.e("hidePanelHolder", "6");
                    mPanelHolder.collapseAllPanelsToolNotAnimation();

                } else if (!(action instanceof SettingToggleAction)) {
                    Log.e("hidePanelHolder", "8");
                    mPanelHolder.collapseAllPanelsToolNotAnimation();

                } else if (!((SettingToggleAction) action).isInstantExcutable()) {
                    Log.e("hidePanelHolder", "7");
                    mPanelHolder.collapseAllPanelsToolNotAnimation();
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public int getCount() {
        return action_set.size();
    }

    public void setHolder(PanelHolder holder) {
        mPanelHolder = holder;
    }

    @Override
    public void resetActionSet(ActionSet action_set, boolean resetTheme) {
        this.action_set = action_set;
        // With resetTheme false the current theme stays, even if the new set names a different
        // icon set.
        if (resetTheme) {
            mTheme = ThemeManager.getInstance(mContext).getTheme(action_set.getIconSetPkg(), action_set.getIconSetName());
        }
        notifyDataSetChanged();
    }
}
