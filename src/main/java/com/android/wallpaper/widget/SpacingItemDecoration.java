/*
 * Adds even spacing around RecyclerView items, with extra top spacing only for the first
 * headerCount adapter positions.
 */
package com.android.wallpaper.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Number header items on the top
     */
    private int headerCount;
    /**
     * Number pixels of spacing
     */
    private int spacing;

    public SpacingItemDecoration(int headerCount, int spacing) {
        this.headerCount = headerCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        if (position < headerCount) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
        // Each side gets half the spacing, so spacing 16 gives 8 and 8 and two neighbouring items
        // end up 16 apart.
        outRect.left = spacing / 2;
        outRect.right = spacing / 2;
    }
}
