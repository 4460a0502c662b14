/*
 * Covers the settings screen. The auto-change switch needs the storage permission: denying it
 * flips the switch back off, while granting it enables the duration bar and schedules a periodic
 * job using the chosen interval and the Wi-Fi-only choice. Turning it off cancels the job.
 * Duration and Wi-Fi choices are saved through AppSettings, so a reopened screen shows them. The
 * shortcut entry pins a shortcut whose intent sets a random wallpaper, and feedback opens its
 * screen with an analytics event.
 */
package com.android.wallpaper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.support.v7.widget.SwitchCompat;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.wallpaper.job.ChangeWallpaperJob;
import com.android.wallpaper.utils.AppSettings;
import com.appsflyer.adx.feedback.FeedbackActivity;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.galaxy.note9wallpaper.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Settings is reached from the home screen's settings button, like a user would.
     */
    private SettingsActivity openSettings() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.settings).performClick();
        return next(main, SettingsActivity.class);
    }

    @Test
    public void autoChangeAsksPermissionSchedulesAtIntervalAndCancels() throws Exception {
        SettingsActivity settings = openSettings();
        AppSettings prefs = AppSettings.getInstance(context);
        SwitchCompat onOff = settings.findViewById(R.id.on_off_auto_change);
        SeekBar duration = settings.findViewById(R.id.choose_duration);
        assertTrue(onOff.isEnabled());
        // The duration bar stays disabled until auto-change is on.
        assertFalse(duration.isEnabled());

        // Progress is hours minus one: progress 5 shows "6 hour" and stores 6 × 3600000 ms.
        duration.setProgress(5);
        assertEquals("6 hour", ((TextView) settings.findViewById(R.id.label_duration)).getText().toString());
        assertEquals(6 * 3600000L, prefs.getScheduleTimeChangeWallpaper());
        ((CheckBox) settings.findViewById(R.id.checkbox_only_wifi)).setChecked(true);
        assertTrue(prefs.isOnlyOverWifi());
        // A second instance reads the saved duration and Wi-Fi choice back into its controls.
        SettingsActivity reopened = start(SettingsActivity.class, new Intent(context, SettingsActivity.class));
        assertEquals(5, ((SeekBar) reopened.findViewById(R.id.choose_duration)).getProgress());
        assertEquals("6 hour", ((TextView) reopened.findViewById(R.id.label_duration)).getText().toString());
        assertTrue(((CheckBox) reopened.findViewById(R.id.checkbox_only_wifi)).isChecked());

        // Switching on first asks for storage; a denial turns the switch off and leaves the
        // setting false.
        onOff.setChecked(true);
        assertEquals(STORAGE, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        answer(settings, STORAGE, PackageManager.PERMISSION_DENIED);
        assertFalse(onOff.isChecked());
        assertFalse(prefs.isEnableScheduleSetWallpaper());

        onOff.setChecked(true);
        // The permission is granted before the answer, so the handler sees it held and enables
        // auto-change.
        shadowOf(settings.getApplication()).grantPermissions(STORAGE);
        answer(settings, STORAGE, PackageManager.PERMISSION_GRANTED);
        assertTrue(prefs.isEnableScheduleSetWallpaper());
        assertTrue(duration.isEnabled());
        Set<JobRequest> jobs = JobManager.instance().getAllJobRequestsForTag(ChangeWallpaperJob.TAG);
        assertEquals(6 * 3600000L, jobs.iterator().next().getIntervalMs());
        // Wi-Fi only maps to an unmetered network requirement on the scheduled job.
        assertEquals(JobRequest.NetworkType.UNMETERED, jobs.iterator().next().requiredNetworkType());

        // Switching off clears the setting, disables the bar and removes every auto-change job.
        onOff.setChecked(false);
        assertFalse(prefs.isEnableScheduleSetWallpaper());
        assertFalse(duration.isEnabled());
        assertTrue(JobManager.instance().getAllJobRequestsForTag(ChangeWallpaperJob.TAG).isEmpty());
    }

    @Test
    public void shortcutEntryAddsShortcutAndOpeningItSetsRandomWallpaper() throws Exception {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.setting_create_onetouch_shortcut).performClick();
        RandomWallpaperActivity adding = next(settings, RandomWallpaperActivity.class);
        // The activity that adds the shortcut finishes at once, leaving the shortcut pinned.
        assertTrue(adding.isFinishing());
        ShortcutInfo shortcut = context.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);

        // Starting the activity from the shortcut's own intent must set a system wallpaper and
        // then finish.
        RandomWallpaperActivity random = start(RandomWallpaperActivity.class, shortcut.getIntent());
        waitFor(random::isFinishing);
        assertNotNull(shadowOf(android.app.WallpaperManager.getInstance(context))
                .getBitmap(android.app.WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void feedbackOpensItsScreenAndRecordsEvent() throws Exception {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.setting_feedback).performClick();
        next(settings, FeedbackActivity.class);
        // Opening feedback logs "Send Feedback" as the first analytics event.
        assertEquals("Send Feedback", ShadowLog.getLogsForTag("Countly").get(0).msg);
    }
}
