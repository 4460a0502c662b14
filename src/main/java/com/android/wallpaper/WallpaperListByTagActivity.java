/*
 * launch puts the tag in the intent, and onCreate reads it back to title the toolbar and host a
 * TagWallpaperFragment for it.
 */
package com.android.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.wallpaper.fragment.TagWallpaperFragment;
import com.galaxy.note9wallpaper.R;

/**
 * The wallpapers found for a tag, with the tag as title.
 */
public class WallpaperListByTagActivity extends BaseActivity {

    public static void launch(Context context, String tag) {
        context.startActivity(new Intent(context, WallpaperListByTagActivity.class).putExtra("tag", tag));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        String tag = getIntent().getStringExtra("tag");
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(tag);
        // This is skipped after a restore, because the fragment manager has already brought the
        // fragment back and adding it again would give two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, TagWallpaperFragment.newInstance(tag)).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up finishes the activity instead of opening a parent, so it returns to whatever screen
        // opened this one.
        finish();
        return true;
    }
}
