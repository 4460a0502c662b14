/*
 * Fills the fragment's wallpaper RecyclerView field from the inflated view and sets it back to
 * null in unbind. The layout must contain the wallpapers id as a RecyclerView, or the lookup
 * throws.
 */
package com.android.wallpaper.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galaxy.note9wallpaper.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.mListWallpaper = Utils.findRequiredViewAsType(source, R.id.wallpapers, "field 'mListWallpaper'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // target is cleared below, so this guard makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListWallpaper = null;
    }
}
