/*
 * Runs the app's scheduled jobs in process and checks their effects: the auto-change job sets a
 * system wallpaper, the auto-open job starts the splash screen, and a boot broadcast schedules
 * jobs that match the saved settings. Jobs are executed through the job library's own proxy code,
 * so a request must be scheduled before it can be run.
 */
package com.android.wallpaper;

import android.app.WallpaperManager;
import android.content.Intent;

import com.android.wallpaper.job.AutoOpenAppJob;
import com.android.wallpaper.job.ChangeWallpaperJob;
import com.android.wallpaper.utils.AppSettings;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v21.PlatformJobService;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JobsTest extends AppTestBase {

    /**
     * Runs the scheduled job as the platform's job service does when its time comes.
     */
    private static Job.Result runJob(String tag) {
        // Takes the first request scheduled under the tag; with none scheduled the iterator
        // throws.
        JobRequest request = JobManager.instance().getAllJobRequestsForTag(tag).iterator().next();
        JobProxy.Common common = new JobProxy.Common(Robolectric.setupService(PlatformJobService.class),
                new JobCat(tag), request.getJobId());
        // Builds the pending request as the platform service would and runs it, returning the
        // job's own result.
        return common.executeJobRequest(common.getPendingRequest(true, true), null);
    }

    @Test
    public void autoChangeJobSetsRandomWallpaper() throws Exception {
        // The auto-change setting is turned on first; before the run no system wallpaper exists.
        AppSettings.getInstance(context).setEnableScheduleSetWallpaper(true);
        assertNull(shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(Job.Result.SUCCESS, runJob(ChangeWallpaperJob.TAG));
        assertNotNull(shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void autoOpenJobOpensTheApp() throws Exception {
        // Scheduled here so runJob has a request to find; success must start the splash activity.
        AutoOpenAppJob.schedule(context);
        assertEquals(Job.Result.SUCCESS, runJob(AutoOpenAppJob.TAG));
        Intent opened = shadowOf((android.app.Application) context).getNextStartedActivity();
        assertEquals(Splash.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void bootSchedulesJobsToMatchSettings() throws Exception {
        AppSettings.getInstance(context).setEnableScheduleSetWallpaper(true);
        // Cancels everything so the counts after the broadcast come only from the boot receiver.
        JobManager.instance().cancelAll();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        run(300);
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag(ChangeWallpaperJob.TAG).size());
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag(AutoOpenAppJob.TAG).size());

        // The setting is turned off by writing the "settings" preference directly; the next boot
        // must then leave no auto-change job.
        context.getSharedPreferences("settings", 0).edit().putBoolean("enable_schedule", false).commit();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        run(300);
        assertTrue(JobManager.instance().getAllJobRequestsForTag(ChangeWallpaperJob.TAG).isEmpty());
    }
}
