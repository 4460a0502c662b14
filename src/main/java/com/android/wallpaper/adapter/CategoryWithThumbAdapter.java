/*
 * A RecyclerView adapter that shows categories as fixed-width cards, each with a thumbnail and a
 * title. Tapping a card opens WallpaperByCatActivity for its category. onCreateViewHolder sizes
 * every card to a third of the screen width, less spacing. onBindViewHolder loads the thumbnail
 * through Glide and sets the title and the click handler. The category list is held by reference,
 * so the adapter must be notified after the list changes.
 */
package com.android.wallpaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wallpaper.WallpaperByCatActivity;
import com.android.wallpaper.utils.ScreenUtils;
import com.android.wallpaper.model.Category;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.galaxy.note9wallpaper.R;

import java.util.List;

public class CategoryWithThumbAdapter extends RecyclerView.Adapter<CategoryWithThumbAdapter.ViewHolder> {
    private List<Category> categories;

    public CategoryWithThumbAdapter(List<Category> categories) {
        this.categories = categories;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater
                .from(context).inflate(R.layout.item_category_with_thumb, parent, false);
        int screenWidth = ScreenUtils.getWidthScreen(context);
        int offsetSpace = context.getResources().getDimensionPixelOffset(R.dimen.space_item_grid);
        // Four gaps share the width with three cards. For example, a 1080 px screen with 12 px
        // spacing gives (1080 - 48) / 3 = 344 px per card.
        screenWidth = (screenWidth - offsetSpace * 4) / 3;
        itemView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Category category = categories.get(position);
        // Glide caches both the source and the resized image on disk, center-crops to the view and
        // cross-fades in. Loading into the view cancels any earlier request for a reused holder.
        Glide.with(holder.thumb.getContext()).load(category.getThumb())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop())
                .transition(new DrawableTransitionOptions().crossFade())
                .into(holder.thumb);

        holder.title.setText(category.getTitle());

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(holder.root.getContext(), WallpaperByCatActivity.class);
                // The category is passed as an extra, so putExtra only accepts it because Category
                // is Parcelable or Serializable.
                intent.putExtra("category", category);
                holder.root.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root) View root;
        @BindView(R.id.thumb) ImageView thumb;
        @BindView(R.id.title) TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
