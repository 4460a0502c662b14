/*
 * Hosts a WallpaperByCatFrament for the Category from the intent, under a toolbar titled with the
 * category and an up arrow that finishes the activity.
 */
package com.android.wallpaper;

import android.os.Bundle;

import com.android.wallpaper.fragment.WallpaperByCatFrament;
import com.android.wallpaper.model.Category;
import com.galaxy.note9wallpaper.R;

/**
 * A category's tabs, opened from a category tile with the Category in extra "category".
 */
public class WallpaperByCatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        Category category = getIntent().getParcelableExtra("category");
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(category.getTitle());
        // The fragment is added only on first creation. After a restore the fragment manager
        // brings it back itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, WallpaperByCatFrament.newInstance(category)).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
