/*
 * A stateless settings shortcut with one icon id whatever the state; a click opens the platform's
 * input method settings through startSettingActivity.
 */
package com.mivavan.quicksettings.model.perso;

import android.content.Context;
import android.provider.Settings;

import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.SettingToggleAction;

/**
 * Opens the input method settings screen.
 */
public class InputSettingAction extends SettingToggleAction {

    public InputSettingAction() {
        super(ID_INPUT_SETTINGS);
    }

    @Override
    public String getLabel(Context context, int textStyle) {
        return context.getString(R.string.input_settings);
    }

    @Override
    protected String getID(int isState) {
        // The state argument is ignored, so every state maps to the same id.
        return "input_settings";
    }

    @Override
    public boolean isStateless() {
        return true;
    }

    @Override
    public void execute(Context context) {
        startSettingActivity(context, Settings.ACTION_INPUT_METHOD_SETTINGS);
    }
}
