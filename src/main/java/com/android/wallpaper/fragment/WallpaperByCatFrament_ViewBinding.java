/*
 * Fills WallpaperByCatFrament's tab layout and view pager fields from the inflated view by id,
 * failing if either view is missing or of another type. unbind sets those fields back to null.
 */
package com.android.wallpaper.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galaxy.note9wallpaper.R;

public class WallpaperByCatFrament_ViewBinding implements Unbinder {
  private WallpaperByCatFrament target;

  public WallpaperByCatFrament_ViewBinding(WallpaperByCatFrament target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    WallpaperByCatFrament target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewpager = null;
  }
}
