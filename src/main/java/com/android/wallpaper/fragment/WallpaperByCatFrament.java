/*
 * Hosts three tabs of wallpapers for one optional category, sorted by date, rating and download
 * count, each a CategoryWallpaperFragment for the same category. onCreate reads the category from
 * the arguments. onCreateView runs after view binding, attaches the pager adapter and links the
 * tab strip to it.
 */
package com.android.wallpaper.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.android.wallpaper.model.Category;
import com.android.wallpaper.model.SortOrder;
import com.galaxy.note9wallpaper.R;

public class WallpaperByCatFrament extends BindingFragment {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    private Category category;

    public static WallpaperByCatFrament newInstance(Category category) {
        Bundle args = new Bundle();
        if(category != null)
            args.putParcelable("category", category);
        WallpaperByCatFrament fragment = new WallpaperByCatFrament();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallpaper_by_cat;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = getArguments().getParcelable("category");
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // The child fragment manager makes the tab fragments belong to this fragment, so they are
        // saved and restored along with it.
        mViewpager.setAdapter(new WallpaperPagerAdapter(getContext(), getChildFragmentManager(), category));
        // An off-screen limit equal to the page count (3) keeps every tab alive once created, so
        // switching tabs does not rebuild their lists.
        mViewpager.setOffscreenPageLimit(mViewpager.getAdapter().getCount());
        mTabLayout.setupWithViewPager(mViewpager);
    }

    public class WallpaperPagerAdapter extends FragmentPagerAdapter {
        private Category category;
        private Context context;

        public WallpaperPagerAdapter(Context context, FragmentManager fm, Category category) {
            super(fm);
            this.category = category;
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is DATE, position 1 is RATING and any other position is DOWNLOAD;
            // getPageTitle follows the same order, so titles match contents, and getCount must
            // stay in step with both.
            if(position == 0) {
                return CategoryWallpaperFragment.newInstance(SortOrder.DATE, category);
            } else if(position == 1){
                return CategoryWallpaperFragment.newInstance(SortOrder.RATING, category);
            } else {
                return CategoryWallpaperFragment.newInstance(SortOrder.DOWNLOAD, category);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if(position == 0) {
                return context.getString(R.string.title_tab_new);
            } else if(position == 1) {
                return context.getString(R.string.title_tab_rating);
            } else {
                return context.getString(R.string.title_tab_popular);
            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
