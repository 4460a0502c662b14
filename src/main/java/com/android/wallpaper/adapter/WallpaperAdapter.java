/*
 * A RecyclerView adapter that shows each wallpaper as a thumbnail loaded through Glide.
 * getItemViewType reports every position as a wallpaper, so onCreateViewHolder only builds
 * WallpaperViewHolder and the cast in onBindViewHolder holds. Tapping a thumbnail stores the whole
 * list in CacheHelper under the key "temp". It then opens DetailWallpaperActivity with that key
 * and the tapped position.
 */
package com.android.wallpaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Wallpaper> wallpapers;
    private int screenWidth;
    private int screenHeight;

    private int columnCount;
    private int adRowInterval;

    private enum ItemType {WALLPAPER, AD}

    public WallpaperAdapter(Context context, List<Wallpaper> wallpapers) {
        this.context = context;
        this.wallpapers = wallpapers;

        this.screenWidth = ScreenUtils.getWidthScreen(context);
        this.screenHeight = ScreenUtils.getHeightScreen(context);

        columnCount = context.getResources().getInteger(R.integer.number_column_wallpaper);
        adRowInterval = context.getResources().getInteger(R.integer.number_row_to_show_native_ad);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        // Compares against the enum ordinal because RecyclerView view types are plain ints; any
        // other type gets the ad layout.
        if (viewType == ItemType.WALLPAPER.ordinal()) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false);
            return new WallpaperViewHolder(itemView);
        }
        else {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_adview, parent, false);
            return new AdViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        WallpaperViewHolder holder = (WallpaperViewHolder) viewHolder;
        // The adapter position is also the list index, since no extra rows come before the
        // wallpapers.
        final Wallpaper wallpaper = wallpapers.get(position);

        // Disk caching covers both the source and the resized image. The placeholder shows while
        // loading and the crash drawable shows if the load fails. into() also cancels an earlier
        // load on a reused view.
        Glide.with(this.context).load(wallpaper.getUrlPreviewSmall())
                .apply(new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.preload)
                        .error(R.drawable.crash))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(holder.thumb);

        // The listener captures the position at bind time; rebinding after a list change replaces
        // it with a fresh one.
        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list goes through the cache because only its key "temp" travels in the
                // intent.
                CacheHelper.cacheWallpapers(wallpapers, "temp");
                Intent intent = new Intent(context, DetailWallpaperActivity.class);
                intent.putExtra("wallpapers", "temp");
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ItemType.WALLPAPER.ordinal();
    }

    /**
     * Its thumb field is filled by ButterKnife.bind from the R.id.thumb view in the item layout.
     */
    static class WallpaperViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.thumb) ImageView thumb;

        public WallpaperViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class AdViewHolder extends RecyclerView.ViewHolder {

        public AdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
