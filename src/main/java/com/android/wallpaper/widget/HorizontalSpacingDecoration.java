/*
 * Gives every item spacing above, below and to its right, but gives left spacing only to adapter
 * position 0. With spacing 8, item 0 gets left 8 and right 8, and item 1 gets left 0 and right 8,
 * so each gap between items is 8 rather than 16.
 */
package com.android.wallpaper.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing around the items of a horizontal row.
 */
public class HorizontalSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public HorizontalSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? spacing : 0;
        outRect.right = spacing;
    }
}
