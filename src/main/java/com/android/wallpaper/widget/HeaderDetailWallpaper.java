/*
 * Builds the header of a wallpaper detail list: a thumbnail, clickable tag links, and favourite,
 * set-wallpaper and download buttons. showDataWithWallpaper stores the wallpaper, starts the
 * thumbnail load and fills in the tags and the favourite state. The favourite button toggles the
 * stored wallpaper in FavouriteDbHelper itself, while set-wallpaper and download are passed to an
 * optional ButtonClickListener. A ThumbLoadListener receives the loaded thumbnail bitmap.
 */
package com.android.wallpaper.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.wallpaper.WallpaperListByTagActivity;
import com.android.wallpaper.db.FavouriteDbHelper;
import com.android.wallpaper.model.Wallpaper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galaxy.note9wallpaper.R;

import java.util.List;

public class HeaderDetailWallpaper extends LinearLayout {

    /**
     * The set-wallpaper and download actions are handed to the host through this interface, since
     * the header does not perform them itself.
     */
    public interface ButtonClickListener {
        void onClickSetWallpaper();

        void onClickDownload();
    }

    /**
     * Lets the host use the thumbnail bitmap once it has loaded.
     */
    public interface ThumbLoadListener {
        void onLoadThumbCompleted(Bitmap result);
    }

    private ImageView thumbView;
    private TextView tagsView;
    private Button favouriteButton;
    private Button setWallpaperButton;
    private Button downloadButton;
    private ButtonClickListener clickListener;
    private ThumbLoadListener thumbLoadListener;
    /**
     * Null until showDataWithWallpaper runs; the favourite handler and updateFavouriteButton read
     * it, so that call must come first.
     */
    private Wallpaper wallpaper;
    private FavouriteDbHelper favourites;

    public HeaderDetailWallpaper(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        favourites = FavouriteDbHelper.getInstance(getContext());
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        // Inflating into this view makes the layout's children findable by the findViewById calls
        // below.
        inflate(getContext(), R.layout.header_wallpaper_detail, this);

        thumbView = findViewById(R.id.thumb);
        tagsView = findViewById(R.id.tags);
        favouriteButton = findViewById(R.id.favourite);
        setWallpaperButton = findViewById(R.id.set_wallpaper);
        downloadButton = findViewById(R.id.download);

        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored state, writes its inverse for this wallpaper, then redraws the
                // button from the database, so the label reflects what was saved.
                boolean isFavourite = favourites.isFavourite(wallpaper.getId());
                favourites.setFavourite(wallpaper, !isFavourite);
                updateFavouriteButton();
            }
        });
        setWallpaperButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners are optional; with none set, these buttons do nothing.
                if (clickListener != null) {
                    clickListener.onClickSetWallpaper();
                }
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClickDownload();
                }
            }
        });
    }

    public void setOnClickButton(ButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnLoadThumbCompleted(ThumbLoadListener listener) {
        this.thumbLoadListener = listener;
    }

    public void showDataWithWallpaper(Wallpaper wallpaper) {
        // Stored before anything else because bindTags and updateFavouriteButton read this field.
        this.wallpaper = wallpaper;
        // Loads the small preview as a Bitmap, center-cropped, caching both the source data and
        // the transformed result on disk.
        Glide.with(getContext()).asBitmap().load(wallpaper.getUrlPreviewSmall())
                .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(new BitmapImageViewTarget(thumbView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        thumbView.setImageBitmap(resource);
                        if (thumbLoadListener != null) {
                            thumbLoadListener.onLoadThumbCompleted(resource);
                        }
                    }
                });
        bindTags();
        updateFavouriteButton();
    }

    private void updateFavouriteButton() {
        Drawable icon = null;
        String text = null;
        // A saved wallpaper gets the filled icon and the favorited label, otherwise the white icon
        // and the favourite label; the icon sits above the text.
        if (favourites.isFavourite(wallpaper.getId())) {
            icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_favorite_accent_24dp);
            text = getContext().getString(R.string.favorited);
        } else {
            icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_favorite_white_24dp);
            text = getContext().getString(R.string.favourite);
        }
        favouriteButton.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        favouriteButton.setText(text);
    }

    private void bindTags() {
        List<String> tags = wallpaper.getTags();
        // With null or empty tags, the tag view keeps whatever text it had.
        if (tags != null && tags.size() > 0) {
            StringBuilder allTags = new StringBuilder();
            for (String tag : tags) {
                allTags.append("#" + tag + " ");
            }
            // Tags are joined as "#sea #sky " and the trailing space is trimmed, so tags sea and
            // sky give "#sea #sky", with spans at 0 to 4 and 5 to 9.
            String text = allTags.toString().trim();
            SpannableString spannableString = new SpannableString(text);
            int searchFrom = 0;
            for (final String tag : tags) {
                final String tagText = "#" + tag;
                // Searched from the end of the previous tag, so a duplicate tag, or one that
                // prefixes an earlier tag such as "sea" after "seaside", spans its own text.
                int startIndex = text.indexOf(tagText, searchFrom);
                if (startIndex >= 0) {
                    searchFrom = startIndex + tagText.length();
                    spannableString.setSpan(new ClickableSpan() {
                                                @Override
                                                public void onClick(View widget) {
                                                    // The tag passed on includes its leading "#".
                                                    WallpaperListByTagActivity.launch(
                                                            getContext(), tagText);
                                                }
                                            }, startIndex,
                            startIndex + tagText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            tagsView.setText(spannableString);
            // Without a LinkMovementMethod the ClickableSpans would not receive taps.
            tagsView.setMovementMethod(new LinkMovementMethod());
        }
    }
}
