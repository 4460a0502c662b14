/*
 * Sets up Paper storage, then creates the job manager with a creator that turns each of the two
 * job tags into a new job instance. Whether that creation worked is saved in AppSettings as job
 * support.
 */
package com.android.wallpaper;

import android.app.Application;

import com.android.wallpaper.job.AutoOpenAppJob;
import com.android.wallpaper.job.ChangeWallpaperJob;
import com.android.wallpaper.utils.AppSettings;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobManagerCreateException;

import io.paperdb.Paper;

/**
 * Readies the cache and the job manager before any screen, receiver or job runs.
 */
public class WallpaperApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Paper.init(this);
        try {
            JobManager.create(this).addJobCreator(new JobCreator() {
                @Override
                public Job create(String tag) {
                    if (ChangeWallpaperJob.TAG.equals(tag)) {
                        return new ChangeWallpaperJob();
                    } else if (AutoOpenAppJob.TAG.equals(tag)) {
                        return new AutoOpenAppJob();
                    }
                    // Returning null tells the job manager that this creator has no job for that
                    // tag.
                    return null;
                }
            });
            // The flag is written on every start, so it reflects the current device rather than an
            // earlier run.
            AppSettings.getInstance(this).setSupportJob(true);
        } catch (JobManagerCreateException e) {
            // No job API works on this device, so the auto-change switch stays disabled.
            AppSettings.getInstance(this).setSupportJob(false);
        }
    }
}
