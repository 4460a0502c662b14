/*
 * Shows the wallpapers that the favourites database returns, with load-more and swipe-refresh
 * turned off and no network loading. The list is read in onCreate and shared with the adapter.
 * onResume replaces its contents with a fresh query, so favourites changed on another screen
 * appear when the user comes back.
 */
package com.android.wallpaper.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.android.wallpaper.adapter.WallpaperAdapter;
import com.android.wallpaper.db.FavouriteDbHelper;
import com.android.wallpaper.model.Wallpaper;

import java.util.List;

public class FavouriteWallpaperFragment extends BaseWallpaperListFragment {
    private List<Wallpaper> favourites;
    private WallpaperAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        favourites = FavouriteDbHelper.getInstance(getContext()).getListWallpaperFavourited();
        adapter = new WallpaperAdapter(getContext(), favourites);
    }


    @Override
    public void onResume() {
        super.onResume();
        // clear and addAll keep the same list instance the adapter holds; assigning a new list
        // here would leave the adapter showing the old one.
        favourites.clear();
        favourites.addAll(FavouriteDbHelper.getInstance(getContext()).getListWallpaperFavourited());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData(boolean firstAttempt) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    protected boolean enableLoadMore() {
        return false;
    }

    @Override
    protected boolean enableSwipeRefresh() {
        return false;
    }
}
