/*
 * Shows wallpapers in one sort order, optionally limited to a category, as a list that grows
 * through offset-paged requests. onCreate restores the sort order and category from the arguments
 * and seeds the list from the cache, under a key built from both. onCreateView fetches only when
 * that cache is empty or expired. Each response's "items" array is appended, or replaces the list
 * on a refresh or an expired cache, and the whole list is written back to the cache. The single
 * subscription field keeps at most one request alive.
 */
package com.android.wallpaper.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.android.wallpaper.adapter.WallpaperAdapter;
import com.android.wallpaper.api.WallpaperClient;
import com.android.wallpaper.utils.CacheHelper;
import com.android.wallpaper.utils.ScreenUtils;
import com.android.wallpaper.model.Category;
import com.android.wallpaper.model.SortOrder;
import com.android.wallpaper.model.Wallpaper;
import com.galaxy.note9wallpaper.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CategoryWallpaperFragment extends BaseWallpaperListFragment {
    private int screenWidth;
    private int screenHeight;
    private SortOrder sortType;
    private Category category;
    private List<Wallpaper> wallpapers;
    private WallpaperAdapter adapter;
    private boolean refreshing = false;
    private Subscription subscription;

    /**
     * The sort order travels as its ordinal and a null category is simply left out, so it reads
     * back as null in onCreate.
     */
    public static CategoryWallpaperFragment newInstance(SortOrder sortType, Category category) {
        Bundle args = new Bundle();
        args.putInt("sort_type", sortType.ordinal());
        if(category != null) {
            args.putParcelable("category", category);
        }
        CategoryWallpaperFragment fragment = new CategoryWallpaperFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_wallpaper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        // Maps the stored ordinal back through SortOrder.values(), so the index must match the one
        // written in newInstance.
        sortType = SortOrder.values()[bundle.getInt("sort_type")];
        category = bundle.getParcelable("category");
        screenWidth = ScreenUtils.getWidthScreen(getContext());
        screenHeight = ScreenUtils.getHeightScreen(getContext());

        // The adapter is given this same list object, so every later clear or addAll on wallpapers
        // is what it displays, and each change needs notifyDataSetChanged.
        wallpapers = CacheHelper.getCacheWallpaper(cacheKey());
        adapter = new WallpaperAdapter(getContext(), wallpapers);
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // With a non-empty, unexpired cache the cached list is shown as is, with no network call.
        if(wallpapers.size() == 0 || isCacheExpired()) {
            loadData(true);
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // The flag makes getLoadOffset return 0 and makes the response handler clear the list;
        // only a successful response resets it.
        refreshing = true;
        wallpapers.clear();
        adapter.notifyDataSetChanged();
        loadData(true);
    }

    /**
     * Sort order string, then "_", then the category title, e.g. DATE and "Cars" give "DATE_Cars";
     * each tab keeps its own cache. Without a category the title part is empty.
     */
    private String cacheKey() {
        return sortType.toString() + "_" + (category != null ? category.getTitle() : "");
    }

    private boolean isCacheExpired() {
        return CacheHelper.cacheWallpaperOutOfTime(cacheKey());
    }

    /**
     * 0 while a refresh is pending or the cache is expired, as the response then replaces the list;
     * otherwise the count already shown, e.g. 40 items means the next page starts at 40.
     */
    private int getLoadOffset() {
        if(refreshing || isCacheExpired()) {
            return 0;
        }

        return wallpapers.size();
    }

    /**
     * A category whose id is 0 is treated like no category and uses the unfiltered endpoint. The
     * last argument is 0 on a first attempt and 1 on the retry.
     */
    private Observable<JsonElement> fetchWallpapers(boolean firstAttempt) {
        if(category != null && category.getId() != 0) {
            return WallpaperClient.getInstance().wallpapersByCat(
                    screenWidth, screenHeight, category.getId(),
                    sortType.toString(), getLoadOffset(),
                    firstAttempt ? 0 : 1);
        } else {
            return WallpaperClient.getInstance().wallpapers(
                    screenWidth, screenHeight, sortType.toString(),
                    getLoadOffset(), firstAttempt ? 0 : 1);
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    protected void loadData(boolean firstAttempt) {
        // Dropping the earlier request means a late response for an old offset can no longer
        // append to the list.
        if(subscription != null) {
            subscription.unsubscribe();
        }
        subscription = fetchWallpapers(firstAttempt).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JsonElement>() {
                    @Override
                    public void call(JsonElement result) {

                        // Parses the response's "items" array into wallpapers; the local list
                        // shadows the field, so the field is reached through
                        // CategoryWallpaperFragment.this.
                        List<Wallpaper> wallpapers = new Gson().fromJson(result.getAsJsonObject().get("items"),
                                new TypeToken<List<Wallpaper>>() {
                                }.getType());
                        // Same test as getLoadOffset, checked again at response time: a page
                        // fetched from offset 0 replaces the list instead of being appended after
                        // old items.
                        if(refreshing || isCacheExpired()) {
                            CategoryWallpaperFragment.this.wallpapers.clear();
                        }
                        CategoryWallpaperFragment.this.wallpapers.addAll(wallpapers);

                        adapter.notifyDataSetChanged();
                        // The whole accumulated list is cached, so reopening the tab restores
                        // every page loaded so far, not just the last one.
                        CacheHelper.cacheWallpapers(CategoryWallpaperFragment.this.wallpapers, cacheKey());
                        refreshing = false;
                        setRefresh(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // A failed first attempt is retried once with retry=1; the retry
                        // passes false, so it never retries again, and its failure stops the
                        // spinner.
                        if(firstAttempt)
                            loadData(false);
                        else
                            setRefresh(false);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        if(subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
