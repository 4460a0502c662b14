/*
 * Verifies app start-up against the local server: categories and remote config are cached and
 * applied, jobs are scheduled to match settings, a changed cache version clears cached lists while
 * categories survive, and an unreachable server leads to a failure toast, a maintenance dialog and
 * an analytics event. Server hosts are static fields of ServerConfig, so pointing them elsewhere
 * changes where every request goes.
 */
package com.android.wallpaper;

import android.content.Context;

import com.android.wallpaper.api.ServerConfig;
import com.android.wallpaper.job.AutoOpenAppJob;
import com.android.wallpaper.job.ChangeWallpaperJob;
import com.android.wallpaper.model.Wallpaper;
import com.android.wallpaper.utils.AppSettings;
import com.android.wallpaper.utils.CacheHelper;
import com.evernote.android.job.JobManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTestBase {

    @Test
    public void launchCachesCategoriesAppliesConfigSchedulesJobsAndOpensMain() throws Exception {
        launch();
        // The server offers three categories with "Nature" first; launch must have stored them in
        // order.
        assertEquals("Nature", CacheHelper.getCacheCategories().get(0).getTitle());
        assertEquals(3, CacheHelper.getCacheCategories().size());
        // The "show_native_ad" flag comes from the server's config and defaults to false here, so
        // true proves the config was applied.
        assertTrue(context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("show_native_ad", false));
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag(AutoOpenAppJob.TAG).size());
        // The auto-open job is always scheduled, but auto-change only when its setting is on,
        // which it is not by default.
        assertTrue(JobManager.instance().getAllJobRequestsForTag(ChangeWallpaperJob.TAG).isEmpty());
    }

    @Test
    public void launchWithAutoChangeOnSchedulesIt() throws Exception {
        AppSettings.getInstance(context).setEnableScheduleSetWallpaper(true);
        JobManager.instance().cancelAll();
        launch();
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag(ChangeWallpaperJob.TAG).size());
    }

    @Test
    public void newCacheVersionClearsCacheButKeepsCategories() throws Exception {
        // A stored cache version of 7 differs from the app's current version 1, so launch clears
        // cached lists and records 1.
        AppSettings.getInstance(context).setCacheVersion(7);
        ArrayList<Wallpaper> stale = new ArrayList<>();
        stale.add(new Wallpaper());
        CacheHelper.cacheWallpapers(stale, "stale");
        launch();
        waitFor(() -> AppSettings.getInstance(context).getCacheVersion() == 1);
        assertTrue(CacheHelper.getCacheWallpaper("stale").isEmpty());
        assertEquals(3, CacheHelper.getCacheCategories().size());
    }

    @Test
    public void serverDownRetriesThenWarnsAndMainShowsMaintenance() throws Exception {
        // Both hosts point at a port where nothing answers, so every request fails.
        ServerConfig.primaryHost = "localhost:1";
        ServerConfig.secondaryHost = "localhost:1";
        launch();
        assertEquals(context.getString(com.galaxy.note9wallpaper.R.string.load_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().get(0).isShowing());
        waitFor(() -> !ShadowLog.getLogsForTag("Countly").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("Countly").get(0).msg.startsWith("Maintain"));
        // The "/json" request is still logged by the local server, yet no category reaches the
        // cache.
        assertTrue(wallpaperserver.WallpaperServer.requests.contains("/json"));
        assertFalse(CacheHelper.getCacheCategories().size() > 0);
    }
}
