package com.mivavan.quicksettings.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.view.ViewGroup;

import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.CoreApp;
import com.mivavan.quicksettings.R;

import org.ads.manager.AdManager;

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

    /** Free build: the ad service fills the screen's ad container. */
    public static void setupAds(Activity activity) {
        if (CoreApp.hasAds(activity)) {
            AdManager.loadAd(activity, (ViewGroup) activity.findViewById(R.id.ad_container));
        }
    }

    public static void showDialogBuyPro(final Context context) {
        new AlertDialog.Builder(context).setTitle(R.string.title_buy_pro).setMessage(R.string.message_buy_pro)
                .setPositiveButton(R.string.buy_pro, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intents.startMarketAppActivity(context, context.getString(R.string.pro_pkg));
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    /** The main screen's background colour for a CONST.THEME_* value. */
    public static int getBgMain(Context context, int theme) {
        int color;
        switch (theme) {
            case CONST.THEME_2:
                color = R.color.bg_main_2;
                break;
            case CONST.THEME_3:
                color = R.color.bg_main_3;
                break;
            case CONST.THEME_4:
                color = R.color.bg_main_4;
                break;
            case CONST.THEME_CUSTOM:
                color = R.color.bg_main_custom;
                break;
            default:
                color = R.color.bg_main_1;
        }
        return context.getResources().getColor(color);
    }
}
