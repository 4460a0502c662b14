/*
 * Fills the fragment's ListView field from the inflated view and sets it to null in unbind. The
 * lookup throws if the list id is missing or is not a ListView.
 */
package com.android.wallpaper.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galaxy.note9wallpaper.R;

public class NavigationFragment_ViewBinding implements Unbinder {
    private NavigationFragment target;

    public NavigationFragment_ViewBinding(NavigationFragment target, View source) {
        this.target = target;

        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
    }

    @Override
    public void unbind() {
        NavigationFragment target = this.target;
        // After the first unbind, target is null, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
    }
}
