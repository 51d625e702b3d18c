/*
 * Base adapter for grids that show an ActionSet. The count and items come straight from the set.
 * The Theme is looked up once from the set's icon package and icon-set name, and again only when
 * resetActionSet asks for it. getView builds a fresh ActionView for each cell, sizes it from
 * Config and lets the Action render itself into the inflated item. Then the subclass attaches its
 * listeners through setListeners.
 */
package com.mivavan.quicksettings.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.dragdrop.ActionView;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.model.ActionViewHolder;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.theme.ThemeManager;
import com.mivavan.quicksettings.util.Config;

/**
 * Grid of an ActionSet's actions, each cell an ActionView drawn by its action.
 */
public abstract class ActionGridAdapter extends BaseAdapter {

    protected Context mContext;

    /**
     * Backing data; getCount and getItem read it directly, so swap it only through resetActionSet,
     * which notifies the grid.
     */
    protected ActionSet action_set;

    /**
     * Derived from the set's icon package and name. It stays stale if the icon set changes and
     * resetActionSet is called with resetTheme false.
     */
    protected Theme mTheme;

    public ActionGridAdapter(Context context, ActionSet action_set) {
        mContext = context;
        this.action_set = action_set;
        mTheme = ThemeManager.getInstance(context).getTheme(action_set.getIconSetPkg(), action_set.getIconSetName());
    }

    /**
     * Called last in getView, after mPosition, mAction and the tags are set, so implementations
     * can rely on them or overwrite the tags.
     */
    protected abstract void setListeners(ActionView button);

    public void resetActionSet(ActionSet action_set, boolean resetTheme) {
        this.action_set = action_set;
        if (resetTheme) {
            mTheme = ThemeManager.getInstance(mContext).getTheme(action_set.getIconSetPkg(), action_set.getIconSetName());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return action_set.size();
    }

    @Override
    public Object getItem(int position) {
        return action_set.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the set is reordered or resized.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Config config = Config.get(mContext);
        // convertView is ignored, so every notifyDataSetChanged rebuilds every cell from scratch
        // and no stale state from a recycled view carries over.
        ActionView view = new ActionView(mContext);
        // Every cell gets the width and height stored in Config, which fall back to the dimension
        // resources when unset.
        view.setLayoutParams(new AbsListView.LayoutParams(config.getSizeWidthAction(), config.getSizeHeightAction()));
        View cell = LayoutInflater.from(mContext).inflate(R.layout.item_action, view, false);
        view.addView(cell, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Action action = action_set.get(position);
        view.mPosition = position;
        view.mAction = action;
        // The clicked cell's tag is its ActionView; the main grid sets the ActionView's own tag to its position.
        ActionViewHolder holder = new ActionViewHolder(cell);
        view.setTag(view);
        holder.mView.setTag(view);
        // The action draws its own icon, label and state into the holder, using the set and the
        // current theme.
        action.renderLayout(mContext, holder, action_set, mTheme);
        setListeners(view);
        return view;
    }
}
