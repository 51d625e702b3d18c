/*
 * Extends the action grid with one trailing cell, past the set's last action. That cell shows "+"
 * normally and a delete prompt while a drag is in progress. All cells send clicks and long clicks
 * to the hosting context, which must implement both listener interfaces. Drops are passed
 * unchanged to the listener given through setOnDropListener. onDragStarted and onDragStopped flip
 * a flag and rebuild the grid so the extra cell's label changes.
 */
package com.mivavan.quicksettings.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.dragdrop.ActionView;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.util.Config;

/**
 * The main screen's grid: the set's actions and a last "+" cell, which takes a dragged action to
 * delete it. Clicks and long clicks go to the activity; the DragLayer hands drops to this adapter.
 */
public class QuickSettingMainAdapter extends ActionGridAdapter implements ActionView.OnDropListener {

    /**
     * Must be set before any drop arrives, since onDropped and onDrop call it without a null
     * check.
     */
    private ActionView.OnDropListener mOnDropListener;

    /**
     * Read only when the extra cell is built, so it takes effect after the notifyDataSetChanged in
     * onDragStarted and onDragStopped.
     */
    private boolean mDragging;

    public QuickSettingMainAdapter(Context context, ActionSet action_set) {
        super(context, action_set);
    }

    @Override
    public int getCount() {
        // One more than the set's size. With 6 actions the count is 7, and position 6 is the "+"
        // cell.
        return action_set.size() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < action_set.size()) {
            return super.getView(position, convertView, parent);
        }
        Config config = Config.get(mContext);
        ActionView view = new ActionView(mContext);
        view.setLayoutParams(new AbsListView.LayoutParams(config.getSizeWidthAction(), config.getSizeHeightAction()));
        View cell = LayoutInflater.from(mContext).inflate(R.layout.item_action, view, false);
        view.addView(cell);
        // The extra cell's position equals action_set.size(), which is how the click and drop
        // receivers can tell it from a real action.
        view.mPosition = position;
        cell.setTag(view);
        TextView label = (TextView) cell.findViewById(R.id.btn_notification_label);
        label.setTextColor(action_set.getTextColor());
        if (mDragging) {
            label.setText(R.string.text_drop_delete);
        } else {
            label.setText("+");
            // The large size is applied only to "+". Each call builds a fresh view, so the drop
            // prompt never inherits it.
            label.setTextSize(32);
        }
        setListeners(view);
        return view;
    }

    @Override
    protected void setListeners(ActionView button) {
        // Replaces the ActionView's own tag with its Integer position, while the inner cell's tag
        // stays the ActionView.
        button.setTag(button.mPosition);
        View cell = button.findViewById(R.id.main_view_item);
        // mContext is cast to both listener types, so a context that does not implement them
        // throws ClassCastException here.
        cell.setOnClickListener((View.OnClickListener) mContext);
        cell.setOnLongClickListener((View.OnLongClickListener) mContext);
    }

    public void setOnDropListener(ActionView.OnDropListener listener) {
        mOnDropListener = listener;
    }

    @Override
    public void onDropped(int fromPosition, int toPosition) {
        mOnDropListener.onDropped(fromPosition, toPosition);
    }

    @Override
    public void onDrop() {
        mOnDropListener.onDrop();
    }

    public void onDragStarted() {
        mDragging = true;
        notifyDataSetChanged();
    }

    public void onDragStopped() {
        mDragging = false;
        notifyDataSetChanged();
    }
}
