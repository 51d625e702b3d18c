/*
 * Holds an ordered list of Action entries plus display settings shared by the whole set: ticker
 * type, text style, size, color and visibility, and background, divider and icon-set identifiers.
 * A set crosses component boundaries as a Parcel. writeToParcel writes the id, the scalar settings
 * and then each action flattened to a string, and CREATOR rebuilds a set by reading the same
 * fields back in the same order. Two values are filled lazily from a Context: text_size in init
 * and the icon pixel size in getSizeIcon.
 */
package com.mivavan.quicksettings.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.util.Util;

import java.util.ArrayList;

public class ActionSet extends ArrayList<Action> implements Parcelable, CONST{
	private static final long serialVersionUID = 1L;
	public static final Parcelable.Creator<ActionSet> CREATOR = new Parcelable.Creator<ActionSet>()
			{
		// Starts from an empty set with default settings, then overwrites every parceled field and
		// appends the actions in written order.
		public ActionSet createFromParcel(Parcel in) {
			ActionSet set = new ActionSet();
			set.readFromParcel (in);
			return set;
		}

		public ActionSet[] newArray(int size) {
			return new ActionSet[size];
		}
	};

	
	private int tickerType = TICKER_TRANSPARENT;
	private String iconSetPkg = "";
	private String iconSetName = "default";
	private String background_pkg = "";
	private String background_name = "quick_setting_bg_default";
	private String divider_pkg = "";
	private String divider_name = "";
	private int textColor = 0xffbebebe;
	private int textVisibility = TEXT_ALWAYS_SHOW;
	private int iconRefreshFrequency = 30 * 1000;
	private long id=0;
	private int text_style = TEXT_SETTING_DETAIL;
	/**
	 * -1 marks the size as not yet chosen; init replaces it with the medium size from
	 * Util.getTextSizeSp.
	 */
	private int text_size = -1;
	
	/**
	 * 0 means not yet loaded, and getSizeIcon caches the dimension here. It is not parceled, so a
	 * set read from a Parcel loads it again.
	 */
	private int size_icon = 0;
	
	
	/**
	 * Fills text_size only while it is still -1, so a size set earlier or read from a Parcel is
	 * kept.
	 */
	public void init(Context context){
		if (text_size == -1){
			text_size = Util.getTextSizeSp(context, TEXT_MEDIUM);
		}
		
	}
	
	
	
	public int getTextStyle(){
		return text_style;
	}
	
	public void setTextStyle(int textStyle){
		this.text_style = textStyle;
	}
	
	public int getTextSize(){
		return text_size;
	}
	
	public void setTextSize(int textsize){
		this.text_size = textsize;
	}
	
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
	
	public int getTickerType() {
		return tickerType;
	}

	public void setTickerType(int tickerType) {
		this.tickerType = tickerType;
	}

	/**
	 * The drawable is looked up by background_name. A name that does not exist yields 0; the
	 * fallback drawable is used only when an exception is thrown.
	 */
	public int getBgResId(Context context) {
		int bg_resId;
		try {
			bg_resId = context.getResources().getIdentifier(background_name,
					"drawable", context.getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
			bg_resId = R.drawable.quick_setting_bg_dark_noise;
		}
		return bg_resId;
	}

	/**
	 * Only the first call, while size_icon is 0, reads R.dimen.icon_size in pixels; later calls
	 * return the cached value even for a different Context.
	 */
	public int getSizeIcon(Context context){
		if (size_icon == 0){
			size_icon = context.getResources().getDimensionPixelSize(R.dimen.icon_size);
		}
		return size_icon;
	}
	
	
	public String getBackgroundPkg() {
		return background_pkg;
	}

	public String getBackgroundName() {
		return background_name;
	}

	public void setBackground(String pkg, String name) {
		if (TextUtils.isEmpty(name)) {
			background_pkg = "notification_bg_dark_noise";
		} else {
			background_pkg = pkg;
			background_name = name;
		}
	}

	public String getIconSetPkg() {
		return iconSetPkg;
	}

	public void setIconSetPkg(String iconSetPkg) {
		this.iconSetPkg = iconSetPkg;
	}

	public String getIconSetName() {
		return iconSetName;
	}

	public void setIconSetName(String iconSetName) {
		this.iconSetName = iconSetName;
	}

	public void setIconSet(String pkg, String name) {
		this.iconSetName = name;
		this.iconSetPkg = pkg;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getTextVisibility() {
		return textVisibility;
	}

	public void setTextVisibility(int textVisibility) {
		this.textVisibility = textVisibility;
	}

	public String getDividerPkg() {
		return divider_pkg;
	}

	public String getDividerName() {
		return divider_name;
	}

	public void setDivider(String pkg, String name) {
		this.divider_pkg = pkg;
		this.divider_name = name;
	}

	public int getIconRefreshFrequency() {
		return iconRefreshFrequency;
	}

	public void setIconRefreshFrequency(int iconRefreshFrequency) {
		this.iconRefreshFrequency = iconRefreshFrequency;
	}

	public int describeContents() {
		return 0;
	}
	
	/**
	 * Must read fields in exactly the order writeToParcel writes them. The paired reads passed to
	 * setBackground, setDivider and setIconSet rely on Java evaluating arguments left to right, so
	 * the package string is read before the name.
	 */
	private void readFromParcel (Parcel in) {
		setId(in.readLong());
		setTextStyle(in.readInt());
		setTickerType(in.readInt());
		setBackground(in.readString(), in.readString());
		setDivider(in.readString(), in.readString());
		setIconSet(in.readString(), in.readString());
		setTextColor(in.readInt());
		setTextVisibility(in.readInt());
		setTextSize(in.readInt());
		setIconRefreshFrequency(in.readInt());
		// Actions are appended to what the list already holds; through CREATOR the list starts
		// empty.
		int count = in.readInt();
		for (int i = 0; i < count; i++){
			Action action = Action.Helper.unflatten(in.readString());
			this.add(action);
		}
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeInt(text_style);
		dest.writeInt(tickerType);
		dest.writeString(background_pkg);
		dest.writeString(background_name);
		dest.writeString(divider_pkg);
		dest.writeString(divider_name);
		dest.writeString(iconSetPkg);
		dest.writeString(iconSetName);
		dest.writeInt(textColor);
		dest.writeInt(textVisibility);
		dest.writeInt(text_size);
		dest.writeInt(iconRefreshFrequency);
		// The count comes before the actions so readFromParcel knows how many strings follow; an
		// empty set writes 0 and no strings.
		dest.writeInt(this.size());
		for (Action action : this){
			dest.writeString(action.flatten());
		}
	}
}
