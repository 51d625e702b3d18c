/*
 * A layout that adds itself to the WindowManager as an overlay when expanded and removes itself
 * when collapsed, with a flag keeping the two calls paired. While open it takes the Back key, and
 * also the Menu key when that setting is on, to close itself.
 */
package com.mivavan.quicksettings.ui.view.quicksetting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mivavan.quicksettings.ui.SettingActivity;

/**
 * The panel that drops down from the floating handle, an overlay window of its own while open.
 */
public class PanelHolder extends LinearLayout {

    /**
     * True exactly while this view is attached to the window manager. It stops a second addView,
     * or a removal of a view that is not attached.
     */
    private boolean mExpanded;

    public PanelHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void expand(WindowManager.LayoutParams params) {
        if (!mExpanded) {
            mExpanded = true;
            getWindowManager().addView(this, params);
        }
    }

    public void collapseAllPanelsToolNotAnimation() {
        if (mExpanded) {
            mExpanded = false;
            getWindowManager().removeViewImmediate(this);
        }
    }

    private WindowManager getWindowManager() {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int key = event.getKeyCode();
        // && binds tighter than ||, so Back always closes the panel while Menu closes it only if
        // the setting allows.
        if (key == KeyEvent.KEYCODE_BACK
                || key == KeyEvent.KEYCODE_MENU && SettingActivity.isCloseQSwhenPressMenu(getContext())) {
            // Both the down and up events are consumed, but the panel closes only on the up event,
            // so the key never reaches anything beneath.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                collapseAllPanelsToolNotAnimation();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
