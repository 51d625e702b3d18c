package com.mivavan.quicksettings.model.perso;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.ActionSet;
import com.mivavan.quicksettings.model.ActionViewHolder;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.theme.Icon;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.util.Util;

/**
 * Shows the device owner's profile photo and name, and opens the contacts list when launched.
 */
public class ProfileAction extends SettingToggleAction {

    public ProfileAction() {
        super(205);
    }

    @Override
    public int[] getSupportedSDKRange() {
        return new int[]{14, Integer.MAX_VALUE};
    }

    @Override
    public String getLabel(Context context, int textStyle) {
        // Text style 0 gives the generic "profile" label; any other value gives the owner's name.
        if (textStyle == 0) {
            return context.getString(R.string.profile);
        } else {
            return Util.getNameProfile(context);
        }
    }

    @Override
    public Icon getIcon(Context context, Theme theme) {
        Icon image = new Icon();
        image.resId = R.drawable.ico_contact;
        image.image = context.getResources().getDrawable(R.drawable.ico_contact);
        return image;
    }

    @Override
    public Intent getLaunchIntent(Context context) {
        Intent i = new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI);
        // NEW_TASK lets the intent start from a non-Activity context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return i;
    }

    @Override
    public boolean executeLongClick(Context context) {
        return false;
    }

    @Override
    public void renderLayout(Context context, ActionViewHolder view, ActionSet mActionSet, Theme theme) {
        setBackground(context, view, mActionSet);
        setLabel(context, view, mActionSet);

        // Only a photo actually found is cached in mCachedPhoto. The default image is not cached,
        // so later renders retry the profile lookup.
        Drawable drawable = getCachedPhoto();
        if (drawable == null) {
            Drawable dra = Util.getImageProfile(context);
            if (dra != null) {
                drawable = dra;
                mCachedPhoto = drawable;
            } else {
                drawable = context.getResources().getDrawable(R.drawable.default_contact_photo);
            }
        }
        if (drawable != null) {
            view.mIconView.setImageDrawable(drawable);
            // While an image fills the cell, the label gets the black_text backing color.
            view.mLabelView.setBackgroundColor(context.getResources().getColor(R.color.black_text));
        } else {
            view.mLabelView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            FrameLayout.LayoutParams layoutfram = (FrameLayout.LayoutParams) view.mIconView.getLayoutParams();
            layoutfram.gravity = Gravity.CENTER;
        }
    }

    @Override
    protected void setLayoutParamImage(ActionSet mActionSet, ImageView mIconView) {
        // The photo is stretched to fill the whole cell instead of keeping icon size.
        FrameLayout.LayoutParams layoutfram = (android.widget.FrameLayout.LayoutParams) mIconView.getLayoutParams();
        layoutfram.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutfram.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mIconView.setLayoutParams(layoutfram);
    }

    @Override
    protected void setLabel(Context context, ActionViewHolder view, ActionSet mActionSet) {
        // 301 shows the label only when isDependOnActionText() is true and the label is non-empty.
        // 302 shows any non-empty label, and an empty one leaves visibility as it was. 303 always
        // hides it. Other values change nothing.
        switch (mActionSet.getTextVisibility()) {
            case 301:
                String label = getActionLabel(context, mActionSet);
                if (isDependOnActionText()) {
                    if (!TextUtils.isEmpty(label)) {
                        view.mLabelView.setVisibility(View.VISIBLE);
                        view.mLabelView.setTextColor(mActionSet.getTextColor());
                        view.mLabelView.setText(label);
                        view.mLabelView.setTextSize(mActionSet.getTextSize());
                    } else {
                        view.mLabelView.setVisibility(View.GONE);
                    }
                } else {
                    view.mLabelView.setVisibility(View.GONE);
                }
                break;

            case 302:
                label = getActionLabel(context, mActionSet);
                if (!TextUtils.isEmpty(label)) {
                    view.mLabelView.setVisibility(View.VISIBLE);
                    view.mLabelView.setTextColor(mActionSet.getTextColor());
                    view.mLabelView.setText(label);
                    view.mLabelView.setTextSize(mActionSet.getTextSize());
                }
                break;

            case 303:
                view.mLabelView.setVisibility(View.GONE);
                break;
        }
        // Two lines are set in every mode, so long names can wrap.
        view.mLabelView.setLines(2);
    }

    private Drawable mCachedPhoto;

    private Drawable getCachedPhoto() {
        return mCachedPhoto;
    }
}
