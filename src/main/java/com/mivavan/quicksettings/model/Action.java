/*
 * Defines the contract every grid cell action fulfils and the shared behaviour behind it.
 * Subclasses supply the label, icon, launch intent, state kind and their own database row. The
 * base class runs the launch intent and draws a cell from the set's text and size settings. The
 * nested Helper rebuilds an action from its flattened string, choosing an AppLaunchAction or, by
 * numeric id, a SettingToggleAction subclass.
 */
package com.mivavan.quicksettings.model;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;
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
import com.mivavan.quicksettings.model.inhouse.TorchAction;
import com.mivavan.quicksettings.model.labs.RecentAppAction;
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
import com.mivavan.quicksettings.model.network.WiFiP2pAction;
import com.mivavan.quicksettings.model.network.WiFiSettingAction;
import com.mivavan.quicksettings.model.network.WiFiTetheringAction;
import com.mivavan.quicksettings.model.network.WiMaxAction;
import com.mivavan.quicksettings.model.perso.AppLaunchAction;
import com.mivavan.quicksettings.model.perso.InputSettingAction;
import com.mivavan.quicksettings.model.perso.ProfileAction;
import com.mivavan.quicksettings.model.perso.SyncNowAction;
import com.mivavan.quicksettings.model.perso.SyncSettingAction;
import com.mivavan.quicksettings.model.rooter.AdbWirelessAction;
import com.mivavan.quicksettings.model.rooter.BootLoaderAction;
import com.mivavan.quicksettings.model.rooter.PowerOffAction;
import com.mivavan.quicksettings.model.rooter.RebootAction;
import com.mivavan.quicksettings.model.rooter.RecoveryAction;
import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;

/** One cell of a set: how it is stored, drawn and run. */
public abstract class Action implements CONST {
	public int id;
	/**
	 * Stored per action in ActionTbl; SettingDb.getActionSet fills bgName through iconPkg from the
	 * matching columns.
	 */
	public String bgName, bgPkg;
	public int rowItem, colItem, actionId;
	public String iconName, iconPkg;

	/**
	 * getActionSet passes the stored data column to Helper.unflatten, so this format and unflatten
	 * must agree.
	 */
	public abstract String flatten();

	public abstract String getLabel(Context context, int textStyle);

	public abstract Icon getIcon(Context context, Theme theme);

	public abstract Drawable getIconDrawable(Context context, Theme theme);

	public abstract Intent getLaunchIntent(Context context);

	public abstract boolean isCompound();

	public abstract boolean isTwoState();

	public abstract boolean isMultipleState();

	public abstract boolean isStateless();

	public abstract boolean isDependOnActionText();

	/**
	 * Writes this action's ActionTbl row inside the transaction of SettingDb.insertThemeAction and
	 * receives the action's index in the set.
	 */
	public abstract long insertToDatabase(SQLiteDatabase db, int rowId);

	/**
	 * The default run opens whatever getLaunchIntent returns; subclasses such as
	 * AutoBrightnessAction override it.
	 */
	public void execute(Context context) {
		startSettingActivity(context, getLaunchIntent(context));
	}

	/**
	 * Returns whether the long press was handled; the base class handles none.
	 */
	public boolean executeLongClick(Context context) {
		return false;
	}

	/**
	 * Subclasses add broadcast actions to the filter, as BatteryInfoAction does; the base adds
	 * none.
	 */
	public void addReceiverFilters(IntentFilter filter) {
	}

	public boolean isProOnly() {
		return false;
	}

	protected void startSettingActivity(Context context, String action) {
		startSettingActivity(context, new Intent(action));
	}

