/*
 * Builds a grid RecyclerView with pull-to-refresh and endless scrolling, and leaves the adapter
 * and the data loading to subclasses. onCreateView first runs the base setup, then
 * setupSwipeRefresh, then setupList, and both setup methods use the bound views. Scrolling near
 * the end calls loadData(true), but only while enableLoadMore() returns true. Subclasses use
 * setRefresh to show or hide the spinner, and they override onRefresh to react to a pull.
 */
package com.android.wallpaper.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.android.wallpaper.widget.EndlessScrollListener;
import com.android.wallpaper.widget.SpacingItemDecoration;
import com.galaxy.note9wallpaper.R;

/**
 * Base for grid wallpaper lists with pull-to-refresh and endless scrolling. Subclasses supply the
 * adapter and loadData(firstAttempt).
 */
public abstract class BaseWallpaperListFragment extends BindingFragment implements
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled by BaseWallpaperListFragment_ViewBinding and set back to null by its unbind, so it is
     * only usable while the view exists.
     */
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_wallpaper;
    }

    @BindView(R.id.list)
    RecyclerView mList;

    /**
     * Set once per view creation from getAdapter().
     */
    private RecyclerView.Adapter adapter;
    private GridLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;


    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // The setup methods dereference mSwipeRefreshLayout and mList, so they must run after
        // those fields have been filled.
        super.onCreateView(savedInstanceState);
        setupSwipeRefresh();
        setupList();
    }


    private void setupSwipeRefresh() {
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorAccent));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The refresh listener stays registered even when a subclass disables the gesture;
        // disabling only stops the pull from starting.
        mSwipeRefreshLayout.setEnabled(enableSwipeRefresh());
    }

    private void setupList() {
        // Runs during view creation, so a subclass must be able to return its adapter before any
        // data is loaded.
        adapter = getAdapter();

        layoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.number_row_wallpaper));
        // The page number is ignored, so every load-more call passes true whatever page is
        // reached.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                if (enableLoadMore()) {
                    loadData(true);
                }
            }
        };

        mList.setLayoutManager(layoutManager);
        mList.addOnScrollListener(scrollListener);
        mList.setAdapter(adapter);
        mList.addItemDecoration(new SpacingItemDecoration(getResources().getInteger(R.integer.number_column_wallpaper), getResources().getDimensionPixelOffset(R.dimen.space_item_grid)));
        // Half the item gap goes on the left and on the right. For example, a gap of 8px gives 4px
        // on each side, and an odd gap of 9px also gives 4px because of integer division.
        mList.setPadding(getResources().getDimensionPixelOffset(R.dimen.space_item_grid) / 2, 0, getResources().getDimensionPixelOffset(R.dimen.space_item_grid) / 2, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Lets subclasses stop the spinner once loadData has delivered its result.
     */
    protected void setRefresh(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    protected abstract RecyclerView.Adapter getAdapter();

    protected abstract void loadData(boolean firstAttempt);

    protected boolean enableLoadMore() {
        return true;
    }

    protected boolean enableSwipeRefresh() {
        return true;
    }

    /**
     * Does nothing here, so a pull only shows the spinner until a subclass overrides this method
     * or calls setRefresh(false).
     */
    @Override
    public void onRefresh() {}
}
