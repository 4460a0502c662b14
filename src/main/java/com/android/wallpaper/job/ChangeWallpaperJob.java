/*
 * scheduleNewJob reads the interval and the Wi-Fi choice from AppSettings and books a periodic job
 * under TAG, and cancelJob drops every job with that tag. Each run fetches one random wallpaper as
 * JSON, parses it with Gson and sets its portrait photo. RandomWallpaperActivity reuses the same
 * call.
 */
package com.android.wallpaper.job;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.wallpaper.SetWallpaperActivity;
import com.android.wallpaper.api.RandomWallpaperClient;
import com.android.wallpaper.model.Orientation;
import com.android.wallpaper.model.Wallpaper;
import com.android.wallpaper.utils.AppSettings;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.google.gson.Gson;

/**
 * Sets a random wallpaper from the server at the saved interval, on Wi-Fi only when asked.
 */
public class ChangeWallpaperJob extends Job {
    public static final String TAG = "change_wallpaper";

    /**
     * Replaces an earlier schedule of this job.
     */
    public static void scheduleNewJob(Context context) {
        AppSettings settings = AppSettings.getInstance(context);
        new JobRequest.Builder(TAG)
                .setPeriodic(settings.getScheduleTimeChangeWallpaper())
                .setRequiredNetworkType(settings.isOnlyOverWifi()
                        ? JobRequest.NetworkType.UNMETERED : JobRequest.NetworkType.CONNECTED)
                .setUpdateCurrent(true)
                .build()
                .schedule();
    }

    public static void cancelJob() {
        JobManager.instance().cancelAllForTag(TAG);
    }

    /**
     * Blocks on the server and the download, so it runs off the main thread.
     */
    public static Boolean setRandomWallpaper(Context context) throws Exception {
        // toBlocking().first() waits for the first item, and it throws if the request errors or
        // completes with no item.
        Wallpaper wallpaper = new Gson().fromJson(RandomWallpaperClient.getInstance().get().toBlocking().first(),
                Wallpaper.class);
        return SetWallpaperActivity.setWallpaper(context, wallpaper.getPhoto(Orientation.PORTRAIT).getUrl());
    }

    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {
        try {
            setRandomWallpaper(getContext());
            return Result.SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
            return Result.FAILURE;
        }
    }
}