	protected void startSettingActivity(Context context, Intent intent) {
		// Lets the start work from a non-activity context, which Android requires this flag for.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Throwable e) {
			Toast.makeText(context, R.string.setting_not_found, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Applies the set's background, label rules and icon size to the holder's views, then puts in
	 * the theme's icon.
	 */
	public void renderLayout(Context context, ActionViewHolder view, ActionSet set, Theme theme) {
		setBackground(context, view, set);
		setLabel(context, view, set);
		setLayoutParamImage(set, view.mIconView);
		view.mIconView.setImageDrawable(getIconDrawable(context, theme));
	}

	protected void setBackground(Context context, ActionViewHolder view, ActionSet set) {
		int bg = set.getBgResId(context);
		// A resource id of 0 means the set has none, and the view keeps whatever background it
		// had.
		if (bg != 0) {
			view.mView.setBackgroundResource(bg);
		}
	}

	/** CONST.TEXT_DEPEND_ON, TEXT_ALWAYS_SHOW or TEXT_HIDDEN, as the set says. */
	protected void setLabel(Context context, ActionViewHolder view, ActionSet set) {
		String label = getActionLabel(context, set);
		// Shown when the set forces text, or when the set lets each action decide and this one
		// says yes. For example, TEXT_DEPEND_ON with isDependOnActionText false hides the label.
		boolean show = set.getTextVisibility() == TEXT_ALWAYS_SHOW
				|| (set.getTextVisibility() == TEXT_DEPEND_ON && isDependOnActionText());
		// A null or empty label is hidden even when text should show.
		if (show && !TextUtils.isEmpty(label)) {
			view.mLabelView.setVisibility(View.VISIBLE);
			view.mLabelView.setTextColor(set.getTextColor());
			view.mLabelView.setText(label);
			view.mLabelView.setTextSize(set.getTextSize());
		} else {
			view.mLabelView.setVisibility(View.GONE);
		}
	}

	protected void setLayoutParamImage(ActionSet set, ImageView iconView) {
		// The icon view's parent must be a FrameLayout for this cast; the icon is made square at
		// the set's size and centred.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iconView.getLayoutParams();
		lp.width = lp.height = set.getSizeIcon(iconView.getContext());
		lp.gravity = Gravity.CENTER;
		iconView.setLayoutParams(lp);
	}

	/**
	 * A hook for subclasses that derive the label differently; the base passes the set's text
	 * style to getLabel.
	 */
	protected String getActionLabel(Context context, ActionSet set) {
		return getLabel(context, set.getTextStyle());
	}

	/** Turns what flatten() wrote back into the action; unknown input gives null. */
	public static class Helper {
		public static Action unflatten(String flat) {
			// App launchers are checked first. In a string with the AppLaunchAction scheme, the
			// text between the colon and the first slash becomes the first constructor argument
			// and the rest becomes the second. Without a slash the result is null.
			if (flat != null && flat.startsWith(AppLaunchAction.SCHEME + ":")) {
				int slash = flat.indexOf('/');
				return slash == -1 ? null : new AppLaunchAction(
						flat.substring(AppLaunchAction.SCHEME.length() + 1, slash), flat.substring(slash + 1));
			}
			// Anything else must carry the SettingToggleAction scheme; null input also ends here.
			if (flat == null || !flat.startsWith(SettingToggleAction.SCHEME + ":")) {
				return null;
			}
			String data = flat.substring(SettingToggleAction.SCHEME.length() + 1);
			// An optional '@' splits the numeric id from an extra: scheme, colon, then '7@x' gives
			// id 7 and extra 'x', while '7' alone gives id 7 and no extra.
			int at = data.indexOf('@');
			SettingToggleAction action;
			try {
				// A non-numeric id makes parseInt throw, which becomes a null result.
				action = create(Integer.parseInt(at == -1 ? data : data.substring(0, at)));
			} catch (NumberFormatException e) {
				return null;
			}
			// Unknown ids come back null from create and are passed through.
			if (action != null && at != -1) {
				action.setExtra(data.substring(at + 1));
			}
			return action;
		}

		/**
		 * Maps each CONST id to a new instance, so every call gives a fresh object.
		 */
		private static SettingToggleAction create(int id) {
			switch (id) {
			case ID_BRIGHTNESS:
				return new BrightnessAction();
			case ID_VIBRATE:
				return new VibrateAction();
			case ID_VOLUMN_SETTINGS:
				return new VolumnSettingAction();
			case ID_TORCH:
				return new TorchAction();
			case ID_MOBILEDATA:
				return new MobileDataAction();
			case ID_PROFILE:
				return new ProfileAction();
			case ID_REBOOT:
				return new RebootAction();
			case ID_POWEROFF:
				return new PowerOffAction();
			case ID_RECOVERY:
				return new RecoveryAction();
			case ID_BOOTLOADER:
				return new BootLoaderAction();
			case ID_SILENT:
				return new SilentAction();
			case ID_SOUND_SETTINGS:
				return new SoundSettingAction();
			case ID_SCREENROTATION:
				return new ScreenOrientationAction();
			case ID_UIMODE:
				return new UiModeAction();
			case ID_SCREENOFF_TIME:
				return new ScreenoffTimeAction();
			case ID_SCREEN_BRIGHTNESS:
				return new ScreenBrightnessAction();
			case ID_AUTO_BRIGHTNESS:
				return new AutoBrightnessAction();
			case ID_FONT_SCALE:
				return new FontScaleAction();
			case ID_APPLICATION_MANAGER:
				return new AppManagerAction();
			case ID_RUNNING_SERVICE:
				return new RunningServiceAction();
			case ID_BATTERY_INFO:
				return new BatteryInfoAction();
			case ID_SECURITY_SETTING:
				return new SecuritySettingAction();
			case ID_LOCALE_SETTING:
				return new LocaleSettingAction();
			case ID_DISPLAY_SETTING:
				return new DisplaySettingAction();
			case ID_AIRPLANE:
				return new AirplaneAction();
			case ID_WIFI:
				return new WiFiAction();
			case ID_WIFI_SETTING:
				return new WiFiSettingAction();
			case ID_AUTOSYNC:
				return new AutoSyncAction();
			case ID_BLUETOOTH:
				return new BluetoothAction();
			case ID_BLUETOOTH_SETTINGS:
				return new BluetoothSettingAction();
			case ID_GPS:
				return new GpsAction();
			case ID_LOCATION_SETTING:
				return new LocationSettingAction();
			case ID_NFC_SETTINGS:
				return new NfcSettingAction();
			case ID_APN:
				return new ApnAction();
			case ID_TETHERING:
				return new TetheringAction();
			case ID_USB_TETHERING:
				return new UsbTetheringAction();
			case ID_VPN_SETTING:
				return new VpnSettingAction();
			case ID_WIFI_DIRECT:
				return new WiFiP2pAction();
			case ID_WIMAX:
				return new WiMaxAction();
			case ID_INPUT_SETTINGS:
				return new InputSettingAction();
			case ID_SYNC_NOW:
				return new SyncNowAction();
			case ID_SYNC_SETTINGS:
				return new SyncSettingAction();
			case ID_WIFI_TETHERING:
				return new WiFiTetheringAction();
			case ID_WIRELESS_ADB:
				return new AdbWirelessAction();
			case ID_RECENT_APP:
				return new RecentAppAction();
			}
			// Ids with no case here give null, which SettingDb treats as a row to skip.
			return null;
		}
	}
}
