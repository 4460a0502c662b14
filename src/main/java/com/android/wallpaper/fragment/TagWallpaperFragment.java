/*
 * Shows wallpapers matching one tag, loading as soon as the view is created and extending page by
 * page. The tag comes from the arguments with every "#" removed and goes to the search endpoint,
 * with the current list size as the offset. Each load turns on the refresh spinner, keeps only the
 * latest subscription, and appends the parsed "items" array. After a pull-to-refresh, the first
 * response replaces the list instead.
 */
package com.android.wallpaper.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.android.wallpaper.adapter.WallpaperAdapter;
import com.android.wallpaper.utils.ScreenUtils;
import com.android.wallpaper.api.WallpaperClient;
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

public class TagWallpaperFragment extends BaseWallpaperListFragment {
    /**
     * Created with the fragment instance, before onCreate, and shared with the adapter built
     * there.
     */
    private List<Wallpaper> wallpapers = new ArrayList<>();
    private String tag;
    private WallpaperAdapter adapter;
    private boolean refreshing = false;
    private Subscription subscription;
    private int screenWidth;
    private int screenHeight;

    public static TagWallpaperFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        TagWallpaperFragment fragment = new TagWallpaperFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For example "#cars" becomes "cars". The fragment must be built through newInstance with
        // a non-null tag, since the string is used directly.
        tag = getArguments().getString("tag").replace("#", "");
        screenWidth = ScreenUtils.getWidthScreen(getContext());
        screenHeight = ScreenUtils.getHeightScreen(getContext());

        adapter = new WallpaperAdapter(getContext(), wallpapers);
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // There is no cache here: every view creation loads from offset wallpapers.size(), so a
        // fragment that kept its list continues with the next page instead of reloading the first.
        loadData(true);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        wallpapers.clear();
        adapter.notifyDataSetChanged();
        loadData(true);
    }

    @Override
    protected void loadData(boolean firstAttempt) {
        mSwipeRefreshLayout.setRefreshing(true);
        if(subscription != null) {
            subscription.unsubscribe();
        }
        // The offset is the current count: 0 right after onRefresh cleared the list, or 25 when 25
        // wallpapers are shown.
        subscription = WallpaperClient.getInstance().search(
                screenWidth, screenHeight, tag, wallpapers.size(), firstAttempt ? 0 : 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JsonElement>() {
                    @Override
                    public void call(JsonElement result) {

                        List<Wallpaper> wallpapers = new Gson().fromJson(result.getAsJsonObject().get("items"),
                                new TypeToken<List<Wallpaper>>() {
                                }.getType());
                        // Reset on the first successful response, so the pages loaded after a
                        // refresh append normally.
                        if(refreshing) {
                            refreshing = false;
                            TagWallpaperFragment.this.wallpapers.clear();
                        }
                        TagWallpaperFragment.this.wallpapers.addAll(wallpapers);

                        adapter.notifyDataSetChanged();
                        mSwipeRefreshLayout.setRefreshing(false);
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
                            mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        subscription.unsubscribe();
        super.onDestroyView();
    }
}
