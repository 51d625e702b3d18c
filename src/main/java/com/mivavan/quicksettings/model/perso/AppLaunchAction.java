/*
 * Wraps one activity, named by package and class, as an action. The label and icon are read from
 * the PackageManager on every call. When the activity is no longer installed, the package name and
 * the platform's default activity icon stand in. flatten gives the string that insertToDatabase
 * stores in the "data" column, and the state queries mark the action as stateless, with a cell
 * that shows its text.
 */
package com.mivavan.quicksettings.model.perso;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;

import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;

/**
 * Launches one activity in a new task; label and icon come from PackageManager. Flattens to
 * "app:<package>/<class>".
 */
public class AppLaunchAction extends Action {
    public static final String SCHEME = "app";
    private final String mPackageName;
    private final String mClassName;

    public AppLaunchAction(String packageName, String className) {
        mPackageName = packageName;
        mClassName = className;
    }

    /**
     * Shared lookup for the label and the icon. It throws NameNotFoundException once the package
     * or class is gone, and both callers catch it.
     */
    private ActivityInfo getInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getActivityInfo(new ComponentName(mPackageName, mClassName), 0);
    }

    @Override
    public String flatten() {
        // Example: package "a.b" and class "a.b.Main" flatten to "app:a.b/a.b.Main".
        return SCHEME + ":" + mPackageName + "/" + mClassName;
    }

    @Override
    public String getLabel(Context context, int textStyle) {
        try {
            return getInfo(context).loadLabel(context.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return mPackageName;
        }
    }

    @Override
    public Icon getIcon(Context context, Theme theme) {
        Icon icon = new Icon();
        try {
            ActivityInfo info = getInfo(context);
            // resId is the activity's icon resource. When the activity is missing, resId stays 0
            // and only image is set.
            icon.resId = info.getIconResource();
            icon.image = info.loadIcon(context.getPackageManager());
        } catch (PackageManager.NameNotFoundException e) {
            icon.image = context.getPackageManager().getDefaultActivityIcon();
        }
        return icon;
    }

    @Override
    public Drawable getIconDrawable(Context context, Theme theme) {
        return getIcon(context, theme).image;
    }

    @Override
    public Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // An explicit component, so only this activity can answer the intent.
        intent.setClassName(mPackageName, mClassName);
        return intent;
    }

    @Override
    public boolean isCompound() {
        return false;
    }

    @Override
    public boolean isTwoState() {
        return false;
    }

    @Override
    public boolean isMultipleState() {
        return false;
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public boolean isDependOnActionText() {
        return true;
    }

    @Override
    public long insertToDatabase(SQLiteDatabase db, int rowId) {
        // Every column except "data" comes from the inherited fields. db.insert returns the new
        // row id, or -1 when the insert fails.
        ContentValues values = new ContentValues();
        values.put("bg_name", bgName);
        values.put("bg_pkg", bgPkg);
        values.put("row_index", rowItem);
        values.put("col_index", colItem);
        values.put("data", flatten());
        values.put("action_id", actionId);
        values.put("icon_name", iconName);
        values.put("icon_pkg", iconPkg);
        return db.insert("ActionTbl", null, values);
    }
}
