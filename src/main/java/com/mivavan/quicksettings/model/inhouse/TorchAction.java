/*
 * Provides a stateless, pro-only tile that opens the SearchLight screen through
 * startSettingActivity and does not switch the flash itself. The tile is offered only when the
 * feature map reports a camera flash and the SDK is Gingerbread or later.
 */
package com.mivavan.quicksettings.model.inhouse;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.mivavan.quicksettings.CoreApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;
import com.mivavan.quicksettings.ui.SearchLight;

public class TorchAction extends SettingToggleAction {

    public TorchAction() {
        super(ID_TORCH);
    }


    @Override
    public String getLabel(Context c, int textStyle) {
        return c.getString(R.string.torch);
    }

    @Override
    protected String getID(int isState) {
        // The id ignores isState because this tile has no on/off state.
        return "torch";
    }

    @Override
    public int[] getSupportedSDKRange() {
        // Integer.MAX_VALUE as the upper bound leaves the range open for every later release.
        return new int[]{Build.VERSION_CODES.GINGERBREAD, Integer.MAX_VALUE};
    }

    @Override
    public boolean isSupported() {
        return CoreApp.FEATUREMAP.get(PackageManager.FEATURE_CAMERA_FLASH);
    }


    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public boolean isProOnly() {
        return true;
    }

    @Override
    public void execute(Context context) {
        startSettingActivity(context, new Intent(context, SearchLight.class));
    }

}
