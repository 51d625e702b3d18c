/*
 * Lists the settings actions a user can pick from, and each row shows a themed icon, a label and
 * an optional pro badge. The constructor without a list builds the catalogue. It adds a launcher
 * entry for this app's settings screen first, then toggles and setting shortcuts that pass
 * isSupported, with the profile action only from API 14 on. The list constructor shows the given
 * actions as they are. Both use the "white_grey_grey" theme, and getView falls back to the
 * action's own drawable when the theme has no Icon for it.
 */
package com.mivavan.quicksettings.ui.adapter;

import android.content.Context;
import android.os.Build;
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
import com.mivavan.quicksettings.model.device.AppManagerAction;
import com.mivavan.quicksettings.model.device.AutoBrightnessAction;
import com.mivavan.quicksettings.model.device.BatteryInfoAction;
import com.mivavan.quicksettings.model.device.BrightnessAction;
import com.mivavan.quicksettings.model.device.DisplaySettingAction;
import com.mivavan.quicksettings.model.device.FontScaleAction;
import com.mivavan.quicksettings.model.device.LocaleSettingAction;
import com.mivavan.quicksettings.model.device.RunningServiceAction;
import com.mivavan.quicksettings.model.device.ScreenBrightnessAction;
import com.mivavan.quicksettings.model.device.ScreenOrientationAction;
import com.mivavan.quicksettings.model.device.ScreenoffTimeAction;
import com.mivavan.quicksettings.model.device.SecuritySettingAction;
import com.mivavan.quicksettings.model.device.SilentAction;
import com.mivavan.quicksettings.model.device.SoundSettingAction;
import com.mivavan.quicksettings.model.device.UiModeAction;
import com.mivavan.quicksettings.model.device.VibrateAction;
import com.mivavan.quicksettings.model.device.VolumnSettingAction;
import com.mivavan.quicksettings.model.network.AirplaneAction;
import com.mivavan.quicksettings.model.network.ApnAction;
import com.mivavan.quicksettings.model.network.AutoSyncAction;
import com.mivavan.quicksettings.model.network.BluetoothAction;
import com.mivavan.quicksettings.model.network.BluetoothSettingAction;
import com.mivavan.quicksettings.model.network.GpsAction;
import com.mivavan.quicksettings.model.network.LocationSettingAction;
import com.mivavan.quicksettings.model.network.MobileDataAction;
import com.mivavan.quicksettings.model.network.NfcSettingAction;
import com.mivavan.quicksettings.model.network.TetheringAction;
import com.mivavan.quicksettings.model.network.UsbTetheringAction;
import com.mivavan.quicksettings.model.network.VpnSettingAction;
import com.mivavan.quicksettings.model.network.WiFiAction;
import com.mivavan.quicksettings.model.network.WiFiSettingAction;
import com.mivavan.quicksettings.model.network.WiFiTetheringAction;
import com.mivavan.quicksettings.model.perso.AppLaunchAction;
import com.mivavan.quicksettings.model.perso.InputSettingAction;
import com.mivavan.quicksettings.model.perso.ProfileAction;
import com.mivavan.quicksettings.model.perso.SyncNowAction;
import com.mivavan.quicksettings.model.perso.SyncSettingAction;
import com.mivavan.quicksettings.model.rooter.AdbWirelessAction;
import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.theme.ThemeManager;
import com.mivavan.quicksettings.ui.QuickSettingSettingActivity;
import com.mivavan.quicksettings.util.Config;

import java.util.ArrayList;

public class SettingAdapter extends ArrayAdapter<Action> {

    /**
     * Context given to the constructor, used for the Config and CoreApp pro-badge checks in
     * getView.
     */
    private final Context context;
    /**
     * Loaded once per adapter; every row's icon is drawn from this theme.
     */
    private final Theme mTheme;

