/*
 * Sets a CategoryWithThumbAdapter.ViewHolder's root, thumb and title fields from views found by id
 * under the source view, and nulls them on unbind.
 */
package com.android.wallpaper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galaxy.note9wallpaper.R;

public class CategoryWithThumbAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryWithThumbAdapter.ViewHolder target;

  public CategoryWithThumbAdapter$ViewHolder_ViewBinding(CategoryWithThumbAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    // The typed lookup fails with a message naming the field when the view is missing or is not an
    // ImageView.
    target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, com.appsflyer.adx.R.id.title, "field 'title'",
        TextView.class);
  }

  @Override
  public void unbind() {
    CategoryWithThumbAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.thumb = null;
    target.title = null;
  }
}
