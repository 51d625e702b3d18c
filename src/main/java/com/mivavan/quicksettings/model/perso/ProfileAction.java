/*
 * Renders a tile for the device owner's profile, with the owner's name as the label and the
 * profile photo filling the icon area. A bundled default photo is used when no profile photo is
 * found. A click launches the contacts list through getLaunchIntent, and a long click does
 * nothing. The photo found on the first render is kept in mCachedPhoto and reused by later renders
 * of the same instance. The default photo is never cached, so the lookup runs again on each render
 * until a photo turns up. Requires Ice Cream Sandwich or later.
 */
package com.mivavan.quicksettings.model.perso;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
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

public class ProfileAction extends SettingToggleAction {

    public ProfileAction() {
        super(ID_PROFILE);
    }

    @Override
    public int[] getSupportedSDKRange() {
        return new int[]{Build.VERSION_CODES.ICE_CREAM_SANDWICH, Integer.MAX_VALUE};
    }

    @Override
    public String getLabel(Context context, int textStyle) {
        // TEXT_SETTING gives the generic "profile" label; any other style gives the owner's name.
        if (textStyle == TEXT_SETTING) {
            return context.getString(R.string.profile);
        } else {
            return Util.getNameProfile(context);
        }
    }

    @Override
    public Icon getIcon(Context context, Theme theme) {
        // The icon carries both the resource id and the drawable loaded from that same id.
        Icon image = new Icon();
        image.resId = R.drawable.ico_contact;
        image.image = context.getResources().getDrawable(R.drawable.ico_contact);
        return image;
    }

    @Override
    public Intent getLaunchIntent(Context context) {
        Intent i = new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI);
        // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return i;
    }

    @Override
    public boolean executeLongClick(Context context) {
        // Returns false and starts nothing.
        return false;
    }

    @Override
    public void renderLayout(Context context, ActionViewHolder view, ActionSet set, Theme theme) {
        // The background and label are set before the icon, so the label's background color below
        // overrides what setLabel leaves.
        setBackground(context, view, set);
        setLabel(context, view, set);

        Drawable drawable = getCachedPhoto();
        if (drawable == null) {
            drawable = Util.getImageProfile(context);
            if (drawable != null) {
                mCachedPhoto = drawable;
            } else {
                drawable = context.getResources().getDrawable(R.drawable.default_contact_photo);
            }
        }
        if (drawable != null) {
            view.mIconView.setImageDrawable(drawable);
            view.mLabelView.setBackgroundColor(context.getResources().getColor(R.color.black_text));
        } else {
            view.mLabelView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.mIconView.getLayoutParams();
            lp.gravity = Gravity.CENTER;
        }
    }

    @Override
    protected void setLayoutParamImage(ActionSet set, ImageView iconView) {
        // Stretches the icon view to fill its FrameLayout parent in both directions, so the photo
        // covers the whole tile area.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iconView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        iconView.setLayoutParams(lp);
    }

    @Override
    protected void setLabel(Context context, ActionViewHolder view, ActionSet set) {
        // TEXT_DEPEND_ON shows the label only when isDependOnActionText() is true and the label is
        // non-empty. TEXT_ALWAYS_SHOW shows any non-empty label, and an empty one leaves visibility
        // as it was. TEXT_HIDDEN always hides it. Other values change nothing.
        switch (set.getTextVisibility()) {
            case TEXT_DEPEND_ON:
                // The label comes from getActionLabel with the set, which can differ from
                // getLabel's owner name depending on the set's text style.
                String label = getActionLabel(context, set);
                if (isDependOnActionText()) {
                    if (!TextUtils.isEmpty(label)) {
                        view.mLabelView.setVisibility(View.VISIBLE);
                        view.mLabelView.setTextColor(set.getTextColor());
                        view.mLabelView.setText(label);
                        view.mLabelView.setTextSize(set.getTextSize());
                    } else {
                        view.mLabelView.setVisibility(View.GONE);
                    }
                } else {
                    view.mLabelView.setVisibility(View.GONE);
                }
                break;

            case TEXT_ALWAYS_SHOW:
                label = getActionLabel(context, set);
                if (!TextUtils.isEmpty(label)) {
                    view.mLabelView.setVisibility(View.VISIBLE);
                    view.mLabelView.setTextColor(set.getTextColor());
                    view.mLabelView.setText(label);
                    view.mLabelView.setTextSize(set.getTextSize());
                }
                break;

            case TEXT_HIDDEN:
                view.mLabelView.setVisibility(View.GONE);
                break;
        }
        // Two lines are set after the switch, so the setting applies in every visibility case,
        // including hidden.
        view.mLabelView.setLines(2);
    }

    /**
     * Holds the first profile photo found. It stays null until one is found and lives as long as
     * this action instance.
     */
    private Drawable mCachedPhoto;

    private Drawable getCachedPhoto() {
        return mCachedPhoto;
    }
}
