package com.mivavan.quicksettings.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.provider.ContactsContract;

import java.io.InputStream;

/** Helpers shared by the screens, the panel and the actions. */
public class Util {

    private static final int[] TEXT_SIZES_SP = {8, 10, 12, 14, 16};

    /** CONST.TEXT_SMALLEST..TEXT_SUPER_LAGRE to a text size in sp. */
    public static int getTextSizeSp(Context context, int size) {
        return TEXT_SIZES_SP[size];
    }

    public static String getNameProfile(Context context) {
        String name = null;
        try {
            Cursor c = context.getContentResolver().query(ContactsContract.Profile.CONTENT_URI,
                    new String[]{ContactsContract.Profile.DISPLAY_NAME}, null, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    name = c.getString(0);
                }
                c.close();
            }
        } catch (Exception e) {
        }
        return name;
    }

    public static Drawable getImageProfile(Context context) {
        try {
            InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(
                    context.getContentResolver(), ContactsContract.Profile.CONTENT_URI);
            if (in != null) {
                return Drawable.createFromStream(in, "profile");
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static void vibrate(Context context) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(40);
    }
}
