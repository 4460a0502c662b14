/*
 * Shows a bottom sheet that offers the portrait, landscape and original variants of a Wallpaper.
 * newInstance stores the wallpaper and a download-only flag as arguments, and onCreate reads them
 * back. onCreateView binds the rows and then fills each one through bindVariant. A variant that is
 * null hides its row. Tapping a shown row reports the wallpaper, its Orientation and the flag to
 * the listener, then dismisses the sheet.
 */
package com.android.wallpaper.fragment;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wallpaper.model.Orientation;
import com.android.wallpaper.model.Photo;
import com.android.wallpaper.model.Resolution;
import com.android.wallpaper.model.Wallpaper;
import com.galaxy.note9wallpaper.R;

public class ChooseWallpaperBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Read from the arguments in onCreate; the bind methods dereference it without a check.
     */
    private Wallpaper wallpaper;

    @BindView(R.id.portrait)
    View mPortrait;
    @BindView(R.id.landscape)
    View mLandscape;
    @BindView(R.id.original)
    View mOriginal;
    private OnChooseTypeListener onChooseTypeListener;
    /**
     * Passed unchanged to the listener as justDownload.
     */
    private boolean downloadOnly;

    /**
     * The values travel in the arguments Bundle, so they come back when the platform recreates the
     * fragment. The keys here must match the ones onCreate reads.
     */
    public static ChooseWallpaperBottomSheetDialogFragment newInstance(Wallpaper wallpaper, boolean download_only) {
        Bundle args = new Bundle();
        args.putParcelable("wallpaper", wallpaper);
        args.putBoolean("download_only", download_only);
        ChooseWallpaperBottomSheetDialogFragment fragment = new ChooseWallpaperBottomSheetDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wallpaper = getArguments().getParcelable("wallpaper");
        downloadOnly = getArguments().getBoolean("download_only");
    }

    /**
     * The listener is kept only in a field, not in the arguments, so a recreated fragment has
     * none; its rows then only dismiss the sheet.
     */
    public void setOnChooseTypeWallpaper(OnChooseTypeListener onChooseTypeListener) {
        this.onChooseTypeListener = onChooseTypeListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_choose_wallpaper, container, false);
        // Must run before the bind methods, because they use mPortrait, mLandscape and mOriginal.
        ButterKnife.bind(this, v);

        bindPortrait();

        bindLandscape();

        bindOriginal();

        return v;
    }

    private void bindPortrait() {
        // Requires getVariation() to be non-null; only the Photo it returns may be null.
        Photo photo = wallpaper.getVariation().getAdapted();
        String title = getString(R.string.portrait);
        bindVariant(mPortrait, photo, title, R.drawable.ic_crop_portrait_grey_500_24dp, Orientation.PORTRAIT);
    }

    private void bindLandscape() {
        Photo photo = wallpaper.getVariation().getAdaptedLandscape();
        String title = getString(R.string.landscape);
        bindVariant(mLandscape, photo, title, R.drawable.ic_crop_landscape_grey_500_24dp, Orientation.LANDSCAPE);

    }

    private void bindOriginal() {
        Photo photo = wallpaper.getVariation().getOriginal();
        String title = getString(R.string.original);
        bindVariant(mOriginal, photo, title, R.drawable.ic_crop_original_grey_500_24dp, Orientation.ORIGINAL);
    }

    /**
     * The icon is a drawable resource id. The orientation is final so that the click listener can
     * capture it.
     */
    private void bindVariant(View itemView, Photo variant, String label, int icon, final Orientation orientation) {
        if (variant != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing listener is tolerated; dismiss still runs either way.
                    if (onChooseTypeListener != null) {
                        onChooseTypeListener.onChooseTypeWallpaper(wallpaper, orientation, downloadOnly);
                    }
                    dismiss();
                }
            });

            ImageView ivPhoto = itemView.findViewById(R.id.photo);
            TextView tvLabel = itemView.findViewById(R.id.label);
            TextView tvResolution = itemView.findViewById(R.id.resolution);

            ivPhoto.setImageResource(icon);
            tvLabel.setText(label);

            Resolution resolution = variant.getResolution();
            // Shows width and height, so a 1080 by 1920 photo reads "1080x1920px".
            tvResolution.setText(String.format("%sx%spx", resolution.getWidth(), resolution.getHeight()));
        } else {
            // GONE rather than INVISIBLE, so the missing variant takes no space in the sheet.
            itemView.setVisibility(View.GONE);
        }

    }

    public interface OnChooseTypeListener {
        void onChooseTypeWallpaper(Wallpaper wallpaper, Orientation orientation, boolean justDownload);
    }
}
