/*
 * Looks up the cell's four views by id, so drawing code such as Action.renderLayout can reach them
 * directly. The casts require those ids to belong to an ImageView and a TextView.
 */
package com.mivavan.quicksettings.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivavan.quicksettings.R;

/** The views of one R.layout.item_action cell. */
public class ActionViewHolder {
	public View mView;
	public ImageView mIconView;
	public TextView mLabelView;
	public ImageView mProView;

	public ActionViewHolder(View cell) {
		mView = cell.findViewById(R.id.main_view_item);
		mIconView = (ImageView) cell.findViewById(R.id.btn_notification_icon);
		mLabelView = (TextView) cell.findViewById(R.id.btn_notification_label);
		mProView = (ImageView) cell.findViewById(R.id.ic_need_pro);
	}
}
