/*
 * Stores categories and per-tag wallpaper lists in Paper's default book, plus a write timestamp
 * for each tag. The timestamp drives the one-hour expiry check.
 */
package com.android.wallpaper.utils;

import com.android.wallpaper.model.Category;
import com.android.wallpaper.model.Wallpaper;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

public class CacheHelper {
    public static void cacheCategories(List<Category> categories) {
        Paper.book().write("categories", categories);
    }

    public static List<Category> getCacheCategories() {
        return Paper.book().read("categories", new ArrayList<Category>());
    }

    public static void cacheWallpapers(List<Wallpaper> wallpapers, String tag) {
        Paper.book().write("wallpapers" + tag, wallpapers);
        // The timestamp is written on every cache write, so expiry is measured from the latest
        // write for that tag.
        Paper.book().write("timewallpapers" + tag, System.currentTimeMillis());
    }

    public static List<Wallpaper> getCacheWallpaper(String tag) {
        return Paper.book().read("wallpapers" + tag, new ArrayList<Wallpaper>());
    }

    public static boolean cacheWallpaperOutOfTime(String tag) {
        // A tag that was never cached reads 0, so it always counts as out of time.
        long time = Paper.book().read("timewallpapers" + tag, 0L);

        // cached wallpapers expire after one hour
        return System.currentTimeMillis() - time > 3600000L;
    }

    public static void clearCache(){
        // Removes everything in the default book: the categories and the wallpaper lists and
        // timestamps of every tag.
        Paper.book().destroy();
    }
}
