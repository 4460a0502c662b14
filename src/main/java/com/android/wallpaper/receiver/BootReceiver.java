/*
 * On any broadcast it receives, without checking the action, it re-applies the stored setting: it
 * schedules the wallpaper-change job when enabled and cancels it otherwise, and it always
 * schedules the auto-open job.
 */
package com.android.wallpaper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.wallpaper.job.AutoOpenAppJob;
import com.android.wallpaper.job.ChangeWallpaperJob;
import com.android.wallpaper.utils.AppSettings;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean enable = AppSettings.getInstance(context).isEnableScheduleSetWallpaper();
        if (enable) {
            ChangeWallpaperJob.scheduleNewJob(context);
        } else {
            ChangeWallpaperJob.cancelJob();
        }
        AutoOpenAppJob.schedule(context);
    }
}
