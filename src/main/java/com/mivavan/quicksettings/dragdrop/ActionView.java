/*
 * A grid cell that carries its action and its index for the drag code.
 */
package com.mivavan.quicksettings.dragdrop;

import android.content.Context;
import android.widget.FrameLayout;

import com.mivavan.quicksettings.model.Action;

/**
 * One grid cell: the action it shows and its position in the set.
 */
public class ActionView extends FrameLayout {

    /**
     * Passed as fromPosition to onDropped when this cell is dropped.
     */
    public int mPosition;

    public Action mAction;

    public interface OnDropListener {
        void onDropped(int fromPosition, int toPosition);

        void onDrop();
    }

    public ActionView(Context context) {
        super(context);
    }
}
