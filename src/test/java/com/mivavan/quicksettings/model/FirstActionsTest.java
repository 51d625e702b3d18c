/*
 * Runs single actions against Robolectric's shadow services and checks both the setting each one
 * changes and the screen it opens. When an action starts a screen, the test passes its intent
 * through nextStarted and builds the activity from it, so it drives the same screen the action
 * asked for. Covered are the vibrate toggle and its icon, the toggle launch intent handled by
 * ActionExcutorActivity, the volume and brightness sliders, the torch screen, the mobile data
 * label and the profile label read from contacts.
 */
package com.mivavan.quicksettings.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.mivavan.quicksettings.CONST;
import com.mivavan.quicksettings.CoreApp;
import com.mivavan.quicksettings.R;
import com.mivavan.quicksettings.model.device.BrightnessAction;
import com.mivavan.quicksettings.model.device.VibrateAction;
import com.mivavan.quicksettings.model.device.VolumnSettingAction;
import com.mivavan.quicksettings.model.inhouse.TorchAction;
import com.mivavan.quicksettings.model.network.MobileDataAction;
import com.mivavan.quicksettings.model.perso.ProfileAction;
import com.mivavan.quicksettings.theme.Theme;
import com.mivavan.quicksettings.theme.ThemeManager;
import com.mivavan.quicksettings.ui.ActionExcutorActivity;
import com.mivavan.quicksettings.ui.SearchLight;
import com.mivavan.quicksettings.ui.VolumeControlActivity;
import com.mivavan.quicksettings.util.setting.DisplayUtil;
import com.mivavan.quicksettings.util.setting.NetworkUtil;
import com.mivavan.quicksettings.util.setting.SoundUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FirstActionsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow AudioManager whose ringer mode and ring volume the vibrate and volume tests set
     * and read.
     */
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

    private Intent nextStarted(Class<?> screen) {
        // Takes the oldest started activity not yet read and fails unless it belongs to the
        // expected class.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void vibrateTogglesVibrateOnlyAndBackWithItsIcon() {
        Theme theme = ThemeManager.getInstance(app).getTheme("", CONST.DEFAULT_ICON_SET);
        VibrateAction action = new VibrateAction();
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // The icon follows the ringer mode: vibrate_off in normal mode and vibrate_on in vibrate
        // mode.
        assertEquals(R.drawable.vibrate_off, action.getIcon(app, theme).resId);
        action.execute(app);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(R.drawable.vibrate_on, action.getIcon(app, theme).resId);
        // A second run goes from vibrate back to normal, not on to silent.
        action.execute(app);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void toggleSettingIntentRunsItsActionAndCloses() {
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        Intent intent = new VibrateAction().getLaunchIntent(app);
        // A shortcut from outside the app finds the handler by the action alone.
        ActivityInfo handler = app.getPackageManager().resolveActivity(new Intent(intent.getAction()),
                PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        // The bare action, with no component and resolved with MATCH_DEFAULT_ONLY, must reach this
        // activity, which must be exported.
        assertEquals(ActionExcutorActivity.class.getName(), handler.name);
        assertTrue(handler.exported);
        // Only create is run, so both executing the action and finishing happen during onCreate.
        ActionExcutorActivity activity = Robolectric.buildActivity(ActionExcutorActivity.class, intent).create().get();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void volumeScreenSliderSetsRingVolumeAndRingerMode() {
        // Executing the volume action only opens VolumeControlActivity; the slider is then driven
        // through its listener.
        new VolumnSettingAction().execute(app);
        VolumeControlActivity activity = Robolectric.buildActivity(VolumeControlActivity.class,
                nextStarted(VolumeControlActivity.class)).setup().get();
        SeekBar bar = (SeekBar) activity.findViewById(R.id.control_volume);
        SeekBar.OnSeekBarChangeListener slider = shadowOf(bar).getOnSeekBarChangeListener();

        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // Raising the volume from silent sets the ring volume to 3 and switches the ringer to
        // normal.
        slider.onProgressChanged(bar, 3, true);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        Settings.System.putInt(app.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 0);
        // At 0 the mode depends on VIBRATE_WHEN_RINGING: off gives silent, and on, below, gives
        // vibrate.
        slider.onProgressChanged(bar, 0, true);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

        Settings.System.putInt(app.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 1);
        slider.onProgressChanged(bar, 0, true);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
    }

    @Test
    public void reopenedSlidersShowTheSettingsWithoutChangingThem() {
        ContentResolver cr = app.getContentResolver();
        CoreApp.FEATUREMAP.put(DisplayUtil.FEATURE_AUTO_BRIGHTNESS, true);
        CoreApp.FEATUREMAP.put(PackageManager.FEATURE_TELEPHONY, true);
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 100);
        Settings.System.putInt(cr, Settings.System.VIBRATE_WHEN_RINGING, 1);
        BrightnessAction brightness = new BrightnessAction();
        // The views from these first getLayout calls are kept; later calls refresh these same
        // views, so the boxes read here show the later state.
        View layout = brightness.getLayout(app);
        CheckBox auto = (CheckBox) layout.findViewById(R.id.auto_brightness);
        VolumnSettingAction volume = new VolumnSettingAction();
        CheckBox vibrate = (CheckBox) volume.getLayout(app).findViewById(R.id.isVibrate);

        // The brightness moved and the modes changed elsewhere: the boxes follow, the settings stay.
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 200);
        // Moving the brightness elsewhere does not switch automatic mode off when the layout is
        // refreshed.
        brightness.getLayout(app);
        assertTrue(DisplayUtil.isAutoBrightness(app));
        assertTrue(auto.isChecked());
        // The modes change outside the layout; refreshing updates the check boxes without writing
        // the settings back.
        DisplayUtil.toggleAutoBrightness(app);
        Settings.System.putInt(cr, Settings.System.VIBRATE_WHEN_RINGING, 0);
        brightness.getLayout(app);
        volume.getLayout(app);
        assertFalse(DisplayUtil.isAutoBrightness(app));
        assertFalse(auto.isChecked());
        assertFalse(SoundUtil.isVibrate(app));
        assertFalse(vibrate.isChecked());

        // A drag by the user sets the level in manual mode.
        DisplayUtil.toggleAutoBrightness(app);
        brightness.getLayout(app);
        SeekBar bar = (SeekBar) layout.findViewById(R.id.control_brightness);
        // A user drag to 40 in manual mode keeps manual mode and stores a brightness of 50.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 40, true);
        assertFalse(DisplayUtil.isAutoBrightness(app));
        assertFalse(auto.isChecked());
        assertEquals(50, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, 0));
    }

    @Test
    public void torchOpensSearchLightWithTheFlashOnUntilItCloses() {
        // The torch action opens SearchLight instead of switching the flash itself.
        new TorchAction().execute(app);
        ActivityController<SearchLight> controller = Robolectric.buildActivity(SearchLight.class,
                nextStarted(SearchLight.class)).setup();
        // The camera is read from the field mCamera by reflection; the flash must be in torch mode
        // with the preview running.
        Camera camera = ReflectionHelpers.getField(controller.get(), "mCamera");
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());

        controller.get().findViewById(R.id.button_off).performClick();
        assertTrue(controller.get().isFinishing());
        // The flash is turned off and the camera released once the activity is paused.
        controller.pause();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void mobileDataLabelIsTheOperatorElseTheOnOffText() {
        MobileDataAction action = new MobileDataAction();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkOperatorName("Carrier");
        // A non-empty operator name is used as the label.
        assertEquals("Carrier", action.getLabel(app, 0));

        shadowOf(tm).setNetworkOperatorName("");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // With an empty operator name and no mobile network info, the label falls back to the on
        // or off text; the expected text comes from NetworkUtil, so the test holds whichever state
        // it reports.
        assertEquals(app.getString(NetworkUtil.isMobileDataEnabled(app) ? R.string.mobile_data : R.string.mobile_data_off),
                action.getLabel(app, 0));
    }

    @Test
    public void profileRendersTheOwnersName() {
        // A test contacts provider answers only the profile URI, with one row holding the owner's
        // name in the requested projection; MatrixCursor requires the row length to match the
        // columns, so the projection must have exactly one column.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
                if (!ContactsContract.Profile.CONTENT_URI.equals(uri)) return null;
                MatrixCursor c = new MatrixCursor(p);
                c.addRow(new Object[]{"Ann Owner"});
                return c;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues v) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        ActionViewHolder holder = new ActionViewHolder(LayoutInflater.from(app).inflate(R.layout.item_action, null));
        ActionSet set = new ActionSet();
        // init fills in the set's defaults, and the text settings below make the label show the
        // profile detail.
        set.init(app);
        set.setTextVisibility(CONST.TEXT_ALWAYS_SHOW);
        set.setTextStyle(CONST.TEXT_SETTING_DETAIL);
        new ProfileAction().renderLayout(app, holder, set, ThemeManager.getInstance(app).getTheme("", CONST.DEFAULT_ICON_SET));
        assertEquals("Ann Owner", holder.mLabelView.getText().toString());
    }
}
