/*
 * Fills the three row fields of the bottom sheet from its inflated view, and clears them in
 * unbind. findRequiredView throws when an id is absent, so the layout must contain the portrait,
 * landscape and original ids.
 */
package com.android.wallpaper.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galaxy.note9wallpaper.R;

public class ChooseWallpaperBottomSheetDialogFragment_ViewBinding implements Unbinder {
    private ChooseWallpaperBottomSheetDialogFragment target;

    public ChooseWallpaperBottomSheetDialogFragment_ViewBinding(ChooseWallpaperBottomSheetDialogFragment target, View source) {
        this.target = target;

        target.mPortrait = Utils.findRequiredView(source, R.id.portrait, "field 'mPortrait'");
        target.mLandscape = Utils.findRequiredView(source, R.id.landscape, "field 'mLandscape'");
        target.mOriginal = Utils.findRequiredView(source, R.id.original, "field 'mOriginal'");
    }

    @Override
    public void unbind() {
        ChooseWallpaperBottomSheetDialogFragment target = this.target;
        // target is set to null below, so calling unbind a second time throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPortrait = null;
        target.mLandscape = null;
        target.mOriginal = null;
    }
}
