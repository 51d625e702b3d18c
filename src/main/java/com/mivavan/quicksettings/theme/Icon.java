/*
 * A plain holder for an icon's resource id and drawable, filled in by Theme and the actions; resId
 * 0 means no resource was found.
 */
package com.mivavan.quicksettings.theme;

import android.graphics.drawable.Drawable;

/** An action's icon in a theme: its resource id there and its drawable. */
public class Icon {
    public int resId;
    public Drawable image;
}
