/*
 * Keeps one saved action set in SQLite and turns it back into an ActionSet. Reading maps the
 * single ActionSetTbl row by column position and each ActionTbl row through
 * Action.Helper.unflatten. Writing wipes both tables and reinserts everything in one transaction.
 * Until a set is first written, reads return a built-in default that is never stored. One helper
 * exists per application context, and both public methods are synchronized on it.
 */
package com.mivavan.quicksettings.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.model.Action;
import com.mivavan.quicksettings.model.ActionSet;

/** The saved action set: its display fields in ActionSetTbl (one row), its actions in ActionTbl. */
public class SettingDb extends SQLiteOpenHelper {
    /**
     * Flattened actions in the form Action.Helper.unflatten reads; any that yield null are left
     * out of the default set.
     */
    private static final String[] DEFAULT_ACTIONS = {"setting:3", "setting:4", "setting:9", "setting:11", "setting:7"};
    private static SettingDb sInstance;
    private final Context mContext;

    private SettingDb(Context context) {
        super(context, "quicksettings.db", null, 1);
        mContext = context;
    }

    public static synchronized SettingDb getInstance(Context context) {
        // Any other context is reduced to its application context, so the cached helper is rebuilt
        // only if that differs from the stored one.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new SettingDb(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // getActionSet reads this table by column index 0 to 12, so the column order here must
        // stay in step with it.
        db.execSQL("CREATE TABLE ActionSetTbl (_id INTEGER PRIMARY KEY, text_style INTEGER, ticker_type INTEGER,"
                + " bg_pkg TEXT, bg_name TEXT, divider_pkg TEXT, divider_name TEXT, icon_pkg TEXT, icon_name TEXT,"
                + " text_color INTEGER, text_visibility INTEGER, text_size INTEGER, refresh INTEGER)");
        // AUTOINCREMENT keeps ids growing even after rows are deleted, so ordering by _id gives
        // back insertion order.
        db.execSQL("CREATE TABLE ActionTbl (_id INTEGER PRIMARY KEY AUTOINCREMENT, bg_name TEXT, bg_pkg TEXT,"
                + " row_index INTEGER, col_index INTEGER, data TEXT, action_id INTEGER, icon_name TEXT, icon_pkg TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The saved set; on the first run the default one, in this app's icon set and background. */
    public synchronized ActionSet getActionSet() {
        ActionSet set = new ActionSet();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query("ActionSetTbl", null, null, null, null, null, null);
        // No row means nothing has been saved yet; the defaults are built in memory and not
        // written.
        if (!c.moveToFirst()) {
            c.close();
            set.setIconSet(mContext.getPackageName(), CONST.DEFAULT_ICON_SET);
            set.setBackground(mContext.getPackageName(), CONST.DEFAULT_BACKGROUND);
            for (String flat : DEFAULT_ACTIONS) {
                Action action = Action.Helper.unflatten(flat);
                if (action != null) {
                    set.add(action);
                }
            }
            return set;
        }
        // The indexes follow the CREATE TABLE order, since a query with null columns returns every
        // column in declared order.
        set.setId(c.getLong(0));
        set.setTextStyle(c.getInt(1));
        set.setTickerType(c.getInt(2));
        set.setBackground(c.getString(3), c.getString(4));
        set.setDivider(c.getString(5), c.getString(6));
        set.setIconSet(c.getString(7), c.getString(8));
        set.setTextColor(c.getInt(9));
        set.setTextVisibility(c.getInt(10));
        set.setTextSize(c.getInt(11));
        set.setIconRefreshFrequency(c.getInt(12));
        c.close();
        // Sorted by _id so the actions come back in the order insertThemeAction wrote them.
        c = db.query("ActionTbl", null, null, null, null, null, "_id");
        while (c.moveToNext()) {
            // Rows whose data no longer parses are skipped; the rest get their stored position,
            // background and icon fields.
            Action action = Action.Helper.unflatten(c.getString(c.getColumnIndex("data")));
            if (action != null) {
                action.bgName = c.getString(c.getColumnIndex("bg_name"));
                action.bgPkg = c.getString(c.getColumnIndex("bg_pkg"));
                action.rowItem = c.getInt(c.getColumnIndex("row_index"));
                action.colItem = c.getInt(c.getColumnIndex("col_index"));
                action.actionId = c.getInt(c.getColumnIndex("action_id"));
                action.iconName = c.getString(c.getColumnIndex("icon_name"));
                action.iconPkg = c.getString(c.getColumnIndex("icon_pkg"));
                set.add(action);
            }
        }
        c.close();
        return set;
    }

    /** Replaces the saved set with this one. */
    public synchronized void insertThemeAction(ActionSet set) {
        SQLiteDatabase db = getWritableDatabase();
        // If any step throws, the transaction ends without being marked successful and the
        // previous set stays as it was.
        db.beginTransaction();
        try {
            // Deleting first keeps ActionSetTbl at a single row, which getActionSet relies on by
            // reading only the first.
            db.delete("ActionSetTbl", null, null);
            db.delete("ActionTbl", null, null);
            ContentValues values = new ContentValues();
            values.put("_id", set.getId());
            values.put("text_style", set.getTextStyle());
            values.put("ticker_type", set.getTickerType());
            values.put("bg_pkg", set.getBackgroundPkg());
            values.put("bg_name", set.getBackgroundName());
            values.put("divider_pkg", set.getDividerPkg());
            values.put("divider_name", set.getDividerName());
            values.put("icon_pkg", set.getIconSetPkg());
            values.put("icon_name", set.getIconSetName());
            values.put("text_color", set.getTextColor());
            values.put("text_visibility", set.getTextVisibility());
            values.put("text_size", set.getTextSize());
            values.put("refresh", set.getIconRefreshFrequency());
            db.insert("ActionSetTbl", null, values);
            for (int i = 0; i < set.size(); i++) {
                // Each action writes itself and receives its index in the set.
                set.get(i).insertToDatabase(db, i);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
