/*
 * Settings screen that reads and writes the auto-change wallpaper options in AppSettings: an
 * on/off switch, an interval of 1 to 24 hours and an only-over-Wi-Fi checkbox, plus buttons for a
 * one-touch shortcut and for feedback. onCreate binds the views, loads prefs and paints the saved
 * state, and only then attaches listeners, so restoring values does not fire them. Turning the
 * switch on goes through AutoChangePermissions, with permission results forwarded from
 * onRequestPermissionsResult. Turning it off ends in turnOnOffAutoChangeWallpaper, which saves the
 * flag and greys out or re-enables the dependent rows; onDeniedWritePermission unchecks the
 * switch, which takes that same path.
 */
package com.android.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.wallpaper.utils.AppSettings;
import com.appsflyer.adx.feedback.FeedbackActivity;
import com.appsflyer.countly.android.sdk.Countly;
import com.galaxy.note9wallpaper.R;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.on_off_auto_change)
    SwitchCompat mOnOffAutoChangeWallpaper;
    @BindView(R.id.label_on_off_auto_change)
    TextView mLabelOnOffAutoChangeWallpaper;

    @BindView(R.id.setting_duration_layout)
    LinearLayout mLayoutSettingDuration;

    @BindView(R.id.choose_duration)
    SeekBar mChooseDurationAutoChangeWallpaper;
    @BindView(R.id.label_duration)
    TextView mLabelDurationAutoChangeWallpaper;

    @BindView(R.id.setting_only_wifi_layout)
    RelativeLayout mLayoutSettingOnlyWifi;

    @BindView(R.id.checkbox_only_wifi)
    CheckBox mCheckOnlyWifi;

    /**
     * Upper bound of the SeekBar's progress, not an hour count: progress 0..23 stands for 1..24
     * hours.
     */
    private final int maxDurationHours = 23;
    /**
     * 3,600,000 ms; the product fits in an int before it is widened to long.
     */
    private final long oneHourMillis = 60 * 60 * 1000;
    private AppSettings prefs;

    /**
     * Wired through SettingsActivity_ViewBinding; it only launches RandomWallpaperActivity with
     * the add_shortcut extra set to true, and the rest of the work is left to that screen.
     */
    @OnClick(R.id.setting_create_onetouch_shortcut)
    void createShortcutOneTouchChangeWallpaper() {
        Intent intent = new Intent(SettingsActivity.this, RandomWallpaperActivity.class);
        intent.putExtra("add_shortcut", true);
        SettingsActivity.this.startActivity(intent);
    }

    /**
     * Opens the feedback screen and records a named analytics event through the shared analytics
     * instance.
     */
    @OnClick(R.id.setting_feedback)
    void feedBack() {
        startActivity(new Intent(getApplicationContext(), FeedbackActivity.class));
        Countly.sharedInstance().recordEvent("Send Feedback");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Must run before anything below touches the @BindView fields, which are null until bound.
        ButterKnife.bind(this);
        prefs = AppSettings.getInstance(this);
        setupToolbar();
        // Runs before the listeners are attached, so the setChecked call inside restores state
        // without starting the permission flow.
        refreshSettingsState();
        setupAutoChangeSwitch();
        setupDurationSeekBar();
        setupOnlyWifiCheckBox();
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * When prefs report that scheduled jobs are unsupported, only the switch is greyed out and the
     * duration and Wi-Fi rows are left as they are. Otherwise every direct child of both rows is
     * enabled exactly when scheduling is on.
     */
    private void refreshSettingsState() {
        mOnOffAutoChangeWallpaper.setEnabled(prefs.isSupportJob());

        if (prefs.isSupportJob()) {
            // setChecked notifies the listener only when the state changes, so calling this from
            // turnOnOffAutoChangeWallpaper with the value just saved does not loop.
            mOnOffAutoChangeWallpaper.setChecked(prefs.isEnableScheduleSetWallpaper());
            mLabelOnOffAutoChangeWallpaper.setText(prefs.isEnableScheduleSetWallpaper() ? R.string.on : R.string.off);

            for (int i = 0; i < mLayoutSettingDuration.getChildCount(); i++) {
                mLayoutSettingDuration.getChildAt(i).setEnabled(prefs.isEnableScheduleSetWallpaper());
            }

            for (int i = 0; i < mLayoutSettingOnlyWifi.getChildCount(); i++) {
                mLayoutSettingOnlyWifi.getChildAt(i).setEnabled(prefs.isEnableScheduleSetWallpaper());
            }
        }
    }

    private void setupAutoChangeSwitch() {
        mOnOffAutoChangeWallpaper.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning on needs the storage permission first; turning off does not.
                if (isChecked) {
                    AutoChangePermissions.toggleAutoChangeWithPermission(SettingsActivity.this, isChecked);
                } else {
                    turnOnOffAutoChangeWallpaper(isChecked);
                }
            }
        });
    }

    private void setupDurationSeekBar() {
        mChooseDurationAutoChangeWallpaper.setMax(maxDurationHours);
        // Integer division drops partial hours: a saved 10,800,000 ms gives 3 hours, shown as
        // progress 2, and 5,400,000 ms would give 1 hour.
        long savedHours = prefs.getScheduleTimeChangeWallpaper() / oneHourMillis;
        mChooseDurationAutoChangeWallpaper.setProgress((int) savedHours - 1);
        mLabelDurationAutoChangeWallpaper.setText(savedHours + " " + getString(R.string.hour));
        // Attached after setProgress above, so restoring the saved position does not write prefs
        // back; every later move, whether by the user or by code, saves at once.
        mChooseDurationAutoChangeWallpaper.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0..23 maps to 1..24 hours.
                prefs.setScheduleTimeChangeWallpaper((progress + 1) * oneHourMillis);
                mLabelDurationAutoChangeWallpaper.setText((progress + 1) + " " + getString(R.string.hour));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void setupOnlyWifiCheckBox() {
        // Set before the listener is attached, so restoring the saved value does not write it
        // back.
        mCheckOnlyWifi.setChecked(prefs.isOnlyOverWifi());
        mCheckOnlyWifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.setOnlyOverWifi(isChecked);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like Back; the call still falls through to super and
            // returns its result.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and grant results are passed on unchanged, and sorting them out is left
        // to the helper.
        AutoChangePermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Public, so code outside this class can call it. It saves the flag, sets the label and then
     * refreshes. The explicit label set matters when jobs are unsupported, because
     * refreshSettingsState then leaves the label alone.
     */
    public void turnOnOffAutoChangeWallpaper(boolean isChecked) {
        prefs.setEnableScheduleSetWallpaper(isChecked);
        mLabelOnOffAutoChangeWallpaper.setText(isChecked ? R.string.on : R.string.off);
        refreshSettingsState();
    }

    /**
     * Unchecking fires the switch listener with false, which calls
     * turnOnOffAutoChangeWallpaper(false) and saves the feature as off.
     */
    public void onDeniedWritePermission() {
        mOnOffAutoChangeWallpaper.setChecked(false);
    }
}
