/*
 * Shows the home grid, where a header cell spans the first row and wallpapers fill the rest. The
 * list starts from the cache stored under the class's simple name and is fetched from
 * WallpaperClient on an IO thread. Results are delivered on the main thread and are either
 * appended or replace the list when it is empty or the cache is stale. The merged list is then
 * cached again with a new timestamp. Each request's Subscription is collected, and all of them are
 * cleared when the view is destroyed.
 */
package com.android.wallpaper.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.android.wallpaper.adapter.GridSpacingItemDecoration;
import com.android.wallpaper.adapter.HeaderWallpaperAdapter;
import com.android.wallpaper.api.WallpaperClient;
import com.android.wallpaper.model.SortOrder;
import com.android.wallpaper.model.Wallpaper;
import com.android.wallpaper.utils.CacheHelper;
import com.android.wallpaper.utils.ScreenUtils;
import com.android.wallpaper.widget.EndlessScrollListener;
import com.android.wallpaper.widget.HeaderHome;
import com.appsflyer.adx.commons.AppConfig;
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

public class HomeFragment extends BindingFragment {
    /**
     * Used as the suffix of the cache keys, so each subclass would get its own cache entries.
     */
    private final String tag = this.getClass().getSimpleName();
    /**
     * Read once in onCreate and sent with every request.
     */
    private int screenWidth, screenHeight;
    /**
     * The same list object is handed to the adapter, and the handlers change it in place rather
     * than replacing it.
     */
    private List<Wallpaper> wallpapers;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = ScreenUtils.getWidthScreen(getContext());
        screenHeight = ScreenUtils.getHeightScreen(getContext());

        // Returns an empty list when nothing is cached yet, which makes needsRefresh true.
        wallpapers = CacheHelper.getCacheWallpaper(tag);
    }

    @BindView(R.id.wallpapers)
    RecyclerView mListWallpaper;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.number_column_wallpaper));
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the header and takes every column. With 3 columns, the header
                // spans 3 and each wallpaper spans 1.
                if (position == 0) {
                    return getResources().getInteger(R.integer.number_column_wallpaper);
                } else {
                    return 1;
                }
            }
        });
        mListWallpaper.setLayoutManager(gridLayoutManager);
        EndlessScrollListener scrollListener = new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page) {
                // Passes true, so a failed page request is retried once with false. The first
                // layout shows the header alone and asks for more; while the first page is still
                // to come, that would load it twice.
                if (!needsRefresh()) {
                    loadWallpapers(true);
                }
            }
        };

        HeaderWallpaperAdapter adapter = new HeaderWallpaperAdapter(getContext(), wallpapers);
        // The header is added before the adapter is attached to the list.
        adapter.addHeader(new HeaderHome(getContext()));

        mListWallpaper.addItemDecoration(new GridSpacingItemDecoration(getResources()
                .getInteger(R.integer.number_column_wallpaper), getResources()
                .getDimensionPixelOffset(R.dimen.space_item_grid)));
        mListWallpaper.addOnScrollListener(scrollListener);
        mListWallpaper.setAdapter(adapter);

        // Only an empty list or a cache older than the expiry triggers the first request;
        // otherwise the cached items are shown without any request.
        if (needsRefresh()) {
            loadWallpapers(true);
        }
    }

    private void loadWallpapers(final boolean firstAttempt) {
        // The resource must hold a numeric string, or parseInt throws here.
        int defaultCat = Integer.parseInt(getResources().getString(R.string.default_category));
        boolean isFirstRun = AppConfig.getInstance(getContext()).getBoolean("isFirstRun",false);
        System.out.println("#First Time: "+isFirstRun);
        // Uses the category request only when the default category is positive and the stored flag
        // reads false; every other case falls back to the all-wallpapers request.
        if (defaultCat > 0&&!isFirstRun) {
            // firstAttempt true maps to 0 in the last argument, and false maps to 1.
            Subscription subscription = WallpaperClient.getInstance()
                    .wallpapersByCat(screenWidth, screenHeight, defaultCat, SortOrder.DATE.toString(), getOffset(), firstAttempt ? 0 : 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<JsonElement>() {
                        @Override
                        public void call(JsonElement jsonElement) {
                            // Reads the response's "items" array as a list of Wallpaper.
                            List<Wallpaper> wallpaperList = new Gson().fromJson(
                                    jsonElement.getAsJsonObject().get("items"),
                                    new TypeToken<List<Wallpaper>>() {
                                    }.getType()
                            );

                            // Checked at delivery, not at request time, and paired with getOffset.
                            // When the cache is stale, the request was made from offset 0, so the
                            // old items are dropped instead of being duplicated.
                            if (needsRefresh()) {
                                wallpapers.clear();
                            }

                            wallpapers.addAll(wallpaperList);

                            mListWallpaper.getAdapter().notifyDataSetChanged();

                            // Writes the whole merged list and resets the timestamp, so
                            // needsRefresh turns false after the first successful page.
                            CacheHelper.cacheWallpapers(wallpapers, tag);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            // Retries once with firstAttempt false. That retry passes false, so a
                            // second failure only logs and the retries cannot loop.
                            if (firstAttempt) {
                                loadWallpapers(false);
                            }
                        }
                    });

            // Keeping the subscription lets onDestroyView cancel it.
            subscriptions.add(subscription);
        }else {
            Subscription subscription = WallpaperClient.getInstance()
                    .wallpapers(screenWidth, screenHeight, SortOrder.DATE.toString(), getOffset(), firstAttempt ? 0 : 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<JsonElement>() {
                        @Override
                        public void call(JsonElement jsonElement) {
                            List<Wallpaper> wallpaperList = new Gson().fromJson(
                                    jsonElement.getAsJsonObject().get("items"),
                                    new TypeToken<List<Wallpaper>>() {
                                    }.getType()
                            );

                            // Same merge, notify and cache steps as the category branch.
                            if (needsRefresh()) {
                                wallpapers.clear();
                            }

                            wallpapers.addAll(wallpaperList);

                            mListWallpaper.getAdapter().notifyDataSetChanged();

                            CacheHelper.cacheWallpapers(wallpapers, tag);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            if (firstAttempt) {
                                loadWallpapers(false);
                            }
                        }
                    });

            subscriptions.add(subscription);
        }



        // Written once per call after either branch is chosen, whatever the request later returns.
        AppConfig.getInstance(getContext()).putString("isFirstRun", "true");
    }

    /**
     * With a fresh cache of 30 items the offset is 30, so the next page follows them. With a stale
     * cache the offset is 0, which matches the clear in the success handler.
     */
    private int getOffset() {
        return CacheHelper.cacheWallpaperOutOfTime(tag) ? 0 : wallpapers.size();
    }

    /**
     * True for an empty list or when more than the cache expiry has passed since the last write
     * for this tag.
     */
    private boolean needsRefresh() {
        return wallpapers.size() == 0 || CacheHelper.cacheWallpaperOutOfTime(tag);
    }

    @Override
    public void onDestroyView() {
        // Cancels in-flight requests so their callbacks never touch the released RecyclerView; the
        // composite stays open for the view made when the fragment comes back.
        subscriptions.clear();
        super.onDestroyView();
    }
}
