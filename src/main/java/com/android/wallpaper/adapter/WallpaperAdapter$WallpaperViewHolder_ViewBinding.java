/*
 * Binds a WallpaperViewHolder's thumb field to the ImageView with id thumb under the source view,
 * and nulls it on unbind.
 */
package com.android.wallpaper.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galaxy.note9wallpaper.R;

public class WallpaperAdapter$WallpaperViewHolder_ViewBinding implements Unbinder {
  private WallpaperAdapter.WallpaperViewHolder target;

  public WallpaperAdapter$WallpaperViewHolder_ViewBinding(
      WallpaperAdapter.WallpaperViewHolder target, View source) {
    this.target = target;

    // Fails with an error naming the field if the view is missing or is not an ImageView.
    target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", ImageView.class);
  }

  @Override
  public void unbind() {
    WallpaperAdapter.WallpaperViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb = null;
  }
}
