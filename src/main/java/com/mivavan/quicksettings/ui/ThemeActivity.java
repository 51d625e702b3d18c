/*
 * Builds a list of the built-in theme names from R.array.theme_names, followed by the labels of
 * installed theme plugins that ThemeManager reports. Tapping a row stores the theme number and the
 * icon-set and background choices in Config. It also writes the same choices into the stored
 * ActionSet and saves that through SettingDb. A broadcast then announces the theme change, the
 * panel service is restarted or stopped to match the enable setting, and the screen closes.
 */
package com.mivavan.quicksettings.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListActivity;
import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.db.SettingDb;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.theme.ThemeManager;
import com.mivavan.quicksettings.util.Config;
import com.mivavan.quicksettings.util.LocaleUtil;
import com.mivavan.quicksettings.util.Util;

import java.util.ArrayList;
import java.util.Arrays;

/** Lists THEME_1..THEME_4, then the plugin themes; a choice is saved and the panel refreshed. */
public class ThemeActivity extends SherlockListActivity implements CONST {
	/**
	 * These two arrays run in parallel with the first rows of the list, one entry per built-in
	 * theme. Row p uses ICON_SETS[p] and BACKGROUNDS[p].
	 */
	private static final String[] ICON_SETS = { DEFAULT_ICON_SET, WHITE_GREY_GREY,
			GREY_BLUE_BLUE, GREY_GREEN_GREEN };
	private static final String[] BACKGROUNDS = { DEFAULT_BACKGROUND,
			"quick_setting_bg_grey", "quick_setting_bg_blue", "quick_setting_bg_green" };
	/**
	 * Package names of the plugins, in the same order as their rows. Row ICON_SETS.length + i
	 * belongs to mPlugins.get(i).
	 */
	private ArrayList<String> mPlugins;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LocaleUtil.setLocale(this);
		super.onCreate(savedInstanceState);
		ThemeManager tm = ThemeManager.getInstance(this);
		tm.hasChange();
		mPlugins = tm.getPlugins();
		// The click handler treats every row below ICON_SETS.length as built-in. So theme_names
		// must hold exactly four entries for the plugin rows to line up.
		ArrayList<String> names = new ArrayList<String>(Arrays.asList(getResources()
				.getStringArray(R.array.theme_names)));
		PackageManager pm = getPackageManager();
		for (String pkg : mPlugins) {
			try {
				// The row shows the app's label. If the package is no longer installed, the raw
				// package name is shown instead.
				names.add(pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString());
			} catch (PackageManager.NameNotFoundException e) {
				names.add(pkg);
			}
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Config conf = Config.get(this);
		SettingDb db = SettingDb.getInstance(this);
		ActionSet set = db.getActionSet();
		// Built-in rows are numbered by offset from THEME_1. Row 2, for example, stores THEME_1 +
		// 2, with grey-blue icons and the blue background.
		if (position < ICON_SETS.length) {
			conf.setTheme(THEME_1 + position);
			set.setIconSet(getPackageName(), ICON_SETS[position]);
			set.setBackground(getPackageName(), BACKGROUNDS[position]);
		} else {
			// Plugin rows come after the four built-in ones. For example, position 5 picks
			// mPlugins.get(1).
			String pkg = mPlugins.get(position - ICON_SETS.length);
			conf.setTheme(THEME_CUSTOM);
			conf.setThemeCusTomActionSetUsePkg(pkg);
			conf.setThemeCusTomActionSetUse(DEFAULT_ICON_SET);
			conf.setThemeCusTomBackgroundPgk(pkg);
			conf.setThemeCusTomBackground(DEFAULT_BACKGROUND);
			set.setIconSet(pkg, DEFAULT_ICON_SET);
			set.setBackground(pkg, DEFAULT_BACKGROUND);
		}
		// The set is saved before the broadcast and the service restart, so anything that reloads
		// on them sees the new icon set and background.
		db.insertThemeAction(set);
		sendBroadcast(new Intent("com.mivavan.quicksettings.BCAST_CHANGE_THEME"));
		Util.controlApp(this, conf.getQuickSettingEnable());
		finish();
	}
}
