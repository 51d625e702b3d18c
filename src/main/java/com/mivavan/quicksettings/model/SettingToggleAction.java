/*
 * Base for actions that act on a device setting and are identified by a numeric id plus an
 * optional extra string. The pair is serialized by flatten, sent to ActionExcutorActivity by
 * getLaunchIntent, and stored in the data column of an ActionTbl row by insertToDatabase.
 * Subclasses supply isActive and getID, which getIcon combines to pick a themed icon, and may
 * narrow the SDK range that isSupported checks.
 */
package com.mivavan.quicksettings.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.ui.ActionExcutorActivity;

public abstract class SettingToggleAction extends Action {
	public static final String SCHEME = "setting";
	public static final String COMPOUND = "compound";
	private String mExtra;
	
	public SettingToggleAction(int id) {
		super.id = id; 
	}

	public String getExtra (){
		return mExtra;
	}
	
	public void setExtra (String extra){
		this.mExtra = extra;
	}
	
	/**
	 * For id 12 this gives "setting:12", and with extra "x" it gives "setting:12@x"; a null or
	 * empty extra is left out.
	 */
	public String flatten (){
		return TextUtils.isEmpty(mExtra)? SCHEME+":"+id : SCHEME+":"+id+"@"+mExtra;
	}
	
	/**
	 * -1 leaves the state empty: for id 12, -1 gives "12=" and 1 gives "12=1".
	 */
	public String flattenCompound (int isState){
		return id + "=" +(isState==-1?"":isState);
	}
	
	@Override
	public Drawable getIconDrawable(Context context, Theme theme) {
		return getIcon(context, theme).image;
	}

	@Override
	public String getLabel(Context context, int textStyle) {
		return "null";
	}

	@Override
	public Intent getLaunchIntent(Context context) {
		Intent intent = new Intent(context, ActionExcutorActivity.class);
		intent.setAction("com.mivavan.quicksetting.action.TOGGLE_SETTING");
		intent.putExtra("com.mivavan.quicksetting.extra.DATA", id);
		if (!TextUtils.isEmpty(mExtra)){
			intent.putExtra("com.mivavan.quicksetting.extra.DATA_2", mExtra);
		}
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
		return false;
	}
	
	/**
	 * Any exception from isActive counts as inactive, so the icon falls back to state 0 instead of
	 * failing.
	 */
	@Override
	public Icon getIcon(Context context, Theme theme) {
		boolean result = false;
		try {
			result = isActive(context);
		} catch (Exception ex) {
		}
		
		return theme.getIcon(getID(result?1:0));
	}

	protected boolean isActive(Context context) {
		return false ;
	}
	
	protected String getID(int isState) {
		return "image_null";
	}

	public boolean isInstantExcutable() {
		return false;
	}

	public int[] getSupportedSDKRange (){
		return new int[]{0, Integer.MAX_VALUE};
	}
	
	protected boolean isSupportedEnabled (){
		return true;
	}
	
	/**
	 * Both bounds are inclusive. The default range 0..Integer.MAX_VALUE accepts every SDK level,
	 * so only isSupportedEnabled or a subclass range can reject.
	 */
	public boolean isSupported() {
		if (isSupportedEnabled()){
			int[] range = getSupportedSDKRange();
			if (Build.VERSION.SDK_INT>=range[0] &&
					Build.VERSION.SDK_INT<=range[1]){
				return true;
			}
		}
		return false;
	}

	@Override
	public long insertToDatabase (SQLiteDatabase db, int rowId){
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
	
	@Override
	public boolean isDependOnActionText() {
		return true;
	}

	
	
	protected void sendMediaKeyUpDown (Context context, int keyCode){
		sendKeyUpDown(context, Intent.ACTION_MEDIA_BUTTON, keyCode);
	}
	
	/**
	 * Sends a key-down and then a key-up event as two separate ordered broadcasts with no receiver
	 * permission, each in a fresh Intent.
	 */
	protected void sendKeyUpDown(Context context,String action, int keyCode){
		Intent i=new Intent(action);
		i.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		context.sendOrderedBroadcast(i, null);
		i=new Intent(action);
		i.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		context.sendOrderedBroadcast(i, null);
	}
	


}
