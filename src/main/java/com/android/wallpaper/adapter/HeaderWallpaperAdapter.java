/*
 * A RecyclerView adapter that puts one caller-supplied header view at position 0 and wallpaper
 * thumbnails after it. Adapter positions are one ahead of list indexes, so getItemCount adds one.
 * Tapping a thumbnail writes the whole list to CacheHelper under the key "temp". It then opens
 * DetailWallpaperActivity with that key and the wallpaper's index.
 */
package com.android.wallpaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.wallpaper.DetailWallpaperActivity;
import com.android.wallpaper.utils.CacheHelper;
import com.android.wallpaper.utils.ScreenUtils;
import com.android.wallpaper.model.Wallpaper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.galaxy.note9wallpaper.R;

import java.util.List;

public class HeaderWallpaperAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Wallpaper> wallpapers;
    private int screenWidth;
    private int screenHeight;
    private View header;

    enum ViewType {
        HEADER,
        NORMAL
    }

    public HeaderWallpaperAdapter(Context context, List<Wallpaper> wallpapers) {
        this.context = context;
        this.wallpapers = wallpapers;

        this.screenWidth = ScreenUtils.getWidthScreen(context);
        this.screenHeight = ScreenUtils.getHeightScreen(context);
    }

    /**
     * Must be called before the RecyclerView first creates the header row, because
     * onCreateViewHolder wraps whatever view is stored here.
     */
    public void addHeader(View header) {
        this.header = header;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ViewType.HEADER.ordinal()) {
            // Wraps the stored view itself rather than inflating one, so a null header makes the
            // ViewHolder constructor fail.
            return new HeaderViewHolder(header);
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false);
        return new ThumbViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders need no binding, so only thumbnail rows are filled.
        if (holder instanceof ThumbViewHolder) {
            // Subtracting one skips the header; for example, adapter position 1 shows
            // wallpapers.get(0).
            final Wallpaper wallpaper = wallpapers.get(position - 1);
            ThumbViewHolder thumbHolder = (ThumbViewHolder) holder;

            Glide.with(this.context).load(wallpaper.getUrlPreviewSmall())
                    .apply(new RequestOptions().centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.preload)
                            .error(R.drawable.crash))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(thumbHolder.thumb);

            thumbHolder.thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list travels through the cache, and the intent carries only its key.
                    CacheHelper.cacheWallpapers(wallpapers, "temp");
                    Intent intent = new Intent(context, DetailWallpaperActivity.class);
                    intent.putExtra("wallpapers", "temp");
                    // indexOf looks the wallpaper up in the current list instead of using the
                    // bound position, which is one ahead here because of the header.
                    intent.putExtra("position", wallpapers.indexOf(wallpaper));
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return wallpapers.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header; every other position is a thumbnail row.
        return (position == 0 ? ViewType.HEADER : ViewType.NORMAL).ordinal();
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ThumbViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;

        public ThumbViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.thumb);
        }
    }
}
