/*
 * Fills the fragment's swipe layout and list fields from the inflated view in the constructor, and
 * sets both back to null in unbind. findRequiredViewAsType throws if an id is missing or the view
 * has another type, so the layout must contain both ids with matching view classes.
 */
package com.android.wallpaper.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galaxy.note9wallpaper.R;

public class BaseWallpaperListFragment_ViewBinding implements Unbinder {
    private BaseWallpaperListFragment target;

    public BaseWallpaperListFragment_ViewBinding(BaseWallpaperListFragment target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BaseWallpaperListFragment target = this.target;
        // Because target is cleared below, unbind works only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mList = null;
    }
}
