/*
 * A RecyclerView scroll listener that calls onLoadMore with the next page number when the user
 * nears the end of a linear list. It then waits until the item count grows before it can fire
 * again.
 */
package com.android.wallpaper.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public static String tag = "b";
    int firstVisibleItem;
    int visibleItemCount;
    int totalItemCount;
    private int previousTotal = 0;
    /**
     * Starts true, so nothing loads until a scroll first sees more than zero items.
     */
    private boolean loading = true;
    private int visibleThreshold = 5;
    private int currentPage = 1;
    private LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // Example: with 20 items, 6 visible and the first visible at 10, 14 <= 15 triggers page 2,
        // since currentPage starts at 1.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;

        }
    }

    public abstract void onLoadMore(int page);
}
