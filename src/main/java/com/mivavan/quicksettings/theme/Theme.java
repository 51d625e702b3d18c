/*
 * Resolves icon ids to drawables from either another package's resources or this app's own, chosen
 * once in the constructor. A plugin package whose resources load is used untinted. Otherwise the
 * app's drawables are used, and a three-part name can pick a tint that getIcon applies to every
 * drawable it returns.
 */
package com.mivavan.quicksettings.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.text.TextUtils;

import com.mivavan.quicksettings.CONST;

/**
 * An icon set: the drawables named by icon ids in a package ("" is this app). The built-in sets
 * other than "default" tint this app's drawables with the colour their name gives.
 */
public class Theme implements CONST {
    private Resources mRes;
    private String mPkg;
    private final String mName;
    private int mTint;

    Theme(Context context, String pkg, String name) {
        mRes = context.getResources();
        mPkg = context.getPackageName();
        mName = name;
        // A blank pkg or this app's own name skips the plugin lookup. Because of the early return
        // below, a plugin theme never gets a tint.
        if (!TextUtils.isEmpty(pkg) && !pkg.equals(mPkg)) {
            try {
                mRes = context.getPackageManager().getResourcesForApplication(pkg);
                mPkg = pkg;
                return;
            } catch (Exception e) {
                // the plugin is gone: this app's icons
            }
        }
        String[] parts = name == null ? new String[0] : name.split("_");
        // Only names of three "_"-separated parts are tinted, chosen by the middle part:
        // "x_blue_y" gets the blue tint, while an unknown colour leaves mTint at 0.
        if (parts.length == 3) {
            mTint = "blue".equals(parts[1]) ? 0xff33b5e5 : "green".equals(parts[1]) ? 0xff99cc00
                    : "orange".equals(parts[1]) ? 0xffffbb33 : "grey".equals(parts[1]) ? 0xff9e9e9e : 0;
        }
    }

    public Icon getIcon(String iconId) {
        Icon icon = new Icon();
        icon.resId = mRes.getIdentifier(iconId, "drawable", mPkg);
        if (icon.resId != 0) {
            // mutate gives this drawable its own state, so the colour filter does not spread to
            // other users of the same resource. When getIdentifier finds nothing, resId is 0 and
            // image stays null.
            icon.image = mRes.getDrawable(icon.resId).mutate();
            if (mTint != 0) {
                icon.image.setColorFilter(mTint, PorterDuff.Mode.MULTIPLY);
            }
        }
        return icon;
    }

    public boolean isDefault() {
        return mTint == 0 && DEFAULT_ICON_SET.equals(mName);
    }
}
