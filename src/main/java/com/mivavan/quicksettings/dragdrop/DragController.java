/*
 * A non-null drag source is the only state: startDrag sets it, and while it is set every touch
 * becomes a move or the end of the drag on the DragLayer.
 */
package com.mivavan.quicksettings.dragdrop;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Runs a drag of a grid cell from startDrag to the release, on the touches the DragLayer passes.
 */
public class DragController {

    public static final int DRAG_ACTION_COPY = 1;

    private DragLayer mDragListener;

    private ActionView mDragSource;

    public DragController(Context context) {
    }

    public void setDragListener(DragLayer listener) {
        mDragListener = listener;
    }

    public void startDrag(View v, Object source, Object dragInfo, int dragAction) {
        // dragInfo must be an ActionView; the view v is the one whose picture gets drawn.
        mDragSource = (ActionView) dragInfo;
        mDragListener.onDragStart(v);
    }

    /** Takes the touch while a drag runs; false when none does. */
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragSource == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mDragListener.onDragMove(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ActionView source = mDragSource;
                // Cleared before calling onDragEnd, so the next touch is no longer taken as part
                // of this drag.
                mDragSource = null;
                // Only a release drops; a cancel ends the drag without a drop.
                mDragListener.onDragEnd(source, ev.getX(), ev.getY(), ev.getAction() == MotionEvent.ACTION_UP);
                break;
        }
        return true;
    }
}
