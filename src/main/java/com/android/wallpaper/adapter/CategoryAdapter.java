/*
 * A ListView-style adapter that shows categories as text rows, with one row highlighted as the
 * selection. getView inflates a row or reuses one, keeping its view holder in the row's tag. It
 * paints the highlight from each Category's selected flag and wires a click that calls selectItem.
 * selectItem clears the old flag, sets the new one, redraws all rows and then tells the listener.
 * The selected flags live on the shared Category objects, so the list passed in is read and
 * changed in place.
 */
package com.android.wallpaper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.wallpaper.model.Category;
import com.galaxy.note9wallpaper.R;

import java.util.List;

public class CategoryAdapter extends ArrayAdapter<Category> {
    private Context context;
    private List<Category> categories;
    private OnItemSelectedListener listener;

    public CategoryAdapter(Context context, List<Category> categories) {
        super(context, R.layout.item_category, categories);
        this.context = context;
        this.categories = categories;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        // A null convertView means there is no row to reuse. A new row is inflated and its holder
        // is stored as the tag, which later reuses read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
            holder = new CategoryViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        Category category = categories.get(position);

        // The click listener is set again on every bind because a reused row may have shown a
        // different position before.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectItem(position);
            }
        });

        if (category.isSelected()) {
            holder.root.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_category_selected));
        }
        else {
            // A recycled row loses a highlight left over from a selected item.
            holder.root.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.title.setText(category.getTitle());

        return convertView;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    /**
     * Moves the highlight to the picked category, refreshes the rows, then reports the position.
     * With a null listener the callback is skipped.
     */
    public void selectItem(int position) {
        clearSelection();
        categories.get(position).setSelected(true);
        notifyDataSetChanged();
        if (listener != null) listener.onItemSelected(position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Stops at the first selected item, relying on selectItem to leave at most one item selected.
     */
    private void clearSelection() {
        for (Category cat : categories) {
            if (cat.isSelected()) {
                cat.setSelected(false);
                return;
            }
        }
    }

    @Override
    public void clear() {
        // Only drops the highlight and redraws; the categories themselves stay in the list.
        clearSelection();
        notifyDataSetChanged();
    }

    static class CategoryViewHolder {
        @BindView(R.id.root) View root;
        @BindView(R.id.title) TextView title;

        public CategoryViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
