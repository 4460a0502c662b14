/*
 * Keeps a single instance that wraps the "settings" SharedPreferences with reads and writes for
 * the schedule, network, ad, cache-version and launch settings. Every setter writes through one
 * shared editor and calls apply. Enabling or disabling the schedule also starts or cancels
 * ChangeWallpaperJob.
 */
package com.android.wallpaper.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.wallpaper.job.ChangeWallpaperJob;

public class AppSettings {
    private static AppSettings instance;
    private SharedPreferences preferences;
    /**
     * One editor is reused for all writes. Each setter applies right away, so pending puts do not
     * pile up between calls.
     */
    private SharedPreferences.Editor editor;

    /**
     * Synchronized so that concurrent first calls create just one instance. The application
     * context keeps the singleton from holding an activity.
     */
    public static synchronized AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings(context.getApplicationContext());
        }
        return instance;
    }

    private Context context;

    private AppSettings(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public void setScheduleTimeChangeWallpaper(long time) {
        editor.putLong("schedule_time_change_wallpaper", time);
        editor.apply();
    }

    public long getScheduleTimeChangeWallpaper() {
        // The default is 60 * 60 * 1000 = 3,600,000 ms, one hour.
        return preferences.getLong("schedule_time_change_wallpaper", 60 * 60 * 1000);
    }

    public void setEnableScheduleSetWallpaper(boolean enable) {
        editor.putBoolean("enable_schedule", enable);
        editor.apply();

        // The preference is saved before the job is scheduled or cancelled. Passing true again
        // schedules a new job each time.
        if (enable) {
            ChangeWallpaperJob.scheduleNewJob(context);
        } else {
            ChangeWallpaperJob.cancelJob();
        }

    }

    public boolean isEnableScheduleSetWallpaper() {
        return preferences.getBoolean("enable_schedule", false);
    }

    public void setOnlyOverWifi(boolean b) {
        editor.putBoolean("only_over_wifi", b);
        editor.apply();
    }

    public boolean isOnlyOverWifi() {
        return preferences.getBoolean("only_over_wifi", false);
    }

    public boolean isSupportJob() {
        return preferences.getBoolean("support_job", false);
    }

    public void setSupportJob(boolean b) {
        editor.putBoolean("support_job", b);
        editor.apply();
    }

    public void setShowNativeAd(boolean b) {
        editor.putBoolean("show_native_ad", b);
        editor.apply();
    }

    public void setCacheVersion(int version) {
        editor.putInt("cache_version", version);
        editor.apply();
    }

    public int getCacheVersion() {
        // Reads 1 until setCacheVersion has stored a value.
        return preferences.getInt("cache_version", 1);
    }


    public void setLastLaunch(long currentTimeMillis) {
        editor.putLong("last_launch", currentTimeMillis);
        editor.apply();
    }

    public void setFirstLaunch(boolean state) {
        // The getter and setter share this key spelling; changing it in one place would make
        // stored values unreadable.
        editor.putBoolean("fist_launch", state);
        editor.apply();
    }

    public boolean getFirstLaunch() {
        return preferences.getBoolean("fist_launch", false);
    }
}
