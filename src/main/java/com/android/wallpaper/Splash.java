/*
 * Startup screen that fetches wallpaper categories and a remote config in parallel on the io
 * scheduler and handles each result on the main thread. A categories response is cached and leads
 * on to MainActivity; a failure retries once and then moves on anyway, so the app opens with
 * whatever is cached. The config sets the native-ad flag and, when its cache version differs from
 * the stored one, clears the cache while keeping the categories. Both subscriptions sit in one
 * CompositeSubscription that onDestroy cancels, so a config request still pending when openMain
 * finishes this activity is dropped.
 */
package com.android.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.wallpaper.api.ConfigClient;
import com.android.wallpaper.api.WallpaperClient;
import com.android.wallpaper.job.AutoOpenAppJob;
import com.android.wallpaper.job.ChangeWallpaperJob;
import com.android.wallpaper.model.Category;
import com.android.wallpaper.utils.AppSettings;
import com.android.wallpaper.utils.CacheHelper;
import com.android.wallpaper.utils.ScreenUtils;
import com.facebook.ads.AdSettings;
import com.galaxy.note9wallpaper.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class Splash extends BaseActivity {

    private final String className = getClass().getSimpleName();
    /**
     * Collects every request started here so onDestroy can cancel them together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Registers this device as a test device with the ad library.
        AdSettings.addTestDevice("7276ef85-b0db-4d40-8ab8-17b86c04ec11");
        unbinder = ButterKnife.bind(this);

        loadCategories(true);
        // Runs alongside loadCategories; neither waits for the other, so the order of their
        // callbacks is not fixed.
        loadConfig();
        // Brings the background job in line with the saved switch on every launch: scheduled when
        // on, cancelled when off.
        if (AppSettings.getInstance(this).isEnableScheduleSetWallpaper())
            ChangeWallpaperJob.scheduleNewJob(this);
        else
            ChangeWallpaperJob.cancelJob();
        // Scheduled on every launch, whatever the switch says.
        AutoOpenAppJob.schedule(this);
    }

    /**
     * firstAttempt is true on the first try: a failure then tries once more with false, and a
     * second failure opens the main screen on what is cached.
     */
    private void loadCategories(final boolean firstAttempt) {
        Subscription subscription = WallpaperClient.getInstance()
                .categories(ScreenUtils.getWidthScreen(this), ScreenUtils.getHeightScreen(this), firstAttempt ? 0 : 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JsonElement>() {
                    @Override
                    public void call(JsonElement result) {
                        // Reads the items array of the response into categories. RxJava passes an
                        // exception thrown here to the error action below, so a parse failure also
                        // takes the retry path.
                        List<Category> categories = new Gson().fromJson(result.getAsJsonObject().get("items"),
                                new TypeToken<List<Category>>() {
                                }.getType());
                        CacheHelper.cacheCategories(categories);
                        openMain();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // The retry passes false, so at most two requests are made before
                        // openMain.
                        if (firstAttempt) {
                            loadCategories(false);
                        } else {
                            Toast.makeText(Splash.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
                            openMain();
                        }
                    }
                });
        // Each retry adds its own subscription to the same composite.
        subscriptions.add(subscription);
    }

    /**
     * A new cache version clears the cache, keeping the categories this launch has loaded.
     */
    private void loadConfig() {
        Subscription subscription = ConfigClient.getInstance().config()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JsonElement>() {
                    @Override
                    public void call(JsonElement result) {
                        AppSettings settings = AppSettings.getInstance(Splash.this);
                        settings.setShowNativeAd(result.getAsJsonObject().get("show_native_ad").getAsBoolean());
                        int cacheVersion = result.getAsJsonObject().get("cache_version").getAsInt();
                        // With 3 stored and 4 from the server, categories are read, the cache is
                        // cleared, the categories are written back and 4 is stored. The next
                        // launch with 4 changes nothing. A missing key throws into the error
                        // action and leaves the cache as it was.
                        if (cacheVersion != settings.getCacheVersion()) {
                            // Read before clearCache so that they survive the clear and can be
                            // written back.
                            List<Category> categories = CacheHelper.getCacheCategories();
                            CacheHelper.clearCache();
                            CacheHelper.cacheCategories(categories);
                            settings.setCacheVersion(cacheVersion);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Config errors are only logged, and the launch carries on with the
                        // categories alone.
                        throwable.printStackTrace();
                    }
                });
        subscriptions.add(subscription);
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish takes Splash off the back stack, so Back from MainActivity does not return here;
        // it also leads to onDestroy.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops callbacks from reaching a destroyed activity, and runs before unbind so no
        // callback sees cleared bindings.
        subscriptions.unsubscribe();
        unbinder.unbind();
        super.onDestroy();
    }
}
