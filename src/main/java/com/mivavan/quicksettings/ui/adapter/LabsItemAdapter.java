/*
 * Builds a list adapter of lab actions and renders each as a row with its themed icon, its label
 * and an optional pro badge. The constructor without a list adds a fixed set of actions in a set
 * order, keeping only those whose isSupported check passes. The other constructor shows the given
 * list as it is. Both draw icons with the "default" theme.
 */
package com.mivavan.quicksettings.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.CoreApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.model.inhouse.TorchAction;
import com.mivavan.quicksettings.model.labs.RecentAppAction;
import com.mivavan.quicksettings.model.network.WiFiP2pAction;
import com.mivavan.quicksettings.model.network.WiMaxAction;
import com.mivavan.quicksettings.model.rooter.BootLoaderAction;
import com.mivavan.quicksettings.model.rooter.PowerOffAction;
import com.mivavan.quicksettings.model.rooter.RebootAction;
import com.mivavan.quicksettings.model.rooter.RecoveryAction;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.theme.ThemeManager;
import com.mivavan.quicksettings.util.Config;

import java.util.ArrayList;

public class LabsItemAdapter extends ArrayAdapter<Action> {

    private final Theme mTheme;
    private final Context context;

    public LabsItemAdapter(Context context, ArrayList<Action> actions) {
        super(context, 0, 0, actions);
        mTheme = ThemeManager.getInstance(context).getTheme("", "default");
        this.context = context;
    }

    public LabsItemAdapter(Context context) {
        super(context, 0, 0, new ArrayList<Action>());
        mTheme = ThemeManager.getInstance(context).getTheme("", "default");
        this.context = context;

        // The order of these calls is the order of the rows; unsupported actions are left out
        // rather than shown disabled.
        addAction(new TorchAction());
        addAction(new PowerOffAction());
        addAction(new RebootAction());
        addAction(new RecoveryAction());
        addAction(new BootLoaderAction());
        addAction(new WiFiP2pAction());
        addAction(new WiMaxAction());
        addAction(new RecentAppAction());
    }


    private void addAction(SettingToggleAction action) {
        if (action.isSupported()) {
            add(action);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_action, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Action action = getItem(position);

        // The badge is updated only when the pro-only check is enabled and the app has ads;
        // otherwise it keeps the visibility the inflated or reused row already had.
        if (Config.get(context).getCheckProOnly() && CoreApp.hasAds(context)) {
            if (action.isProOnly()) {
                holder.icon_pro.setVisibility(View.VISIBLE);
            } else {
                holder.icon_pro.setVisibility(View.GONE);
            }
        }

		try {
			// A default theme supplies a resource id and other themes a drawable, so the icon
			// setter has to match the theme type.
			if (mTheme.isDefault()) {
				holder.icon.setImageResource(action.getIcon(getContext(), mTheme).resId);
			} else {
				holder.icon.setImageDrawable(action.getIcon(getContext(), mTheme).image);
			}
		} catch (Exception e) {
			// Any failure while loading the icon, including a missing Icon, falls back to the
			// launcher icon so the row still renders.
			holder.icon.setImageResource(R.drawable.ic_launcher);
		}
		holder.name.setText(action.getLabel(getContext(), CONST.TEXT_SETTING));
		
        return convertView;
    }

    /**
     * Holds the row's label, icon and pro-badge views, found once per inflated row and kept in its
     * tag.
     */
    class ViewHolder {
        TextView name;
        ImageView icon;
        ImageView icon_pro;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.btn_notification_label);
            icon = (ImageView) view.findViewById(R.id.btn_notification_icon);
            icon_pro = (ImageView) view.findViewById(R.id.ic_need_pro);
        }
    }
}
