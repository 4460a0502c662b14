/*
 * schedule books one exact run a day from now. Because update current is set, each call replaces
 * any pending run and pushes it back a full day. The run starts Splash in a new task.
 */
package com.android.wallpaper.job;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.android.wallpaper.Splash;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;

import java.util.concurrent.TimeUnit;

/**
 * Opens the app a day after it was last scheduled, which happens at every launch.
 */
public class AutoOpenAppJob extends Job {
    public static final String TAG = "auto_open_app";

    public static void schedule(Context context) {
        new JobRequest.Builder(TAG)
                .setExact(TimeUnit.DAYS.toMillis(1))
                .setUpdateCurrent(true)
                .build()
                .schedule();
    }

    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {
        // NEW_TASK is needed because the job's context is not an activity.
        getContext().startActivity(new Intent(getContext(), Splash.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return Result.SUCCESS;
    }
}
