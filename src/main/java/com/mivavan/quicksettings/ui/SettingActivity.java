/*
 * Shows the app's settings screen, built from an XML preference resource, and routes taps and
 * value changes on its entries to handlers. Taps open web pages, other activities, the system
 * accessibility screen, or dialogs for the notification style and for turning the notification
 * off. Toggle changes start, stop or notify QuickSettingViewService, mostly only while the quick
 * setting is enabled. The fields set in onCreate (mConf, mCheckEnableNotification,
 * mNotificationStype) are shared by these handlers, so onCreate must run first. Static helpers
 * read flags from the default SharedPreferences and save, load and apply an order of ActionSet
 * ids, so other code can read these settings without the activity.
 */
package com.mivavan.quicksettings.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.mivavan.about.About;
import com.mivavan.quicksettings.CoreApp;
import com.mivavan.quicksettings.QuickSettingApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.service.QuickSettingViewService;
import com.mivavan.quicksettings.util.Config;
import com.mivavan.quicksettings.util.Intents;
import com.mivavan.quicksettings.util.LocaleUtil;
import com.mivavan.quicksettings.util.Util;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;

public class SettingActivity extends SherlockPreferenceActivity implements
		Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

	
	/**
	 * The activity is itself a Context, so this field can be set at construction and used
	 * everywhere below.
	 */
	Context context = this;
	/**
	 * Keys of preferences declared in the XML resource; onPreferenceClick compares a tapped
	 * preference's key against them.
	 */
	private static final String TRANSLATE = "TRANSLATE";
	private static final String FACEBOOK = "FACEBOOK";	
	private static final String DEVELOPER = "DEVELOPER";
	private static final String RATE_IT = "RATE_IT";
	private static final String ACCESSIBILITY = "ACCESSIBILITY";
	private static final String WIRELESS_ADB = "WIRELESS_ADB";
	private static final String CHANGE_LOG = "CHANGELOG";
	private Config mConf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The locale is set before the layout and preference XML are inflated, so their strings
		// resolve in the chosen language.
		LocaleUtil.setLocale(this);

		setContentView(R.layout.activity_settings);
		Util.setupAds(this);
		addPreferencesFromResource(R.xml.app_setting);

		LocaleUtil.locale(this);
		mConf = Config.get(context);

		// findPreference returns null for a key not in the inflated XML, so each lookup below
		// without a null check assumes the key exists; only ACCESSIBILITY is checked.
		final Preference tutorial = findPreference("TUTORIAL");
		tutorial.setOnPreferenceClickListener(this);

		final Preference about = findPreference("ABOUT");
		about.setOnPreferenceClickListener(this);

		final Preference app_enable = findPreference(getString(R.string.key_enable_app));
		app_enable.setOnPreferenceChangeListener(this);

		final Preference rate_it = findPreference(RATE_IT);
		rate_it.setOnPreferenceClickListener(this);

		final Preference wireless_adb = findPreference(WIRELESS_ADB);
		wireless_adb.setOnPreferenceClickListener(this);

		final Preference changelog = findPreference(CHANGE_LOG);
		changelog.setOnPreferenceClickListener(this);

		final Preference dynamic_alarm = findPreference(context
				.getString(R.string.key_dynamic_alarm));
		dynamic_alarm.setOnPreferenceChangeListener(this);

		final Preference hide_qs = findPreference(context
				.getString(R.string.key_hide_qs));
		hide_qs.setOnPreferenceChangeListener(this);

		final Preference show_bright_qs = findPreference(context
				.getString(R.string.key_show_brightness_on_quick_setting));
		show_bright_qs.setOnPreferenceChangeListener(this);

		final Preference show_control_volume = findPreference(context
				.getString(R.string.key_show_control_volume));

		show_control_volume.setOnPreferenceChangeListener(this);

		// This must be assigned before setEntryThemeNotifi below, which sets its summary.
		mNotificationStype = findPreference(context
				.getString(R.string.key_notification_stype));
		mNotificationStype.setOnPreferenceClickListener(this);

		// check if use Free app then show Upgrade option.
		Preference upgrade = findPreference(getString(R.string.key_upgrade));

		// The upgrade entry is tappable only in the ad-supported build; otherwise it is removed
		// from the root screen so it never appears.
		if (CoreApp.hasAds(this)) {
			upgrade.setOnPreferenceClickListener(this);
		} else {

			PreferenceScreen root = (PreferenceScreen) findPreference(getString(R.string.key_root));
			root.removePreference(upgrade);
		}

		if (findPreference(ACCESSIBILITY) != null) {	
			findPreference(ACCESSIBILITY).setOnPreferenceClickListener(this);	
		}

		// Find the notification CheckBoxPreference and show the
		// current notification style as summary
		mCheckEnableNotification = (CheckBoxPreference) findPreference(getString(R.string.key_showNotification));
		mCheckEnableNotification.setOnPreferenceClickListener(this);
		// Shows the stored notification style as the summary when the screen opens;
		// onThemeSelectedNotification refreshes it after each change.
		String entry = Util.getEntryNotifi(mConf.getKeyThemeNotification(),
				context);
		setEntryThemeNotifi(entry);
		
		findPreference(context.getString(R.string.key_change_action_size))
				.setOnPreferenceClickListener(this);
		findPreference(context.getString(R.string.key_change_dropdown_panel))
				.setOnPreferenceClickListener(this);
		findPreference(context.getString(R.string.key_change_theme))
				.setOnPreferenceClickListener(this);
		// On screens that isLagreOrXlagre does not accept, the panel width and gravity options are
		// removed from the theme category, so they can't be changed.
		if (!mConf.isLagreOrXlagre()) {
			ListPreference show_full_panel = (ListPreference) findPreference(context
					.getString(R.string.key_width_percent));
			ListPreference gravity_panel = (ListPreference) findPreference(context
					.getString(R.string.key_gravity_panel));
			PreferenceCategory root_theme = (PreferenceCategory) findPreference(getString(R.string.key_root_theme));
			root_theme.removePreference(gravity_panel);
			root_theme.removePreference(show_full_panel);
		}

	}
	
	private CheckBoxPreference mCheckEnableNotification;

	@Override
	public boolean onPreferenceClick(Preference preference) {
		boolean handled = false;
		if ("TUTORIAL".equals(preference.getKey())) {
			Intents.openUrl(this, getString(R.string.url_help));
		} else if (WIRELESS_ADB.equals(preference.getKey())) {
			startActivity(new Intent(this, WirelessADBSettingActivity.class));
		} else if ("BILLING".equals(preference.getKey())) {

		} else if ("ABOUT".equals(preference.getKey())) {
			About.show(this, QuickSettingApp.hasAds(this));
		} else if (RATE_IT.equals(preference.getKey())) {
			Intents.openUrl(this,
					getString(R.string.common_market_app_pattern, getPackageName()));
		} else if (ACCESSIBILITY.equals(preference.getKey())) {
			
			// Two component names are tried in turn: the first is started, and the second only if
			// starting the first throws. If both fail, the first error is printed and a toast is
			// shown.
			Intent intent = new Intent(Intent.ACTION_MAIN)
					.setClassName("com.android.settings",
							"com.android.settings.AccessibilitySettings");
			
			Intent alterIntent = new Intent(Intent.ACTION_MAIN)
					.setClassName("com.android.settings",
							"com.android.settings.Settings$AccessibilitySettingsActivity");

			try {	
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);

			} catch (Throwable t) {

				try {
					alterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(alterIntent);

				} catch (Throwable t1) {
					t.printStackTrace();
					Toast.makeText(context, R.string.setting_not_found,
							Toast.LENGTH_LONG)
							.show();
				}
			}
		} else if (getString(R.string.key_upgrade).equals(preference.getKey())) {
			Intents.startMarketAppActivity(this, getString(R.string.pro_pkg));
		} else if (getString(R.string.key_showNotification).equals(
				preference.getKey())) {
			// The checkbox has already toggled when this listener runs, so isChecked() is the new
			// state. Unchecked means the user turned the notification off, which needs
			// confirmation; checked starts the foreground notification through the service when
			// the quick setting is enabled, or otherwise refreshes the notification directly.
			if (!mCheckEnableNotification.isChecked()) {
				showDialog(mCheckEnableNotification.isChecked());
			} else {
				if (mConf.getQuickSettingEnable()) {
					QuickSettingViewService.start(context,
							"com.mivavan.quicksettings.action.START_FOREGROUND");
				} else {
					Util.updateNotifMessage(context, true);
				}
				
			}
			return handled;

		} else if (context.getString(R.string.key_notification_stype).equals(
				preference.getKey())) {
			showThemeNotification(context).show();
		} else if (CHANGE_LOG.equals(preference.getKey())) {
			Intents.openUrl(this, getString(R.string.url_changlog));
		} else if (context.getString(R.string.key_change_action_size).equals(
				preference.getKey())) {
			Intents.startActivity(this, ConfigSizeActionActivity.class);
		} else if (context.getString(R.string.key_change_theme).equals(
				preference.getKey())) {
			Intents.startActivity(this, ThemeActivity.class);

		} else if (context.getString(R.string.key_change_dropdown_panel)
				.equals(preference.getKey())) {
			Intents.startActivity(this, ChangeSizeQuickSetting.class);
		}
		return true;

	}

	/**
	 * Returns an unshown builder, and the caller must call show(). The preselected row is the
	 * position of the stored style, and picking a row applies it and closes the dialog.
	 */
	private AlertDialog.Builder showThemeNotification(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.notification_stype))
				.setSingleChoiceItems(Util.getAdapterNotificaton(context),
						Util.getNotificationStylePosition(mConf
								.getKeyThemeNotification()),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int item) {
								onThemeSelectedNotification(item);
								dialog.dismiss();
							}
						});
		return builder;
	}

	/**
	 * Stores the chosen style, writes its entry into the summary and refreshes the notification.
	 * In the ad-supported build only items 0 and 1 are accepted: picking item 2 shows the pro
	 * warning and stores nothing.
	 */
	protected void onThemeSelectedNotification(int item) {
		if (CoreApp.hasAds(context)) {
			if (item > 1) {
				Toast.makeText(SettingActivity.this, R.string.pro_warning,
						Toast.LENGTH_LONG).show();
			} else {
				Util.setItemThemeNotification(item, context);
				String entry = Util.getEntryNotifi(
						mConf.getKeyThemeNotification(), context);
				setEntryThemeNotifi(entry);
				Util.updateNotifMessage(context, mConf.getKeyNotification());
			}
		} else {
			Util.setItemThemeNotification(item, context);
			String entry = Util.getEntryNotifi(mConf.getKeyThemeNotification(),
					context);
			setEntryThemeNotifi(entry);
			Util.updateNotifMessage(context, mConf.getKeyNotification());
		}

	}

	/**
	 * The notification style entry; its summary shows the current style's name.
	 */
	private Preference mNotificationStype;

	private void setEntryThemeNotifi(String entry) {
		mNotificationStype.setSummary(entry);
	}

	/**
	 * Asks the user to confirm turning the notification off. OK stops the foreground notification
	 * (when the quick setting is enabled), updates the notification and keeps the box unchecked.
	 * Cancel re-checks the box, undoing the tap that already cleared it.
	 */
	private void showDialog(boolean isCheck) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.warning)
				.setMessage(R.string.warning_message)
				.setIcon(R.drawable.ic_warning)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (mConf.getQuickSettingEnable()) {
									QuickSettingViewService.start(context,
											"com.mivavan.quicksettings.action.STOP_FOREGROUND");
								}
								Util.updateNotifMessage(context, false);
								
								mCheckEnableNotification.setChecked(false);
							}
						})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								mCheckEnableNotification.setChecked(true);
							}
						});

		AlertDialog dialog = builder.create();
		dialog.show();

	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean handled = false;
		if (context.getString(R.string.key_enable_app).equals(
				preference.getKey())) {
			// Turning the app on sends the service a Bundle with these two int entries along with
			// the update-view action; turning it off stops the service.
			boolean enable = (Boolean) newValue;
			if (enable) {
				Bundle data = new Bundle();
				data.putInt("_t", 4);
				data.putInt("_v", getResources().getColor(R.color.color_selector));

				QuickSettingViewService.start(context,
						"com.mivavan.quicksettings.action.UPDATE_VIEW_PARAMS",
						data, enable);
			} else
				QuickSettingViewService.stop(context);

			handled = true;
		} else if (context.getString(R.string.key_dynamic_alarm).equals(
				preference.getKey())) {

			// The service is told about the alarm setting only if the quick setting is enabled and
			// Util.checkHasAlarm passes; in either case the change is accepted.
			if (Config.get(context).getQuickSettingEnable()
					&& Util.checkHasAlarm(context)) {
				QuickSettingViewService
						.start(context,
								"android.intent.action.DYNAMIC_ACTION_CHANGED_SETTING");
			}
			handled = true;
		} else if (context.getString(R.string.key_hide_qs).equals(
				preference.getKey())) {

			if (Config.get(context).getQuickSettingEnable()) {
				QuickSettingViewService.start(context,
						"com.mivavan.quicksettings.UPDATE_HIDE_SETTING");
			}

			handled = true;
		} else if (context.getString(
				R.string.key_show_brightness_on_quick_setting).equals(
				preference.getKey())
				|| context.getString(R.string.key_show_control_volume).equals(
						preference.getKey())) {

			// These two toggles need no immediate action here; returning true only lets their new
			// values be saved.
			handled = true;
		}

		return handled;
	}
	
	/**
	 * Each static getter below reads one boolean from the default SharedPreferences and falls back
	 * to its default when the key has never been written. The defaults are false for this one,
	 * hide, 24-hour and reverse order, and true for collapse, dynamic alarm, vibrate and tether
	 * restore.
	 */
	public static boolean isCloseQSwhenPressMenu(Context ctx) {
		SharedPreferences sharePref = PreferenceManager
				.getDefaultSharedPreferences(ctx);

		boolean closedByMenu = sharePref.getBoolean(
				ctx.getString(R.string.key_set_press_menu), false);
		return closedByMenu;
	}
	
	public static boolean isHideQuitSetting(Context ctx) {
		SharedPreferences sharePref = PreferenceManager
				.getDefaultSharedPreferences(ctx);

		boolean hide = sharePref.getBoolean(
				ctx.getString(R.string.key_hide_qs), false);
		return hide;
	}
	
	public static boolean isUse24hour(Context ctx){
		SharedPreferences sharePref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		boolean use_24h = sharePref.getBoolean(
				ctx.getString(R.string.key_USE_24h_FORMAT), false);
		return use_24h;	
	}

	public static boolean isCollapse(Context ctx){
		SharedPreferences sharePref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		boolean collapse = sharePref.getBoolean(
				ctx.getString(R.string.key_depend_collapse), true);
		return collapse;	
	}
	
	public static boolean isDynamicAlarm(Context ctx){
		SharedPreferences sharePref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		boolean dynamicAlarm = sharePref.getBoolean(
				ctx.getString(R.string.key_dynamic_alarm), true);
		return dynamicAlarm;
	}
	
	/**
	 * Some keys are literal strings rather than string resources, so they must match the keys used
	 * in the preference XML.
	 */
	private static final String KEY_REVERSE_ORDER = "REVERSE_ORDER";
	public static boolean isReverseOrder(Context ctx) {
		SharedPreferences sharePref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		boolean reverseOrder = sharePref.getBoolean(KEY_REVERSE_ORDER, false);
		return reverseOrder;
	}

	private static final String KEY_VIBRATE_QUICKBAR = "VIBRATE_QUICKBAR";

	public static boolean isVibrateQuickBar(Context ctx) {
		SharedPreferences sharePref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		boolean vibrateQuickBar = sharePref.getBoolean(KEY_VIBRATE_QUICKBAR,
				true);
		return vibrateQuickBar;
	}

	private static final String KEY_TETHER_WIFI_RESTORE = "TETHER_WIFI_RESTORE";

	public static boolean isTetherWifiRestore(Context ctx) {
		SharedPreferences sharePref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		boolean tetherWifiRestore = sharePref.getBoolean(
				KEY_TETHER_WIFI_RESTORE, true);
		return tetherWifiRestore;
	}
	
	/**
	 * Reads the order saved by saveOrder as a JSON array of longs, e.g. "[5,2,9]" gives {5, 2, 9}.
	 * The default "{}" is not a JSON array, so when nothing has been saved, parsing throws and the
	 * method returns an empty array, as it does for any text that fails to parse.
	 */
	public static long[] getOrder(Context ctx) {
		SharedPreferences sharePref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		String s = sharePref.getString("NOTIFICATION_ORDER", "{}");
		long result[];
		try {
			JSONArray array = new JSONArray(s);
			int cnt = array.length();
			result = new long[cnt];
			for (int i = 0; i < cnt; i++) {
				result[i] = array.getLong(i);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = new long[0];
		}
		return result;
	}

	/**
	 * Writes the ids as a JSON array string under the key getOrder reads; commit() writes
	 * synchronously, so a following getOrder sees the new value.
	 */
	public static void saveOrder(Context ctx, final long[] order) {
		JSONArray array = new JSONArray();
		for (long i : order) {
			array.put(i);
		}
		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(ctx).edit();
		editor.putString("NOTIFICATION_ORDER", array.toString());
		editor.commit();
	}
	
	/**
	 * Reorders only when the two sizes match; otherwise it returns the same list unchanged.
	 */
	public static ArrayList<ActionSet> reorder(ArrayList<ActionSet> actions, long[] order) {

		if (actions.size() == order.length) {
			ArrayList<ActionSet> newActions = new ArrayList<ActionSet>();
			// Each id takes the first action with that id, moves it out of the caller's list and
			// appends it to the new list; an id with no match is skipped. For ids [1,2,3], the
			// order {3,1,2} gives [3,1,2]. The order {3,3,1} gives [3,1], because the second 3 is
			// already gone, and leaves [2] in the caller's list.
			for (long id : order) {
				ActionSet match = null;
				Iterator<ActionSet> iterator = actions.iterator();
				while (iterator.hasNext()) {
					ActionSet a = iterator.next();
					if (a.getId() == id) {
						match = a;
						break;
					}
				}
				if (match != null) {
					actions.remove(match);
					newActions.add(match);
				}				
			}
			actions = newActions;
		}
		return actions;
	}
}