    public SettingAdapter(Context context, ArrayList<Action> actions) {
        super(context, 0, 0, actions);
        mTheme = ThemeManager.getInstance(context).getTheme("", "white_grey_grey");
        this.context =context;
    }

    public SettingAdapter(Context context) {
        super(context, 0, 0, new ArrayList<Action>());
        mTheme = ThemeManager.getInstance(context).getTheme("", "white_grey_grey");
        this.context =context;
        
        // Added directly rather than through addAction, so this entry is always the first row and
        // skips the support check.
        add(new AppLaunchAction(context.getPackageName(), QuickSettingSettingActivity.class.getName()));

        // ProfileAction is offered only on Android 4.0 (API 14) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            addAction(new ProfileAction());
        }
        // Row order follows these calls; each goes through addAction, so an action that reports
        // itself unsupported on this device is left out and the rows after it move up.
        addAction(new BrightnessAction());
        addAction(new AirplaneAction());
        addAction(new WiFiAction());
        addAction(new WiFiSettingAction());
        addAction(new AutoSyncAction());
        addAction(new SyncSettingAction());
        addAction(new SyncNowAction());
        addAction(new BluetoothAction());
        addAction(new BluetoothSettingAction());
        addAction(new MobileDataAction());
        addAction(new ApnAction());
        addAction(new TetheringAction());
        addAction(new WiFiTetheringAction());
        addAction(new UsbTetheringAction());
        addAction(new NfcSettingAction());
        addAction(new GpsAction());
        addAction(new SilentAction());
        addAction(new VibrateAction());
        addAction(new VolumnSettingAction());
        addAction(new SoundSettingAction());
        addAction(new ScreenOrientationAction());
        addAction(new UiModeAction());
        addAction(new ScreenoffTimeAction());
        addAction(new ScreenBrightnessAction());
        addAction(new AutoBrightnessAction());
        addAction(new FontScaleAction());
        addAction(new AppManagerAction());
        addAction(new RunningServiceAction());
        addAction(new BatteryInfoAction());
        addAction(new InputSettingAction());
        addAction(new LocationSettingAction());
        addAction(new VpnSettingAction());
        addAction(new SecuritySettingAction());
        addAction(new LocaleSettingAction());
        addAction(new DisplaySettingAction());
        addAction(new AdbWirelessAction());
    }


    /**
     * Only SettingToggleAction instances are filtered here; the list constructor and the launcher
     * entry add actions without this check.
     */
    private void addAction(SettingToggleAction action) {
        if (action.isSupported()) {
            add(action);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no view to reuse; reused rows already carry their
        // ViewHolder in the tag, so the view lookups happen once per row.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_action, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Action action = getItem(position);

        // The pro badge is updated only when the pro-only check is enabled and the app has ads;
        // otherwise it keeps whatever visibility the inflated or reused row already had.
        if (Config.get(context).getCheckProOnly() && CoreApp.hasAds(context)) {
            if (action.isProOnly()) {
                holder.icon_pro.setVisibility(View.VISIBLE);
            } else {
                holder.icon_pro.setVisibility(View.GONE);
            }
        }

        // The icon is resolved once and used by both branches; a default theme supplies a resource
        // id and any other theme a drawable.
        Icon ic = action.getIcon(getContext(), mTheme);
        if (ic != null) {
            if (mTheme.isDefault()) {
                holder.icon.setImageResource(ic.resId);
            } else {
                holder.icon.setImageDrawable(ic.image);
            }
        } else {
            // When the theme has no Icon for this action, the action supplies its own drawable for
            // this theme instead.
            holder.icon.setImageDrawable(action.getIconDrawable(getContext(),mTheme));
        }
		
		// The label is requested with CONST.TEXT_SETTING, the same variant the labs list uses.
		holder.name.setText(action.getLabel(getContext(), CONST.TEXT_SETTING));

        return convertView;
    }


    /**
     * Holds the label, icon and pro-badge views of one item_action row, so getView can refill a
     * reused row without searching it again.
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
