/*
 * Pages through the cached wallpapers with a state pager adapter, which makes one
 * WallpaperFragment per item only when the pager asks for it. The page count is the list size, so
 * an empty list shows no page.
 */
package com.android.wallpaper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.android.wallpaper.fragment.WallpaperFragment;
import com.android.wallpaper.model.Wallpaper;
import com.android.wallpaper.utils.CacheHelper;
import com.galaxy.note9wallpaper.R;

import java.util.List;

/**
 * Swipeable details of the list cached under extra "wallpapers", opened at extra "position".
 */
public class DetailWallpaperActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        final List<Wallpaper> wallpapers = CacheHelper.getCacheWallpaper(getIntent().getStringExtra("wallpapers"));
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return WallpaperFragment.newInstance(wallpapers.get(position));
            }

            @Override
            public int getCount() {
                return wallpapers.size();
            }
        });
        // This is set after the adapter, because the pager clamps the index to its page count.
        // With no extra, it opens on the first wallpaper.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
