/*
 * Adds even grid gaps around each item after a leading header. The horizontal spacing is split by
 * column so that each gap between neighbours adds up to one full spacing.
 */
package com.android.wallpaper.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Position 0 is the header and gets no spacing
        if (position > 0) {
            position--;
            int column = position % spanCount;
            outRect.bottom = spacing;
            // With spanCount 3 and spacing 12, the columns get left/right offsets of 12/4, 8/8 and
            // 4/12, so adjacent edges sum to 12.
            outRect.left = spacing * (spanCount - column) / spanCount;
            outRect.right = spacing * (column + 1) / spanCount;
        }
    }
}
