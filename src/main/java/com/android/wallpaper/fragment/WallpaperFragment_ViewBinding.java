/*
 * Fills WallpaperFragment's wallpaper grid and background image fields from the inflated view by
 * id, failing if either view is missing or of another type. unbind sets those fields back to null.
 */
package com.android.wallpaper.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galaxy.note9wallpaper.R;

public class WallpaperFragment_ViewBinding implements Unbinder {
  private WallpaperFragment target;

  public WallpaperFragment_ViewBinding(WallpaperFragment target, View source) {
    this.target = target;

    target.mListWallpapers = Utils.findRequiredViewAsType(source, R.id.wallpapers, "field 'mListWallpapers'", RecyclerView.class);
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", ImageView.class);
  }

  @Override
  public void unbind() {
    WallpaperFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListWallpapers = null;
    target.mBackground = null;
  }
}
