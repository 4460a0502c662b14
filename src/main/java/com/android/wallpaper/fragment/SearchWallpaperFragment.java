/*
 * Shows search results for a keyword that the hosting code sets, paged by offset as the list
 * grows. setKeyword empties the list and starts a fresh request. clear drops the keyword, so later
 * loads only call setRefresh(false). Each response's "items" array is appended to the list shared
 * with the adapter, and only the latest request subscription is kept.
 */
package com.android.wallpaper.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.android.wallpaper.api.WallpaperClient;
import com.android.wallpaper.adapter.WallpaperAdapter;
import com.android.wallpaper.utils.ScreenUtils;
import com.android.wallpaper.model.Wallpaper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SearchWallpaperFragment extends BaseWallpaperListFragment {
    private List<Wallpaper> wallpapers;
    private WallpaperAdapter adapter;
    private Subscription subscription;
    private boolean refreshing;
    private String keyword;
    private int screenWidth;
    private int screenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = ScreenUtils.getWidthScreen(getContext());
        screenHeight = ScreenUtils.getHeightScreen(getContext());

        // Starts empty; nothing loads until setKeyword is called.
        wallpapers = new ArrayList<>();
        adapter = new WallpaperAdapter(getContext(), wallpapers);
    }

    /**
     * Must run after onCreate, since it uses the list and adapter created there. Because it
     * empties the list, the first request asks for offset 0 even without a refresh; after a page
     * of 30 results, load-more asks for offset 30.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        wallpapers.clear();
        adapter.notifyDataSetChanged();
        setRefresh(true);
        // Only stops the spinner while keyword is null.
        loadData(true);
    }

    public void clear() {
        keyword = null;
        wallpapers.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void onRefresh() {
        // Reruns the current keyword. refreshing forces offset 0 until the next successful
        // response clears it.
        refreshing = true;
        setKeyword(keyword);
    }

    private int getLoadOffset() {
        if(refreshing) {
            return 0;
        }

        return wallpapers.size();
    }

    @Override
    protected void loadData(boolean firstAttempt) {
        // A request still running for an earlier keyword or page is dropped.
        if(subscription != null) {
            subscription.unsubscribe();
        }
        if(keyword != null) {
            subscription = WallpaperClient.getInstance().search(
                    screenWidth, screenHeight, keyword,
                    getLoadOffset(), firstAttempt ? 0 : 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<JsonElement>() {
                @Override
                public void call(JsonElement result) {
                    List<Wallpaper> wallpapers = new Gson().fromJson(result.getAsJsonObject().get("items"),
                            new TypeToken<List<Wallpaper>>() {
                            }.getType());
                    // Always appends, because setKeyword has already emptied the list before the
                    // first page of a keyword arrives.
                    SearchWallpaperFragment.this.wallpapers.addAll(wallpapers);

                    adapter.notifyDataSetChanged();
                    refreshing = false;
                    setRefresh(false);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                    // A failed first attempt is retried once with retry=1; the retry passes
                    // false, so it never retries again, and its failure stops the spinner.
                    if(firstAttempt)
                        loadData(false);
                    else
                        setRefresh(false);
                }
            });
        } else {
            setRefresh(false);
        }
    }

    @Override
    public void onDestroyView() {
        if(subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
