/*
 * Subclasses run on Robolectric, with WallpaperServer started once per class. Before each test
 * both hosts point at localhost and logged requests are cleared. After each test the cache and the
 * listed singletons are reset by reflection. run alternates idling the main looper with real
 * sleeps, waitFor polls through it, and start, launch and next build activities from intents the
 * app itself started.
 */
package com.android.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.wallpaper.api.ConfigClient;
import com.android.wallpaper.api.IpApiClient;
import com.android.wallpaper.api.RandomWallpaperClient;
import com.android.wallpaper.api.ServerConfig;
import com.android.wallpaper.api.WallpaperClient;
import com.android.wallpaper.db.FavouriteDbHelper;
import com.android.wallpaper.utils.AppSettings;
import com.android.wallpaper.utils.CacheHelper;
import com.appsflyer.adx.commons.AppConfig;
import com.evernote.android.job.JobManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import wallpaperserver.WallpaperServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the wallpaper server stand-in, each test as a fresh start of the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        WallpaperServer.start();
    }

    @Before
    public void pointAtServer() {
        // Both hosts are set, so whichever one the app tries reaches the local server.
        ServerConfig.primaryHost = "localhost";
        ServerConfig.secondaryHost = "localhost";
        WallpaperServer.requests.clear();
    }

    /**
     * The app keeps these for its process; a new test is a new process.
     */
    @After
    public void resetSingletons() throws Exception {
        CacheHelper.clearCache();
        // Each listed class must have a static field named "instance", or getDeclaredField throws
        // and the teardown fails.
        for (Class<?> type : new Class<?>[]{AppSettings.class, FavouriteDbHelper.class, AppConfig.class,
                JobManager.class, WallpaperClient.class, ConfigClient.class, RandomWallpaperClient.class,
                IpApiClient.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            // A null static lets the next getInstance build a fresh object for the next test.
            instance.set(null, null);
        }
    }

    /**
     * Points the app's wallpaper requests at that host from the next request on.
     */
    protected static void serverAt(String host) throws Exception {
        ServerConfig.primaryHost = host;
        // The cached client is dropped so the next request builds a new one after the host change.
        Field instance = WallpaperClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Lets the main thread and the background work run for about that long.
     */
    protected static void run(long millis) throws InterruptedException {
        // The loop works in 20 ms steps. run(300) does 15 rounds, any value from 1 to 20 does one
        // round, and 0 does none.
        for (long waited = 0; waited < millis; waited += 20) {
            // Idling moves the paused looper's clock so posted and delayed main-thread work runs,
            // and the sleep gives real background threads time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /**
     * Runs the app until the condition gives a value other than null or false.
     */
    protected static <T> T waitFor(Callable<T> condition) throws Exception {
        // Each of the 500 tries waits about 20 ms, so it gives up after roughly ten seconds.
        for (int i = 0; i < 500; i++) {
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            run(20);
        }
        throw new AssertionError("timed out");
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        // setup drives create, start, post-create, resume and visible. The 300 ms run then lets
        // the first posts and background work finish.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        run(300);
        return activity;
    }

    /**
     * Launches the app as the launcher does and follows Splash to the main screen.
     */
    protected MainActivity launch() throws Exception {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        return start(MainActivity.class, next);
    }

    /**
     * The user's answer to the activity's last permission request, given as Android gives it.
     */
    protected static void answer(Activity activity, String permission, int result) throws Exception {
        // Activity sets this private flag while a request is pending. Clearing it, as the platform
        // does when it delivers a result, lets the activity ask again later.
        Field asking = Activity.class.getDeclaredField("mHasCurrentPermissionsRequest");
        asking.setAccessible(true);
        asking.set(activity, false);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{permission}, new int[]{result});
    }

    /**
     * The activity started last by this one, started in turn.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // This takes the intent off the shadow's queue, so the next call sees the following start.
        // A wrong class fails the assertion before anything is built.
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }
}
